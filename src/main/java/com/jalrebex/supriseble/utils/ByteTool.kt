package com.jalrebex.supriseble.utils

import com.jalrebex.supriseble.bluetooth.utils.ByteToolUtils

/**
 * The byte helpers under the name the presenters use.
 */
object ByteTool {
    fun hexStringToBytes(hexString: String?) = ByteToolUtils.hexStringToBytes(hexString)

    fun parseByte2HexStr(buf: ByteArray) = Util.parseByte2HexStr(buf)
}

/**
 * CRC is the bluetooth utils CRCUtils class under this package's name.
 */
typealias CRC = com.jalrebex.supriseble.bluetooth.utils.CRCUtils
