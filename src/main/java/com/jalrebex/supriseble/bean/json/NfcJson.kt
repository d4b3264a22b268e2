/*
 * Bundles six mutable values; as a data class it gets equals, hashCode, copy and toString over all
 * of them.
 */
package com.jalrebex.supriseble.bean.json

data class NfcJson(var mac_id: String, var section_syncdata: String, var startTime: Int, var endTime: Int, var is_check: Int, var card_num: String)
