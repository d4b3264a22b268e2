/*
 * Pairs an integer section with key and syncdata strings in a mutable data class.
 */
package com.jalrebex.supriseble.bean

data class NfcBean(var section:Int,var key: String,var syncdata:String)
