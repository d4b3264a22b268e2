/*
 * Holds one mutable mac_id string and is structurally identical to ResetCallBackJson.
 */
package com.jalrebex.supriseble.bean.json

class ResetJson(mac_id: String) {
    var mac_id = mac_id
}
