/*
 * Declares a single sync call that sends password and card counts and info strings for a mac_id.
 * It reports through its callback, and the View adds nothing to IBaseView.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack

interface SyncView {

    interface Presenter : IPresenter<View> {
        fun sync(mac_id: String, passwordNum: Int, cardNum: Int, passwordInfo: String, cardInfo: String, callBack: JalreBexCallBack.CosLockNetSucCallBack)
    }

    interface View : IBaseView {
    }
}
