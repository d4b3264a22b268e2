/*
 * Mutable data class pairing an access key with its access secret.
 */
package com.jalrebex.supriseble.bean.json

data class TokenJson(
        var access_key: String,
        var access_secret: String
)
