/*
 * Holds two mutable string fields, fingerprint_id and action, and has no behaviour of its own.
 */
package com.jalrebex.supriseble.bean.json

class AddFingerCallBack(
    var fingerprint_id: String,
    var action: String
)
