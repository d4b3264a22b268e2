/*
 * Sends four password requests for a lock named by mac_id (add, callback report, delete and paged
 * list) and routes each reply to the attached view or to a caller callback. Each method turns a
 * JSON bean into a string with GsonUtils, encodes it with DesCbcUtil and hands it to PswdModel. It
 * subscribes to the result and adds the disposable to the base presenter. Every success handler
 * turns the hex reply into bytes, decodes it and parses it into a BaseBean. It then checks
 * statusCode first and errno second before touching result.data.
 */
package com.jalrebex.supriseble.mvp.presenter

import android.util.Log

import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.PswdInfo
import com.jalrebex.supriseble.bean.PswdParamAtrrKey
import com.jalrebex.supriseble.bean.json.AddPswdJson
import com.jalrebex.supriseble.bean.json.DeletePwdJson
import com.jalrebex.supriseble.bean.json.PasswordListJson
import com.jalrebex.supriseble.bean.json.PswdCallBackJson
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.mvp.model.PswdModel
import com.jalrebex.supriseble.mvp.view.PswdView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util

import io.reactivex.functions.Consumer

// Request bodies are DES-CBC encrypted; responses arrive as hex strings and are decrypted before parsing.
class AddPswdPresenter : BasePresenter<PswdView.AddView>(), PswdView.AddPresenter {

    /**
     * Created lazily on first use, then shared by all four requests.
     */
    val model:PswdModel by lazy { PswdModel() }

    /**
     * Calls callBack.onSuccess with the server's sendLockData first, then calls the view's addId
     * with the password_id the server returned.
     */
    override fun addPswd(mac_id: String, start_time: String, end_time: String, password: String, note: String,  callBack: JalreBexCallBack.CosLockNetSucCallBack) {
        checkViewAttached()
        val disposable = model.addPswd(DesCbcUtil.encode(GsonUtils.toJson(AddPswdJson(mac_id, start_time, end_time, password, note))))
                .subscribe(Consumer { response ->
                    mRootVIew?.let {
                        // The reply is a hex string, so it becomes bytes before decoding. If the
                        // decoded text is empty, neither the view nor the callback is notified.
                        val decodeData = DesCbcUtil.decode(ByteTool.hexStringToBytes(response))
                        if (!Util.isEmpty(decodeData)) {
                            // The anonymous TypeToken subclass keeps the generic arguments at
                            // runtime, so Gson can build PswdParamAtrrKey inside BaseBean rather
                            // than a raw map.
                            val result: BaseBean<PswdParamAtrrKey> = GsonUtils.fromJson(decodeData, object : TypeToken<BaseBean<PswdParamAtrrKey>>() {

                            }.type)
                            // A statusCode other than 200 always shows the fixed server-error
                            // text, whatever errno holds. With statusCode 200, only errno equal to
                            // StatusCode.API_SUCCESS counts as success.
                            if (result.statusCode == 200) {
                                if (result.errno == StatusCode.API_SUCCESS) {
                                    callBack.onSuccess(result.data.sendLockData)
                                    it.addId(result.data.password_id)

                                } else {
                                    // With statusCode 200 but a failing errno, the server's own
                                    // errmsg is what the user sees.
                                    it.showError(result.errmsg)
                                }
                            } else {
                                it.showError("服务器出错！")
                            }
                        }
                        // Logs the decoded text even when it was empty. The other three methods
                        // log nothing.
                        Log.i("api", decodeData)
                    }
                }, Consumer { e ->
                    mRootVIew?.let {
                        // Only errors that carry a cause reach the view, through throwException.
                        // An error whose cause is null is dropped without any message.
                        if (e.cause != null) {
                            it.showError(throwException(e.cause!!))
                        }
                    }
                })
        // Registering the disposable lets the base presenter cancel this request together with the
        // others it holds.
        addSubscription(disposable)
    }

