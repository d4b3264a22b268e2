/*
 * Sends fingerprint requests for a lock to a server and hands the decoded replies to the attached
 * view. Each method turns a request bean into JSON with Gson, encrypts it with DesCbcUtil,
 * subscribes to the matching AddFingerModel call, then hex-decodes and decrypts the reply and
 * parses it into a BaseBean. A reply reaches the view only when statusCode is 200 and errno equals
 * StatusCode.API_SUCCESS. Every other outcome ends in showError. getFingerParam and removeFinger
 * also pass the reply's sendLockData to a callback from the caller, and decrypt turns a
 * two-character status into one of four view calls.
 */
package com.jalrebex.supriseble.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.FingerInfo
import com.jalrebex.supriseble.bean.FingerParamAtrrKey
import com.jalrebex.supriseble.bean.RemoveFinger
import com.jalrebex.supriseble.bean.json.AddFingerCallBack
import com.jalrebex.supriseble.bean.json.DecryptJson
import com.jalrebex.supriseble.bean.json.FingerList
import com.jalrebex.supriseble.bean.json.GetFingerParam
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.mvp.model.AddFingerModel
import com.jalrebex.supriseble.mvp.view.AddFingerView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util

import io.reactivex.functions.Consumer

class AddFingerPresenter : BasePresenter<AddFingerView.View>(), AddFingerView.Presenter {

    /**
     * Created on first use and shared by all five requests, so the presenter holds a single model.
     */
    val model: AddFingerModel by lazy { AddFingerModel() }
    /**
     * Runs callBack.onSuccess with the lock data before telling the view the new fingerprint_id,
     * so the callback always sees the data first.
     */
    override fun getFingerParam(mac_id: String, manage_id: String, callBack: JalreBexCallBack.CosLockNetSucCallBack) {
        checkViewAttached()
        val json = GsonUtils.toJson(GetFingerParam(mac_id, manage_id))
        val encrypt = DesCbcUtil.encode(json)
        // The response is a hex string, and it is turned into bytes before DES-CBC decryption,
        // mirroring how the request was encrypted.
        val disposable = model.getFingerParam(encrypt).subscribe(Consumer { response ->
            mRootVIew?.let {
                // Decryption runs outside the try block, so a failure in hexStringToBytes or
                // decode is not caught by the catch below.
                val decrypt = DesCbcUtil.decode(ByteTool.hexStringToBytes(response))
                try {
                    if (!Util.isEmpty(decrypt)) {
                        // The anonymous TypeToken subclass keeps the generic type
                        // BaseBean<FingerParamAtrrKey>, which Gson needs in order to fill data
                        // with the right class.
                        val parse: BaseBean<FingerParamAtrrKey> = GsonUtils.fromJson(decrypt, object : TypeToken<BaseBean<FingerParamAtrrKey>>() {}.type)
                        // Two checks run in order: a statusCode other than 200 gives a fixed
                        // server message, and a failing errno shows the server's own errmsg.
                        if (parse.statusCode == 200) {
                            if (parse.errno == StatusCode.API_SUCCESS) {
                                callBack.onSuccess(parse.data.sendLockData)
                                it.addFingerId(parse.data.fingerprint_id)
                            } else it.showError(parse.errmsg)
                        } else it.showError("服务器出错！")
                    } else it.showError("登录信息已失效，请重新登录！")
                } catch (e: Exception) {
                    // Any parse or callback exception shows the same message as an empty
                    // decryption.
                    it.showError("登录信息已失效，请重新登录！")
                    e.printStackTrace()
                }
            }
        }, Consumer {
            // The view is checked for null again, so errors that arrive after the view has
            // detached are dropped. A wrapped throwable is unwrapped to its cause before
            // throwException formats it.
            mRootVIew?.let { view ->
                (it.cause ?: it).let {
                    view.showError(throwException(it))
                }
            }
        })
        // Registered with the base presenter so the subscription can be handled together with the
        // others.
        addSubscription(disposable)
    }

    /**
     * Reports the outcome of an enrollment step, and on success echoes back the same
     * fingerprint_id and action it sent.
     */
    override fun addFingerCallBack(fingerprint_id: String, action: String) {
        checkViewAttached()
        val json = GsonUtils.toJson(AddFingerCallBack(fingerprint_id, action))
        val encrypt = DesCbcUtil.encode(json)
        val disposable = model.addFingerCallBack(encrypt).subscribe(Consumer { response ->
            mRootVIew?.let {
                val decrypt = DesCbcUtil.decode(ByteTool.hexStringToBytes(response))
                try {
                    if (!Util.isEmpty(decrypt)) {
                        val parse: BaseBean<String> = GsonUtils.fromJson(decrypt, object : TypeToken<BaseBean<String>>() {}.type)
                        if (parse.statusCode == 200) {
                            if (parse.errno == StatusCode.API_SUCCESS) {
                                it.callbackFinish(fingerprint_id, action)
                            } else it.showError(parse.errmsg)
                        } else it.showError("服务器出错！")
                    } else it.showError("登录信息已失效，请重新登录！")
                } catch (e: Exception) {
                    it.showError("登录信息已失效，请重新登录！")
                    e.printStackTrace()
                }
            }
        }, Consumer {
            mRootVIew?.let { view ->
                (it.cause ?: it).let {
                    view.showError(throwException(it))
                }
            }
        })
        addSubscription(disposable)
    }

