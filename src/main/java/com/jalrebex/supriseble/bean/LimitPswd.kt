/*
 * Holds one password tied to a lock id, with start and end time strings.
 */
package com.jalrebex.supriseble.bean

data class LimitPswd(
    var id: Int,
    var lock_id: Int,
    var start_time: String,
    var end_time: String,
    var password: String,
    var create_time: String,
    var type: Int,
    var note: String
)
