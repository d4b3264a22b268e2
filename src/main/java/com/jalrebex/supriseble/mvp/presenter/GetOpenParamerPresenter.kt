/*
 * Fetches the lock-opening data for a device from the server and hands it to the caller through
 * two callbacks. The request object is serialized, DES-encrypted and passed to
 * GetOpenParamerModel. The reply is hex-decoded, decrypted and parsed into
 * BaseBean<OpenLockParamer>. On success, netCallback receives sendLockData. Every failure goes to
 * resultCall.onFail as a JsonData serialized to JSON, and every failure except an errno rejection
 * is also shown on the view.
 */
package com.jalrebex.supriseble.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.OpenLockParamer
import com.jalrebex.supriseble.bean.json.OpenLockJson
import com.jalrebex.supriseble.bluetooth.data.JsonData
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.mvp.model.GetOpenParamerModel
import com.jalrebex.supriseble.mvp.view.GetOpenParamerView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util

class GetOpenParamerPresenter : BasePresenter<GetOpenParamerView.View>(), GetOpenParamerView.Presenter {
    val model by lazy { GetOpenParamerModel() }

    override fun getOpenParamer(mac_id: String, manage_id: Int, resultCall : JalreBexCallBack.MvResultCallBack,netCallback: JalreBexCallBack.CosLockNetSucCallBack) {
        val json = OpenLockJson(mac_id,manage_id)
        val data = GsonUtils.toJson(json)
        val param = DesCbcUtil.encode(data)
        // Both handlers run inside mRootVIew?.apply. When no view is attached, neither callback
        // fires and the caller gets no result at all.
        addSubscription(model.getOpenLock(param)
                .subscribe({ str ->
                    mRootVIew?.apply {
                        // The response body is a hex string of the DES-encrypted JSON
                        val string = DesCbcUtil.decode(ByteTool.hexStringToBytes(str))
                        try {
                            if (!Util.isEmpty(string)) {
                                val bean = GsonUtils.fromJson<BaseBean<OpenLockParamer>>(string, object : TypeToken<BaseBean<OpenLockParamer>>() {}.type)
                                if (bean.statusCode == 200) {
                                    if (bean.errno == StatusCode.API_SUCCESS) {
                                        // Only the sendLockData field of the parsed data is
                                        // forwarded; the rest of the bean is dropped.
                                        netCallback.onSuccess(bean.data.sendLockData)
                                    } else {
                                        // An errno rejection uses 0 as the first JsonData argument
                                        // and carries the server's errmsg. It calls resultCall but
                                        // not showError, while the other failure paths use -1 and
                                        // call both.
                                        resultCall.onFail(GsonUtils.toJson(JsonData(0,bean.errmsg,"")))
                                    }
                                } else {
                                    resultCall.onFail(GsonUtils.toJson(JsonData(-1,"服务器出错！","")))
                                    showError("服务器出错！")
                                }
                            } else {
                                resultCall.onFail(GsonUtils.toJson(JsonData(-1,"登录信息已失效，请重新登录！","")))
                                showError("登录信息已失效，请重新登录！")
                            }
                        } catch (e: Exception) {
                            resultCall.onFail(GsonUtils.toJson(JsonData(-1,"登录信息已失效，请重新登录！","")))
                            showError("登录信息已失效，请重新登录！")
                            e.printStackTrace()
                        }
                    }
                }, { it ->
                    mRootVIew?.apply {
                        // A throwable without a cause invokes neither callback. throwException is
                        // called twice on the same cause: once for the view message and once for
                        // the JsonData message.
                        if (it.cause != null) {
                            showError(throwException(it.cause!!))
                            resultCall.onFail(GsonUtils.toJson(JsonData(-1,throwException(it.cause!!),"")))
                        }
                    }
                }))
    }
}
