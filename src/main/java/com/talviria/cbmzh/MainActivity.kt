/*
 * Hosts the Flutter UI and answers one method channel, "LzNativeToolPlugin", through which Dart
 * reaches native lock control, analytics, device identifiers, face verification and ad callbacks.
 * configureFlutterEngine adds a few plugins, stores the engine's binary messenger and installs one
 * handler that picks a branch by method name, testing exact names and substrings such as "LzHX"
 * and "LzTT" in a fixed order. Lock managers are created lazily on first use and then reused.
 * Calls that finish later park their reply in _result for a callback to answer, and device
 * identifiers pile up in dDatas across calls.
 */
package com.talviria.cbmzh

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.umcrash.UMCrash

import flutterqrcode.lizaihao.qr_code_flutter_plugin.QrCodeFlutterPlugin

import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMessageCodec
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.GeneratedPluginRegistrant
import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin

import tools.HookFlutterClipBordUtil
import tools.LzHXLockManager
import tools.LzHXLockMethodCallHandler
import tools.LzJalreBexManager
import tools.LzJalreBexMethodCallHandler
import tools.LzTTLockManager
import tools.LzTTLockMethodCallHandler

/**
 * Also the identifier listener: CallFromReflect hands this activity to MdidSdkHelper.InitSdk, so
 * the SDK's answer comes back through OnSupport here.
 */
