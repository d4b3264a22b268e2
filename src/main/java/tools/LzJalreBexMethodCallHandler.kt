/*
 * Routes Flutter method-channel calls by name to LzJalreBexManager, first pulling typed values out
 * of the call's argument map. Scan, stop-scan, disconnect and permission requests reply at once
 * with a fixed string, while every other branch hands result to the manager to answer later. Each
 * value is read with a hard cast, so a missing key or a value of another type throws instead of
 * replying.
 */
package tools

import com.talviria.cbmzh.MainActivity

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class LzJalreBexMethodCallHandler {
    /**
     * Branches are tested in order against call.method, and at most one runs.
     */
    fun setMethodCallHandler(call: MethodCall, result: MethodChannel.Result, jalreBexManager: LzJalreBexManager, context: MainActivity) {
        // A call with no arguments reads as an empty map; a key the call needs must still be there.
        val argument = call.arguments as? Map<*, *> ?: emptyMap<String, Any>()
        // The fixed reply is sent right after the manager call returns, so it confirms only that
        // the call was made, not its outcome.
        if (call.method == "LzJalreBexStarScanLocks") {
            jalreBexManager.didScanLock()
            result.success("调用全房通查找锁成功")
        } else if (call.method == "LzJalreBexStopScanLocks") {
            jalreBexManager.didStopScanLock()
            result.success("调用全房通停止查找锁成功")
        } else if (call.method == "LzJalreBexDisConnectJalreBexBle") {
            jalreBexManager.disConnectJalreBexBle()
            result.success("调用全房通断开")
        } else if (call.method == "LzInitJalreBex") {
            // The whole map is cast to Map<String, String> without a check, so a value of another
            // type fails only later, where it is read as a String.
            jalreBexManager.didInitLock(argument as Map<String, String>, result)
        } else if (call.method == "LzOpenJalreBex") {
            val mac:String = argument["lockMac"] as String
            // manageId must be sent as an int here and for LzJalreBexGetAllICCard, but as a String
            // for LzJalreBexAddFingerprint; the IC-card add calls use the key mangeId instead.
            val manageId: Int = argument["manageId"] as Int
            jalreBexManager.didOpenLock(mac, manageId, result)
        } else if (call.method == "LzJalreBexReset") {
            val mac:String = argument["lockMac"] as String
            jalreBexManager.didResetLockWithLockData(mac, result)
        } else if (call.method == "LzJalreBexSetAdminPw") {
            val mac:String = argument["lockMac"] as String
            val pw: String = argument["pw"] as String
            // deviceData must itself be a map; its entries are taken as Strings without a check.
            val userData = argument["deviceData"] as Map<*, *>
            @Suppress("UNCHECKED_CAST")
            jalreBexManager.didSetAdminPw(pw, mac, userData as Map<String, String> ,result)
        } else if (call.method == "LzJalreBexCreatePw") {
            val mac: String = argument["lockMac"] as String
            val start: String = argument["startTime"] as String
            val end: String = argument["endTime"] as String
            val note: String = argument["note"] as String
            val pw: String = argument["pw"] as String
            jalreBexManager.didCreatePw(pw, mac, start, end, note, result)
        } else if (call.method == "LzJalreBexDelPw") {
            val mac: String = argument["lockMac"] as String
            val pwId: Int = argument["pwId"] as Int
            jalreBexManager.didDeletedPw(pwId,mac,result)
        } else if (call.method == "LzMvLockAddICCard1") {
            val mac: String = argument["lockMac"] as String
            // Step one passes mangeId on as a String; only step two converts it.
            val mangeId: String = argument["mangeId"] as String
            jalreBexManager.didAddICCard1(mac, mangeId, result)

        } else if (call.method == "LzMvLockAddICCard2") {
            val mac: String = argument["lockMac"] as String
            val cardNum: String = argument["cardNum"] as String
            val mangeId: String = argument["mangeId"] as String
            val type: Int = argument["type"] as Int
            // mangeId arrives as a String and is parsed here, so a value like "12" becomes 12 and
            // a non-numeric one throws NumberFormatException.
            jalreBexManager.didAddICCard2(mac, mangeId.toInt(),cardNum, type, result)
        } else if (call.method == "LzJalreBexDelICCard") {
            val mac: String = argument["lockMac"] as String
            val cardId: Int = argument["cardId"] as Int
            jalreBexManager.didDeleteICCard(cardId, mac, result)
        } else if (call.method == "LzJalreBexGetAllICCard") {
            val mangeId: Int = argument["manageId"] as Int
            val page: Int = argument["page"] as Int
            val size: Int = argument["size"] as Int
            jalreBexManager.didGetAllValidICCards(mangeId, page, size,result)
        } else if (call.method == "LzJalreBexGetTempPassword") {
            val mac:String = argument["lockMac"] as String
            val title:String = argument["note"] as String
            val pswType:Int = argument["type"] as Int
            // Here start and end times are Ints, but for LzJalreBexCreatePw they are Strings, so
            // each call must send the type its cast expects.
            val createTime:Int = argument["startTime"] as Int
            val endTime:Int = argument["endTime"] as Int
            jalreBexManager.didGetTempPassword(mac, pswType, createTime, endTime, title, result)
        } else if (call.method == "LzJalreBexAddFingerprint") {
            val mac:String = argument["lockMac"] as String
            val mangeId:String = argument["manageId"] as String
            jalreBexManager.didAddFingerprint(mac,  mangeId, result)
        } else if (call.method == "LzJalreBexResetTime") {
            val mac:String = argument["lockMac"] as String
            jalreBexManager.didResetTime(mac, result)
        } else if (call.method == "LzJalreBexRequestPermissions") {
            // The reply goes out as soon as requestPermissions returns and says nothing about
            // whether access was granted.
            jalreBexManager.requestPermissions()
            result.success("请求蓝牙权限")
        }
    }
}