    /**
     * Reports a callback_type for one password_id. On success, the view gets back the same id and
     * type that were passed in, and the string payload in data is ignored.
     */
    override fun callbackPassword(mac_id: String, password_id: Int, callback_type: String) {
        checkViewAttached()
        val disposable = model.callbackPassword(DesCbcUtil.encode(GsonUtils.toJson(PswdCallBackJson(mac_id, password_id, callback_type))))
                .subscribe(Consumer { response ->
                    mRootVIew?.let {
                        val decodeData = DesCbcUtil.decode(ByteTool.hexStringToBytes(response))
                        if (!Util.isEmpty(decodeData)) {
                            val result: BaseBean<String> = GsonUtils.fromJson(decodeData, object : TypeToken<BaseBean<String>>() {

                            }.type)
                            if (result.statusCode == 200) {
                                if (result.errno == StatusCode.API_SUCCESS) {
                                    it.callbackSuccess(password_id,callback_type)

                                } else {
                                    it.showError(result.errmsg)
                                }
                            } else {
                                it.showError("服务器出错！")
                            }
                        }
                    }
                }, Consumer { e ->
                    mRootVIew?.let {
                        if (e.cause != null) {
                            it.showError(throwException(e.cause!!))
                        }
                    }
                })
        addSubscription(disposable)

    }

    /**
     * Works like addPswd but in reverse. callBack receives sendLockData, then the view's remove is
     * called with the password_id from the reply, not the argument. Unlike addPswd and
     * callbackPassword, this method does not call checkViewAttached first.
     */
    override fun deletePassword(mac_id: String,  password_id: Int, callBack: JalreBexCallBack.CosLockNetSucCallBack) {
        val disposable = model.deletePassword(DesCbcUtil.encode(GsonUtils.toJson(DeletePwdJson(mac_id, password_id))))
                .subscribe(Consumer { response ->
                    mRootVIew?.let {
                        val decodeData = DesCbcUtil.decode(ByteTool.hexStringToBytes(response))
                        if (!Util.isEmpty(decodeData)) {
                            val result: BaseBean<PswdParamAtrrKey> = GsonUtils.fromJson(decodeData, object : TypeToken<BaseBean<PswdParamAtrrKey>>() {

                            }.type)
                            if (result.statusCode == 200) {
                                if (result.errno == StatusCode.API_SUCCESS) {
                                    callBack.onSuccess(result.data.sendLockData)
                                    it.remove(result.data.password_id)
                                } else {
                                    it.showError(result.errmsg)
                                }
                            } else {
                                it.showError("服务器出错！")
                            }
                        }
                    }
                }, Consumer { e ->
                    mRootVIew?.let {
                        if (e.cause != null) {
                            it.showError(throwException(e.cause!!))
                        }
                    }
                })
        addSubscription(disposable)
    }

    /**
     * page and pageSize go unchanged into PasswordListJson. On success, only the inner list of the
     * BaseList (result.data.data) reaches showPswdList, so any other BaseList fields are not
     * passed on.
     */
    override fun passwordList(mac_id: String, page: Int, pageSize: Int) {
        val disposable = model.pswdList(DesCbcUtil.encode(GsonUtils.toJson(PasswordListJson(mac_id, page, pageSize))))
                .subscribe(Consumer { response ->
                    mRootVIew?.let {
                        val decodeData = DesCbcUtil.decode(ByteTool.hexStringToBytes(response))
                        if (!Util.isEmpty(decodeData)) {
                            val result: BaseBean<BaseList<PswdInfo>> = GsonUtils.fromJson(decodeData, object : TypeToken<BaseBean<BaseList<PswdInfo>>>() {

                            }.type)
                            if (result.statusCode == 200) {
                                if (result.errno == StatusCode.API_SUCCESS) {
                                    it.showPswdList(result.data.data)
                                } else {
                                    it.showError(result.errmsg)
                                }
                            } else {
                                it.showError("服务器出错！")
                            }
                        }
                    }
                }, Consumer { e ->
                    mRootVIew?.let {
                        // Same handling as the other requests: an error with a null cause leaves
                        // the list view without an error message.
                        if (e.cause != null) {
                            it.showError(throwException(e.cause!!))
                        }
                    }
                })
        // The list subscription is also kept by the base presenter, so an unfinished page load can
        // be disposed with the rest.
        addSubscription(disposable)
    }
}
