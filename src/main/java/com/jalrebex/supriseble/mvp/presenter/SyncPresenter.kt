/*
 * Sends a SyncJson carrying mac_id, the password and card counts and the password and card info
 * strings to SyncModel. It then hands the lock data from the reply to the caller. The request is
 * serialized with GsonUtils and encoded with DesCbcUtil; the reply goes through
 * ByteTool.hexStringToBytes and DesCbcUtil.decode and is parsed into BaseBean<SyncBean>. With
 * statusCode 200 and errno equal to StatusCode.API_SUCCESS, SyncBean.sendLockData goes to the
 * callback; failures are shown through the attached view.
 */
package com.jalrebex.supriseble.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.SyncBean
import com.jalrebex.supriseble.bean.json.SyncJson
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.mvp.model.SyncModel
import com.jalrebex.supriseble.mvp.view.SyncView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util

class SyncPresenter : BasePresenter<SyncView.View>(), SyncView.Presenter {
    /**
     * Built lazily on the first access, which happens in the first sync call.
     */
    val model: SyncModel by lazy {
        SyncModel()
    }

    override fun sync(mac_id:String,passwordNum:Int,cardNum:Int,passwordInfo:String,cardInfo:String , callBack: JalreBexCallBack.CosLockNetSucCallBack) {
        val jsons = SyncJson(mac_id,passwordNum,cardNum,passwordInfo,cardInfo)
        var json = GsonUtils.toJson(jsons)
        json = DesCbcUtil.encode(json)
        val disposable = model.sync(json).subscribe(
            {result ->
                if (mRootVIew != null) {
                    var resultStr =
                        DesCbcUtil.decode(ByteTool.hexStringToBytes(result))
                    if(!Util.isEmpty(resultStr)){
                        // The TypeToken keeps BaseBean<SyncBean> at runtime so Gson fills data as
                        // a SyncBean.
                        val source = object : TypeToken<BaseBean<SyncBean>>(){}.type
                        val baseBean = GsonUtils.fromJson<BaseBean<SyncBean>>(resultStr ,source )
                        if (baseBean.statusCode == 200) {
                            if (baseBean.errno == StatusCode.API_SUCCESS) {//成功获取到
                                // Only sendLockData is forwarded from the SyncBean; no other field
                                // of data is read here.
                                callBack.onSuccess(baseBean.data.sendLockData)

                            } else {
                                mRootVIew!!.showError(baseBean.errmsg)
                            }
                        } else {
                            mRootVIew!!.showError("服务器出错！")
                        }
                    }

                }
            },
            { t ->
                if (mRootVIew != null && t.cause != null) {
                    // An error is shown only when the throwable has a cause, which throwException
                    // maps to the message text.
                    mRootVIew!!.showError(throwException(t.cause!!))
                }
            }
        )
        // Tracks the subscription through BasePresenter's addSubscription.
        addSubscription(disposable)
    }

}
