/*
 * Adapts the LimitPswdView.View callbacks to a Flutter reply. The caller must store a
 * MethodChannel.Result in result before the request, and the reply reuses the state-map shape used
 * by the other channel handlers.
 */
package tools

import android.util.Log

import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.bean.LimitPswd
import com.jalrebex.supriseble.mvp.view.LimitPswdView

import io.flutter.plugin.common.MethodChannel

/**
 * Receives callbacks from the temporary password view contract; showPswd and showError answer Flutter.
 */
class LzTempPasswordView:LimitPswdView.View {

    var result: MethodChannel.Result? = null;

    /**
     * The list and deletion callbacks only log and never answer result.
     */
    override fun showPswdHistoryList(pswdList: BaseList<LimitPswd>) {
        Log.e("tp.shPHL------",pswdList.toString())
    }

    override fun showError(msg: String) {
        Log.e("tp.showError------",msg)
        result?.success(mapOf("state" to 0,"msg" to msg))
    }

    override fun deleteSuccess(id: Int) {
        Log.e("tp.delSus------",id.toString())
    }

    override fun showPswd(pswd: String, id: Int, type: Int) {
        Log.e("tp.showPw------","$pswd - $type")
        if(result!=null){
            result!!.success(mapOf("state" to 1,"data" to mapOf("resultData" to pswd)))
        }
    }
}
