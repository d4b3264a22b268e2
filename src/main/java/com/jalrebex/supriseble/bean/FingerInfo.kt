/*
 * Holds one fingerprint record; it is a plain class, so equality is by identity, and its times are
 * Int.
 */
package com.jalrebex.supriseble.bean

class FingerInfo(
    var fingerprint_id: Int,
    var is_admin: Int,
    var manage_id: Int,
    var start_time: Int,
    var end_timeInt: Int,
    var status: Int,
    var note: String,
    var uid: Int,
    var nickname: String
)
