/*
 * Pairs BLE attribute values for the lock with a password id.
 */
package com.jalrebex.supriseble.bean

import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue

class PswdParamAtrrKey(var sendLockData: MutableList<BleAtrrValue>, var password_id:Int) {
}
