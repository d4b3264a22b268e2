/*
 * Declares the contract for time-limited lock passwords. getLimitePswd takes its type and start
 * and end times as Int and has no callback, so its answer must come through View.showPswd with the
 * password, id and type. History is paged into a BaseList of LimitPswd.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bean.LimitPswd
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack

interface LimitPswdView {

    interface Presenter : IPresenter<View> {

        /**
         * 获取限制密码
         *
         * @param mac_id 锁具mac_id
         * @param type   密码类型
         */
        fun getLimitePswd(mac_id: String, type: Int, startTime: Int, endTime: Int, note: String)

        /**
         * 删除限制密码
         */
        fun deleteLimitPswd(mac_id: String, password_id: Int, callback: JalreBexCallBack.CosLockNetSucCallBack)
        /**
         * Takes the same mac_id and password_id pair as deleteLimitPswd, but without a callback.
         */
        fun deleteCallback(mac_id: String, password_id: Int)


        /**
         * 获取密码历史记录
         */
        fun getPasswordHistory(lock_id: Int, type: Int, page: Int, pageSize: Int)


    }

    interface View : IBaseView {
        fun showPswd(pswd: String, id: Int, type: Int)

        fun deleteSuccess(id: Int)

        fun showPswdHistoryList(pswdList: BaseList<LimitPswd>)
    }
}
