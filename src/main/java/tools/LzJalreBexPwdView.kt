/*
 * Relays password-creation outcomes to a pending Flutter call. addId replies with state 1 and the
 * new password id as resultCode inside data, showError replies with state 0 and the message, and
 * the other callbacks only log. While result is null, every reply is dropped.
 */
package tools

import android.util.Log

import com.jalrebex.supriseble.bean.PswdInfo
import com.jalrebex.supriseble.mvp.view.PswdView

import io.flutter.plugin.common.MethodChannel

/**
 *密码操作结果回调
 */
class LzJalreBexPwdView : PswdView.AddView {
    var result: MethodChannel.Result? = null
    override fun addId(id: Int) {
        Log.e("addPw", "addId --- $id")
        result?.success(mapOf("state" to 1, "data" to mapOf("resultMsg" to "添加成功", "resultCode" to id)))
    }

    override fun callbackSuccess(password_id: Int, callback_type: String) {
        Log.e("cbsPw", "pwId --- " + password_id + "  ctype --- " + callback_type)
    }

    override fun remove(id: Int) {
        Log.e("remPw", "pwId --- $id")
    }

    override fun showError(msg: String) {
        Log.e("showError", "msg --- $msg")
        result?.success(mapOf("state" to 0, "msg" to msg))
    }

    override fun showPswdList(pswdlist: List<PswdInfo>?) {
        Log.e("showPwL", "list --- $pswdlist")
    }

}
