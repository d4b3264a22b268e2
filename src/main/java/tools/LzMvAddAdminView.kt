/*
 * Logs each ID the add-lock view shows and forwards it to Flutter as an LzJalreBexManageIdCall
 * call, with the ID under "id". Errors are only logged.
 */
package tools

import android.util.Log
import com.jalrebex.supriseble.mvp.view.AddLoackView
import io.flutter.plugin.common.MethodChannel

class LzMvAddAdminView(private val methodChannel: MethodChannel) : AddLoackView.View {
    override fun showId(id: String) {
        Log.e("showId------", id)
        methodChannel.invokeMethod("LzJalreBexManageIdCall", mapOf("id" to id))
    }

    override fun showError(msg: String) {
        Log.e("showError------", msg)
    }
}
