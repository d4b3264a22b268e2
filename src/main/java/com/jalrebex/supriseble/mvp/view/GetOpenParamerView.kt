/*
 * Declares a presenter with a single request, getOpenParamer. It answers through two
 * caller-supplied callbacks, since its View adds nothing to IBaseView.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack

interface GetOpenParamerView {
    interface Presenter : IPresenter<View> {
        fun getOpenParamer(data: String, manage_id: Int, resultCall: JalreBexCallBack.MvResultCallBack, netCallback: JalreBexCallBack.CosLockNetSucCallBack)
    }

    interface View : IBaseView {
    }
}
