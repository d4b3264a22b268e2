/*
 * Hands most lock operations to the SDK with the lockData string and lockMac, plus an anonymous
 * callback whose success branch calls success and whose onFail calls fail, so replies go through
 * callBack. Lock calls use one TTLockClient, while gateway calls fetch GatewayClient.getDefault()
 * each time. Gateway setup runs as three Dart calls: scan, connect with a mac from a
 * LzTTGatewayDatas event, then init. It reports through channel events instead of a Result. Dates
 * and times go to the SDK as received, with no conversion.
 */
package tools

import android.app.Activity
import android.content.Context
import com.ttlock.bl.sdk.api.GatewayClient
import com.ttlock.bl.sdk.api.TTLockClient
import com.ttlock.bl.sdk.callback.*
import com.ttlock.bl.sdk.entity.ExtendedBluetoothDevice
import com.ttlock.bl.sdk.entity.LockError
import com.ttlock.bl.sdk.util.FeatureValueUtil
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray

/**
 * This class bridges Flutter's TT lock calls to the TTLock SDK. Each did* method that takes a
 * Result answers it once, {"state":1,"data":…} on success or {"state":0,"msg":…,"code":…} on
 * failure; scans and gateway outcomes go to Dart on the channel "LzTTLockManager".
 */
class LzTTLockManager(
    binaryMessenger: BinaryMessenger,
    private val activity: Activity
) {

    //MethodChannel
    private val methodChannel = MethodChannel(binaryMessenger, "LzTTLockManager")

    /**
     * Taken once for the instance; the gateway methods instead call GatewayClient.getDefault()
     * each time they run.
     */
    private val client = TTLockClient.getDefault()

    //结果回调
    fun callBack(result: MethodChannel.Result, response: Any) {
        // A Flutter Result accepts only one reply, and a second success throws.
        try {
            result.success(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun success(result: MethodChannel.Result, data: Any? = null) {
        // With no data the reply is just {"state":1}. A value of false or 0 is not null, so it
        // still travels as data.
        callBack(result, if (data == null) mapOf("state" to 1) else mapOf("state" to 1, "data" to data))
    }

    private fun fail(result: MethodChannel.Result, error: LockError) {
        callBack(result, failure(error))
    }

    /**
     * Shared by Result replies and by the channel events LzTTLockError, LzTTGatewayConnect and
     * LzTTGatewayInit, so Dart reads errors in the same shape everywhere.
     */
    private fun failure(error: LockError) =
        mapOf("state" to 0, "msg" to error.errorMsg, "code" to error.errorCode)

    // The SDK lists keys as a JSON array; Dart gets a list of maps.
    private fun jsonList(json: String): List<Map<String, Any>> {
        // An input of [{"a":1},{"b":2}] yields two single-entry maps, and [] yields an empty list.
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            item.keys().asSequence().associateWith { item.get(it) }
        }
    }

    /**
     * One shape for lock scans, gateway scans and gateway connects: the address, the name and
     * whether the device is in setting mode.
     */
    private fun deviceMap(device: ExtendedBluetoothDevice) =
        mapOf("mac" to device.address, "name" to device.name, "isSettingMode" to device.isSettingMode)

    // 初始蓝牙
    fun didSetUpBluetooth(context: Context) {
        // The context goes to the SDK's Bluetooth service setup; no permission request is made
        // here.
        client.prepareBTService(context)
    }

    // 扫描锁
    fun didScanLock() {
        // Found devices stream to Dart one per LzTTLockDatas call until didStopScanLock. A scan
        // error arrives as a LzTTLockError event, since there is no Result to answer.
        client.startScanLock(object : ScanLockCallback {
            override fun onScanLockSuccess(device: ExtendedBluetoothDevice) {
                methodChannel.invokeMethod("LzTTLockDatas", deviceMap(device))
            }

            override fun onFail(error: LockError) {
                methodChannel.invokeMethod("LzTTLockError", failure(error))
            }
        })
    }

    // 停止扫描
    fun didStopScanLock() {
        client.stopScanLock()
    }

    // 添加锁
    fun didInitLock(lockMac: String, result: MethodChannel.Result) {
        // The lockData string the SDK returns is what every later call here takes as lockData, so
        // Dart has to keep it.
        client.initLock(lockMac, object : InitLockCallback {
            override fun onInitLockSuccess(lockData: String) = success(result, lockData)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 开锁
    fun didOpenLock(lockMac: String, lockData: String, result: MethodChannel.Result) {
        // The SDK takes lockData before lockMac. The reply carries the unlock's uniqueId and the
        // lockTime from the SDK.
        client.unlock(lockData, lockMac, object : UnlockCallback {
            override fun onUnlockSuccess(uniqueId: Int, lockTime: Long) =
                success(result, mapOf("uniqueId" to uniqueId, "lockTime" to lockTime))
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 创建密码
    fun didCreatePw(pw: String, lockMac: String, lockData: String, starDate: Long, endDate: Long, result: MethodChannel.Result) {
        // pw, starDate and endDate go to the SDK untouched. Dart gets back the passcode string
        // from the SDK's callback.
        client.createCustomPasscode(pw, starDate, endDate, lockData, lockMac, object : CreatePasscodeCallback {
            override fun onCreatePasscodeSuccess(passcode: String) = success(result, passcode)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 清空密码
    fun didClearPw(lockMac: String, lockData: String, result: MethodChannel.Result) {
        // Success carries no data, so Dart sees only state 1.
        client.clearPasscodes(lockData, lockMac, object : ClearPasscodesCallback {
            override fun onClearPasscodesSuccess() = success(result)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 有效密码
    fun didGetAllValidPasscodes(lockMac: String, lockData: String, result: MethodChannel.Result) {
        client.getAllValidPasscodes(lockData, lockMac, object : GetAllValidPasscodesCallback {
            // An SDK answer of [] gives Dart an empty list.
            override fun onGetAllValidPasscodesSuccess(passcodes: String) = success(result, jsonList(passcodes))
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 设置管理员密码
    fun didSetAdminPw(pw: String, lockMac: String, lockData: String, result: MethodChannel.Result) {
        // The reply holds the passcode string from the SDK's callback, not the pw argument.
        client.modifyAdminPasscode(pw, lockData, lockMac, object : ModifyAdminPasscodeCallback {
            override fun onModifyAdminPasscodeSuccess(passcode: String) = success(result, passcode)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 管理员密码
    fun didGetLockAdminPw(lockData: String, lockMac: String, result: MethodChannel.Result) {
        // Parameters come as lockData then lockMac, the same order the SDK takes them.
        client.getAdminPasscode(lockData, lockMac, object : GetAdminPasscodeCallback {
            override fun onGetAdminPasscodeSuccess(passcode: String) = success(result, passcode)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 删除密码
    fun didDeletedPw(pw: String, lockMac: String, lockData: String, result: MethodChannel.Result) {
        // Deletes by the passcode text itself; no id is involved.
        client.deletePasscode(pw, lockData, lockMac, object : DeletePasscodeCallback {
            override fun onDeletePasscodeSuccess() = success(result)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 声音状态
    fun didGetLockAudioState(lockMac: String, lockData: String, result: MethodChannel.Result) {
        client.getAudioState(lockData, lockMac, object : GetAudioStateCallback {
            // The SDK's flag goes to Dart as a boolean, unlike the remote unlock state, which
            // becomes 1 or 0.
            override fun onGetAudioStateSuccess(on: Boolean) = success(result, on)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 设置声音, the lock named by lockData
    fun didSetLockAudioState(state: Boolean, lockData: String, result: MethodChannel.Result) {
        // The mac argument is an empty string, so only lockData names the lock. The reply echoes
        // the SDK's on flag, not the requested state.
        client.setAudioState(state, lockData, "", object : SetAudioStateCallback {
            override fun onSetAudioStateSuccess(on: Boolean) = success(result, on)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 操作记录
    fun didGetLockOperationLog(lockMac: String, lockData: String, result: MethodChannel.Result) {
        // The log string is passed on unparsed, unlike the passcode and card lists.
        client.getOperationLog(lockData, lockMac, object : GetOperationLogCallback {
            override fun onGetOperationLogSuccess(log: String) = success(result, log)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 添加IC卡
    fun didAddICCard(lockMac: String, lockData: String, starDate: Long, endDate: Long, result: MethodChannel.Result) {
        // The card number the SDK reports is the value Dart later passes to delete the card or
        // change its dates.
        client.addICCard(starDate, endDate, lockData, lockMac, object : AddICCardCallback {
            override fun onAddICCardSuccess(cardNum: String) = success(result, cardNum)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 修改IC卡有效期
    fun didModifyICCardValidityPeriod(cardNum: String, lockMac: String, lockData: String, starDate: Long, endDate: Long, result: MethodChannel.Result) {
        // The SDK takes the new dates first, then the card number, lockData and lockMac.
        client.modifyICCardValidityPeriod(starDate, endDate, cardNum, lockData, lockMac, object : ModifyICCardPeriodCallback {
            override fun onModifyICCardPeriodSuccess() = success(result)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 有效IC卡
    fun didGetAllValidICCards(lockMac: String, lockData: String, result: MethodChannel.Result) {
        client.getAllValidICCards(lockData, lockMac, object : GetAllValidICCardsCallback {
            // Cards go through jsonList, as passcodes do.
            override fun onGetAllValidICCardsSuccess(cards: String) = success(result, jsonList(cards))
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 删除IC卡
    fun didDeleteICCard(cardNum: String, lockMac: String, lockData: String, result: MethodChannel.Result) {
        // Removes a single card by its number.
        client.deleteICCard(cardNum, lockData, lockMac, object : DeleteICCardCallback {
            override fun onDeleteICCardSuccess() = success(result)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 清空IC卡
    fun didClearAllICCard(lockMac: String, lockData: String, result: MethodChannel.Result) {
        // Removes every card on the lock; success carries no data.
        client.clearAllICCards(lockData, lockMac, object : ClearAllICCardsCallback {
            override fun onClearAllICCardsSuccess() = success(result)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 重置锁
    fun didResetLockWithLockData(lockData: String, lockMac: String, result: MethodChannel.Result) {
        // The reset runs with lockData and lockMac, and on success Dart receives only state 1.
        client.resetLock(lockData, lockMac, object : ResetLockCallback {
            override fun onResetLockSuccess() = success(result)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 添加指纹
    fun didAddFingerprint(lockMac: String, lockData: String, starDate: Long, endDate: Long, result: MethodChannel.Result) {
        client.addFingerprint(starDate, endDate, lockData, lockMac, object : AddFingerprintCallback {
            // fingerprintNum arrives from the SDK as a string, the same form that
            // didDeleteFingerprint takes back.
            override fun onAddFingerprintSuccess(fingerprintNum: String) = success(result, fingerprintNum)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 删除指纹
    fun didDeleteFingerprint(fingerprintNum: String, lockMac: String, lockData: String, result: MethodChannel.Result) {
        client.deleteFingerprint(fingerprintNum, lockData, lockMac, object : DeleteFingerprintCallback {
            override fun onDeleteFingerprintSuccess() = success(result)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 是否支持指纹
    fun didGetLockFeature(lockData: String, result: MethodChannel.Result) {
        // Decided synchronously from lockData with no callback, so there is no failure reply: 1
        // when fingerprints are supported, else 0.
        val isFeature = FeatureValueUtil.isSupportFeature(lockData, FeatureValueUtil.FINGERPRINT)
        success(result, if (isFeature) 1 else 0)
    }

    // 扫描网关
    fun didScanGatewayDevice() {
        // Each found gateway reaches Dart as LzTTGatewayDatas, in the same map a lock uses. Errors
        // share the LzTTLockError event with the lock scan.
        GatewayClient.getDefault().startScanGateway(object : ScanGatewayCallback {
            override fun onScanGatewaySuccess(device: ExtendedBluetoothDevice) {
                methodChannel.invokeMethod("LzTTGatewayDatas", deviceMap(device))
            }

            override fun onFail(error: LockError) {
                methodChannel.invokeMethod("LzTTLockError", failure(error))
            }
        })
    }

    // 停止扫描网关
    fun didStopScanGatewayDevice() {
        GatewayClient.getDefault().stopScanGateway()
    }

    // 连接网关, device is the gateway's mac from its scan event
    fun didConnectGatewayDevice(device: String) {
        // The outcome goes to LzTTGatewayConnect in the same shape a Result reply uses, with
        // success carrying the connected device's map, so Dart listens for it instead of awaiting
        // the call.
        GatewayClient.getDefault().connectGateway(device, object : ConnectGatewayCallback {
            override fun onConnectGatewaySuccess(device: ExtendedBluetoothDevice) {
                methodChannel.invokeMethod("LzTTGatewayConnect", mapOf("state" to 1, "data" to deviceMap(device)))
            }

            override fun onFail(error: LockError) {
                methodChannel.invokeMethod("LzTTGatewayConnect", failure(error))
            }
        })
    }

    // 初始化网关, without Wi-Fi for a wired gateway
    fun didInitGatewayDevice(deviceName: String, wifiName: String = "", wifiPwd: String = "") {
        // wifiName and wifiPwd default to empty strings. The success event echoes deviceName and
        // wifiName next to the gateway mac from the SDK; the password is not sent back.
        GatewayClient.getDefault().initGateway(deviceName, wifiName, wifiPwd, object : InitGatewayCallback {
            override fun onInitGatewaySuccess(gatewayMac: String) {
                methodChannel.invokeMethod("LzTTGatewayInit", mapOf("state" to 1,
                    "data" to mapOf("mac" to gatewayMac, "name" to deviceName, "wifiName" to wifiName)))
            }

            override fun onFail(error: LockError) {
                methodChannel.invokeMethod("LzTTGatewayInit", failure(error))
            }
        })
    }

    // 远程开锁状态, 1 on, 0 off
    fun didGetRemoteUnlockState(lockData: String, lockMac: String, result: MethodChannel.Result) {
        client.getRemoteUnlockState(lockData, lockMac, object : GetRemoteUnlockStateCallback {
            // The SDK's boolean becomes 1 or 0 for Dart.
            override fun onGetRemoteUnlockStateSuccess(on: Boolean) = success(result, if (on) 1 else 0)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    fun didSetRemoteUnlockState(state: Int, lockData: String, lockMac: String, result: MethodChannel.Result) {
        // Only 1 enables remote unlock; any other value disables it. The answer reports the SDK's
        // on flag as 1 or 0.
        client.setRemoteUnlockState(state == 1, lockData, lockMac, object : SetRemoteUnlockStateCallback {
            override fun onSetRemoteUnlockStateSuccess(on: Boolean) = success(result, if (on) 1 else 0)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 校准锁时间, to the phone's time
    fun didSetLockTime(lockData: String, lockMac: String, result: MethodChannel.Result) {
        // The phone's time goes over in milliseconds, where the HX bridge sends seconds.
        client.setLockTime(System.currentTimeMillis(), lockData, lockMac, object : SetLockTimeCallback {
            override fun onSetTimeSuccess() = success(result)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }

    // 锁时间
    fun didGetLockTime(lockData: String, lockMac: String, result: MethodChannel.Result) {
        client.getLockTime(lockData, lockMac, object : GetLockTimeCallback {
            // The lock's time is passed on as the SDK's Long, without conversion.
            override fun onGetLockTimeSuccess(lockTime: Long) = success(result, lockTime)
            override fun onFail(error: LockError) = fail(result, error)
        })
    }
}
