/*
 * Pairs a list of BleAtrrValue entries with a fingerprint_id.
 */
package com.jalrebex.supriseble.bean

import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue

class FingerParamAtrrKey(var sendLockData: List<BleAtrrValue>, var fingerprint_id: Int)
