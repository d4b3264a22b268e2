/*
 * Holds page and pageSize integers plus searchData and room_category_id, where room_category_id is
 * a string.
 */
package com.jalrebex.supriseble.bean.json

class DeviceListJson(
    var page: Int,
    var pageSize: Int,
    var searchData: String,
    var room_category_id: String
)
