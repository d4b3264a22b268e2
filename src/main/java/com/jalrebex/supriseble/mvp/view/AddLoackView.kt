/*
 * Declares a lock-binding contract. addLock passes every lock attribute as a String and reports
 * through its callback. callbackAddLock takes a mac_id and bind_type, and the view only receives
 * an id as a String.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack

interface AddLoackView {

    interface Presenter : IPresenter<View> {
        fun addLock(mac_id: String, bluetooth: String, quantity: String, lockType: String, bigLockType: String, version: String, callback: JalreBexCallBack.CosLockNetSucCallBack)
        fun callbackAddLock(mac_id: String, bind_type: String)
    }

    interface View:IBaseView{
        fun showId(id: String)
    }
}
