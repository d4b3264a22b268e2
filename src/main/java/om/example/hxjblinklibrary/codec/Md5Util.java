/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters, or null
 * when the input is null or hashing throws.
 */
package om.example.hxjblinklibrary.codec;

import java.security.MessageDigest;

public class Md5Util {
    /**
     * md5加密，返回 String字符串
     * @param text 明文
     * @return  md5 String字符串
     */
    public static final String md5Hex(String text) {
        if(text == null){
            return null;
        }
        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

        try {
            // Uses the platform default charset, so non-ASCII text can hash differently under a
            // different default.
            byte[] str = text.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str);
            byte[] byteDigest = md.digest();
            int len = byteDigest.length;
            char[] result = new char[len * 2];
            int k = 0;
            for (int i = 0; i < len; i++) {
                byte byte0 = byteDigest[i];
                // The byte is sign-extended to int before the shift, and masking with 0xf keeps
                // only the high nibble, so 0xA5 gives 'A' and then '5'.
                result[k++] = hexDigits[byte0 >>> 4 & 0xf];
                result[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(result);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
