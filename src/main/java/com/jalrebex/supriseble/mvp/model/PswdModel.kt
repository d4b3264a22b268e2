/*
 * Adds, lists, confirms and deletes passwords through RetrofitManager.service. Each method
 * forwards its string and composes SchedulerUtils.ioToMain(), whether it is written with a block
 * body or an expression body.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class PswdModel {

    fun addPswd(data:String):Observable<String>{

        return RetrofitManager.service.addPswd(data).compose(SchedulerUtils.ioToMain())
    }

    /**
     * Calls pswdlist, spelled all lowercase, on the service.
     */
    fun pswdList(data:String):Observable<String>{
        return RetrofitManager.service.pswdlist(data).compose(SchedulerUtils.ioToMain())
    }

    fun callbackPassword(data:String):Observable<String>
        =RetrofitManager.service.callbackPassword(data).compose(SchedulerUtils.ioToMain())
    

    fun deletePassword(data:String):Observable<String> =RetrofitManager.service.deletePassword(data).compose(SchedulerUtils.ioToMain())
    

}
