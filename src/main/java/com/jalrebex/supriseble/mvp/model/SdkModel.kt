/*
 * Requests a token by sending access_key and access_secret, in that order, to
 * RetrofitManager.service.getToken and composing SchedulerUtils.ioToMain().
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class SdkModel {


    fun getToken(access_key:String,access_secret:String):Observable<String>{
        return RetrofitManager.service.getToken(access_key,access_secret).compose(SchedulerUtils.ioToMain())
    }

}