class MainActivity : FlutterActivity() , IIdentifierListener {
    private var mSplashMain: LinearLayout? = null
    private var mSplashContainer: FrameLayout? = null
    private var mButton: Button? = null
    /**
     * Passed to UMConfigure.preInit; it is the application context, so it does not hold the
     * activity.
     */
    private var appContext: Context? = null
    private var mFlutterEngine : FlutterEngine? = null
    /**
     * Created by the first "LzTT" call or by LzSetUpBluetooth. All exact-name lock calls such as
     * LzInitLock or LzOpenLock reach it through a safe call and skip the manager while it is still
     * null.
     */
    private var lockManager :LzTTLockManager?=null
    private var hxLockManager :LzHXLockManager?=null
    /**
     * Assigned in configureFlutterEngine before the handler is installed; the manager constructors
     * and senCloseInteractionAdMsg read it, and reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binaryMessenger :BinaryMessenger
    /**
     * Only LzInitMvTLockManger creates it. The JalreBex/LzMvLock branch unwraps it with !!, so
     * that init call must come first or the handler throws NullPointerException.
     */
    private var jalreBexManager :LzJalreBexManager?=null
    /**
     * Reply map for LzGetOaid. adid, mac, imei, imein and imsi come from DeviceConfig and oaid,
     * vaid and aaid from OnSupport. The map is never cleared, so a value from an earlier call
     * stays when a later call gets null for that key.
     */
    var dDatas: MutableMap<String, Any> = LinkedHashMap()
    var arguments:Map<String,Any>?=null
    val TAG = "eeeeeeeeeeeeeeeeeeeeeee"
    /**
     * Pending reply for calls answered later: LzGetOaid, LzSplashAd and LzInterstitialAd all write
     * here, so a newer call replaces an older reply still waiting. getDeviceIds, OnSupport,
     * goToMainActivity and didShowInterstitialAd answer whatever it holds at that moment.
     */
    var _result : MethodChannel.Result? = null
    /**
     * Last page name from LzStarPage. The UMCrash callback returns it, so a crash report carries
     * the page shown at the time; LzEndPage leaves it unchanged.
     */
    var _pageString : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // appContext is only read inside channel calls, which arrive on the main thread after
        // onCreate has returned.
        appContext = getApplicationContext()
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        mFlutterEngine = flutterEngine
        try {

            // Wraps the engine so the registrar-style QrCodeFlutterPlugin.registerWith can get a
            // registrar keyed by the plugin's class name.
            val registry = ShimPluginRegistry(flutterEngine)
            flutterEngine.plugins.add(WebViewFlutterPlugin())
            flutterEngine.getPlugins().add(SharedPreferencesPlugin())
            QrCodeFlutterPlugin.registerWith(registry.registrarFor("flutterqrcode.lizaihao.qr_code_flutter_plugin.QrCodeFlutterPlugin"))
            flutterEngine.platformViewsController.registry

            // Kept in a field because the lock managers and the interstitial close message need
            // the messenger outside this method.
            binaryMessenger = flutterEngine.dartExecutor.binaryMessenger

            // Exceptions thrown while a call is handled are not caught by the surrounding try,
            // which only guards this setup.
            MethodChannel(flutterEngine.dartExecutor.binaryMessenger,"LzNativeToolPlugin").setMethodCallHandler { call, result ->

                val args = call.arguments as? Map<String,Any> ?: emptyMap()


                // Exact names are tested before the substring branches below. Any other name
                // containing "JalreBex", "LzHX" or "LzTT", or starting with "LzMvLock", goes to a
                // lock handler, so a new exact-name method placed after them must avoid those
                // pieces.
                if (call.method == "LzHookClipBoard"){
                    HookFlutterClipBordUtil.hookClipBoard(flutterEngine)
                      result.success("调用成功")


                }else if (call.method == "LzInitMvTLockManger"){
                        // Created once; a repeated LzInitMvTLockManger call reuses the instance
                        // and only runs initLockManger again with the new key and secret.
                        if (jalreBexManager == null){
                          jalreBexManager =  LzJalreBexManager(binaryMessenger, this,application )
                        }
                    // args falls back to an empty map, so a missing key makes the cast to String
                    // throw rather than pass null on.
                    var  key = args["key"] as String
                    var  secret = args["secret"] as String
                    jalreBexManager?.initLockManger(key,secret)
                      result.success("调用全房通初始成功")
                }

                else if (call.method.contains("JalreBex") || call.method.startsWith("LzMvLock")){

                        // The whole call is delegated; the handler class must answer result
                        // itself.
                        LzJalreBexMethodCallHandler().setMethodCallHandler(call,result,jalreBexManager!!,this)


                }else if (call.method.contains("LzHX")){

                    if (hxLockManager == null){
                        hxLockManager = LzHXLockManager(binaryMessenger, this )
                    }

                    LzHXLockMethodCallHandler().setMethodCallHandler(call,result,hxLockManager!!,this)
                }else if (call.method.contains("LzTT")){

                    if (lockManager == null){
                        lockManager = LzTTLockManager(binaryMessenger, this )
                    }

                    LzTTLockMethodCallHandler().setMethodCallHandler(call,result,lockManager!!,context)
                }else if (call.method.contains("LzHX")){

                    if (hxLockManager == null){
                        hxLockManager = LzHXLockManager(binaryMessenger, this )
                    }

                    LzHXLockMethodCallHandler().setMethodCallHandler(call,result,hxLockManager!!,this)
                }
                else if (call.method == "LzPluginRegister"){
                    //插件注册
                    GeneratedPluginRegistrant.registerWith(mFlutterEngine!!)
                    result.success("调用插件注册")
                }
                else if (call.method == "LzYmSignOff"){
                    //友盟退出
                      MobclickAgent.onProfileSignOff()
                      result.success("调用友盟账号退出成功")

                }else if (call.method == "LzSetYmUser"){


                    //友盟设置账号
                    val member = call.arguments() as Map<String, *>
                    // fileName holds the user id here, which MobclickAgent.onProfileSignIn records
                    // as the signed-in account.
                    val fileName=member["user"] as String
                    MobclickAgent.onProfileSignIn(fileName)
                    result.success("调用友盟设置账号成功")

                }else if (call.method == "LzStarPage"){


                    //友盟页面开始
                    val member = call.arguments() as Map<String, *>
                    var fileName=member["page"] as String
                    MobclickAgent.onPageStart(fileName)
                    _pageString = fileName
                    result.success("调用友盟页面展示成功")

                }else if (call.method == "LzEndPage"){


                    //友盟页面结束
                    val member = call.arguments() as Map<String, *>
                    var fileName=member["page"] as String
                    MobclickAgent.onPageEnd(fileName)
                    result.success("调用友盟页面退出成功")

                }
                else if (call.method == "LzGetOaid"){

                    // Stored first because the reply goes out later, either from getDeviceIds on
                    // an SDK error code or from OnSupport.
                    _result = result
                    // Each DeviceConfig getter can return null; only non-null values are put, so a
                    // missing identifier shows up as an absent key, not a null value.
                    val android_id =com.umeng.commonsdk.statistics.common.DeviceConfig.getAndroidId(getContext());       // 获取AndroidId
                    val mac=com.umeng.commonsdk.statistics.common.DeviceConfig.getMac(getContext());                  // 获取Mac地址
                    val imei=com.umeng.commonsdk.statistics.common.DeviceConfig.getImei(getContext());                // 获取IMEI/MEID
                    val imei_new=com.umeng.commonsdk.statistics.common.DeviceConfig.getImeiNew(getContext());         // 获取IMEI_NEW
                    val imsi=com.umeng.commonsdk.statistics.common.DeviceConfig.getImsi(getContext());
                    if (android_id != null){
                        dDatas.put("adid",android_id)
                    }
                    if (mac != null){
                        dDatas.put("mac",mac)
                    }
                    if(imei != null){
                        dDatas.put("imei",imei)
                    }
                    if(imei_new != null){
                        dDatas.put("imein",imei_new)
                    }
                    if (imsi != null){
                        dDatas.put("imsi",imsi)
                    }
                    // Answers _result itself only on its error codes; otherwise OnSupport answers.
                    getDeviceIds(getContext())



                }else if (call.method == "LzInitYM"){
                    // The same key and channel go to preInit and init; preInit runs before init.
                    val APP_ID = "YOUR_UMENG_APPKEY"
                    val CHANNEL = "flutter_cbmzh"

                    //预初始化
                    UMConfigure.preInit(appContext, APP_ID,CHANNEL);
                    //页面采集模式
                    MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
                    //日志开关
                    UMConfigure.setLogEnabled(false);
                    //初始化
                    UMConfigure.init(getContext(), APP_ID, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
                    //回调
                    UMCrash.registerUMCrashCallback(object: com.umeng.umcrash.UMCrashCallback {
                        // UMCrash calls this when it builds a crash report, and the returned
                        // string is added to the report; null means no page has been started yet.
                        override fun  onCallback() : String? {
                            return _pageString
                        }
                    })
                    result.success("调用友盟初始化成功")
                }

                else if (call.method == "LzFaceAuth"){
                    // A missing or non-string token throws at the cast and is answered with error
                    // code UNAVAILABLE. Failures inside the delayed verification in
                    // didShowFaceAuthToken are outside this try.
                    try {
                        var token= args["token"] as String
                        didShowFaceAuthToken(token,result)

                    }catch (e:Exception){
                       e.printStackTrace()
                        result.error("UNAVAILABLE", "有问题出现", null)

                    }

                }else if (call.method == "LzPay"){

                }else if (call.method == "LzSplashAd"){

                    val member = call.arguments() as Map<String, *>
                    var adId=member["ad_id"] as String
                    var appid=member["app_id"] as String
                    // The result is stored here and answered when the splash is done.
                    _result=result
                    loadSplashAd(adId)

                }else if (call.method == "LzInterstitialAd"){
                    val member= call.arguments() as Map<String, Any>
                    arguments = member
                    var adId = member["app_id"] as String


                    // Set before didShowInterstitialAd, which answers it immediately.
                    _result = result
                    didShowInterstitialAd()

                }
                else if (call.method == "LzSetUpBluetooth"){
                    if (lockManager == null){
                         // Shares lockManager with the "LzTT" branch, so whichever runs first
                         // creates it and the other reuses it.
                         lockManager = LzTTLockManager(flutterEngine.dartExecutor.binaryMessenger, this )
                    }
                    lockManager?.didSetUpBluetooth(context)

                     result.success("调用初始蓝牙成功")
                }else if (call.method == "LzStarScanLocks"){

                    // With no manager yet the scan is skipped by the safe call but success is
                    // still reported.
                    lockManager?.didScanLock()

                    result.success("调用扫描锁成功")
                }else if (call.method == "LzStopScanLocks"){
                    lockManager?.didStopScanLock()

                    result.success("调用停止扫描成功")

                }
                else  if (call.method == "LzInitLock"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String

                    // The manager answers result; while lockManager is null the call is skipped
                    // and no reply is sent.
                    lockManager?.didInitLock(lockMac,result)


                }
                else if (call.method == "LzOpenLock"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    lockManager?.didOpenLock(lockMac,lockData,result)

                }else if (call.method == "LzLockCreatePw"){
                        val member = call.arguments() as Map<String, *>
                        val lockMac = member["lockMac"] as String
                        val lockData =member["lockData"] as String
                        val pw = member["pw"] as String
                        // Dart ints arrive as Integer or Long depending on size; going through
                        // toString().toLong() accepts either. A missing value becomes the text
                        // null and throws NumberFormatException.
                        val starDate= member["starDate"].toString().toLong()
                        val endDate= member["endDate"].toString().toLong()

                        lockManager?.didCreatePw(pw,lockMac,lockData,starDate,endDate,result)

                }

                else if (call.method == "LzLockClearPw"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    lockManager?.didClearPw(lockMac,lockData,result)

                }else if (call.method == "LzGetLockPw"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    lockManager?.didGetAllValidPasscodes(lockMac,lockData,result)

                }
                else if (call.method == "LzLockSetAdminPw"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    val pw = member["pw"] as String
                    lockManager?.didSetAdminPw(pw,lockMac,lockData,result)

                }else if (call.method == "LzLockDelPw"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    val pw = member["pw"] as String
                    lockManager?.didDeletedPw(pw,lockMac,lockData,result)

                }else if (call.method == "LzLockGetAudioState"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    lockManager?.didGetLockAudioState(lockMac,lockData,result)

                }else if (call.method == "LzLockSetAudioState"){
                    val member = call.arguments() as Map<String, *>
                    val lockData =member["lockData"] as String
                    // state must arrive as a Dart bool; this manager call takes lockData without
                    // lockMac.
                    val state =member["state"] as Boolean
                    lockManager?.didSetLockAudioState(state,lockData,result)

                }
                else if (call.method == "LzLockGetLog"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    lockManager?.didGetLockOperationLog(lockMac,lockData,result)
                }
                else if (call.method == "LzLockAddICCard"){

                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    // Same Integer-or-Long conversion as for passcode dates.
                    val starDate= member["starDate"].toString().toLong()
                    val endDate= member["endDate"].toString().toLong()

                    lockManager?.didAddICCard(lockMac,lockData,starDate,endDate,result)
                }

                else if (call.method == "LzLockModifyICCard"){

                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    val cardNum =member["cardNum"] as String
                    val starDate= member["starDate"].toString().toLong()
                    val endDate= member["endDate"].toString().toLong()

                    // cardNum is the first argument here, ahead of lockMac and lockData.
                    lockManager?.didModifyICCardValidityPeriod(cardNum,lockMac,lockData,starDate,endDate,result)
                }
                else if (call.method == "LzLockGetAllICCard"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    lockManager?.didGetAllValidICCards(lockMac,lockData,result)
                }
                else if (call.method == "LzLockDelICCard"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    val cardNum = member["cardNum"] as String
                    lockManager?.didDeleteICCard(cardNum,lockMac,lockData,result)
                }else if (call.method == "LzLockClearICCard"){
                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    lockManager?.didClearAllICCard(lockMac,lockData,result)
                }else if (call.method == "LzLockReset"){

                    val member = call.arguments() as Map<String, *>
                    val lockMac = member["lockMac"] as String
                    val lockData =member["lockData"] as String
                    // Argument order here is lockData then lockMac, the reverse of the other lock
                    // calls.
                    lockManager?.didResetLockWithLockData(lockData,lockMac,result)
                }
                else {
                    // A name matching no branch gets notImplemented, which the Dart side receives
                    // as MissingPluginException.
                    result.notImplemented()
                }
            }

        }catch (e: Exception) {
            // Only setup failures land here; if the exception came before setMethodCallHandler,
            // the channel has no handler at all.
            Log.e(TAG, "configureFlutterEngine", e)
        }
    }


