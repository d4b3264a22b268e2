/*
 * Plain mutable holder for mac_id and card_num strings plus the integers manage_id and type;
 * nothing is validated.
 */
package com.jalrebex.supriseble.bean.json

class AddCard(
    var mac_id: String,
    var card_num: String,
    var manage_id :Int,
    var type : Int
)
