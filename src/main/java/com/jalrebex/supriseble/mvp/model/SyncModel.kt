/*
 * Forwards one sync request string to RetrofitManager.service.sync, composing
 * SchedulerUtils.ioToMain() on the returned Observable<String>.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class SyncModel {

    fun sync(data:String):Observable<String>{
        return RetrofitManager.service.sync(data).compose(SchedulerUtils.ioToMain())
    }

}
