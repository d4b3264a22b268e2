/*
 * Holds one lock record in mutable properties; as a Serializable data class it compares field by
 * field and can be Java-serialized.
 */
package com.jalrebex.supriseble.bean

import java.io.Serializable

data class Device(
    var manage_id: Int,
    var start_time: String,
    var end_time: String,
    var is_admin: Int,
    var is_face: Int,
    var note: String,
    var image: String,
    var create_time: String,
    var lock_type: String,
    var lock_id: Int,
    var mac_id: String,
    var bluetooth: String,
    var quantity: Double,
    var manageStatus: Int
) : Serializable
