/*
 * Pairs a card id with a list of BleAtrrValue entries.
 */
package com.jalrebex.supriseble.bean

import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue

class CardParamAtrrKey(var sendLockData: List<BleAtrrValue>, var card_id: Int) {
}
