/*
 * Sends lock-registration requests: addLock and callbackAddLock each forward their string to the
 * matching RetrofitManager.service call and compose SchedulerUtils.ioToMain(), returning the raw
 * string response.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class AddLoackModel {

    fun addLock(data:String):Observable<String>{
        return RetrofitManager.service.addLock(data).compose(SchedulerUtils.ioToMain())
    }

    fun callbackAddLock(data:String):Observable<String>{
        return RetrofitManager.service.callbackAddLock(data).compose(SchedulerUtils.ioToMain())

    }

}
