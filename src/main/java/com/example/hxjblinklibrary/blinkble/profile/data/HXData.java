package com.example.hxjblinklibrary.blinkble.profile.data;

import no.nordicsemi.android.ble.data.Data;

/**
 * A lock payload. Integer reads are Data's (FORMAT_UINT8 to FORMAT_UINT32 little-endian, FORMAT_SINT32);
 * long reads add FORMAT_UINT40 and FORMAT_UINT48 for 5- and 6-byte unsigned values. Reads past the end give null.
 */
public class HXData extends Data {
    /**
     * The low nibbles 5 and 6 are the byte counts read. At most 48 bits are used, so the long is
     * never negative.
     */
    public static final int FORMAT_UINT40 = 0x15;
    public static final int FORMAT_UINT48 = 0x16;

    public HXData(byte[] value) {
        super(value);
    }

    @Override
    public Long getLongValue(int formatType, int offset) {
        if (formatType != FORMAT_UINT40 && formatType != FORMAT_UINT48) {
            return super.getLongValue(formatType, offset);
        }
        // The low nibble of the format is the length in bytes.
        int len = formatType & 0x0F;
        // Checked before reading, so a short payload gives null, as Data's own reads do, rather
        // than an exception.
        if (offset + len > size()) {
            return null;
        }
        long value = 0;
        // Little-endian: the last byte goes in first and ends highest, so bytes 01 02 03 04 05
        // read as 0x0504030201.
        for (int i = len - 1; i >= 0; i--) {
            // & 0xFF keeps a byte such as 0x80 from sign-extending into the higher bits.
            value = (value << 8) | (mValue[offset + i] & 0xFF);
        }
        return value;
    }

    /**
     * The payload as upper-case hex without separators; "" when empty.
     */
    public String toHexString() {
        StringBuilder sb = new StringBuilder();
        byte[] value = getValue();
        if (value != null) {
            for (byte b : value) {
                sb.append(String.format("%02X", b & 0xFF));
            }
        }
        return sb.toString();
    }
}
