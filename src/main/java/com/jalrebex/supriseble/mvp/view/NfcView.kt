/*
 * Declares a presenter that requests NFC card data using a mac_id, section_syncdata, start and end
 * times, is_check and card_num. Its view receives one NfcBean.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bean.NfcBean

interface NfcView {
    interface Presenter : IPresenter<View> {
        /**
         * 获取NFC卡片数据
         */
        fun getNfcData(mac_id: String, section_syncdata: String, startTime: Int, endTime: Int, is_check: Int, card_num: String)

    }

    interface View : IBaseView {
        fun showData(syncData: NfcBean)
    }
}
