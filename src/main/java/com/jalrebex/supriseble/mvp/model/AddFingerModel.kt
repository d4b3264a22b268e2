/*
 * Forwards fingerprint requests to RetrofitManager.service, with one method per endpoint. Each
 * method takes the request body as a single string and returns the service's Observable<String>
 * with SchedulerUtils.ioToMain() composed on, leaving the response unparsed.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class AddFingerModel {

    fun getFingerParam(data:String):Observable<String>{
        return RetrofitManager.service.getFingerParam(data).compose(SchedulerUtils.ioToMain())
    }

    fun addFingerCallBack(data:String):Observable<String>{
        return RetrofitManager.service.addFingerCallBack(data).compose(SchedulerUtils.ioToMain())
    }

    fun getFingerList(data:String):Observable<String>{
        return RetrofitManager.service.getFingerList(data).compose(SchedulerUtils.ioToMain())
    }

    fun removeFinger(data:String):Observable<String>{
        return RetrofitManager.service.removeFinger(data).compose(SchedulerUtils.ioToMain())
    }

    /**
     * decrypt is routed through this model too, using the same forward-and-compose pattern on the
     * service's decrypt endpoint.
     */
    fun decrypt(data:String):Observable<String>{
        return RetrofitManager.service.decrypt(data).compose(SchedulerUtils.ioToMain())
    }

}
