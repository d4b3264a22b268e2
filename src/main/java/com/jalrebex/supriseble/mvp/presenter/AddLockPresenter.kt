/*
 * Presenter that sends lock-registration requests and reports each result through the attached
 * view or a caller-supplied callback. Both requests take the same path: the arguments are wrapped
 * in a JSON bean, encrypted with DesCbcUtil and passed to the model. The reply arrives as hex
 * text, is decrypted and parsed by Gson into a BaseBean, then routed by statusCode and errno. Each
 * request calls checkViewAttached first and hands its disposable to addSubscription.
 */
package com.jalrebex.supriseble.mvp.presenter

import android.util.Log
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.json.AddLockCallBackJson
import com.jalrebex.supriseble.bean.json.AddLockManageJson
import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.mvp.model.AddLoackModel
import com.jalrebex.supriseble.mvp.view.AddLoackView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util

class AddLockPresenter : BasePresenter<AddLoackView.View>(), AddLoackView.Presenter {
    /**
     * Created on the first request and reused by both methods.
     */
    val model: AddLoackModel by lazy { AddLoackModel() }

    override fun addLock(mac_id: String, bluetooth: String, quantity: String, lockType: String, bigLockType: String, version: String, callback: JalreBexCallBack.CosLockNetSucCallBack) {
        checkViewAttached()
        var bean = GsonUtils.toJson(AddLockManageJson(mac_id,bluetooth,quantity,lockType,bigLockType,version))
        // The encrypted text is what gets sent; the log on the next line prints the plain JSON.
        var post= DesCbcUtil.encode(bean)
        Log.i("api", "tianjiaguanliyuan  " +bean)
        val disposable = model.addLock(post)
                .subscribe({
                    t ->
                    val mView = mRootVIew
                    if (mView != null) {

                        // The reply is hex text, so it is turned into bytes before decryption. If
                        // decryption gives an empty result, neither the callback nor showError
                        // runs.
                        var decodee = DesCbcUtil.decode(ByteTool.hexStringToBytes(t))
                        if (!Util.isEmpty(decodee)){
                            // An anonymous TypeToken subclass carries the generic
                            // List<BleAtrrValue> type to Gson, which type erasure would otherwise
                            // hide.
                            val itType = object : com.google.gson.reflect.TypeToken<BaseBean<List<BleAtrrValue>>>() {
                            }.type
                            val bean = GsonUtils.fromJson<BaseBean<List<BleAtrrValue>>>(decodee, itType)
                            // A statusCode of 200 with a non-success errno shows the server's
                            // errmsg; any other statusCode shows a fixed message.
                            if (bean.statusCode == 200) {
                                if (bean.errno == StatusCode.API_SUCCESS) {
                                    // A successful result goes to the caller's callback, not to
                                    // the view.
                                    callback.onSuccess(bean.data)
                                } else {
                                    mView.showError(bean.errmsg)
                                }
                            } else {
                                mView.showError("服务器出错！")
                            }
                        }
                    }
                }, { e ->
                    val mView = mRootVIew
                    // Errors with no cause show nothing.
                    if (mView != null && e.cause != null) {
                        mView.showError(throwException(e.cause!!))
                    }
                })
        addSubscription(disposable)
    }

    /**
     * Same flow as addLock, except the success data is a String passed to the view's showId.
     */
    override fun callbackAddLock(mac_id: String, bind_type: String) {
        checkViewAttached()
      val post=  DesCbcUtil.encode(GsonUtils.toJson(AddLockCallBackJson(mac_id,bind_type)))
        val disposable = model.callbackAddLock(post)
                .subscribe({
                    t ->
                    val mView = mRootVIew
                    if (mView != null) {
                        var decodee = DesCbcUtil.decode(ByteTool.hexStringToBytes(t))
                        if (!Util.isEmpty(decodee)) {
                            val itType = object : com.google.gson.reflect.TypeToken<BaseBean<String>>() {
                            }.type
                            val bean = GsonUtils.fromJson<BaseBean<String>>(decodee, itType)
                            if (bean.statusCode == 200) {
                                if (bean.errno == StatusCode.API_SUCCESS) {
                                    mView.showId(bean.data)
                                } else {
                                    mView.showError(bean.errmsg)
                                }
                            } else {
                                mView.showError("服务器出错！")
                            }
                        }
                    }
                }, { e ->
                    val mView = mRootVIew
                    if (mView != null && e.cause != null) {
                        mView.showError(throwException(e.cause!!))
                    }
                })
        addSubscription(disposable)
    }
}
