/*
 * Holds the same three integer fields as CardList but is a distinct type, so one cannot stand in
 * for the other.
 */
package com.jalrebex.supriseble.bean.json

class FingerList(
    var manage_id: Int,
    var page: Int,
    var pageSize: Int
)
