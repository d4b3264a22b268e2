/*
 * Mutable record of type, id, attribute count, result text and a string map; toString prints only
 * type, id and attrNumber.
 */
package com.jalrebex.supriseble.bean

import java.util.HashMap

public class BleData {

    public var attrNumber : Int = 0

     public var type : String =""
     public var id : String =""


    var result : String = ""


      public var mapStr: HashMap<String,String>?  = HashMap();

      override fun toString(): String {
        return "BleData(type='$type', id='$id', attrNumber='$attrNumber')"
    }
}
