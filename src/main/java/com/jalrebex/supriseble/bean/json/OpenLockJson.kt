/*
 * Pairs a mac_id string with manage_id, here an Int rather than the String used in GetFingerParam.
 */
package com.jalrebex.supriseble.bean.json

class OpenLockJson(mac_id: String, manage_id: Int) {
    var mac_id = mac_id
    var manage_id = manage_id
}
