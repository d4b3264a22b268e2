// Stands in for FastBle's BleDevice: a device found in a scan, with its advertised scan record.
package com.clj.fastble.data

/**
 * No RSSI, unlike FastBle's BleDevice.
 */
class BleDevice(val mac: String, val name: String?, val scanRecord: ByteArray?)
