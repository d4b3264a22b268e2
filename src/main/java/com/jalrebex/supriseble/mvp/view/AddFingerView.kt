/*
 * Declares the contract between a fingerprint-management presenter and its screen. getFingerParam
 * and removeFinger report through a CosLockNetSucCallBack. decrypt and fingerList return nothing
 * and take no callback, so their results can only come back through the view.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bean.FingerInfo
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack

interface AddFingerView {


    interface Presenter : IPresenter<View> {
        fun getFingerParam(mac_id: String, manage_id: String, callBack: JalreBexCallBack.CosLockNetSucCallBack)

        fun decrypt(mac_id: String, str: String)

        fun addFingerCallBack(fingerprint_id:String,action:String)

        fun fingerList(manage_id: Int, page: Int, pageSize: Int)

        fun removeFinger(fingerprint_id: Int,callBack:JalreBexCallBack.CosLockNetSucCallBack)
    }

    /**
     * Progress is split across four calls. onFinish and onContinue each carry a step number, while
     * onFail and onOverTime carry none.
     */
    interface View : IBaseView {
        //录入成功
        fun onFinish(step:Int)

        //需要继续录入
        fun onContinue(step:Int)

        //录入失败
        fun onFail()
        //超时
        fun onOverTime()
        //云端注册成功回调
        fun callbackFinish(fingerprint_id: String,action:String)

        fun showFnigerList(baseFingerList: BaseList<FingerInfo>)
        //移除指纹后的回调
        fun removeFingerId(id:Int)
        //云端添加指纹后的回调
        fun addFingerId(id:Int)
    }
}
