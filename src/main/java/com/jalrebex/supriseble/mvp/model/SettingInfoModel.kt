/*
 * Collects the setting endpoints of RetrofitManager.service: password update, reset and
 * callbackReset, server time, cardEncryption and setNewCallBack. Each method forwards its
 * arguments unchanged and composes SchedulerUtils.ioToMain(). The last two also pass a uid ahead
 * of the data string.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class SettingInfoModel {


    fun updatePassword(data:String):Observable<String>{

        return RetrofitManager.service.updatePassword(data).compose(SchedulerUtils.ioToMain())
    }

    fun reset(data:String):Observable<String>{
        return RetrofitManager.service.reset(data).compose(SchedulerUtils.ioToMain())
    }

    /**
     * This method takes a data string like the others, so even the time query goes through the
     * same string-in, string-out path.
     */
    fun getServerTime(data:String):Observable<String>{
        return RetrofitManager.service.getServerTime(data).compose(SchedulerUtils.ioToMain())
    }

    fun callbackReset(data:String):Observable<String>{
        return RetrofitManager.service.callbackReset(data).compose(SchedulerUtils.ioToMain())

    }

    fun cardEncryption(uid:Int, data:String):Observable<String>{

        return RetrofitManager.service.cardEncryption(uid, data)
                .compose(SchedulerUtils.ioToMain())
    }

    fun setNewCallBack(uid:Int, data:String):Observable<String>{

        return RetrofitManager.service.setNewCallBack(uid, data)
                .compose(SchedulerUtils.ioToMain())
    }



}
