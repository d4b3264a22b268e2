/*
 * Declares a paged device-list contract. The presenter takes page, pageSize and two String
 * filters, and removeDevice names a device by uid, lock_id and manage_id. Results reach the view
 * as one DeviceListInfo.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bean.DeviceListInfo

interface DeviceListView {

    interface Presenter : IPresenter<View> {
        fun getDeviceList(page: Int, pageSize: Int, searchData: String, room_category_id: String)
        fun removeDevice(uid: Int, lock_id: Int, manage_id: Int)
    }

    interface View : IBaseView {
        fun showDeviceList(deviceListInfo: DeviceListInfo)
    }
}
