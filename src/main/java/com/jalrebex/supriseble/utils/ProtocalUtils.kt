/*
 * Builds outgoing frames and parses incoming ones, where a frame is a hex string handled as
 * two-character byte tokens. objectParse16array writes a fixed header, the message id and the item
 * count, then a length, key and value for each item. It then patches the length token at index 2
 * and appends the tokens of CRC.CRC16_Lock computed over every token after the first.
 * parse16ToObject works the other way: it strips the frame ends, reads the type and id, and hands
 * any attributes to the recursive getAttrValue.
 */
package com.jalrebex.supriseble.utils

import com.jalrebex.supriseble.bean.BleData
import com.jalrebex.supriseble.bean.Item
import java.math.BigInteger

class ProtocalUtils {
    companion object {
        /**
         * Example: a single item with lenght 3 gives length 8 + 3 = 11, so token 2 becomes "0b";
         * the item adds "03", its key and its value tokens.
         */
        fun objectParse16array(msgId:String,arr:ArrayList<Item>):ArrayList<String>{
            var list = arrayListOf<String>()
            list.add("4C")
            list.add("00")
            list.add("00")
            list.add("01")
            list.add(msgId)
            list.add(toString16(arr.size))
            var length:Int = 8
            arr.forEach {
                length += it.lenght
                list.add(toString16(it.lenght))
                list.add(it.key)
                list.addAll(slice2Arr(it.value))
            }
            // The total is known only after the loop, so index 2 starts as the "00" placeholder
            // and is overwritten here, before the checksum is taken over it.
            list[2] = toString16(length)
            list.addAll(slice2Arr(CRC.CRC16_Lock(list.subList(1,list.size))))
            return list
        }

        /**
         * Splits the string into two-character tokens at even offsets, e.g. "A1B2" becomes ["A1",
         * "B2"]; the input is expected to have an even length.
         */
        fun slice2Arr(str: String): ArrayList<String> {
            var len = str.length
            val list = arrayListOf<String>()
            for (i in 0..len - 1) {
                if (i % 2 == 0) {
                    val tempStr = str.substring(i, i + 2)
                    list.add(tempStr)
                }
            }
            return list
        }

        fun toString16(number: Int): String {
            val str = number.toString(16)
            // Pads 0 to 15 to two lowercase digits, so 10 gives "0a" and 200 gives "c8".
            return if (number < 16) "0" + str else str
        }

        fun parse16ToObject(data:String): BleData {
            var value = BleData()
            // Drops three bytes (6 chars) at the front and two bytes (4 chars) at the end, then
            // reads type and id from the next two bytes.
            val result = data.substring(6,data.length-4)
            value.type = result.substring(0,2)
            val tempStr = result.substring(2,result.length)
            value.id = tempStr.substring(0,2)
            val attr = tempStr.substring(2,tempStr.length)
            // More than one byte left means a count byte followed by attributes; otherwise the
            // remaining byte, or an empty string, is stored as result.
            if(attr.length>2){
                value.attrNumber = attr.substring(0,2).toInt(16)
                getAttrValue(attr.substring(2,attr.length),value)
            }else{
                value.result = attr
            }
            return value
        }

        // 递归解析属性：长度(1字节，含长度和键本身)、键(1字节)、值
        fun getAttrValue(data:String,obj:BleData){
            try{
                // l counts its own byte and the key byte, so the value ends at char l*2; e.g.
                // "0401AABB" gives l=4, key "01", value "AABB" and no remainder.
                val l = BigInteger(data.substring(0,2), 16).toInt()
                obj.mapStr!![data.substring(2,4)] = data.substring(4,l*2)
                val nextData = data.substring(l*2,data.length)
                if(nextData!=""){
                    getAttrValue(nextData,obj)
                }
            }catch (e:Exception){
                e.printStackTrace()
            }
        }



    }
}
