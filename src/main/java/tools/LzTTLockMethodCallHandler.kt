/*
 * Dispatches TTLock method-channel calls from Flutter to LzTTLockManager. setMethodCallHandler
 * reads lockMac and lockData once from the argument map, picks a branch by method name, pulls any
 * extra arguments that branch needs and calls the matching manager method. Branches that pass
 * result to the manager leave the reply to it. The Bluetooth, scan and gateway scan or connect
 * branches reply at once with a fixed string, so that reply only confirms the manager was called,
 * not that the work finished.
 */
package tools

import android.content.Context
import android.util.Log

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LzTTLockMethodCallHandler {

    // 处理接口调用
    fun setMethodCallHandler(call: MethodCall, result: MethodChannel.Result,lockManager: LzTTLockManager,context: Context) {
        // A call with no arguments reads as an empty map.
        val args = call.arguments as? Map<*, *> ?: emptyMap<String, Any>()
        // A missing key gives an empty string, but a present key whose value is not a String fails
        // the cast.
        val lockMac =  if(args.containsKey("lockMac")){args["lockMac"] as String} else{""}
        val lockData = if(args.containsKey("lockData")){args["lockData"] as String} else{""}
        when(call.method){
            "LzTTSetUpBluetooth" ->{
                // The context parameter is used only by this branch.
                lockManager.didSetUpBluetooth(context)
                result.success("调用初始蓝牙成功");
            }
            "LzTTStarScanLocks" ->{
                lockManager.didScanLock();
                result.success("调用扫描锁成功")
            }
            "LzTTStopScanLocks" ->{
                lockManager.didStopScanLock()
                result.success("调用停止扫描成功")
            }
            "LzTTInitLock" ->{
                // Initialisation needs only lockMac; if the call omits it the manager receives an
                // empty string.
                lockManager.didInitLock(lockMac,result)
            }
            "LzTTOpenLock" ->{
                lockManager.didOpenLock(lockMac,lockData,result)
            }
            "LzTTLockCreatePw" ->{
                // pw is required here; a missing key makes the cast to String throw.
                val pw = args["pw"] as String
                // toString().toLong() accepts a Dart int arriving as either Int or Long, while a
                // missing key becomes the text "null" and throws NumberFormatException.
                val starDate = args["starDate"].toString().toLong()
                val endDate = args["endDate"].toString().toLong()
                lockManager.didCreatePw(pw,lockMac,lockData,starDate,endDate,result)
            }
            "LzTTLockClearPw" ->{
                lockManager.didClearPw(lockMac,lockData,result)
            }
            "LzTTGetLockPw" ->{
                lockManager.didGetAllValidPasscodes(lockMac,lockData,result)
            }
            "LzTTLockSetAdminPw" ->{
                val pw = args["pw"] as String
                lockManager.didSetAdminPw(pw,lockMac,lockData,result)
            }
            "LzTTLockDelPw" ->{
                val pw = args["pw"] as String
                lockManager.didDeletedPw(pw,lockMac,lockData,result)
            }
            "LzTTLockGetAudioState" ->{
                lockManager.didGetLockAudioState(lockMac,lockData,result)
            }
            "LzTTLockSetAudioState" ->{
                val state = args["state"] as Boolean
                // Unlike the other lock calls, this passes only lockData and no lockMac.
                lockManager.didSetLockAudioState(state,lockData,result)
            }
            "LzTTLockGetLog" ->{
                lockManager.didGetLockOperationLog(lockMac,lockData,result)
            }
            "LzTTLockAddICCard" ->{
                val starDate = args["starDate"].toString().toLong()
                val endDate = args["endDate"].toString().toLong()
                lockManager.didAddICCard(lockMac, lockData, starDate, endDate,result)
            }
            "LzTTLockModifyICCard" ->{
                val cardNum = args["cardNum"] as String
                val starDate = args["starDate"].toString().toLong()
                val endDate = args["endDate"].toString().toLong()
                lockManager.didModifyICCardValidityPeriod(cardNum, lockMac, lockData,starDate, endDate,  result)
            }
            "LzTTLockGetAllICCard" ->{
                lockManager.didGetAllValidICCards(lockMac, lockData, result)
            }
            "LzTTLockDelICCard" ->{
                val cardNum = args["cardNum"] as String
                lockManager.didDeleteICCard(cardNum, lockMac, lockData , result)
            }
            "LzTTLockClearICCard" ->{
                lockManager.didClearAllICCard(lockMac, lockData,result)
            }
            "LzTTLockReset" ->{
                // The manager takes lockData before lockMac here and in the admin password, remote
                // unlock and time calls, the reverse of most other branches, so keep the argument
                // order when editing.
                lockManager.didResetLockWithLockData(lockData,lockMac,result);
            }
            "LzTTLockAdminPw" ->{
                lockManager.didGetLockAdminPw(lockData, lockMac , result)
            }
            "LzTTLockAddFingerprint" ->{
                val starDate = args["starDate"].toString().toLong()
                val endDate = args["endDate"].toString().toLong()
                lockManager.didAddFingerprint(lockMac, lockData, starDate, endDate , result)
            }
            "LzTTLockDelFingerprint" ->{
                val fingerprintNum = args["fingerprintNum"] as String
                lockManager.didDeleteFingerprint(fingerprintNum,lockMac, lockData, result)
            }
            "LzTTLockGetHasFingerprintFeature" ->{
                lockManager.didGetLockFeature(lockData, result)
            }
            "LzTTLockScanGateway" ->{
                lockManager.didScanGatewayDevice()
                result.success("调用成功")
            }
            "LzTTLockStopScanGateway" ->{
                lockManager.didStopScanGatewayDevice()
                result.success("调用成功")
            }
            "LzTTLockConnectGateway" ->{
                val device = args["device"] as String
                lockManager.didConnectGatewayDevice(device)
                result.success("调用成功")
            }
            "LzTTLockInitGateway" ->{
                val deviceName = args["deviceName"] as String
                // Only gateway initialisation is guarded: an exception is logged and answered as a
                // map with state 0, the exception message under "msg" and code 0, instead of the
                // plain success string.
                try{
                    lockManager.didInitGatewayDevice(deviceName)
                    result.success("调用成功")
                }catch (e: Exception){
                    Log.e("网关初始化",e.toString())
                    result.success(mapOf("state" to 0, "msg" to e.message, "code" to 0))
                }
            }
            "LzTTLockInitWifiGateway" ->{
                val deviceName = args["deviceName"] as String
                val wifiName = args["wifiName"] as String
                val wifiPwd = args["wifiPwd"] as String
                try{
                    // This uses the three-argument overload of didInitGatewayDevice with the Wi-Fi
                    // name and password, and failures reply the same way as the branch above.
                    lockManager.didInitGatewayDevice(deviceName,wifiName,wifiPwd)
                    result.success("调用成功")
                }catch (e: Exception){
                    Log.e("网关初始化",e.toString())
                    result.success(mapOf("state" to 0, "msg" to e.message, "code" to 0))
                }
            }
            "LzTTLockGetRemoteUnlockState" ->{
                lockManager.didGetRemoteUnlockState(lockData,lockMac,result)
            }
            "LzTTLockSetRemoteUnlockState" ->{
                // The remote unlock state arrives as an Int, while the audio state above is read
                // as a Boolean; sending the other type makes the cast fail.
                val state = args["state"] as Int
                lockManager.didSetRemoteUnlockState(state,lockData, lockMac , result)
            }
            "LzTTLockSetTime" ->{
                lockManager.didSetLockTime(lockData, lockMac,result)
            }
            "LzTTLockGetTime" ->{
                lockManager.didGetLockTime(lockData, lockMac,result)
            }
        }
    }
}
