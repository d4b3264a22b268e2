package com.example.hxjblinklibrary.blinkble.utils;

public class ByteUtil {

    /**
     * Hex text (either case, two characters a byte) to bytes; a trailing odd character is ignored.
     */
    public static byte[] hexStr2Byte(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // parseInt throws NumberFormatException on a non-hex pair. Pairs above 7F become
            // negative bytes, so "FF" gives -1.
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * Null gives null and an empty array gives "", unlike hexStr2Byte, which turns null into an
     * empty array.
     */
    public static String bytesToHexStringInLowerCase(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
