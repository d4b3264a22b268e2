/*
 * Requests an access token with a key and secret and passes the token string to the view. The
 * model's JSON reply is parsed into TokenBeanBox. On success the nested accessToken.accessToken
 * value goes to getToKen; otherwise the reply's msg is shown.
 */
package com.jalrebex.supriseble.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.TokenBeanBox
import com.jalrebex.supriseble.mvp.model.SdkModel
import com.jalrebex.supriseble.mvp.view.SdkView
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util

class SdkPresenter : BasePresenter<SdkView.View>(), SdkView.Presenter {
    val model: SdkModel by lazy {
        SdkModel()
    }

    override fun getToken(access_key: String, access_secret: String) {
        checkViewAttached()
        val subscription = model.getToken(access_key, access_secret)
            .subscribe({ json ->
                mRootVIew?.run {
                    // An empty reply skips both branches, so the view receives neither a token nor
                    // an error.
                    if (!Util.isEmpty(json)) {
                        val type = object : TypeToken<TokenBeanBox>() {}.type
                        val token = GsonUtils.fromJson<TokenBeanBox>(json, type)
                        // This reply reports its outcome in the error field, which is compared
                        // with the same API_SUCCESS constant.
                        if (token.error == StatusCode.API_SUCCESS) {
                            getToKen(token.accessToken.accessToken)
                        } else
                            showError(token.msg)
                    }
                }
            }) { e: Throwable ->
                mRootVIew?.run {
                    // Failures without a cause are dropped here and produce no message.
                    if (e.cause != null)
                        showError(throwException(e.cause!!))
                }
            }
        addSubscription(subscription)
    }
}
