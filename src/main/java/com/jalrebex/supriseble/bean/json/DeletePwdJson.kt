/*
 * Data class with the same two fields as DeleteLimitPswdJson; the compiler does not treat them as
 * interchangeable.
 */
package com.jalrebex.supriseble.bean.json

data class DeletePwdJson(
    var mac_id: String,
    var password_id: Int
)
