/*
 * Holds mac_id and manage_id, both as strings; AddCard keeps manage_id as an Int instead.
 */
package com.jalrebex.supriseble.bean.json

class AddCardStart(
    var mac_id: String,
    var manage_id: String
)
