/*
 * Carries one event, built through whichever constructor fits its payload: progress counts, a text
 * string, a BleDevice, raw bytes, or a bare type; fields a constructor does not set keep their
 * empty, zero or null defaults.
 */
package com.jalrebex.supriseble.bluetooth.data

import com.clj.fastble.data.BleDevice

class Notify {
    var status: String = ""
    var data = ""
    var type = 0
    var currentPro = 0
    var totalPro = 0
    var device: BleDevice? = null
    var byteData: ByteArray? = null

    constructor(type: Int, currentPro: Int, totalPro: Int) {
        this.type = type
        this.currentPro = currentPro
        this.totalPro = totalPro
    }

    /**
     * The only constructor that leaves type at its default of 0.
     */
    constructor(status: String) {
        this.status = status
    }

    constructor(type: Int, data: String) {
        this.type = type
        this.data = data
    }

    constructor(type: Int, device: BleDevice) {
        this.type = type
        this.device = device
    }
    constructor(type: Int, byteData: ByteArray) {
        this.type = type
        this.byteData = byteData
    }
    constructor(type: Int) {
        this.type = type
    }
}
