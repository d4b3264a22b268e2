/*
 * Full password record for a lock: value, note, validity window as strings, status and update
 * time.
 */
package com.jalrebex.supriseble.bean

data class PswdInfo(
    var password_id: Int,
    var lock_id: Int,
    var password: String,
    var note: String,
    var start_time: String,
    var end_time: String,
    var status: Int,
    var update_time: String

)
