/*
 * Fetches one page of a lock's unlock history and passes the outcome to the attached view. The
 * query is turned into JSON and DES-CBC encrypted before the model call. The hex reply is then
 * decoded, decrypted and parsed into a wrapped page of OpenLockHistory records. Each reply leads
 * to at most one view call: the list, the server's message, or a fixed error text. The
 * subscription is handed to the base presenter through addSubscription.
 */
package com.jalrebex.supriseble.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.OpenLockHistory
import com.jalrebex.supriseble.bean.json.OpenLockHistoryJson
import com.jalrebex.supriseble.mvp.model.OpenLockListModel
import com.jalrebex.supriseble.mvp.view.OpenLockListView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util

class OpenLockListPresenter : BasePresenter<OpenLockListView.View>(),
    OpenLockListView.Presenter {

    /**
     * Created on the first request and reused by every later call on this presenter.
     */
    val model: OpenLockListModel by lazy {
        OpenLockListModel()
    }

    override fun getOpenLockList(uid: Int, lock_id: Int, page: Int, pageSize: Int) {
        checkViewAttached()

        // Request body is sent DES-CBC encrypted; the response comes back as encrypted hex
        val result = GsonUtils.toJson(OpenLockHistoryJson(uid, lock_id, page, pageSize))
        val params = DesCbcUtil.encode(result)

        val subscription = model.openLockHistory(uid, params)
            .subscribe({ json ->
                mRootVIew?.run {
                    // Hex decoding and decryption run before the try block, so only the emptiness
                    // check and the JSON parsing below are covered by its catch.
                    val result = DesCbcUtil.decode(ByteTool.hexStringToBytes(json))
                    try {
                        if (!Util.isEmpty(result)) {
                            val type = object : TypeToken<BaseBean<BaseList<OpenLockHistory>>>() {}.type
                            val lock = GsonUtils.fromJson<BaseBean<BaseList<OpenLockHistory>>>(result, type)
                            // The reply is checked twice: statusCode must be 200 before errno is
                            // compared with API_SUCCESS, and only then is the data shown.
                            if (lock.statusCode == 200) {
                                if (lock.errno == StatusCode.API_SUCCESS) {
                                    showOpenLockList(lock.data)
                                } else
                                    showError(lock.errmsg)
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
            }) { e: Throwable ->
                mRootVIew?.run {
                    // A failure whose cause is null reaches no view method, so the view gets no
                    // error for it.
                    if (e.cause != null)
                        showError(throwException(e.cause!!))
                }
            }
        addSubscription(subscription)
    }
}
