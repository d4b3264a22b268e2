/*
 * Loads open-lock history for a uid: the uid and data string go to
 * RetrofitManager.service.openLockHistory unchanged, with SchedulerUtils.ioToMain() composed on.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class OpenLockListModel {

    fun openLockHistory(uid:Int, data:String):Observable<String>{

        return RetrofitManager.service.openLockHistory(uid, data)
                .compose(SchedulerUtils.ioToMain())
    }

}
