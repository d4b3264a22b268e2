/*
 * Builds a 16-byte key by repeating the AES key to 16 bytes and XORing it into the random value,
 * then encrypts the command bytes with Encryptor and wraps the ciphertext as BLE Data.
 */
package om.example.hxjblinklibrary.codec;

import com.example.hxjblinklibrary.blinkble.profile.data.HXMutableData;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.data.MutableData;

public class  CipherUtils {

    /**
     * 生成 Data
     * @param tempAesKey
     * @param tempRnd
     * @param command 待加密数据
     */
    public static Data encryptData(byte[] tempAesKey, byte[] tempRnd, HXMutableData command) {
        //参数只有16个字节,把随机数和AESKEY换成16个字节
        byte[] tempAesKey16 = new byte[16];
        // Repeats the key cyclically, so a 6-byte key fills positions 0-5, 6-11 and 12-15; a
        // zero-length key makes the modulo throw.
        for (int i = 0; i < 16; i++) {tempAesKey16[i] = tempAesKey[i%tempAesKey.length];}

        //把随机数和AESKEY做异或运算
        for(int i = 0;i < 16;i++) {tempRnd[i] = (byte)(tempAesKey16[i]^tempRnd[i]);}

        //加密
        byte[] cipher_text = Encryptor.encrypt(tempRnd,command.getValue());

        //返回数据命令内容，和发起命令响应
        return new MutableData(cipher_text);
    }

}
