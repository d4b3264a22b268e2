/*
 * Declares a password-list contract whose parts are named AddView and AddPresenter rather than
 * View and Presenter. passwordList is paged by mac_id, page and pageSize, and start_time and
 * end_time are passed as Strings.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bean.PswdInfo
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack

interface PswdView {
    /**
     * 密码列表
     */
    interface AddView : IBaseView {
        //密码列表回调
        fun showPswdList(pswdlist: List<PswdInfo>?)

        //移除密码
        fun remove(id: Int)

        //云端添加密码后返回
        fun addId(id: Int)
        fun callbackSuccess(password_id: Int,callback_type:String)

    }


    interface AddPresenter : IPresenter<AddView> {
        fun passwordList(mac_id: String, page: Int, pageSize: Int)
        fun addPswd(mac_id: String, start_time: String, end_time: String, password: String, note: String, callBack: JalreBexCallBack.CosLockNetSucCallBack)

        /**
         * Takes the password_id and callback_type pair that AddView.callbackSuccess receives, with
         * a mac_id added.
         */
        fun callbackPassword(mac_id: String, password_id: Int,callback_type:String)

        fun deletePassword(mac_id: String, password_id: Int, callBack: JalreBexCallBack.CosLockNetSucCallBack)
    }
}
