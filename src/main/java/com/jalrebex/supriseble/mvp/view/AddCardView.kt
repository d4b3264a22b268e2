/*
 * Declares the contract between a card-management presenter and its screen. Several presenter
 * requests report through a caller-supplied CosLockNetSucCallBack instead of the view. The view
 * receives a paged BaseList of CardInfo or single card ids.
 */
package com.jalrebex.supriseble.mvp.view

import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.base.IBaseView
import com.jalrebex.supriseble.base.IPresenter
import com.jalrebex.supriseble.bean.CardInfo
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack

public interface AddCardView {

    interface Presenter : IPresenter<View> {

        fun addCard(mac_id: String, card_num: String, manage_id: Int, type: Int, callback: JalreBexCallBack.CosLockNetSucCallBack)

        /**
         * card_id is a String here but an Int in removeCard and cardSyncData. The card_id and
         * action pair matches the one View.callbackSuccess receives.
         */
        fun handlerCardCallBack(card_id: String, action: String)

        fun getCardList(manage_id: Int, page: Int, pageSize: Int)

        fun removeCard(card_id: Int, callback: JalreBexCallBack.CosLockNetSucCallBack)

        fun cardSyncData(card_id: Int, callback: JalreBexCallBack.CosLockNetSucCallBack)

        fun addCardStart(mac_id: String, manage_id: String, callback: JalreBexCallBack.CosLockNetSucCallBack)
    }

    interface View : IBaseView {
        fun callbackSuccess(card_id: String, action: String)

        fun showCardList(cardList: BaseList<CardInfo>)
        fun removeId(id: Int)
        fun addId(id: Int)

    }

}
