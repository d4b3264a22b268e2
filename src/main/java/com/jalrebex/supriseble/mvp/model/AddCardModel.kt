/*
 * Wraps the card-related endpoints of RetrofitManager.service. Every method passes its data string
 * straight to the service call of the same name and composes SchedulerUtils.ioToMain() onto the
 * result. The class keeps no state, so one instance can serve any number of calls, and responses
 * come back as raw strings for the caller to parse.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class AddCardModel {
    fun addCardStart(data:String):Observable<String>{
        return RetrofitManager.service.addCardStart(data).compose(SchedulerUtils.ioToMain())
    }

    fun addCard(data:String):Observable<String>{
        return RetrofitManager.service.addCard(data).compose(SchedulerUtils.ioToMain())
    }

    fun handlerCardCallBack(data:String):Observable<String>{
        return RetrofitManager.service.handlerCardCallBack(data).compose(SchedulerUtils.ioToMain())
    }

    fun removeCard(data:String):Observable<String>{
        return RetrofitManager.service.removeCard(data).compose(SchedulerUtils.ioToMain())
    }
    fun cardSyncData(data:String):Observable<String>{
        return RetrofitManager.service.cardSyncData(data).compose(SchedulerUtils.ioToMain())
    }

    fun getCardList(data:String):Observable<String>{
        return RetrofitManager.service.getCardList(data).compose(SchedulerUtils.ioToMain())
    }

}
