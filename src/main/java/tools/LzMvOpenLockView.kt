package tools

import com.jalrebex.supriseble.mvp.view.GetOpenParamerView

//打开密码锁
class LzMvOpenLockView: GetOpenParamerView.View {
    /**
     * Any error from the lock throws NotImplementedError here.
     */
    override fun showError(msg: String) {
        TODO("Not yet implemented")
    }
}
