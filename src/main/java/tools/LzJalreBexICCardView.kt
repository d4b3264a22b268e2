/*
 * Carries IC-card add, remove and list outcomes from the lock library back to one pending Flutter
 * call held in result. addId and removeId pass the card id to JalreBexManager's cardCallBack with
 * this view as listener. callbackSuccess and showCardList reply with state 1, and showError
 * replies with state 0 or, in step 2, first syncs the card recorded by addId.
 */
package tools

import android.util.Log

import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.bean.CardInfo
import com.jalrebex.supriseble.bluetooth.JalreBexManager
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.mvp.view.AddCardView

import io.flutter.plugin.common.MethodChannel

/**
 *IC卡操作结果回调
 */
class LzJalreBexICCardView : AddCardView.View {

    /**
     * Every reply goes through ?., so while this is null an outcome is dropped without error.
     */
    var result: MethodChannel.Result? = null

    var mac: String? = null
    /**
     * Only the value 2 changes what showError does, and the sync branch resets it to 0 before it
     * starts.
     */
    var step: Int = 0
    var cId: Int? = null

    override fun addId(id: Int) {
        this.cId = id
        Log.e("addIC", "addId --- $id")
        JalreBexManager.getManager().cardCallBack(id.toString(), "add", this)
    }

    override fun callbackSuccess(card_id: String, action: String) {
        Log.e("cbsIC", "card_id --- " + card_id + "  action --- " + action)
        // On success "state" is 1 and the card id goes under "resultCode"; on error it is 0.
        result?.success(mapOf("state" to 1, "data" to mapOf("resultMsg" to if (action == "add") "添加成功" else "删除成功"), "resultCode" to card_id))
    }

    override fun removeId(id: Int) {
        Log.e("reIC", "card_id --- $id")
        JalreBexManager.getManager().cardCallBack(id.toString(), "remove", this)

    }

    override fun showCardList(cardList: BaseList<CardInfo>) {
        Log.e("listIC", "list --- $cardList")
        // Each card becomes a map of card_id, manage_id and status; an empty page still replies,
        // with an empty resultData.
        val cardMap = mutableListOf<Map<String, Int>>()
        for (cardItem in cardList.data){
            cardMap.add(mapOf("card_id" to cardItem.card_id, "manage_id" to cardItem.manage_id, "status" to cardItem.status))
        }
        result?.success(mapOf("state" to 1, "data" to mapOf("resultData" to cardMap, "currPage" to cardList.current_page, "total" to cardList.total, "lastPage" to cardList.last_page)))
    }

    override fun showError(msg: String) {
        Log.e("re.showError------", msg)
        if (step == 2 && cId != null) {
            // Step 2 answers an error by syncing the card added last; the sync's own error is
            // answered below.
            step = 0
            // mac must be set here or !! throws; both sync outcomes reply with state 0 and the raw
            // res under data.
            JalreBexManager.getManager().syncCard(cId!!, mac!!, object : JalreBexCallBack.MvResultCallBack {
                override fun onSuccess(res: String) {
                    result?.success(mapOf("state" to 0, "data" to res))
                }

                override fun onFail(res: String) {
                    result?.success(mapOf("state" to 0, "data" to res))
                }

            }, this)
        } else {
            result?.success(mapOf("state" to 0, "msg" to msg))
            // Cleared so a later callback cannot reply to the same call again, which Flutter
            // rejects.
            result = null
        }
    }
}
