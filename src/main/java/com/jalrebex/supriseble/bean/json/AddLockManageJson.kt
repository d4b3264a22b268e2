/*
 * Holds six mutable string fields; even quantity and version are kept as text, so nothing enforces
 * a numeric form.
 */
package com.jalrebex.supriseble.bean.json

class AddLockManageJson(
    var mac_id: String,
    var bluetooth: String,
    var quantity: String,
    var lockType: String,
    var bigLockType: String,
    var version: String
)
