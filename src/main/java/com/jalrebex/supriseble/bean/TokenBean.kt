/*
 * Access token, fixed at construction, with a mutable expiry kept as a String.
 */
package com.jalrebex.supriseble.bean

data class TokenBean(val accessToken: String, var expire: String)
