/*
 * Groups mac_id, an integer type, integer startTime and endTime, and a note; nothing checks that
 * startTime precedes endTime.
 */
package com.jalrebex.supriseble.bean.json

class LimitPswsJson(mac_id: String, type: Int,startTime :Int,endTime :Int, note: String) {
    var mac_id = mac_id
    var type = type
    var startTime=startTime
    var endTime=endTime
    var note=note
}
