/*
 * Mutable Bluetooth data record holding type, id, result, an attribute count and a nullable string
 * map.
 */
package com.jalrebex.supriseble.bluetooth.data

class BleData {
    var attrNumber: Int = 0
    var type: String = ""
    var id: String = ""
    var result: String = ""
    var mapStr: HashMap<String, String>? = HashMap()
    /**
     * Prints only type, id and attrNumber.
     */
    override fun toString(): String {
        return "BleData(type='$type', id='$id', attrNumber='$attrNumber')"
    }
}
