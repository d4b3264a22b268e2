/*
 * Declares lock-setting operations whose View adds nothing to IBaseView. updatePswd, reset and
 * getServerTime answer through a CosLockNetSucCallBack, and callbackReset through a
 * MvResultCallBack. cardEncryption and setNewCallBack take no callback.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack

interface SettingInfoView {
    interface Presenter : IPresenter<View> {
        fun cardEncryption(uid: Int, mac_id: String, type: Int)
        fun updatePswd(mac_id: String, pswd: String, version: String, has_manage: Int, callBack: JalreBexCallBack.CosLockNetSucCallBack)
        fun reset(mac_id: String, callBackSuccess: JalreBexCallBack.CosLockNetSucCallBack)
        fun getServerTime( mac_id: String, callBackSuccess: JalreBexCallBack.CosLockNetSucCallBack)

        fun callbackReset(mac_id: String, mvResultCallBack: JalreBexCallBack.MvResultCallBack)
        fun setNewCallBack(uid: Int, mac_id: String, setType: Int, result: Int, value: Int)
    }

    interface View : IBaseView {
    }
}
