/*
 * Bundles an integer error code, a message string and a TokenBean into one value.
 */
package com.jalrebex.supriseble.bean

data class TokenBeanBox(var error: Int, var accessToken: TokenBean, var msg: String)
