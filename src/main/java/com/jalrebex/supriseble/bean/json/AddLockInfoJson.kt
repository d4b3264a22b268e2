/*
 * Holds an integer uid and three strings, mac_id, note and image, as plain mutable properties.
 */
package com.jalrebex.supriseble.bean.json

class AddLockInfoJson(
    var uid: Int,
    var mac_id: String,
    var note: String,
    var image: String
)
