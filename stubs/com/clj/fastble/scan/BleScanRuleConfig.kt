// Stands in for FastBle's BleScanRuleConfig: which device a scan looks for.
package com.clj.fastble.scan

class BleScanRuleConfig private constructor(val deviceMac: String, val autoConnect: Boolean, val scanTimeOut: Long) {
    /**
     * Has no service UUID or device name filters, which FastBle's Builder offers.
     */
    class Builder {
        private var mac = ""
        private var auto = false
        private var timeOut = 10000L

        fun setDeviceMac(mac: String) = apply { this.mac = mac }
        fun setAutoConnect(autoConnect: Boolean) = apply { auto = autoConnect }
        fun setScanTimeOut(timeOut: Long) = apply { this.timeOut = timeOut }
        fun build() = BleScanRuleConfig(mac, auto, timeOut)
    }
}
