package com.jalrebex.supriseble.bean

import com.jalrebex.supriseble.base.BaseList
import java.io.Serializable

/**
 * Serializable, yet the nested Category is not, so serializing with a non-empty category_list
 * would fail.
 */
data class DeviceListInfo(
    var category_list: List<Category>,
    var lockList: BaseList<Device>,
    var totalLock: Int,
    var detailManageId: Int
) : Serializable {

    data class Category(
        var room_category_id: Int,
        var name: String
    )
}
