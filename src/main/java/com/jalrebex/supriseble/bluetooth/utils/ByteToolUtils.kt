/*
 * Converts byte arrays to hex strings and back, and converts an upper-case hex string to an Int by
 * adding digit values times powers of 16.
 */
package com.jalrebex.supriseble.bluetooth.utils

import com.clj.fastble.utils.HexUtil

/**
 * Byte类型处理类
 *
 *
 */
object ByteToolUtils {

    /**
     * describe：byte数组->String
     *
     */
    fun bytesToHex(bytes: ByteArray): String {
        val sb = StringBuilder()
        for (b in bytes) {
            // For a negative byte, %02x prints its low eight bits in lowercase, so -1 gives "ff".
            val strHex = String.format("%02x", b)
            sb.append(strHex)
        }
        return sb.toString()
    }

    /**
     *  describe：String->byte数组
     *
     */
    fun hexStringToBytes(hexString: String?): ByteArray? {
        // Null or empty input gives null, not an empty array.
        if (hexString == null || hexString == "") {
            return null
        } else {
            val upperHex = hexString.toUpperCase()// 先转大写
            // Length rounds down, so a trailing odd character is ignored: "ABC" yields the single
            // byte 0xAB.
            val length = upperHex.length / 2// 算出字节数组的长度
            val hexChars = upperHex.toCharArray()
            val d = ByteArray(length)
            for (i in 0 until length) {
                val pos = i * 2
                // The high nibble is shifted left four bits and ORed with the low nibble, e.g.
                // "1F" gives 1 shl 4 or 15 = 31.
                d[i] = (HexUtil.charToByte(hexChars[pos]).toInt() shl 4 or HexUtil.charToByte(hexChars[pos + 1]).toInt()).toByte()
            }
            return d
        }
    }

    /**
     *  describe：16进制转10进制
     *
     */
    fun covert16To10(content: String): Int {
        // 16进制
        var x = 0

        // 16进制的6个字母
        val zm = arrayOf("A", "B", "C", "D", "E", "F")

        // 10个阿拉伯数字和6个字母， 放入map
        val map = HashMap<String, Int>()
        for (i in 0..9) {
            map[i.toString() + ""] = i
        }
        for (i in 10..15) {
            map[zm[i - 10] + ""] = i
        }

        // 将传入的数使用map进行计算
        val length = content.length
        val arr = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            arr[i] = content.substring(i, i + 1)
        }
        for (i in 0 until length) {
            // Each digit is weighted by 16 raised to its distance from the end, so "1A" gives 1*16
            // + 10 = 26; a lowercase or non-hex character has no map entry and makes !! throw.
            x += map[arr[i]]!! * Math.pow(16.0, (length - 1 - i).toDouble()).toInt()
        }
        return x
    }

}
