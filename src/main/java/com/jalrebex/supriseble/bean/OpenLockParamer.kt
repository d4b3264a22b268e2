/*
 * Carries the BLE attribute values to send for an unlock, with a note and history id.
 */
package com.jalrebex.supriseble.bean

import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue
import java.io.Serializable

data class OpenLockParamer(
    var sendLockData: MutableList<BleAtrrValue>,
    var note: String,
    var historyId: String
): Serializable
