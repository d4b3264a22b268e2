/*
 * Carries a mac_id string, an integer password_id and a callback_type string, all mutable.
 */
package com.jalrebex.supriseble.bean.json

class PswdCallBackJson(mac_id: String, password_id: Int, callback_type: String) {
    var mac_id = mac_id
    var password_id = password_id
    var callback_type = callback_type
}
