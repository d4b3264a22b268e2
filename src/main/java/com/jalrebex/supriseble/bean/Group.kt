/*
 * Holds a room category id and name; unlike DeviceListInfo.Category, the id here is a String.
 */
package com.jalrebex.supriseble.bean

class Group(
    var room_category_id: String,
    var name: String
)
