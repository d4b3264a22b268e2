/*
 * Lists and removes devices by forwarding to RetrofitManager.service with
 * SchedulerUtils.ioToMain() composed on.
 */
package com.jalrebex.supriseble.mvp.model

import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.rxjava.SchedulerUtils
import io.reactivex.Observable

class DeviceListModel {

    fun getDeviceList(data:String):Observable<String>{

        return RetrofitManager.service.getDeviceList(data)
                .compose(SchedulerUtils.ioToMain())
    }


    /**
     * The service receives uid separately from the data string, so callers must supply both, and
     * neither is checked here.
     */
    fun removeDevice(uid:Int, data:String):Observable<String>{

        return RetrofitManager.service.removeDevice(uid, data)
                .compose(SchedulerUtils.ioToMain())
    }

}
