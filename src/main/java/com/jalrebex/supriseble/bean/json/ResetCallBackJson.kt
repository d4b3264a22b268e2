/*
 * Holds just a mac_id string; it has the same shape as ResetJson but is a separate type.
 */
package com.jalrebex.supriseble.bean.json

class ResetCallBackJson(mac_id: String) {
    var mac_id = mac_id
}
