/*
 * Sends encrypted requests to fetch a paged, filtered device list and to remove a device, and
 * passes the replies to the attached view. Each method turns its request object into JSON,
 * encrypts it with DesCbcUtil and calls DeviceListModel, then registers the subscription with
 * addSubscription. Each reply is hex-decoded, decrypted and parsed into a BaseBean. The bean must
 * have statusCode 200 and then errno API_SUCCESS before the list reaches the view; any other
 * outcome shows an error.
 */
package com.jalrebex.supriseble.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.DeviceListInfo
import com.jalrebex.supriseble.bean.json.DeviceListJson
import com.jalrebex.supriseble.bean.json.RemoveDeviceJson
import com.jalrebex.supriseble.mvp.model.DeviceListModel
import com.jalrebex.supriseble.mvp.view.DeviceListView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util

class DeviceListPresenter : BasePresenter<DeviceListView.View>(), DeviceListView.Presenter {

    /**
     * The model is created on first use and then shared by both requests.
     */
    val model by lazy { DeviceListModel() }

    override fun getDeviceList(page: Int, pageSize: Int, searchData: String, room_category_id: String) {
        val json = DeviceListJson(page, pageSize, searchData, room_category_id)
        val jsonString = GsonUtils.toJson(json)
        val param = DesCbcUtil.encode(jsonString)
        // The attachment check runs after the request is built and before the subscription is
        // registered.
        checkViewAttached()
        // The reply handlers run inside mRootVIew?.apply, so a reply that arrives after the view
        // is gone calls nothing.
        addSubscription(model.getDeviceList(param)
                .subscribe({ str ->
                    mRootVIew?.apply {
                        // The response body is a hex string of the DES-encrypted JSON
                        val string = DesCbcUtil.decode(ByteTool.hexStringToBytes(str))
                        // Hex conversion and decryption run above this try, so an exception they
                        // throw is not caught by it.
                        try {
                            if (!Util.isEmpty(string)) {
                                // The anonymous TypeToken subclass keeps the generic argument, so
                                // Gson builds data as a DeviceListInfo and not as a raw map.
                                val bean = GsonUtils.fromJson<BaseBean<DeviceListInfo>>(string, object : TypeToken<BaseBean<DeviceListInfo>>() {}.type)
                                // There are two checks. statusCode is checked first, then errno;
                                // for example, statusCode 200 with errno other than API_SUCCESS
                                // shows the server's own errmsg.
                                if (bean.statusCode == 200) {
                                    if (bean.errno == StatusCode.API_SUCCESS) {
                                        showDeviceList(bean.data)
                                    } else {
                                        showError(bean.errmsg)
                                    }
                                } else {
                                    showError("服务器出错！")
                                }
                            } else {
                                // An empty decrypted body and any exception while parsing both
                                // show the same re-login message.
                                showError("登录信息已失效，请重新登录！")
                            }
                        } catch (e: Exception) {
                            showError("登录信息已失效，请重新登录！")
                            e.printStackTrace()
                        }
                    }
                }, { it ->
                    mRootVIew?.apply {
                        // The error handler only reports errors that have a cause; a throwable
                        // whose cause is null produces no message. The cause goes through
                        // throwException, and its result is what showError receives.
                        if (it.cause != null) {
                            showError(throwException(it.cause!!))
                        }
                    }
                }))
    }

    /**
     * uid is sent twice: once inside the encrypted body and once as a separate argument to the
     * model.
     */
    override fun removeDevice(uid: Int, lock_id: Int,manage_id : Int) {
        val json = RemoveDeviceJson(uid,lock_id,manage_id)
        val jsonString = GsonUtils.toJson(json)
        val param = DesCbcUtil.encode(jsonString)
        checkViewAttached()
        addSubscription(model.removeDevice(uid, param)
                .subscribe({ str ->
                    mRootVIew?.apply {
                        // The response body is a hex string of the DES-encrypted JSON
                        val string = DesCbcUtil.decode(ByteTool.hexStringToBytes(str))
                        try {
                            if (!Util.isEmpty(string)) {
                                val bean = GsonUtils.fromJson<BaseBean<String>>(string, object : TypeToken<BaseBean<String>>() {}.type)
                                if (bean.statusCode == 200) {
                                    // A successful removal makes no view call; only failures reach
                                    // the view.
                                    if (bean.errno != StatusCode.API_SUCCESS) {
                                        showError(bean.errmsg)
                                    }
                                } else {
                                    showError("服务器出错！")
                                }
                            } else {
                                showError("登录信息已失效，请重新登录！")
                            }
                        } catch (e: Exception) {
                            showError("登录信息已失效，请重新登录！")
                            e.printStackTrace()
                        }
                    }
                }, { it ->
                    mRootVIew?.apply {
                        if (it.cause != null) {
                            showError(throwException(it.cause!!))
                        }
                    }
                }))
    }
}
