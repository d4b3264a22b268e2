/*
 * Holds one user's profile, identity, permission flags and timestamps as a single Serializable
 * value, so it can be passed through Java serialization.
 */
package com.jalrebex.supriseble.bean

import java.io.Serializable

/**
 * Every property is a non-null var, so each value must be supplied when the object is built; as a
 * data class it gets field-by-field equals, hashCode, copy and toString.
 */
data class UserInfo(
    var uid: Int,
    var groupid: Int,
    var mobile: String,
    var nickname: String,
    var user_name: String,
    var sex: Int,
    var avatar: String,
    var province: String,
    var city: String,
    var union_id: String,
    var des_key: String,
    var is_auth: Int,
    var status: Int,
    var note: String,
    var create_time: String,
    var start_time: String,
    var end_time: String,
    var is_face: Int,
    var img: String,
    var manage_id: Int,
    var id_card_no: String,
    var nation: String,
    var address: String,
    var birthday: String,
    var img_url: String,
    var update_time: String,
    var show_auth_module: Int,
    var is_admin: Int,
    var card_power: Int,
    var fingerprint_power: Int
) : Serializable
