/*
 * Holds manage_id with page and pageSize integers; nothing here limits their range, so zero or
 * negative values pass through.
 */
package com.jalrebex.supriseble.bean.json

class CardList(
    var manage_id: Int,
    var page: Int,
    var pageSize: Int
)
