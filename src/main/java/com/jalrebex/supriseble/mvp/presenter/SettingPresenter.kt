/*
 * Sends requests built from a lock's mac_id to SettingInfoModel and turns the replies into caller
 * callbacks or view errors. Each working method checks the view is attached, serializes a request
 * object with GsonUtils and encodes the JSON with DesCbcUtil.encode. It then subscribes to the
 * model call and stores the Disposable through addSubscription. Each reply string is turned into
 * bytes by ByteTool.hexStringToBytes, decoded with DesCbcUtil.decode and parsed by Gson into a
 * BaseBean. Only statusCode 200 together with errno equal to StatusCode.API_SUCCESS reaches the
 * callback; failures go to showError on the attached view.
 */
package com.jalrebex.supriseble.mvp.presenter

import android.util.Log
import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.json.GetServerTimeJson
import com.jalrebex.supriseble.bean.json.ResetCallBackJson
import com.jalrebex.supriseble.bean.json.ResetJson
import com.jalrebex.supriseble.bean.json.UpdatePswdJson
import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.mvp.model.SettingInfoModel
import com.jalrebex.supriseble.mvp.view.SettingInfoView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util
import java.util.ArrayList

class SettingPresenter : BasePresenter<SettingInfoView.View>(), SettingInfoView.Presenter {
    /**
     * Created on first access, so a presenter that never sends a request never builds a
     * SettingInfoModel.
     */
    val model : SettingInfoModel by lazy {
        SettingInfoModel()
    }

    override fun updatePswd(mac_id: String, pswd: String,version : String , has_manage : Int,callBack : JalreBexCallBack.CosLockNetSucCallBack) {
        // Runs before the request is built; the subscribe handlers still re-check mRootVIew
        // because the reply can arrive after the view has gone, and a reply that arrives then is
        // dropped.
        checkViewAttached()
        val jsons = UpdatePswdJson(mac_id,pswd,version , has_manage)
        var json = GsonUtils.toJson(jsons)
        // The string handed to the model is the encoded JSON, not the raw JSON from GsonUtils.
        json = DesCbcUtil.encode(json)
        val disposable = model.updatePassword(json).subscribe(
            { result ->
                if (mRootVIew != null) {
                    // The reply string goes through ByteTool.hexStringToBytes first, because
                    // DesCbcUtil.decode is given bytes while the model delivers a String.
                    var resultStr =
                        DesCbcUtil.decode(ByteTool.hexStringToBytes(result))
                    Log.i("api", resultStr)
                    // Parsing sits inside this try, so a reply Gson cannot parse gets the same
                    // re-login message as an empty reply instead of leaving the success handler
                    // with an exception.
                    try {
                        if (!Util.isEmpty(resultStr)) {
                            // The anonymous TypeToken subclass keeps the full generic type
                            // BaseBean<List<BleAtrrValue>> at runtime, which Gson needs to build
                            // the list elements as BleAtrrValue rather than untyped maps.
                            val source = object : TypeToken<BaseBean<List<BleAtrrValue>>>() {
                            }.type
                            val baseBean = GsonUtils.fromJson<BaseBean<List<BleAtrrValue>>>(resultStr, source)
                            // Two checks run in order: statusCode must be 200, then errno must
                            // equal StatusCode.API_SUCCESS. A 200 with another errno shows the
                            // server's errmsg, and any other statusCode shows the fixed
                            // server-error text.
                            if (baseBean.statusCode == 200) {
                                if (baseBean.errno == StatusCode.API_SUCCESS) {//成功获取到
                                    // This is the only path that reaches the caller; the parsed
                                    // data list is passed on unchanged.
                                    callBack.onSuccess(baseBean.data)

                                } else {
                                    mRootVIew!!.showError(baseBean.errmsg)
                                }
                            } else {
                                mRootVIew!!.showError("服务器出错！")
                            }

                        } else {
                            mRootVIew!!.showError("登录信息已失效，请重新登录！")
                        }
                    } catch (e: Exception) {
                        mRootVIew!!.showError("登录信息已失效，请重新登录！")
                        e.printStackTrace()
                    }
                }
            },
            { t ->
                if (mRootVIew != null && t.cause != null) {
                    // An error is shown only when the throwable has a cause, which throwException
                    // turns into the message text; a throwable without a cause shows nothing.
                    mRootVIew!!.showError(throwException(t.cause!!))
                }
            }
        )
        // Registers the Disposable with BasePresenter so that this subscription is tracked
        // alongside the presenter's others.
        addSubscription(disposable)
    }

