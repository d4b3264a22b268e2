/*
 * Plain mutable holder of three strings, with no logic.
 */
package com.jalrebex.supriseble.bean

class BleAtrrValue(var k:String,var v:String,var l:String) {
}
