/*
 * Computes a one-byte checksum as the bitwise inverse of the unsigned sum of all bytes.
 */
package om.example.hxjblinklibrary.codec;

public class ChecksumUtil {
    /**
     * 字节累加和取反校验
     */
    public static int byteSumChecksum(byte[] byteArray) {
        long sum = 0L;

        // 计算所有字节的总和
        for (byte b : byteArray) {
            long unsignedByte = b < 0 ? b + 256L : (long) b;
            sum += unsignedByte;
        }

        // 累加和约束在1个字节（8bit）范围内
        sum &= 0xFF;

        // Example: bytes 0x01 and 0xFF sum to 256, masking gives 0, and inverting gives -1, whose
        // low byte 0xFF is the checksum.
        return (int) (~sum);
    }

}
