/*
 * Runs the card-management requests for the AddCardView screen. Each method builds a request bean,
 * turns it into JSON with GsonUtils, passes that text through DesCbcUtil.encode and sends it
 * through the shared AddCardModel. Each response string is converted to bytes by
 * ByteTool.hexStringToBytes, decoded by DesCbcUtil.decode and parsed into a BaseBean whose payload
 * type depends on the request. A payload is delivered only when statusCode is 200 and errno equals
 * StatusCode.API_SUCCESS; otherwise errmsg or a fixed message goes to the view's showError.
 * Results reach the caller through a JalreBexCallBack.CosLockNetSucCallBack or through view
 * methods, and every subscription is passed to addSubscription.
 */
package com.jalrebex.supriseble.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.jalrebex.supriseble.base.BaseBean
import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.base.rxjava.BasePresenter
import com.jalrebex.supriseble.base.rxjava.exception.StatusCode
import com.jalrebex.supriseble.bean.CardInfo
import com.jalrebex.supriseble.bean.CardParamAtrrKey
import com.jalrebex.supriseble.bean.SynCard
import com.jalrebex.supriseble.bean.json.AddCard
import com.jalrebex.supriseble.bean.json.AddCardStart
import com.jalrebex.supriseble.bean.json.CardList
import com.jalrebex.supriseble.bean.json.HandlerCardCallBack
import com.jalrebex.supriseble.bean.json.RemoveCard
import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.mvp.model.AddCardModel
import com.jalrebex.supriseble.mvp.view.AddCardView
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import com.jalrebex.supriseble.utils.Util

import io.reactivex.functions.Consumer

class AddCardPresenter :BasePresenter<AddCardView.View>(),AddCardView.Presenter {


   /**
    * Created on first access by any request method, then reused by all of them.
    */
   val model: AddCardModel by lazy {
       AddCardModel()
   }


  /**
   * Starts adding a card for mac_id and manage_id; on success the BleAtrrValue list goes to
   * callback.onSuccess, and the view only receives errors.
   */
  override fun addCardStart(mac_id: String, manage_id: String,callback: JalreBexCallBack.CosLockNetSucCallBack) {

      checkViewAttached()
      val start=AddCardStart(mac_id = mac_id,manage_id = manage_id)
      val desEncode=DesCbcUtil.encode(GsonUtils.toJson(start))
      val disposable=model.addCardStart(desEncode).subscribe(Consumer {
          // Both consumers look up the view first and return silently when getMRootVIew yields
          // null, so a response arriving after that neither reaches the view nor calls callback.
          val mRootVIew= getMRootVIew()?:return@Consumer
          val desDecode=DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
          try {
              // Only this method reports an empty decoded text, as an expired login, and its try
              // block sends any exception from parsing or from callback to the same message.
              if(!Util.isEmpty(desDecode)){
                  // The anonymous TypeToken subclass keeps the generic payload type at runtime, so
                  // Gson builds BleAtrrValue elements instead of untyped maps.
                  val bean: BaseBean<List<BleAtrrValue>> = GsonUtils.fromJson(desDecode, object: TypeToken<BaseBean<List<BleAtrrValue>>>(){}.type)
                  // statusCode is checked before errno: any value other than 200 gives the fixed
                  // server-error text whatever errno holds, while 200 with an errno other than
                  // API_SUCCESS shows the server's errmsg.
                  if(bean.statusCode== 200){
                      //请求成功
                      when(bean.errno){
                          StatusCode.API_SUCCESS->{
                              callback.onSuccess(bean.data)
                          }else -> mRootVIew.showError(bean.errmsg)

                      }
                  }else{
                     mRootVIew.showError("服务器出错！")
                  }
              }else{
                  mRootVIew.showError("登录信息已失效，请重新登录！")
              }
          }catch (e:Exception){
              mRootVIew.showError("登录信息已失效，请重新登录！")
              e.printStackTrace()
          }


      },Consumer{
          val mRootVIew= getMRootVIew()?:return@Consumer
          // If the error carries a non-null cause, that cause goes to throwException, otherwise
          // the error itself; the returned text is what the view shows.
          mRootVIew.showError(throwException(it.cause ?: it))
      })
      // Registers the request with the presenter through addSubscription from BasePresenter.
      addSubscription(disposable)
  }

