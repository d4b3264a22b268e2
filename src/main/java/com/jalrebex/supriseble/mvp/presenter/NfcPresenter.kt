/*
 * Loads NFC data for a lock: getNfcData packs its six arguments into NfcJson, encrypts the JSON
 * with DesCbcUtil and subscribes to the request from NfcModel through addSubscription. The hex
 * reply is turned into bytes, decrypted, parsed through GetNfcDataResult into a BaseBean and
 * checked on statusCode and errno, and then the view gets either the NfcBean or an error message.
 */
package com.jalrebex.supriseble.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.NfcBean
import com.jalrebex.supriseble.bean.json.NfcJson
import com.jalrebex.supriseble.mvp.model.NfcModel
import com.jalrebex.supriseble.mvp.view.NfcView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util
import io.reactivex.functions.Consumer

class NfcPresenter : BasePresenter<NfcView.View>(), NfcView.Presenter {
    val model: NfcModel by lazy { NfcModel() }

    override fun getNfcData(
        mac_id: String,
        section_syncdata: String,
        startTime: Int,
        endTime: Int,
        is_check: Int,
        card_num: String
    ) {
        val beforeEncryption = GsonUtils.toJson(NfcJson(mac_id,
            section_syncdata,
            startTime,
            endTime,
            is_check,
            card_num))

        val afterEncryption = DesCbcUtil.encode(beforeEncryption)
        addSubscription(
                model.getNfcData(afterEncryption)
                        .subscribe(Consumer {
                            val mRootVIew = getMRootVIew()
                            if (mRootVIew != null) {

                                val afterDecryption =
                                        DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
                                // An empty decrypted reply produces no view call at all, and
                                // parsing here runs without a try.
                                if (!Util.isEmpty(afterDecryption)) {
                                    val nfcBeanResult = GsonUtils.fromJson<BaseBean<NfcBean>>(afterDecryption,
                                            GetNfcDataResult().type)
                                    if (nfcBeanResult.statusCode == 200) {

                                        if (nfcBeanResult.errno == StatusCode.API_SUCCESS) {
                                            // If Gson left data null, this cast throws instead of
                                            // passing null to showData.
                                            val nfcBean= nfcBeanResult.data as NfcBean

                                            mRootVIew.showData(nfcBean)
                                        } else {
                                            mRootVIew.showError(nfcBeanResult.errmsg)
                                        }
                                    } else {
                                        mRootVIew.showError("服务器出错！")
                                    }
                                }
                            }
                        }, Consumer {
                            val mRootView = getMRootVIew()
                            if (mRootView != null) {
                                // Only an error with a non-null cause is shown, turned into text
                                // by throwException.
                                val cause = it.cause
                                if (cause != null) {
                                    mRootView.showError(throwException(cause))
                                }
                            }
                        }))
    }

    /**
     * Gives Gson the full BaseBean<NfcBean> type at runtime so data is built as an NfcBean.
     */
    private inner class GetNfcDataResult : TypeToken<BaseBean<NfcBean>>()
}
