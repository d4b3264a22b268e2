/*
 * Holds one lock record as a mutable data class; every property is non-null, so a caller must
 * supply each value when constructing it.
 */
package com.jalrebex.supriseble.bean

import java.io.Serializable

/**
 * Equality, hashCode and copy cover every constructor property, and implementing Serializable lets
 * instances go through Java object serialization.
 */
data class LockInfo(
    var lock_id: Int,
    var mac_id: String,
    var bluetooth: String,
    var manage_uid: Int,
    var quantity: String,
    var version: String,
    var lock_type: String,
    var notice: String,
    var big_lock_type: String,
    var bigLockType: String,
    var manage_id: Int,
    var uid: Int,
    var nickname: String,
    var avatar: String,
    var mobile: String,
    var start_time: Int,
    var end_time: Int,
    var is_face: Int,
    var note: String,
    var img: String,
    var is_admin: Int,
    var create_time: String,
    var password: String,
    var is_renew: Int,
    var isShowRenew: Int,
    var rest_time: String,
    var room_category_id: Int,
    var room_category_name: String
):Serializable
