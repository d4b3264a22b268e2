/*
 * Pairs a card_id string with an action string, both kept as mutable properties.
 */
package com.jalrebex.supriseble.bean.json

class HandlerCardCallBack(card_id: String, action: String) {
    var card_id = card_id
    var action = action
}