    /**
     * Adds card card_num of the given type under manage_id; the response payload is a
     * CardParamAtrrKey carrying the new card_id and the data to send to the lock.
     */
    override fun addCard(mac_id:String,
                          card_num:String,
                          manage_id:Int,
                          type:Int,callback: JalreBexCallBack.CosLockNetSucCallBack) {
        checkViewAttached()
        val addCard=AddCard(mac_id = mac_id,card_num = card_num,manage_id = manage_id,type = type)
        val desEncode=DesCbcUtil.encode(GsonUtils.toJson(addCard))
        val disposable=model.addCard(desEncode).subscribe(Consumer {
            val mRootVIew= getMRootVIew()?:return@Consumer
            val desDecode=DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
          // An empty decoded text falls through both branches, so neither the view nor callback
          // hears anything, and there is no try block here, so a parse exception is not caught in
          // this consumer.
          if(!Util.isEmpty(desDecode)){
              val bean: BaseBean<CardParamAtrrKey> = GsonUtils.fromJson(desDecode, object: TypeToken<BaseBean<CardParamAtrrKey>>(){}.type)
              if(bean.statusCode== 200){
                  //请求成功
                  when(bean.errno){
                      StatusCode.API_SUCCESS->{
                          // The view records the new card_id before callback receives
                          // sendLockData.
                          mRootVIew.addId(bean.data.card_id)
                          callback.onSuccess(bean.data.sendLockData)
                      }else -> mRootVIew.showError(bean.errmsg)

                  }
              }else{
                  mRootVIew.showError("服务器出错！")
              }
          }
      },Consumer{
          val mRootVIew= getMRootVIew()?:return@Consumer
          mRootVIew.showError(throwException(it.cause ?: it))
      })
        addSubscription(disposable)
    }

    /**
     * Removes card card_id; the order is the reverse of addCard: callback gets sendLockData first,
     * then the view removes the id.
     */
    override fun removeCard(card_id:Int,callback: JalreBexCallBack.CosLockNetSucCallBack) {

        checkViewAttached()
        val removeCard=RemoveCard(card_id = card_id)
        val desEncode=DesCbcUtil.encode(GsonUtils.toJson(removeCard))
        val disposable=model.removeCard(desEncode).subscribe(Consumer {
            val mRootVIew= getMRootVIew()?:return@Consumer
            val desDecode=DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
            if(!Util.isEmpty(desDecode)){
                val bean: BaseBean<CardParamAtrrKey> = GsonUtils.fromJson(desDecode, object: TypeToken<BaseBean<CardParamAtrrKey>>(){}.type)
                if(bean.statusCode== 200){
                    //请求成功
                    when(bean.errno){
                        StatusCode.API_SUCCESS->{
                            callback.onSuccess(bean.data.sendLockData)
                            // The id removed from the view is the one returned in the response
                            // data, not the card_id argument.
                            mRootVIew.removeId(bean.data.card_id)
                        }else -> mRootVIew.showError(bean.errmsg)

                    }
                }else{
                    mRootVIew.showError("服务器出错！")
                }
            }
        },Consumer{
            val mRootVIew= getMRootVIew()?:return@Consumer
            mRootVIew.showError(throwException(it.cause ?: it))
        })
        addSubscription(disposable)
    }

