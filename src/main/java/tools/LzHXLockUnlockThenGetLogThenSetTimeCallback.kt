/*
 * Handles the result of setting a lock's time, and both success and failure are ignored.
 */
package tools

import com.ttlock.bl.sdk.callback.SetLockTimeCallback
import com.ttlock.bl.sdk.entity.LockError

class LzHXLockUnlockThenGetLogThenSetTimeCallback : SetLockTimeCallback {
    override fun onSetTimeSuccess() {

    }

    override fun onFail(error: LockError?) {

    }


}
