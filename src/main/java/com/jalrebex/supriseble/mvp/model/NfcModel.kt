/*
 * Requests NFC data by passing the string to RetrofitManager.service.getNfcData and composing
 * SchedulerUtils.ioToMain() on the returned Observable<String>.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class NfcModel {

    fun getNfcData(data:String):Observable<String>{
        return RetrofitManager.service.getNfcData(data).compose(SchedulerUtils.ioToMain())
    }

}
