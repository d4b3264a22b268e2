/*
 * Holds one user's account and profile record as a mutable value object that Java serialization
 * can write and restore.
 */
package com.jalrebex.supriseble.bean

import java.io.Serializable

/**
 * All twenty-six properties are non-null vars, so equals, hashCode and copy cover every field, and
 * changing a field alters the hash of an instance already stored in a set.
 */
data class UserInfo1(
    var uid: Int,
    var groupid: Int,
    var mobile: String,
    var nickname: String,
    var user_name: String,
    var sex: String,
    var avatar: String,
    var province: String,
    var city: String,
    var union_id: String,
    var open_id: String,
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
    var update_time: String
) : Serializable
