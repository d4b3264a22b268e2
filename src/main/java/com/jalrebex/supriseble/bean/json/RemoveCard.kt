/*
 * Holds one integer card_id, unlike HandlerCardCallBack, where card_id is a String.
 */
package com.jalrebex.supriseble.bean.json

class RemoveCard(card_id: Int) {
    var card_id = card_id
}
