/*
 * Computes a 16-bit checksum over a list of hex byte strings and returns it as four lowercase hex
 * digits, or an empty string if parsing fails.
 */
package com.jalrebex.supriseble.bluetooth.utils

class CRCUtils {
    companion object {
        fun CRC16_Lock(data: List<String>): String {
            var crc = 0xFFFF
            try {
                var i = 0
                val size = data.size
                while (i < size) {
                    // Each element is parsed as hex and XORed in, then eight right shifts XOR in
                    // 0x4821 whenever a 1 bit falls out.
                    crc = crc xor data[i].toInt(16)
                    for (j in 0..7) {
                        val bit = crc and 0x01
                        crc = crc shr 1
                        if (bit == 1) {
                            crc = crc xor 0x4821
                        }
                    }
                    i++
                }
                val str16 = Integer.toString(crc, 16)
                val len = str16.length
                // Pads with leading zeros to four digits, so "1a3" becomes "01a3".
                return "0000".substring(0, 4 - len) + str16
            } catch (e: Exception) {
                e.stackTrace
            }
            // Reached only when an element is not valid hex.
            return ""
        }
    }
}
