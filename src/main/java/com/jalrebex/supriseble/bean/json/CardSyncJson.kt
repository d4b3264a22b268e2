/*
 * As a data class, its equals, hashCode, toString and copy cover start_time, end_time and
 * card_num; the times are Int here.
 */
package com.jalrebex.supriseble.bean.json

data class CardSyncJson(
    var start_time: Int,
    var end_time: Int,
    var card_num: String
)
