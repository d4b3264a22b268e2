/*
 * Fetches lock-opening data through RetrofitManager.service, composing SchedulerUtils.ioToMain()
 * on each call.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class GetOpenParamerModel {

    /**
     * This method's name differs from the service call it uses, getOpenLockParamer, which matters
     * when searching for callers.
     */
    fun getOpenLock(data:String):Observable<String>{

        return RetrofitManager.service.getOpenLockParamer(data)
                .compose(SchedulerUtils.ioToMain())
    }

    fun getLockInfo(data: String):Observable<String>{
        return RetrofitManager.service.getLockInfo(data).compose(SchedulerUtils.ioToMain())
    }

}
