/*
 * Holds the cloud base address, which the jalrebex.cloud.url system property can override, and the
 * UUIDs of the GATT service and its write and notify characteristics.
 */
package com.jalrebex.supriseble.bluetooth.utils

class Constants {
    companion object {

        val INTENT_IP: String = System.getProperty("jalrebex.cloud.url", "http://android.vendor.example/")

        val UUID_SERVICE = "0000AFF0-0000-1000-8000-00805f9b34fb"
        val UUID_WRITE = "0000AFF1-0000-1000-8000-00805f9b34fb"
        val UUID_NOTIFY = "0000AFF2-0000-1000-8000-00805f9b34fb"
    }
}
