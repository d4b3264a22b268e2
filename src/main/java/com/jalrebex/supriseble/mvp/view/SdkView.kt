/*
 * Declares a token exchange. The presenter takes an access_key and access_secret, and the view's
 * getToKen receives the token string.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter

interface SdkView {

    interface Presenter : IPresenter<View> {
        fun getToken(access_key: String, access_secret: String)
    }

    interface View : IBaseView {
        fun getToKen(token: String)
    }
}