    /**
     * Starts the identifier SDK and records a message in dDatas for the known init codes. For
     * 1008611, 1008612, 1008613 and 1008615 no callback follows, so the reply goes out here; for
     * 1008614 and any other code the reply is left to OnSupport.
     */
    fun getDeviceIds(cxt: Context) {
        val start: Long = System.currentTimeMillis()
        val code = CallFromReflect(cxt)
        val cost: Long = System.currentTimeMillis() - start

        // MSA SDK init result codes; on an error OnSupport never runs, so the reply is sent here
        when (code) {
            1008611 -> dDatas.put("msg","不支持的设备厂商")
            1008612 -> dDatas.put("msg","不支持的设备")
            1008613 -> dDatas.put("msg","加载配置文件出错")
            1008614 -> dDatas.put("msg","获取接口是异步的，结果会在回调中返回，回调执行的回调可能在工作线程")
            1008615 -> dDatas.put("msg","反射调用出错")
        }
        if (code in listOf(1008611, 1008612, 1008613, 1008615)) {
            _result?.success(dDatas)
        }
    }
    /**
     * Passes this activity as the IIdentifierListener, so the SDK result arrives in OnSupport.
     */
    private fun CallFromReflect(cxt: Context): Int {
        return MdidSdkHelper.InitSdk(cxt, true, this)
    }


