/*
 * Holds two mutable strings, mac_id and bind_type, with no logic beyond storing them.
 */
package com.jalrebex.supriseble.bean.json

class AddLockCallBackJson(
    var mac_id: String,
    var bind_type: String
)
