/*
 * Data class of mac_id and an integer password_id; it has the same fields as DeletePwdJson but is
 * a separate type.
 */
package com.jalrebex.supriseble.bean.json

data class DeleteLimitPswdJson(
    var mac_id: String,
    var password_id: Int
)
