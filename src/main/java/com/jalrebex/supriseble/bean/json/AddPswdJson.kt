/*
 * Holds mac_id, start_time, end_time, password and note, all as strings, so the two times are not
 * typed.
 */
package com.jalrebex.supriseble.bean.json

class AddPswdJson(
    var mac_id: String,
    var start_time: String,
    var end_time: String,
    var password: String,
    var note: String
)