    /**
     * Reports an action taken on a card; there is no callback parameter, and on success only the
     * view hears of it.
     */
    override fun handlerCardCallBack(card_id:String,action:String) {
        checkViewAttached()
        val handlerCardCallBack=HandlerCardCallBack(card_id = card_id,action = action)
        val desEncode=DesCbcUtil.encode(GsonUtils.toJson(handlerCardCallBack))
        val disposable=model.handlerCardCallBack(desEncode).subscribe(Consumer {
            val mRootVIew= getMRootVIew()?:return@Consumer
            val desDecode=DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
            if(!Util.isEmpty(desDecode)){
                // The payload is parsed as a String but never read; only statusCode and errno
                // decide the outcome.
                val bean: BaseBean<String> = GsonUtils.fromJson(desDecode, object: TypeToken<BaseBean<String>>(){}.type)
                if(bean.statusCode== 200){
                    //请求成功
                    when(bean.errno){
                        StatusCode.API_SUCCESS->{
                         // Receives the original card_id and action arguments, not values from the
                         // response.
                         mRootVIew.callbackSuccess(card_id,action)
                        }else -> mRootVIew.showError(bean.errmsg)

                    }
                }else{
                    mRootVIew.showError("服务器出错！")
                }
            }
        },Consumer{
            val mRootVIew= getMRootVIew()?:return@Consumer
            mRootVIew.showError(throwException(it.cause ?: it))
        })
        addSubscription(disposable)
    }

    /**
     * Fetches sync data for card_id and hands the BleAtrrValue list to callback, parsed as in
     * addCardStart but without its empty-text message or exception handling.
     */
    override fun cardSyncData( card_id: Int,callback: JalreBexCallBack.CosLockNetSucCallBack) {
        checkViewAttached()
        val synCard=SynCard(card_id = card_id)
        val desEncode=DesCbcUtil.encode(GsonUtils.toJson(synCard))
        val disposable=model.cardSyncData(desEncode).subscribe(Consumer {
            val mRootVIew= getMRootVIew()?:return@Consumer
            val desDecode=DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
            if(!Util.isEmpty(desDecode)){
                val bean: BaseBean<List<BleAtrrValue>> = GsonUtils.fromJson(desDecode, object: TypeToken<BaseBean<List<BleAtrrValue>>>(){}.type)
                if(bean.statusCode== 200){
                    //请求成功
                    when(bean.errno){
                        StatusCode.API_SUCCESS->{ callback.onSuccess(bean.data)
                        }else -> mRootVIew.showError(bean.errmsg)

                    }
                }else{
                    mRootVIew.showError("服务器出错！")
                }
            }
        },Consumer{
            val mRootVIew= getMRootVIew()?:return@Consumer
            mRootVIew.showError(throwException(it.cause ?: it))
        })
        addSubscription(disposable)
    }

    /**
     * Requests one page of cards for manage_id, delivering the result to the view rather than to a
     * callback.
     */
    override fun getCardList( manage_id:Int, page:Int, pageSize:Int) {
        checkViewAttached()
        // manage_id, page and pageSize are passed by position, so their order must match the
        // CardList constructor.
        val cardList=CardList(manage_id,page, pageSize )
        val desEncode=DesCbcUtil.encode(GsonUtils.toJson(cardList))
        val disposable=model.getCardList(desEncode).subscribe(Consumer {
            val mRootVIew= getMRootVIew()?:return@Consumer
            val desDecode=DesCbcUtil.decode(ByteTool.hexStringToBytes(it))
            if(!Util.isEmpty(desDecode)){
                // The whole page arrives as a BaseList of CardInfo and is handed unchanged to
                // showCardList.
                val bean: BaseBean<BaseList<CardInfo>> = GsonUtils.fromJson(desDecode, object: TypeToken<BaseBean<BaseList<CardInfo>>>(){}.type)
                if(bean.statusCode== 200){
                    //请求成功
                    when(bean.errno){
                        StatusCode.API_SUCCESS->{
                            mRootVIew.showCardList(bean.data)
                        }else -> mRootVIew.showError(bean.errmsg)

                    }
                }else{
                    mRootVIew.showError("服务器出错！")
                }
            }
        },Consumer{
            val mRootVIew= getMRootVIew()?:return@Consumer
            mRootVIew.showError(throwException(it.cause ?: it))
        })
        addSubscription(disposable)
    }


}
