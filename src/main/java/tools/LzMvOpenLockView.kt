package tools

import android.util.Log
import com.jalrebex.supriseble.mvp.view.GetOpenParamerView

//打开密码锁
class LzMvOpenLockView: GetOpenParamerView.View {
    /**
     * Errors are only logged; GetOpenParamerPresenter answers Dart through onFail.
     */
    override fun showError(msg: String) {
        Log.e("showError------", msg)
    }
}
