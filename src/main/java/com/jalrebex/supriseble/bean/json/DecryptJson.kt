/*
 * Data class pairing mac_id with str, so two instances are equal when both strings match.
 */
package com.jalrebex.supriseble.bean.json

data class DecryptJson(
    var mac_id : String,
    var str: String
)
