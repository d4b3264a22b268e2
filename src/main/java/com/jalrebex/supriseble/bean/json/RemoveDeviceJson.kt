/*
 * Holds uid, lock_id and manage_id together as three mutable integers.
 */
package com.jalrebex.supriseble.bean.json

class RemoveDeviceJson(uid: Int, lock_id: Int, manage_id: Int) {
    var uid = uid
    var lock_id = lock_id
    var manage_id = manage_id
}
