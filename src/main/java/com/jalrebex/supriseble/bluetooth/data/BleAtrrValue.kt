/*
 * Mutable holder of two strings, k and v, and an integer l.
 */
package com.jalrebex.supriseble.bluetooth.data

class BleAtrrValue(
        var k: String,
        var v: String,
        var l: Int
)
