/*
 * Computes the reflected CRC-16 with polynomial 0xA001 and initial value 0xFFFF (the Modbus
 * variant), bit by bit, least significant bit first.
 */
package om.example.hxjblinklibrary.codec;

public final class Crc16 {

    /**
     * 计算CRC
     */

    public static int crc16(final byte[] data) {
        int temp;
        /* 摘要生成的数值 */
        int crc = 0xffff;
        // Empty input returns the initial value unchanged.
        if (data.length <= 0)
            return 0xffff;
        for (int i = 0; i < data.length; i++) {
            crc ^= (data[i] & 0X00FF);

            for (int j = 0; j < 8; j++) {
                temp = crc & 0X0001;
                crc >>= 1;
                if ((temp) != 0)
                    crc ^= 0XA001;
            }
        }

        return crc;
    }

}
