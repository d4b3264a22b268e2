/*
 * Mutable holder for one card's record, with start and end times stored as Ints.
 */
package com.jalrebex.supriseble.bean

class CardInfo(
var card_id:Int,
var card_num:String,
var is_admin:Int,
var manage_id:Int,
var start_time:Int,
var end_time:Int,
var status:Int,
var note:String,
var uid:Int,
var nickname:String) {
}
