/*
 * Sends Flutter method-channel calls, by method name, to LzHXLockManager operations. The common
 * arguments lockMac, lockData and chipType are read first, with defaults. Each branch then hands
 * the manager either those values or the whole argument map, turned into a JSONObject, together
 * with the result. Lock operations leave the reply to the manager. Scan, Bluetooth setup and
 * gateway calls reply at once with a fixed string.
 */
package tools

import android.util.Log
import com.talviria.cbmzh.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

/**
 * Holds no state, so one instance can serve every incoming call.
 */
class LzHXLockMethodCallHandler {

    fun setMethodCallHandler(call: MethodCall, result: MethodChannel.Result, lockManager: LzHXLockManager, context: MainActivity) {
        // A call with no arguments reads as an empty map; a present key of the wrong type throws.
        val dic = call.arguments as? Map<*, *> ?: emptyMap<String, Any>()
        // A missing key gives an empty string, while a key that is present with a null or
        // non-string value throws.
        val mac  = if (dic.containsKey("lockMac")) dic["lockMac"] as String else ""
        val data  = if (dic.containsKey("lockData")) dic["lockData"] as String else ""
        // Defaults to 3 when the caller sends no chipType.
        val chipType  = if (dic.containsKey("chipType")) dic["chipType"] as Int else 3

        if (call.method == "LzHXSetUpBluetooth"){
            // This is the only place the activity is passed to the manager.
            lockManager.didSetUpBluetooth(context);
            result.success("调用成功")
        }else if (call.method == "LzHXStarScanLocks"){//开始扫描
            lockManager.didScanLock();
            result.success("调用扫描锁成功");
        }else if(call.method == "LzHXStopScanLocks"){//停止扫描
            lockManager.didStopScanLock();
            result.success("调用停止扫描成功");
        }else if(call.method == "LzHXConnectLock"){//连接锁
            // JSONObject(dic) wraps the whole argument map, so the manager reads whichever keys it
            // needs by itself.
            lockManager.didConnectLock(JSONObject(dic), result)
        }else if(call.method == "LzHXInitLock"){//初始化锁
            lockManager.didInitLock(mac, chipType, result)
        }else if(call.method == "LzHXLockInfo"){//锁信息
            lockManager.getLockInfo(JSONObject(dic), result)
        }else if(call.method == "LzHXLockDnaInfo"){//锁dna信息
            lockManager.getLockDna(JSONObject(dic), result)
        }else if(call.method == "LzHXLockPairSuccessInd"){//配对成功
            lockManager.pairSuccessInd(JSONObject(dic), result)
        }else if(call.method == "LzHXOpenLock"){//开锁
            lockManager.didOpenLock(JSONObject(dic), result);
        }else if(call.method == "LzHXLockCreatePw"){//创建密码
            // The two trailing zeros are the same for every create-passcode call from this
            // channel.
            lockManager.didCreatePw(JSONObject(dic), 0, 0, result)
        }else if(call.method == "LzHXLockDelPw"){//删除密码
            lockManager.didDeletedPw(JSONObject(dic), result)
        }else if(call.method == "LzHXLockClearPw"){//清空密码
            // Calls that take mac and data get empty strings when the caller leaves them out.
            lockManager.didClearPw(mac, data, result)
        }else if(call.method == "LzHXGetLockPw"){//密码列表
            lockManager.didGetAllValidPasscodes(mac,data, result)
        }else if(call.method == "LzHXLockSetAdminPw"){//设置管理员密码
            lockManager.didSetAdminPw(JSONObject(dic), result)
        }else if(call.method == "LzHXLockGetAudioState"){//获取锁声音状态
            lockManager.didGetLockAudioState(mac,data, result)
        }else if(call.method == "LzHXLockSetAudioState"){//设置静音模式
            // state must arrive as a boolean. Only lockData is passed here, not the MAC.
            lockManager.didSetLockAudioState(dic["state"] as Boolean,data, result)
        }else if(call.method == "LzHXLockGetLog"){//日志
            lockManager.didGetLockOperationLog(mac,data,result)
        }else if(call.method == "LzHXLockAddICCard"){//发卡
            lockManager.didAddICCard(JSONObject(dic), result)
        }else if(call.method == "LzHXLockModifyICCard"){//修改卡
            val cardNum = dic["cardNum"] as String
            // Going through toString lets both Int and Long values arrive: 42 becomes "42" and
            // then 42L. A fractional value such as 1.5 throws NumberFormatException.
            val starDate = dic["starDate"].toString().toLong()
            val endDate = dic["endDate"].toString().toLong()
            lockManager.didModifyICCardValidityPeriod(cardNum, mac, data, starDate, endDate, result)
        }else if(call.method == "LzHXLockGetAllICCard"){//获取所有有效IC卡
            lockManager.didGetAllValidICCards(JSONObject(dic), result)
        }else if(call.method == "LzHXLockDelICCard"){//删除使用的ic卡
            lockManager.didDeleteICCard(JSONObject(dic), result)
        }else if(call.method == "LzHXLockClearICCard"){//清空IC卡
            lockManager.didClearAllICCard(mac, data, result)
        }else if(call.method == "LzHXLockReset"){//恢复出厂设置
            lockManager.didResetLockWithLockData(JSONObject(dic), result)
        } else if(call.method == "LzHXLockAdminPw"){//管理员密码
            // Here data comes before mac, unlike most other calls.
            lockManager.didGetLockAdminPw(data, mac, result)
        }else if(call.method == "LzHXLockAddFingerprint"){//添加指纹
            lockManager.didAddFingerprint(JSONObject(dic), result)
        }else if(call.method == "LzHXLockDelFingerprint"){//删除指纹
            lockManager.didDeleteFingerprint(JSONObject(dic), result)
        }else if(call.method == "LzHXLockGetHasFingerprintFeature"){//判断是否支持指纹
            lockManager.didGetLockFeature(data, result)
        }else if(call.method == "LzHXLockScanGateway"){//开始扫描网关
            // The networks found come as LzHXLockGatewayWifi events.
            lockManager.didScanGatewayDevice()
            result.success("调用成功")
        }else if(call.method == "LzHXLockStopScanGateway"){//停止扫描网关
            lockManager.didStopScanGatewayDevice()
            result.success("调用成功")
        }else if(call.method == "LzHXLockConnectGateway"){//连接网关
            // device must be a string, and the reply is sent right after didConnectGatewayDevice
            // returns.
            lockManager.didConnectGatewayDevice(dic["device"] as String)
            result.success("调用成功")
        }else if(call.method == "LzHXLockInitGateway"){//配置网关
            val gatewayName = dic["deviceName"] as String
            // Only the gateway setup calls catch exceptions. A failure is still sent through
            // success as a map with state 0 and code 0, so Dart receives it as a normal result,
            // not an error.
            try{
                lockManager.didInitGatewayDevice(gatewayName)
                result.success("调用成功")
            }catch (exception: Exception){
                 Log.e("网关初始化", exception.toString())
                 result.success(mapOf("state" to 0, "msg" to exception.message, "code" to 0))
            }
        }else if(call.method == "LzHXLockInitWifiGateway"){//配置带wifi的网关
            // All three values must be strings, and a missing one throws before the try block is
            // reached.
            val gatewayName = dic["deviceName"] as String
            val wifiName = dic["wifiName"] as String
            val wifiPWD = dic["wifiPwd"] as String
            try {
                lockManager.didInitGatewayDevice(gatewayName, wifiName, wifiPWD)
                result.success("调用成功")
            }catch (exception: Exception){
                Log.e("网关初始化", exception.toString())
                result.success(mapOf("state" to 0, "msg" to exception.message, "code" to 0))
            }
        }else if(call.method == "LzHXLockGetRemoteUnlockState"){//获取远程解锁状态
            lockManager.didGetRemoteUnlockState(data, mac, result)
        }else if(call.method == "LzHXLockSetRemoteUnlockState"){//设置远程解锁状态
            // Unlike the audio switch, state here must be an Int, and data comes before mac.
            lockManager.didSetRemoteUnlockState(dic["state"] as Int, data, mac, result)
        }else if(call.method == "LzHXLockSetTime"){//设置时间
            lockManager.didSetLockTime(JSONObject(dic), result)
        }else if(call.method == "LzHXLockGetTime"){//获取锁时间
            lockManager.didGetLockTime(JSONObject(dic), result)
        }
    }
}
