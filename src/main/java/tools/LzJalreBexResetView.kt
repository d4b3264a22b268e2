/*
 * Reports lock-reset errors to a pending Flutter call as state 0, then clears result, so a second
 * error finds no call to answer.
 */
package tools

import android.util.Log

import com.jalrebex.supriseble.mvp.view.SettingInfoView

import io.flutter.plugin.common.MethodChannel

class LzJalreBexResetView : SettingInfoView.View {
    var result: MethodChannel.Result? = null
    override fun showError(msg: String) {
        Log.e("re.showError------", msg)
        result?.success(mapOf("state" to 0, "msg" to msg))
        result = null
    }
}
