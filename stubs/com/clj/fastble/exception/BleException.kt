// Stands in for FastBle's BleException: a failed BLE step, by code and description; OtherException for
// a failure of no other kind.
package com.clj.fastble.exception

open class BleException(val code: Int, val description: String) {
    override fun toString() = "BleException { code=$code, description='$description'}"
}

class OtherException(description: String) : BleException(102, description)
