/*
 * Mutable holder for mac_id, password, version and the integer has_manage field.
 */
package com.jalrebex.supriseble.bean.json

class UpdatePswdJson(
        var mac_id: String,
        var password: String,
        var version: String,
        var has_manage: Int
)