    /**
     * May run on a worker thread, as the 1008614 message says, so each reply is posted with
     * runOnUiThread; Flutter replies are answered on the platform thread.
     */
    override fun OnSupport(isSupport: Boolean, _supplier: IdSupplier?) {

        // With no supplier there is nothing to add; the saved result is answered with what was
        // gathered before the SDK call.
        if (_supplier == null) {
            getActivity().runOnUiThread(Runnable {
                _result?.success(dDatas)
            })
            return
        }
        // Null ids are skipped, so an oaid from an earlier call stays in dDatas if this call
        // returns none.
        val oaid = _supplier.oaid
        val vaid = _supplier.vaid
        val aaid = _supplier.aaid
        if (oaid != null){
            dDatas.put("oaid",oaid)
        }
        if (vaid != null){
            dDatas.put("vaid",vaid)
        }

        if (aaid != null){
            dDatas.put("aaid",aaid)
        }
        getActivity().runOnUiThread(Runnable {
            _result?.success(dDatas)
        })

    }


    /**
     * Ends the splash flow by clearing the container and answering the reply stored by LzSplashAd;
     * while mSplashContainer is null the safe call skips the clearing.
     */
    private fun goToMainActivity() {

        mSplashContainer?.removeAllViews()
        _result?.success("开屏返回")
        Log.e("1111111111111","开屏返回")
    }





/**
 * An empty token is answered with state 0 at once, without touching RPVerify. Otherwise
 * RPVerify.init runs first and start is posted one second later through a Handler on the calling
 * thread's looper. The listener maps the outcome to state 1 for pass, 2 for fail and -1 for not
 * finished, with text from getCodeString; any other RPResult value sends no reply.
 */
fun didShowFaceAuthToken(token: String, result: MethodChannel.Result) {

    if (token.length == 0) {
        result.success(mapOf("state" to 0,"message" to "token不能为空"))
        return
    }
    RPVerify.init(context);
    Handler().postDelayed({
        RPVerify.start(context, token ,object : RPEventListener() {
            override fun onFinish(auditResult: RPResult, code: String, msg: String) {
                if (auditResult === RPResult.AUDIT_PASS) {
                    //认证通过
                    var dResult = mapOf("state" to 1,"message" to "认证通过!")
                    result.success(dResult)

                } else if (auditResult === RPResult.AUDIT_FAIL) {
                    //认证不通过
                    var dResult = mapOf("state" to 2,"message" to getCodeString(code))
                    result.success(dResult)
                } else if (auditResult === RPResult.AUDIT_NOT) {
                    //认证未完成
                    var dResult = mapOf("state" to -1,"message" to getCodeString(code))
                    result.success(dResult)
                }
            }
        });
    }, 1000)
}

