/*
 * Drives the time-limited password screens: each request turns its arguments into JSON with
 * GsonUtils, encrypts that with DesCbcUtil, and passes only the ciphertext to LimitPswdModel,
 * whose observable is subscribed and registered through addSubscription. Every success handler
 * converts the hex reply to bytes, decrypts it, parses it through a TypeToken into a BaseBean,
 * then checks statusCode against 200 and errno against StatusCode.API_SUCCESS before handing the
 * data to the view or a callback. deleteLimitPswd and deleteCallback send the same mac_id and
 * password_id body: the first hands the lock data to a caller-supplied callback, the second tells
 * the view which row was removed.
 */
package com.jalrebex.supriseble.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.LimitPasswordKey
import com.jalrebex.supriseble.bean.PasswordBean
import com.jalrebex.supriseble.bean.json.DeleteLimitPswdJson
import com.jalrebex.supriseble.bean.json.LimitPswdHistoryJson
import com.jalrebex.supriseble.bean.json.LimitPswsJson
import com.jalrebex.supriseble.bean.LimitPswd
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.mvp.model.LimitPswdModel
import com.jalrebex.supriseble.mvp.view.LimitPswdView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util
import io.reactivex.functions.Consumer

class LimitPswdPresenter : BasePresenter<LimitPswdView.View>(), LimitPswdView.Presenter {
    /**
     * Built on first access, so no model exists until a request is made.
     */
    val model: LimitPswdModel by lazy { LimitPswdModel() }

    /**
     * Requests a new limited password for the lock identified by mac_id, valid from startTime to
     * endTime. On success the view receives the password, its id and the type argument given here,
     * not a type read from the reply.
     */
    override fun getLimitePswd(mac_id: String, type: Int, startTime: Int, endTime: Int, note: String
    ) {
        checkViewAttached()
        val beforeEncryption = GsonUtils.toJson(
            LimitPswsJson(
                mac_id,
                type,
                startTime,
                endTime,
                note
            )
        )

        val afterEncryption = DesCbcUtil.encode(beforeEncryption)
        addSubscription(
            model.getLimitePswd(afterEncryption)
                .subscribe(Consumer {
                    // The view is looked up again inside the callback because it may have detached
                    // while the request was in flight; a null view means the reply is dropped
                    // without any message.
                    val mRootVIew = getMRootVIew()
                    if (mRootVIew != null) {

                        // The reply is the hex form of the ciphertext, so it is turned into bytes
                        // before decryption; this step sits outside the try below, so a failure
                        // here is not caught by it.
                        val afterDecryption =
                            DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
                        try {
                            // An empty decrypted string is handled like an expired login and shows
                            // the fixed re-login message.
                            if (!Util.isEmpty(afterDecryption)) {
                                // The TypeToken subclass keeps the generic arguments at runtime,
                                // so Gson builds a PasswordBean for data instead of a plain map.
                                val getLimitePswdResult = GsonUtils.fromJson<BaseBean<PasswordBean>>(
                                    afterDecryption,
                                    GetLimitePswdResult().type
                                )
                                // Both codes come from the decrypted body: any statusCode other
                                // than 200 shows the fixed server-error message, while a 200 with
                                // a failing errno shows the server's own errmsg.
                                if (getLimitePswdResult.statusCode == 200) {

                                    if (getLimitePswdResult.errno == StatusCode.API_SUCCESS) {
                                        val pswd = getLimitePswdResult.data
                                        mRootVIew.showPswd(
                                            pswd.password,
                                            pswd.password_id,
                                            type
                                        )
                                    } else {
                                        mRootVIew.showError(getLimitePswdResult.errmsg)
                                    }
                                } else {
                                    mRootVIew.showError("服务器出错！")
                                }
                            } else {
                                mRootVIew.showError("登录信息已失效，请重新登录！")
                            }
                        } catch (e: Exception) {
                            // Any exception while parsing or reading the result ends in the same
                            // re-login message as an empty reply, so a malformed body looks to the
                            // user like an expired login.
                            mRootVIew.showError("登录信息已失效，请重新登录！")
                            e.printStackTrace()
                        }
                    }
                }, Consumer {
                    val mRootView = getMRootVIew()
                    if (mRootView != null) {
                        // Only an error that carries a cause reaches the view, turned into text by
                        // throwException; an error whose cause is null shows nothing.
                        val cause = it.cause
                        if (cause != null) {
                            mRootView.showError(throwException(cause))
                        }
                    }
                }))
    }

    /**
     * Fetches one page of the password history for lock_id, filtered by type. page and pageSize
     * are sent unchanged, and the view receives the parsed BaseList page as it stands.
     */
    override fun getPasswordHistory(lock_id: Int, type: Int, page: Int, pageSize: Int) {
        checkViewAttached()
        val beforeEncryption = GsonUtils.toJson(
            LimitPswdHistoryJson(
                lock_id,
                type,
                page,
                pageSize
            )
        )

        val afterEncryption = DesCbcUtil.encode(beforeEncryption)
        addSubscription(
            model.getPasswordHistory(afterEncryption)
                .subscribe(Consumer {
                    val mRootVIew = getMRootVIew()
                    if (mRootVIew != null) {

                        val afterDecryption =
                            DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
                        try {
                            if (!Util.isEmpty(afterDecryption)) {
                                // The reply is parsed into a BaseBean wrapping a BaseList of
                                // LimitPswd, the same shape that GetPasswordHistoryResult
                                // declares.
                                val getLimitePswdResult = GsonUtils.fromJson<BaseBean<BaseList<LimitPswd>>>(
                                    afterDecryption,
                                    GetPasswordHistoryResult().type
                                )
                                if (getLimitePswdResult.statusCode == 200) {

                                    if (getLimitePswdResult.errno == StatusCode.API_SUCCESS) {
                                        val pageList = getLimitePswdResult.data
                                        mRootVIew.showPswdHistoryList(pageList)
                                    } else {
                                        mRootVIew.showError(getLimitePswdResult.errmsg)
                                    }
                                } else {
                                    mRootVIew.showError("服务器出错！")
                                }
                            } else {
                                mRootVIew.showError("登录信息已失效，请重新登录！")
                            }
                        } catch (e: Exception) {
                            mRootVIew.showError("登录信息已失效，请重新登录！")
                            e.printStackTrace()
                        }
                    }
                }, Consumer {
                    val mRootView = getMRootVIew()
                    if (mRootView != null) {
                        val cause = it.cause
                        if (cause != null) {
                            mRootView.showError(throwException(cause))
                        }
                    }
                }))
    }

