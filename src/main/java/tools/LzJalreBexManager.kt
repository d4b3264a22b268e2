/*
 * Connects the Flutter method channel named LzJalreBexManager to two Bluetooth lock SDKs.
 * JalreBexManager handles scanning, admin setup, reset, passwords, IC cards, fingerprint
 * enrollment and time, while TTLockClient and FeatureValueUtil work from a lockData string. Most
 * did methods start one SDK call, handing it an inline callback and one of the view fields, and
 * some first store the Flutter Result on that view so the view can answer later. Because each view
 * is a single field shared across calls, a newer call that stores its Result on a view replaces
 * any Result still waiting there. Scan results and add-mode prompts are pushed to Flutter as
 * channel events through methodChannel, not as replies.
 */
package tools

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.jalrebex.supriseble.bluetooth.JalreBexManager
import com.jalrebex.supriseble.bluetooth.data.DeviceData
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.ttlock.bl.sdk.api.TTLockClient
import com.ttlock.bl.sdk.callback.DeleteFingerprintCallback
import com.ttlock.bl.sdk.callback.GetPassageModeCallback
import com.ttlock.bl.sdk.entity.LockError
import com.ttlock.bl.sdk.util.FeatureValueUtil
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/**
 * This class bridges the Flutter channel "LzJalreBexManager" to the lock SDKs. Each did* method
 * answers its Result once, with state 1 on success or 0 on failure, either directly or through the
 * view object holding that result.
 */
