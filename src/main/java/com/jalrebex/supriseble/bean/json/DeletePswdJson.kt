/*
 * Plain class rather than a data class, so instances compare by identity even when uid, mac_id and
 * password_id match.
 */
package com.jalrebex.supriseble.bean.json

class DeletePswdJson(
    var uid : Int,
    var mac_id: String,
    var password_id: Int
)
