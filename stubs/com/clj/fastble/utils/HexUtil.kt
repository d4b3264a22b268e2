// Stands in for FastBle's HexUtil: the value of one hex digit.
package com.clj.fastble.utils

object HexUtil {
    @JvmStatic
    fun charToByte(c: Char): Byte = "0123456789ABCDEF".indexOf(c).toByte()
}
