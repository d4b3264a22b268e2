/*
 * Holds a key, a value and a lenght; data class equality compares all three.
 */
package com.jalrebex.supriseble.bean

data class Item(
    var key: String,
    var value: String,
    var lenght: Int
)
