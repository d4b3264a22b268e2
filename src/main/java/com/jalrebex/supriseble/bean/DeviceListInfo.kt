/*
 * Bundles room categories, a BaseList of Device records, a lock total and a detail manage id into
 * one object.
 */
package com.jalrebex.supriseble.bean

import com.jalrebex.supriseble.base.BaseList
import java.io.Serializable

data class DeviceListInfo(
    var category_list: List<Category>,
    var lockList: BaseList<Device>,
    var totalLock: Int,
    var detailManageId: Int
) : Serializable {

    /**
     * Implements Serializable itself, so the entries in category_list do not stop the outer object
     * from being serialized.
     */
    data class Category(
        var room_category_id: Int,
        var name: String
    ) : Serializable
}
