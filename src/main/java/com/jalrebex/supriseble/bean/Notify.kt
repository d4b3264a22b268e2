/*
 * Carries one notification, and each constructor fills only the fields for its case; unset fields
 * keep their empty, zero or null defaults.
 */
package com.jalrebex.supriseble.bean

class Notify {
    var status = ""
    var data = ""
    var type = 0
    var byteData: ByteArray? = null
    var currentPro = 0
    var totalPro = 0

    constructor(type: Int) {
        this.type = type
    }

    constructor(type: Int, current: Int, totalPro: Int) {
        this.type = type
        currentPro = current
        this.totalPro = totalPro
    }

    constructor(type: Int, data: String) {
        this.type = type
        this.data = data
    }

    constructor(type: Int, data: ByteArray) {
        this.type = type
        byteData = data
    }

    /**
     * Leaves type at 0, so a status-only notification carries the default type value.
     */
    constructor(status: String) {
        this.status = status
    }
}
