/*
 * Groups the limited-password endpoints of RetrofitManager.service. Every method forwards one
 * string and composes SchedulerUtils.ioToMain() onto the returned Observable<String>.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class LimitPswdModel {

    fun getLimitePswd(data: String):Observable<String>{
        return RetrofitManager.service.getLimitePswd(data).compose(SchedulerUtils.ioToMain())
    }

    fun getPasswordHistory(data:String):Observable<String>{
        return RetrofitManager.service.getPasswordHistory(data).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Maps to deleteLimitPswd on the service, not to a service method named deletePswd.
     */
    fun deletePswd(data:String):Observable<String>{
        return RetrofitManager.service.deleteLimitPswd(data).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Maps to deleteLimitPswdcallback on the service, where the lowercase c is part of that name.
     */
    fun deleteCallback(data:String):Observable<String>{
        return RetrofitManager.service.deleteLimitPswdcallback(data).compose(SchedulerUtils.ioToMain())
    }

}