class LzJalreBexManager(
    binaryMessenger: BinaryMessenger,
    private val activity: Activity,
    private val application: Application
) {

    //MethodChannel
    private val methodChannel =
        MethodChannel(binaryMessenger, "LzJalreBexManager")

    private val messenger = binaryMessenger
    //锁视图
    private val jalreBexView = LzMvOpenLockView()
    //添加admin
    internal val jalreBexAddAdminView = LzMvAddAdminView(methodChannel)
    //重置视图
    internal val jalreBexResetView = LzJalreBexResetView()
    //创建密码视图
    private val jalreBexPwdView = LzJalreBexPwdView()
    //IC卡
    private val jalreBexICView = LzJalreBexICCardView()
    //临时密码
    private val jalreBexTempPasswordView = LzTempPasswordView()
    //指纹
    private val jalreBexFingerView = LzJalreBexFingerView()


    //结果回调
    fun callBack(result: MethodChannel.Result, response: Any) {
        // All replies in this class pass through here, so any exception thrown by result.success,
        // for instance when the same Result is answered a second time, is printed instead of
        // escaping into the SDK callback that triggered the reply.
        try {
            result.success(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    //注册SDK
    fun initLockManger(accessKey: String, accessSecret: String) {
        // Registration errors are only logged under the tag below and nothing is returned, so the
        // caller cannot tell whether registration succeeded.
        try {
            JalreBexManager.getManager()
                .registJalreBex(application, accessKey, accessSecret)
        } catch (e: Exception) {
            Log.e("E:注册MvLock", e.toString())
        }
    }

    /**
     * ActivityCompat.requestPermissions only opens the system dialog and returns at once, and the
     * user's answer comes back later to the activity under request code 11, which both branches
     * use.
     */
    fun requestPermissions() {
        // The BLUETOOTH_SCAN, CONNECT and ADVERTISE runtime permissions exist only from Android 12
        // (API 31), so they are requested only there, with location, in one request: a request made
        // while another is open is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            try {
                ActivityCompat.requestPermissions(
                    activity,
                    (arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                        Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.ACCESS_FINE_LOCATION)),
                    11
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
        // Before that, location alone gates BLE scanning.
        else try {
            ActivityCompat.requestPermissions(
                activity,
                (arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)),
                11
            )
        } catch (e: Exception) {
            Log.e("", e.toString())
        }
    }
    // 扫描设备
    fun didScanLock() {
        // Neither permission request is awaited, so searchAllLock below starts whether or not the
        // user has granted anything yet.
        requestPermissions()
        try {
            ActivityCompat.requestPermissions(
                activity,
                (arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)),
                11
            )
        } catch (e: Exception) {
            Log.e("", e.toString())
        }
        // Scan results stream to Flutter as LzJalreBexDatas events rather than as a method result,
        // so one scan may deliver many results.
        JalreBexManager.getManager()
            .searchAllLock(object : JalreBexCallBack.MvResultCallBack {
                override fun onSuccess(result: String) {
                    methodChannel.invokeMethod("LzJalreBexDatas", result)
                }

                // Failures use a separate event name, so Flutter can tell an error string from a
                // scan result even though both are plain strings.
                override fun onFail(result: String) {
                    // 返回 失败原因 Error Msg
                    methodChannel.invokeMethod("LzJalreBexError", result)
                }
            }
            )
    }
    // 停止扫描设备
    fun didStopScanLock() {
        // Stops in this order: the BLE connection is dropped, pending BLE work is cancelled, and
        // then unRegistJalreBex is called, which is the counterpart of registJalreBex in
        // initLockManger.
        JalreBexManager.getManager().disConnectJalreBexBle()
        JalreBexManager.getManager().cancelBle()
        JalreBexManager.getManager().unRegistJalreBex()
    }

    /**
     * Only drops the BLE connection, leaving the scan state and the SDK registration alone, unlike
     * didStopScanLock.
     */
    fun disConnectJalreBexBle() {
        JalreBexManager.getManager().disConnectJalreBexBle()
    }
     // 重置锁
    fun didResetLockWithLockData(lockMac: String, result:MethodChannel.Result) {
        // jalreBexResetView.result is the same field that didSetAdminPw and didResetTime set, so
        // whichever of these methods runs last owns it.
        jalreBexResetView.result = result
        JalreBexManager.getManager().resetLock(
            lockMac,
            object : JalreBexCallBack.MvResultCallBack {
                @SuppressLint("SuspiciousIndentation")
                override fun onSuccess(res: String) {
                    // Reset has two stages: resetLock reaches the lock, then lockResetBack
                    // completes it, and Flutter hears success only after both succeed.
                    JalreBexManager.getManager().lockResetBack(
                        lockMac,
                        object : JalreBexCallBack.MvResultCallBack {
                            override fun onSuccess(res: String) {
                                // The connection is dropped before replying, and the success reply
                                // carries a fixed msg string instead of data, so it looks like
                                // {"state":1,"msg":...}.
                                JalreBexManager.getManager().disConnectJalreBexBle();
                                callBack(result,
                                    mapOf("state" to 1,"msg" to "重置成功！")
                                )
                                jalreBexResetView.result = null
                            }

                            override fun onFail(res: String) {
                                callBack(result,
                                    mapOf("state" to 0,"data" to res)
                                )
                                jalreBexResetView.result = null
                            }
                        },jalreBexResetView
                    )
                }
                // If the first stage fails, lockResetBack is never called and the reply carries
                // the SDK's failure string under data.
                override fun onFail(res: String) {
                    callBack(result,
                        mapOf("state" to 0,"data" to res)
                    )
                }
            },jalreBexResetView

        )
    }
    // 开启添加admin流程
    fun didInitLock(
        device: Map<String, String>, result: MethodChannel.Result
    ) {
        // A missing key in device makes its !! throw NullPointerException here, before addAdmin is
        // called and before any reply is sent.
        val data = DeviceData(
            device["deviceName"]!!,
            device["deviceMac"]!!,
            device["devicePower"]!!,
            device["ifHasManager"]!!,
            device["deviceType"]!!,
            device["deviceBigType"]!!,
            device["deviceVersion"]!!,
            device["status"]!!
        )
        // 添加admin
        JalreBexManager.getManager().addAdmin(
            data, object
            : JalreBexCallBack.MvResultCallBack {
                // After addAdmin succeeds, the mac is registered with addAdminBack together with
                // jalreBexAddAdminView, which was built with methodChannel, and this Result is
                // answered with state 1 at once instead of waiting for that follow-up.
                override fun onSuccess(res: String) {
                    //设置回调
                    JalreBexManager.getManager()
                        .addAdminBack(device["deviceMac"]!!, jalreBexAddAdminView)
                    callBack(result,
                        mapOf("state" to 1,"data" to res)
                    )

                }

                override fun onFail(res: String) {
                    callBack(result,
                        mapOf("state" to 0,"data" to res)
                    )
                }
            },jalreBexAddAdminView
        )
    }
    //开锁
    fun didOpenLock(
        lockMac: String,manageId: Int, result: MethodChannel.Result
    ) {
        // This uses getInstance() with a safe call instead of getManager(), so if it returns null,
        // openLock is skipped and result gets no reply.
        JalreBexManager.getInstance()?.openLock(
            lockMac,
            manageId,
            object : JalreBexCallBack.MvResultCallBack {
                override fun onSuccess(res: String) {
                    try {
                        callBack(result,
                            mapOf("state" to 1,"data" to res)
                        )
                     } catch (e:Exception) {
                        Log.e("eeee",e.toString())
                    }
                }

                override fun onFail(res: String) {
                    try {
                        callBack(result,
                            mapOf("state" to 0,"data" to res)
                        )

                    } catch (e:Exception) {
                        Log.e("eeee",e.toString())
                    }
                }
            },jalreBexView
        )
    }
    // 临时开锁密码
    fun didGetTempPassword(
        lockMac: String, type: Int,
        startTime: Int, endTime: Int,
        note: String, result: MethodChannel.Result
    ) {
        // addLimitPwd takes only the view, so the temporary password reply is sent by
        // jalreBexTempPasswordView through the result stored here.
        jalreBexTempPasswordView.result = result
        // Passes lockMac, type, startTime, endTime and note through unchanged, so any conversion
        // of the Int times happens inside the SDK.
        JalreBexManager.getManager().addLimitPwd(
            lockMac, type,
            startTime, endTime,
            note, jalreBexTempPasswordView
        )
    }
    //admin 写入密码
    fun didSetAdminPw(
        pw: String,
        lockMac: String,
        device: Map<String, String>,
        result: MethodChannel.Result
    ) {
        // The Result is both kept on jalreBexResetView and answered by the inline callback, and
        // each branch clears the field again after replying.
        jalreBexResetView.result = result
        // This is built the same way as in didInitLock, so the same missing-key
        // NullPointerException applies before setAdminPwd runs.
        val data = DeviceData(
            device["deviceName"]!!,
            device["deviceMac"]!!,
            device["devicePower"]!!,
            device["ifHasManager"]!!,
            device["deviceType"]!!,
            device["deviceBigType"]!!,
            device["deviceVersion"]!!,
            device["status"]!!
        )
        // The literal 1 passed after pw is forwarded to setAdminPwd as is.
        JalreBexManager.getManager().setAdminPwd(
            lockMac,
            pw, 1, data, object : JalreBexCallBack.MvResultCallBack {
                override fun onSuccess(res: String) {
                    callBack(result,
                        mapOf("state" to 1,"data" to res)
                    )
                    jalreBexResetView.result = null
                }

                override fun onFail(res: String) {
                    callBack(result,
                        mapOf("state" to 0,"data" to res)
                    )
                    jalreBexResetView.result = null
                }
            },jalreBexResetView
        )
    }
    // 创建密码
    fun didCreatePw(
        pw: String,
        lockMac: String,
        startTime: String,
        endTime: String,
        note: String,
        result: MethodChannel.Result
    ) {
        // Storing the Result here replaces any reply still pending from didDeletedPw, which uses
        // the same field.
        jalreBexPwdView.result = result
        // 结果由 jalreBexPwdView 回调
        JalreBexManager.getManager()
            .addPwd(
                lockMac,
                startTime,
                endTime,
                pw,
                note,
                object : JalreBexCallBack.MvResultCallBack {
                    // Both callbacks are intentionally empty, and the reply comes only from
                    // jalreBexPwdView.
                    override fun onSuccess(res: String) {
                    }

                    override fun onFail(res: String) {
                    }
                },
                jalreBexPwdView
            )
    }
     // 删除密码
    fun didDeletedPw(pwId: Int,lockMac:String, result: MethodChannel.Result) {
        // The Result is stored on jalreBexPwdView, the field didCreatePw relies on, and is also
        // answered directly by the callback below.
        jalreBexPwdView.result = result
        JalreBexManager.getManager()
            .deletePwd(
                lockMac,
                pwId,
                object : JalreBexCallBack.MvResultCallBack {
                    override fun onSuccess(res: String) {
                        callBack(result, mapOf("state" to 1,"data" to res))
                    }

                    override fun onFail(res: String) {
                        callBack(result, mapOf("state" to 0,"data" to res))
                    }
                },
                jalreBexPwdView
            )
    }

    /**
     * Step one of card enrolment: the view's step is set to 1 and Flutter is prompted before
     * addCardStepOne runs, so the prompt is sent even if the SDK call later fails.
     */
    fun didAddICCard1(lockMac:String,manageId:String,result: MethodChannel.Result) {
        // jalreBexICView.result and step are shared by every IC card method, so a later IC call
        // overwrites both.
        jalreBexICView.result = result
        jalreBexICView.step = 1
        onICEnterAddMode()
        JalreBexManager.getManager()
            .addCardStepOne(
                lockMac,
                manageId,
                object : JalreBexCallBack.MvResultCallBack {
                // Success here only means the first step finished, and the card number needed by
                // didAddICCard2 reaches Flutter through this reply's data.
                override fun onSuccess(res: String) {
                    callBack(result, mapOf("state" to 1,"data" to res))

                }
                override fun onFail(res:String) {
                    callBack(result, mapOf("state" to 0,"data" to res))
                }
            }, jalreBexICView
        )
    }

    // 添加IC卡第二步
    fun didAddICCard2(
        lockMac:String,
        manageId:Int,
        cardNum:String,
        type:Int,
        result: MethodChannel.Result
    ) {
        // Step two sets step 2 and records the mac on the view, which step one does not, so
        // didAddICCard1 is expected to have run first.
        jalreBexICView.result = result
        jalreBexICView.step = 2
        jalreBexICView.mac = lockMac
        JalreBexManager.getManager()
            .addCardStepTwo(
                lockMac,
                cardNum,
                manageId,
                type,
                object : JalreBexCallBack.MvResultCallBack {
                    // Success is left to jalreBexICView, which holds this result. Only failure is
                    // answered directly.
                    override fun onSuccess(res: String) {
                    }
                    // A failure is answered here with state 0 while the stored Result stays on the
                    // view.
                    override fun onFail(res: String) {
                        callBack(result, mapOf("state" to 0,"data" to res))

                    }
                }
                , jalreBexICView
            )
    }

    /**
     * step 0 marks a non-enrolment call, which is shared with didGetAllValidICCards.
     */
    fun didDeleteICCard(cardId:Int,lockMac:String,result: MethodChannel.Result) {
        jalreBexICView.result = result
        jalreBexICView.step = 0
        JalreBexManager.getManager()
            .deleteCard(
                cardId,
                lockMac,
                object : JalreBexCallBack.MvResultCallBack {
                    // Both outcomes are reported by jalreBexICView through the result set above.
                    override fun onSuccess(res: String) {
                    }
                    override fun onFail(res: String) {
                    }
                }
                , jalreBexICView
            )
    }

    /**
     * The list arrives only through jalreBexICView, because getCardList takes no separate callback.
     */
    fun didGetAllValidICCards(
        manageId: Int,
        page: Int,
        size: Int,
        result: MethodChannel.Result
    ) {
        jalreBexICView.result = result
        // page and size are passed straight to getCardList, and the view receives the list with
        // step reset to 0.
        jalreBexICView.step = 0
        JalreBexManager.getManager()
            .getCardList(
                manageId,
                page,
                size,
                jalreBexICView
            )
    }

    /**
     * This shares jalreBexResetView.result with the reset and admin-password calls but never
     * clears it after replying.
     */
    fun didResetTime(lockMac: String, result: MethodChannel.Result) {
        jalreBexResetView.result = result
        JalreBexManager.getManager()
            .resetTime(
                lockMac,
                object : JalreBexCallBack.MvResultCallBack {
                    override fun onSuccess(res: String) {
                        callBack(result, mapOf("state" to 1,"data" to res))

                    }
                    override fun onFail(res: String) {
                        callBack(result, mapOf("state" to 0,"data" to res))

                    }
                }, jalreBexResetView
            )
    }

    /**
     * Sends an empty string as the argument, so Flutter only learns from the event name that the
     * lock is waiting for a card.
     */
    fun onICEnterAddMode() {
        methodChannel.invokeMethod("LzJalreBexAddICCardPrompt","")
    }

    /**
     * This is the fingerprint counterpart of onICEnterAddMode, also sent with an empty argument.
     */
    fun onFingerprintEnterAddMode() {
        methodChannel.invokeMethod("LzJalreBexAddFingerprintPrompt","")
    }

    /**
     * The outcome is logged and answers result once the enrollment is done or fails. Fingerprint
     * events are handled by jalreBexFingerView.
     */
    fun didAddFingerprint(lockMac:String,manageId:String,result: MethodChannel.Result) {
        // Unlike the IC card flow, no Result is stored on jalreBexFingerView, so only the inline
        // callback below replies to Flutter.
        JalreBexManager.getManager()
            .addFingerprint(
                lockMac,
                manageId,
                object : JalreBexCallBack.MvResultCallBack {
                    override fun onSuccess(res: String) {
                        Log.e("S:AFmvLock",res)
                        callBack(result, mapOf("state" to 1,"data" to res))
                    }

                    override fun onFail(res: String) {
                        Log.e("S:AFmvLock",res)
                        callBack(result, mapOf("state" to 0,"data" to res))
                    }
                },
                jalreBexFingerView
            )
    }

    fun didDeleteFingerprint(
        fingerprintNum: String,
        lockMac: String,
        lockData: String,
        result: MethodChannel.Result
    ) {

        // Fingerprint deletion goes through TTLockClient and lockData, not JalreBexManager. Its
        // failure reply carries msg and code instead of data.
        TTLockClient.getDefault()
            .deleteFingerprint(
                fingerprintNum,
                lockData,
                lockMac,
                object : DeleteFingerprintCallback {
                    // The success reply holds only state 1 with no data key, so Flutter must not
                    // expect a payload.
                    override fun onDeleteFingerprintSuccess() {
                        // delete success
                        callBack(result, mapOf("state" to 1,))
                    }

                    override fun onFail(error: LockError) {
                        callBack(
                            result, mapOf(
                                "state" to 0,
                                "msg" to error.errorMsg,
                                "code" to error.errorCode
                            )
                        )
                    }
                }

            )
    }

    /**
     * Reads the feature straight from the lockData string with no Bluetooth round trip, and
     * replies at once.
     */
    fun didGetLockFeature(lockData: String, result: MethodChannel.Result) {
        val isFeature = FeatureValueUtil.isSupportFeature(lockData, FeatureValueUtil.FINGERPRINT)
        // state is always 1 here, and data is 1 when lockData reports the FINGERPRINT feature and
        // 0 when it does not, for example {"state":1,"data":0} for a lock without it.
        callBack(result, mapOf("state" to 1,"data" to if(isFeature) 1 else 0))

    }

    fun didGetTemporaryPw(
        lockMac: String,
        lockData: String,
        result: MethodChannel.Result
    ) {
        // Reads passage mode through TTLockClient with lockData and lockMac, like
        // didDeleteFingerprint, rather than through JalreBexManager.
        TTLockClient.getDefault()
            .getPassageMode(
                lockData,
                lockMac,
                object : GetPassageModeCallback {
                    // The passage mode string from the SDK is returned untouched under data.
                    override fun onGetPassageModeSuccess(passageModeData: String) {
                        callBack(result, mapOf("state" to 1,"data" to passageModeData))
                    }

                    // The failure map uses msg and code from LockError instead of data, matching
                    // the other TTLockClient call in this class.
                    override fun onFail(error: LockError) {
                        callBack(
                            result, mapOf(
                                "state" to 0,
                                "msg" to error.errorMsg,
                                "code" to error.errorCode
                            )
                        )
                    }
                }
            )
    }

}
