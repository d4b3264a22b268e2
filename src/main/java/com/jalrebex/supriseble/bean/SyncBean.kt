/*
 * Data class wrapping only the list of BLE attribute values to send.
 */
package com.jalrebex.supriseble.bean

import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue

data class SyncBean(
   var sendLockData: MutableList<BleAtrrValue>
)
