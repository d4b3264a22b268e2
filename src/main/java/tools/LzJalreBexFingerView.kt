/*
 * Implements the fingerprint view callbacks by writing each event to the Android error log and
 * nothing more: it keeps no state and sends no reply to Flutter, so none of these callbacks has
 * any effect beyond logcat.
 */
package tools

import android.util.Log

import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.bean.FingerInfo
import com.jalrebex.supriseble.mvp.view.AddFingerView

class LzJalreBexFingerView : AddFingerView.View {
    override fun addFingerId(id: Int) {
        Log.e("addF.id------", id.toString())
    }

    override fun callbackFinish(fingerprint_id: String, action: String) {
        Log.e("addF.cbF------", "$fingerprint_id----$action")
    }

    override fun onContinue(step: Int) {
        Log.e("addF.onC------", step.toString())
    }

    override fun onFail() {

        Log.e("addF.onFail------", "指纹添加报错")
    }

    override fun onFinish(step: Int) {
        Log.e("addF.onFinish------", "第${step}步完成")
    }

    override fun onOverTime() {
        Log.e("addF.onOverTime------", "时间超时")
    }

    override fun removeFingerId(id: Int) {

        Log.e("reF.reFid------", id.toString())
    }

    override fun showError(msg: String) {

        Log.e("addF.error------", msg)
    }

    /**
     * The list is logged through its toString, so the output depends on how BaseList formats
     * itself.
     */
    override fun showFnigerList(baseFingerList: BaseList<FingerInfo>) {

        Log.e("F.showList------", baseFingerList.toString())
    }

}
