/*
 * Same shape as FingerParamAtrrKey, but pairs the BleAtrrValue list with a passwordId.
 */
package com.jalrebex.supriseble.bean

import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue

class LimitPasswordKey(var sendLockData: List<BleAtrrValue>, var passwordId: Int)
