/*
 * Declares the HTTP endpoints of the lock SDK backend as a Retrofit interface, which
 * RetrofitManager turns into a live client whose base URL, headers and converter apply to every
 * call here. Apart from getToken, each call carries its payload as one prebuilt string in the
 * "data" query parameter, so it is URL-encoded into the request URL rather than the body, and some
 * calls add a numeric uid. Several flows are split into a request step and a later callback or
 * notify step that reports the lock's result back to the server, for example addLock then
 * callbackAddLock, or reset then callbackReset.
 */
package com.jalrebex.supriseble.api

import io.reactivex.Observable
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Each method returns a cold Observable<String>: the request is made only when it is subscribed,
 * and the caller receives the response text unparsed. Paths are relative to the base URL and mix
 * v11, v2 and v4 versions. The same path can appear twice with different parameters:
 * getOpenLockParamer and getOpenLockParamerUseFace share one path, and so do callbackReset and
 * resetCallback, with the second form of each adding a uid.
 */
interface ApiService {

    /**
     * This is the only form-encoded call, so key and secret travel in the POST body rather than
     * the query string. It still passes through the header interceptor like every other call, so
     * JalreBexManager must already hold a non-null access_key and token when it runs.
     */
    @POST("oauth/getAccessToken")
    @FormUrlEncoded
    fun getToken(@Field("access_key") access_key: String,
                 @Field("access_secret") access_secret: String): Observable<String>

    //添加门锁
    @POST("appsdk/v11/lock/getAesKey")
    fun addLock(@Query("data") data: String): Observable<String>

    //添加回调
    @POST("appsdk/v11/lock/bindSuccess")
    fun callbackAddLock(@Query("data") data: String): Observable<String>

    //获取开锁参数 (开锁使用)
    @POST("appsdk/v11/openLock")
    fun getOpenLockParamer(@Query("data") data: String): Observable<String>

    //获取开锁参数 (开锁使用)
    @Multipart
    @POST("appsdk/v11/openLock")
    fun getOpenLockParamerUseFace(@Query("uid") uid: Int,
                                  @Query("data") data: String,
                                  @Part file: MultipartBody.Part): Observable<String>

    //开锁回调
    @POST("appsdk/v11/open/notify")
    fun openLockCallBack(@Query("uid") uid: Int,
                         @Query("data") data: String): Observable<String>

    //获取开锁记录
    @GET("appsdk/v11/lock/openHistory")
    fun openLockHistory(@Query("uid") uid: Int,
                        @Query("data") data: String): Observable<String>

    //获取设备信息
    @POST("appsdk/v2/lock/info")
    fun getLockInfo(@Query("data") data: String): Observable<String>

    //解绑设备
    @POST("appsdk/v2/lock/checkOut")
    fun removeDevice(@Query("uid") uid: Int,
                     @Query("data") data: String): Observable<String>

    //重置基本参数
    @POST("appsdk/v11/lock/reset")
    fun reset(@Query("data") data: String): Observable<String>

    //重置回调
    @POST("appsdk/v11/lock/callbackReset")
    fun callbackReset(@Query("data") data: String): Observable<String>

    //删除密码
    @POST("appsdk/v11/lock/deletePassword")
    fun deletePassword(@Query("data") data: String): Observable<String>

    //获取服务器时间
    @GET("appsdk/v11/lock/sync/time")
    fun getServerTime(@Query("data") data: String): Observable<String>

    //添加密码
    @POST("appsdk/v11/lock/addPassword")
    fun addPswd(@Query("data") data: String): Observable<String>

    //修改密码
    @POST("appsdk/v11/lock/password")
    fun updatePassword(@Query("data") data: String): Observable<String>

    //设置密码回调
    @POST("appsdk/v11/lock/callbackPassword")
    fun callbackPassword(@Query("data") data: String): Observable<String>

