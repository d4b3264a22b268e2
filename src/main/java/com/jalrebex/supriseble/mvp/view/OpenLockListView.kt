/*
 * Declares a paged unlock-history contract. The presenter asks by uid, lock_id, page and pageSize,
 * and the view receives a BaseList of OpenLockHistory.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bean.OpenLockHistory

interface OpenLockListView {

    interface Presenter : IPresenter<View> {
        fun getOpenLockList(uid: Int, lock_id: Int, page: Int, pageSize: Int)
    }

    interface View : IBaseView {
        fun showOpenLockList(openLockList: BaseList<OpenLockHistory>)
    }
}