    /**
     * Maps 3001, 3101 and 3102 to message text; any other code returns the empty string, so Dart
     * then receives state 2 or -1 with an empty message.
     */
    fun getCodeString(code: String):String {

        var dMessage = ""
        if (code == "3001") {
            dMessage = "认证token无效或已过期。"
        }

        if (code == "3101") {
            dMessage = "未完成认证，原因：用户姓名身份证实名校验不匹配。"
        }

        if (code == "3102") {
            dMessage = "未完成认证，原因：实名校验身份证号不存在。。"
        }

        if (code == "3102") {
            dMessage = "未完成认证，原因：实名校验身份证号不存在。。"
        }

        if (code == "3001") {
            dMessage = "认证token无效或已过期。"
        }
        if (code == "3001") {
            dMessage = "认证token无效或已过期。"
        }
        return dMessage
    }

    fun senCloseInteractionAdMsg(){
       // Sent on a BasicMessageChannel with the JSON codec; the Dart side sees it only if it
       // listens on this exact channel name.
       BasicMessageChannel(binaryMessenger,"com.talviria.cbm/closeInteractionAd",JSONMessageCodec.INSTANCE).send("插屏广告已关闭")
    }

    /**
     * Called from the LzInterstitialAd branch right after _result was set, so the reply answered
     * here is that call's.
     */
    fun didShowInterstitialAd() {
        // No ad network is reachable here, so the ad closes at once.
        senCloseInteractionAdMsg()
        _result?.success("插屏广告已关闭")
    }

    /**
     * Answers the pending LzSplashAd reply in the same channel call through goToMainActivity.
     */
    fun loadSplashAd(adId: String) {
        // No ad network is reachable here, so the splash is done at once.
        goToMainActivity()
    }
    
}
