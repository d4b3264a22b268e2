/*
 * Builds outgoing frames as lists of two-digit hex strings and parses incoming hex strings into
 * BleData. objectParse16array writes a fixed header, the message id, an attribute count, and each
 * attribute as length, key and value bytes. It then patches index 2 with a computed length and
 * appends the CRCUtils checksum. parse16ToObject strips three leading and two trailing bytes and
 * reads type and id. What remains is either stored as result or passed to getAttrValue, which
 * fills mapStr recursively.
 */
package com.jalrebex.supriseble.bluetooth.utils

import android.util.Log
import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue
import com.jalrebex.supriseble.bluetooth.data.BleData
import java.math.BigInteger

class ProtocalUtils {

    companion object {

        /**
         * describe：协议构造解析
         *
         */
        fun objectParse16array(msgId:String,arr: ArrayList<BleAtrrValue>): ArrayList<String> {
            val buffer = ArrayList<String>()
            buffer.add("4C")
            buffer.add("00")
            buffer.add("00")
            buffer.add("01")

            buffer.add(msgId)
            buffer.add(toString16(arr.size))
            // OLEN starts at 8 and adds each attribute's l, so attributes with l 3 and 4 give 15,
            // which is written as "0f".
            var OLEN = 8
            for (i in arr.indices) {
                OLEN += arr[i].l
                buffer.add(toString16(arr[i].l))
                buffer.add(arr[i].k)
                buffer.addAll(slice2Arr(arr[i].v))
            }
            buffer[2] = toString16(OLEN)
            // The checksum covers every entry after the first, including the patched length, so it
            // must run after buffer[2] is set.
            buffer.addAll(slice2Arr(CRCUtils.CRC16_Lock(buffer.subList(1, buffer.size))))
            return buffer
        }

        fun slice2Arr(str: String): ArrayList<String> {
            val arr = ArrayList<String>()
            for (i in str.indices) {
                // Takes characters two at a time, e.g. "0102" gives "01" and "02".
                if (i % 2 == 0) {
                    arr.add(str.substring(i, i + 2))
                }
            }
            return arr
        }

        fun toString16(number: Int): String {
            var str = Integer.toString(number, 16)
            // Pads only values below 16, so 256 or more yields three digits in one entry.
            str = if (number < 16) {
                "0$str"
            } else {
                str
            }
            return str
        }

        fun parse16ToObject(data: String): BleData {
            Log.i("JalreBex", "str = $data")
            val obj = BleData()
            // Drops the first six and last four hex characters, that is three leading bytes and
            // two trailing bytes.
            val body = data.substring(6, data.length - 4)
            Log.i("JalreBex", "str = $body")

            obj.type = body.substring(0, 2)
            val stringmsg = body.substring(2, body.length)
            Log.i("JalreBex", "str = $stringmsg")

            obj.id = stringmsg.substring(0, 2)
            val stringattr = stringmsg.substring(2, stringmsg.length)
            Log.i("JalreBex", "str = $stringattr")

            // More than one byte after the id is read as a count byte followed by attributes; a
            // single byte goes to result.
            if (stringattr.length > 2) {
                obj.attrNumber = stringattr.substring(0, 2).toInt(16)
                val stringattrinfo = stringattr.substring(2, stringattr.length)
                Log.i("JalreBex", "str = $stringattrinfo")
                getAttrValue(stringattrinfo, obj)
            } else {
                obj.result = stringattr
            }

            return obj
        }

        fun getAttrValue(data: String, obj: BleData) {
            try {
                Log.i("JalreBex", "str = $data")

                // The length byte counts itself, the key and the value, so with length 4 the key
                // is characters 2 to 4 and the value is characters 4 to 8.
                val length = BigInteger(data.substring(0, 2), 16).toInt()
                obj.mapStr!!.put(data.substring(2, 4), data.substring(4, 2 * length))

                val info = data.substring(2 * length, data.length)
                Log.i("JalreBex", "str = $info")
                if (info != "") {
                    getAttrValue(info, obj)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

}
