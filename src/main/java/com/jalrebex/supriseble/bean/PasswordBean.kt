/*
 * Minimal password record: its id and value, with data-class equality over both.
 */
package com.jalrebex.supriseble.bean

data class PasswordBean(  var password_id: Int,  var password: String)
