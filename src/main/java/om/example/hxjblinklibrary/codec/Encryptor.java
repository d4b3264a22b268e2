package om.example.hxjblinklibrary.codec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Encryptor {
    /**
     * AES-128 (ECB, PKCS5 padding) of data under the 16-byte key; null when the cipher fails.
     */
    public static byte[] encrypt(byte[] key, byte[] data) {
        try {
            // ECB uses no IV, so equal 16-byte blocks of data give equal cipher blocks.
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // A key that is no valid AES length makes init throw, so the method returns null.
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