    /**
     * Follows the same request and reply path as updatePswd with a ResetJson built from mac_id
     * only, but has no try/catch around parsing; the data list goes to callBackSuccess.
     */
    override fun reset(mac_id: String, callBackSuccess: JalreBexCallBack.CosLockNetSucCallBack) {
        checkViewAttached()
        val jsons = ResetJson(mac_id)
        var json = GsonUtils.toJson(jsons)
        json = DesCbcUtil.encode(json)
        val disposable =
            model.reset(json).subscribe(
                { result ->
                    if (mRootVIew != null) {
                        var resultStr =
                            DesCbcUtil.decode(ByteTool.hexStringToBytes(result))
                        Log.i("api", resultStr)
                        if (!Util.isEmpty(resultStr)) {
                            val source = object : TypeToken<BaseBean<List<BleAtrrValue>>>() {
                            }.type
                            val baseBean = GsonUtils.fromJson<BaseBean<List<BleAtrrValue>>>(resultStr, source)
                            if (baseBean.statusCode == 200) {
                                if (baseBean.errno == StatusCode.API_SUCCESS) {//成功获取到
                                    callBackSuccess.onSuccess(baseBean.data)

                                } else {
                                    mRootVIew!!.showError(baseBean.errmsg)
                                }
                            } else {
                                mRootVIew!!.showError("服务器出错！")
                            }
                        } else {
                            mRootVIew!!.showError("登录信息已失效，请重新登录！")
                        }
                    }
                },
                { t ->
                    if (mRootVIew != null && t.cause != null) {
                        mRootVIew!!.showError(throwException(t.cause!!))
                    }
                })
        addSubscription(disposable)
    }

    override fun getServerTime(mac_id: String, callBackSuccess: JalreBexCallBack.CosLockNetSucCallBack) {
        checkViewAttached()
        val getServerTimeJson = GetServerTimeJson(mac_id)
        var json = GsonUtils.toJson(getServerTimeJson)
        json = DesCbcUtil.encode(json)
        val disposable =
            model.getServerTime(json).subscribe(
            { result ->
                if (mRootVIew != null) {
                    var resultStr =
                        DesCbcUtil.decode(ByteTool.hexStringToBytes(result))
                    Log.i("api", resultStr)
                    if (!Util.isEmpty(resultStr)) {
                        // Here data is a single String, so the token captures BaseBean<String>
                        // instead of a list type.
                        val source = object : TypeToken<BaseBean<String>>() {}.type
                        val baseBean = GsonUtils.fromJson<BaseBean<String>>(resultStr, source)
                        if (baseBean.statusCode == 200) {
                            if (baseBean.errno == StatusCode.API_SUCCESS) {//成功获取到
                                // Wraps the returned string in a one-element list of BleAtrrValue
                                // with the fixed arguments "0A" and 18. The result then reaches
                                // the same CosLockNetSucCallBack type that the list replies above
                                // use.
                                val bleAtrrValue = BleAtrrValue("0A" , baseBean.data , 18)
                                val list = ArrayList<BleAtrrValue>()
                                list.add(bleAtrrValue)
                                callBackSuccess.onSuccess(list)

                            } else {
                                mRootVIew!!.showError(baseBean.errmsg)
                            }
                        } else {
                            mRootVIew!!.showError("服务器出错！")
                        }
                    } else {
                        mRootVIew!!.showError("登录信息已失效，请重新登录！")
                    }
                }
            },
            { t ->
                if (mRootVIew != null && t.cause != null) {
                    mRootVIew!!.showError(throwException(t.cause!!))
                }
            })
        addSubscription(disposable)
    }


    override fun cardEncryption(uid: Int, mac_id: String, type: Int) {
        TODO("Not yet implemented")
    }

    /**
     * Sends a ResetCallBackJson for mac_id. On success the String data is parsed but not
     * forwarded, and the MvResultCallBack receives an empty string.
     */
    override fun callbackReset(mac_id: String, mvResultCallBack: JalreBexCallBack.MvResultCallBack) {
        checkViewAttached()
        val jsons = ResetCallBackJson(mac_id)
        var json = GsonUtils.toJson(jsons)
        json = DesCbcUtil.encode(json)
        val disposable =
            model.callbackReset(json).subscribe(
                { result ->
                    if (mRootVIew != null) {
                        var resultStr =
                            DesCbcUtil.decode(ByteTool.hexStringToBytes(result))
                        Log.i("api", resultStr)
                        if (!Util.isEmpty(resultStr)) {
                            val source = object : TypeToken<BaseBean<String>>() {
                            }.type
                            val baseBean = GsonUtils.fromJson<BaseBean<String>>(resultStr, source)
                            if (baseBean.statusCode == 200) {
                                if (baseBean.errno == StatusCode.API_SUCCESS) {//成功获取到
                                    // The empty string only signals success; callers get nothing
                                    // from the reply body.
                                    mvResultCallBack.onSuccess("")

                                } else {
                                    mRootVIew!!.showError(baseBean.errmsg)
                                }
                            } else {
                                mRootVIew!!.showError("服务器出错！")
                            }
                        } else {
                            mRootVIew!!.showError("登录信息已失效，请重新登录！")
                        }
                    }
                },
                { t ->
                    if (mRootVIew != null && t.cause != null) {
                        mRootVIew!!.showError(throwException(t.cause!!))
                    }
                })
        addSubscription(disposable)
    }

    override fun setNewCallBack(
        uid: Int,
        mac_id: String,
        setType: Int,
        index: Int,
        value: Int
    ) {
        TODO("Not yet implemented")
    }


}