    /**
     * Asks for one page of fingerprints for manage_id, with the page and pageSize passed through
     * unchanged.
     */
    override fun fingerList(manage_id: Int, page: Int, pageSize: Int) {
        checkViewAttached()
        val json = GsonUtils.toJson(FingerList(manage_id, page, pageSize))
        val encrypt = DesCbcUtil.encode(json)
        val disposable = model.getFingerList(encrypt).subscribe(Consumer { response ->
            mRootVIew?.let {
                val decrypt = DesCbcUtil.decode(ByteTool.hexStringToBytes(response))
                try {
                    if (!Util.isEmpty(decrypt)) {
                        // The nested generic type makes Gson build a BaseList of FingerInfo as
                        // data.
                        val parse: BaseBean<BaseList<FingerInfo>> = GsonUtils.fromJson(decrypt, object : TypeToken<BaseBean<BaseList<FingerInfo>>>() {}.type)
                        if (parse.statusCode == 200) {
                            if (parse.errno == StatusCode.API_SUCCESS) {
                                it.showFnigerList(parse.data)
                            } else it.showError(parse.errmsg)
                        } else it.showError("服务器出错！")
                    } else it.showError("登录信息已失效，请重新登录！")
                } catch (e: Exception) {
                    it.showError("登录信息已失效，请重新登录！")
                    e.printStackTrace()
                }

            }
        }, Consumer {
            mRootVIew?.let { view ->
                (it.cause ?: it).let {
                    view.showError(throwException(it))
                }
            }
        })
        addSubscription(disposable)
    }

    /**
     * Works like getFingerParam but without a try block, so an exception while parsing or in the
     * callback goes to RxJava's error consumer instead of the fixed message.
     */
    override fun removeFinger(fingerprint_id: Int,callBack: JalreBexCallBack.CosLockNetSucCallBack) {
        checkViewAttached()
        val json = GsonUtils.toJson(RemoveFinger(fingerprint_id))
        val encrypt = DesCbcUtil.encode(json)
        val disposable = model.removeFinger(encrypt).subscribe(Consumer { response ->
            mRootVIew?.let {
                val decrypt = DesCbcUtil.decode(ByteTool.hexStringToBytes(response))
                if (!Util.isEmpty(decrypt)){
                    val parse: BaseBean<FingerParamAtrrKey> = GsonUtils.fromJson(decrypt, object : TypeToken<BaseBean<FingerParamAtrrKey>>() {}.type)
                    if (parse.statusCode == 200) {
                        if (parse.errno == StatusCode.API_SUCCESS) {
                            callBack.onSuccess(parse.data.sendLockData)
                            it.removeFingerId(parse.data.fingerprint_id)
                        } else it.showError(parse.errmsg)
                    } else it.showError("服务器出错！")
                } else it.showError("登录信息已失效，请重新登录！")
            }
        }, Consumer {
            mRootVIew?.let { view ->
                (it.cause ?: it).let {
                    view.showError(throwException(it))
                }
            }
        })
        addSubscription(disposable)
    }

    /**
     * Sends an encrypted reply from the lock, together with mac_id, and maps the status in the
     * server's answer to view callbacks.
     */
    override fun decrypt(mac_id: String, str: String) {
        checkViewAttached()
        val json = GsonUtils.toJson(DecryptJson(mac_id, str))
        val encrypt = DesCbcUtil.encode(json)
        val disposable = model.decrypt(encrypt).subscribe(Consumer { response ->
            mRootVIew?.let {
                val decrypt = DesCbcUtil.decode(ByteTool.hexStringToBytes(response))
                if (!Util.isEmpty(decrypt)){
                    val parse: BaseBean<String> = GsonUtils.fromJson(decrypt, object : TypeToken<BaseBean<String>>() {}.type)
                    if (parse.statusCode == 200) {
                        if (parse.errno == StatusCode.API_SUCCESS) {
                            // characters 8..9 of the decrypted lock reply carry the enrollment status
                            val status= parse.data.substring(8,10)
                            // FF and FE match before any parsing. 00 calls onFinish(0). Any other
                            // value is read as hex, so 0A calls onContinue(10). A value that is
                            // not hex, or data shorter than 10 characters, throws in this
                            // consumer.
                            when(status){
                                "FF" -> it.onOverTime()
                                "FE" -> it.onFail()
                                "00" -> it.onFinish(Integer.parseInt(status))
                                else -> it.onContinue(Integer.parseInt(status, 16))
                            }
                        } else it.showError(parse.errmsg)
                    } else it.showError("服务器出错！")
                } else it.showError("登录信息已失效，请重新登录！")
            }
        }, Consumer {
            mRootVIew?.let { view ->
                (it.cause ?: it).let {
                    view.showError(throwException(it))
                }
            }
        })
        // Same registration as the other requests. Calling decrypt repeatedly adds one
        // subscription per call.
        addSubscription(disposable)
    }
}