    //同步密码卡片
    @POST("appsdk/v11/lock/syncPasswordCard")
    fun sync(@Query("data") data: String): Observable<String>

    //添加指纹回调
    @POST("appsdk/v11/lock/fingerprint/notify")
    fun addFingerCallBack(@Query("data") data: String): Observable<String>

    //获取设备列表
    @POST("appsdk/v11/lockList")
    fun getDeviceList(@Query("data") data: String): Observable<String>

    //添加卡片 - 第一步 发送锁信息 获取蓝牙参数
    @POST("appsdk/v11/lock/addCardStepOne")
    fun addCardStart(@Query("data") data: String): Observable<String>

    //添加卡号
    @POST("appsdk/v11/lock/addCardStepTwo")
    fun addCard(@Query("data") data: String): Observable<String>

    /**
     * Posts a string to the server's str/decrypt path in the data query parameter and hands back
     * whatever text the server returns, leaving any parsing to the subscriber.
     */
    @POST("appsdk/v11/str/decrypt")
    fun decrypt(@Query("data") data: String): Observable<String>

    //sdk读取卡的数据
    @POST("appsdk/v11/lock/sdkSendCard")
    fun getNfcData(@Query("data") data: String): Observable<String>

    //获取到卡之后回调服务器
    @POST("appsdk/v11/lock/cardNotify")
    fun handlerCardCallBack(@Query("data") data: String): Observable<String>

    //添加卡片 - 第三步 同步数据到服务器
    @POST("appsdk/v11/lock/cardSyncData")
    fun cardSyncData(@Query("data") data: String): Observable<String>

    //stm终端使用;stm加密数据
    @POST("appsdk/v4/lock/cardEncryption")
    fun cardEncryption(@Query("uid") uid: Int,
                       @Query("data") data: String): Observable<String>

    //获取密码列表
    @GET("appsdk/v11/lock/passwordList")
    fun pswdlist(@Query("data") data: String): Observable<String>

    //获取卡片列表
    @POST("appsdk/v11/lock/cardList")
    fun getCardList(@Query("data") data: String): Observable<String>

    //删除卡片
    @POST("appsdk/v11/lock/removeCard")
    fun removeCard(@Query("data") data: String): Observable<String>
    
    //获取指纹参数
    //addFingerprintStepOne
    @POST("appsdk/v11/lock/addFingerprintStepOne")
    fun getFingerParam(@Query("data") data: String): Observable<String>

    //获取指纹列表
    //fingerprintList
    @POST("appsdk/v11/lock/fingerprint/fingerprintList")
    fun getFingerList(@Query("data") data: String): Observable<String>

    //删除指纹
    //removeFingerprint
    @POST("appsdk/v11/lock/removeFingerprint")
    fun removeFinger(@Query("data") data: String): Observable<String>

    //变更回调地址
    //v4/lock/setCallBack (setNewCallBack)
    @POST("appsdk/v4/lock/setCallBack")
    fun setNewCallBack(@Query("uid") uid: Int,
                       @Query("data") data: String): Observable<String>

    //重置回调 (带uid)
    @POST("appsdk/v11/lock/callbackReset")
    fun resetCallback(@Query("uid") uid: Int,
                      @Query("data") data: String): Observable<String>

    //获取记录密码
    @POST("appsdk/v11/lock/limited/password")
    fun getLimitePswd(@Query("data") data: String): Observable<String>

    //记录密码删除密码,
    @POST("appsdk/v11/lock/deleteAgainPassword")
    fun deleteLimitPswd(@Query("data") data: String): Observable<String>

    //记录密码删除密码回调,
    @POST("appsdk/v11/lock/callbackAgainPassword")
    fun deleteLimitPswdcallback(@Query("data") data: String): Observable<String>

    //限制密码使用历史记录
    @POST("appsdk/v11/lock/limited/passwordHistory")
    fun getPasswordHistory(@Query("data") data: String): Observable<String>

}