    /**
     * Asks the server for the data the lock needs to remove password_id. Success goes to callback
     * instead of the view, while the error cases below still report to the view.
     */
    override fun deleteLimitPswd(
        mac_id: String,
        password_id: Int,
        callback: JalreBexCallBack.CosLockNetSucCallBack
    ) {
        checkViewAttached()
        val beforeEncryption = GsonUtils.toJson(
            DeleteLimitPswdJson(
                mac_id,
                password_id
            )
        )

        val afterEncryption = DesCbcUtil.encode(beforeEncryption)
        addSubscription(
            model.deletePswd(afterEncryption)
                .subscribe(Consumer {
                    val mRootVIew = getMRootVIew()
                    if (mRootVIew != null) {

                        val afterDecryption =
                            DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
                        try {
                            if (!Util.isEmpty(afterDecryption)) {
                                val deleteLimitPswdResult = GsonUtils.fromJson<BaseBean<LimitPasswordKey>>(
                                    afterDecryption,
                                    DeleteLimitPswdResult().type
                                )
                                if (deleteLimitPswdResult.statusCode == 200) {

                                    if (deleteLimitPswdResult.errno == StatusCode.API_SUCCESS) {
                                        val limitPramater = deleteLimitPswdResult.data
                                        // The view is not told that anything was deleted here;
                                        // only the callback owner receives sendLockData and acts
                                        // on it.
                                        callback.onSuccess(limitPramater.sendLockData)
                                    } else {
                                        mRootVIew.showError(deleteLimitPswdResult.errmsg)
                                    }
                                } else {
                                    mRootVIew.showError("服务器出错！")
                                }
                            } else {
                                mRootVIew.showError("登录信息已失效，请重新登录！")
                            }
                        } catch (e: Exception) {
                            mRootVIew.showError("登录信息已失效，请重新登录！")
                            e.printStackTrace()
                        }
                    }
                }, Consumer {
                    val mRootView = getMRootVIew()
                    if (mRootView != null) {
                        val cause = it.cause
                        if (cause != null) {
                            mRootView.showError(throwException(cause))
                        }
                    }
                }))
    }

    /**
     * Sends the same mac_id and password_id body as deleteLimitPswd, this time to the model's
     * deleteCallback request, so the server can record the removal.
     */
    override fun deleteCallback(mac_id: String, password_id: Int) {
        checkViewAttached()
        val beforeEncryption = GsonUtils.toJson(
            DeleteLimitPswdJson(
                mac_id,
                password_id
            )
        )
        val afterEncryption = DesCbcUtil.encode(beforeEncryption)
        addSubscription(
            model.deleteCallback(afterEncryption)
                .subscribe(Consumer {
                    val mRootVIew = getMRootVIew()
                    if (mRootVIew != null) {

                        val afterDecryption =
                            DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
                        try {
                            if (!Util.isEmpty(afterDecryption)) {
                                // data is parsed as a String but never read; only statusCode and
                                // errno decide the outcome.
                                val deleteLimitPswdResult = GsonUtils.fromJson<BaseBean<String>>(
                                    afterDecryption,
                                    DeleteCallbackResult().type
                                )
                                if (deleteLimitPswdResult.statusCode == 200) {

                                    if (deleteLimitPswdResult.errno == StatusCode.API_SUCCESS) {

                                        // password_id is the argument captured by the lambda, not
                                        // a value read from the reply, so the view removes exactly
                                        // the id that was sent.
                                        mRootVIew.deleteSuccess(password_id)
                                    } else {
                                        mRootVIew.showError(deleteLimitPswdResult.errmsg)
                                    }
                                } else {
                                    mRootVIew.showError("服务器出错！")
                                }
                            } else {
                                mRootVIew.showError("登录信息已失效，请重新登录！")
                            }
                        } catch (e: Exception) {
                            mRootVIew.showError("登录信息已失效，请重新登录！")
                            e.printStackTrace()
                        }
                    }
                }, Consumer {
                    val mRootView = getMRootVIew()
                    if (mRootView != null) {
                        val cause = it.cause
                        if (cause != null) {
                            mRootView.showError(throwException(cause))
                        }
                    }
                }))
    }

    /**
     * Each TypeToken subclass fixes one response shape for Gson, and the handler using it must
     * parse into the matching BaseBean type, or the cast of data fails at runtime.
     */
    private inner class GetLimitePswdResult : TypeToken<BaseBean<PasswordBean>>()
    private inner class GetPasswordHistoryResult : TypeToken<BaseBean<BaseList<LimitPswd>>>()
    private inner class DeleteLimitPswdResult : TypeToken<BaseBean<LimitPasswordKey>>()
    private inner class DeleteCallbackResult : TypeToken<BaseBean<String>>()

}
