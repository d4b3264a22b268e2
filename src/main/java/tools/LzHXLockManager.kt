/*
 * Resolves each call's lock from the lockMac in Dart's JSON, or else from the lockMac inside its
 * lockData string, then runs the client call and lets answer turn the client's Response into the
 * reply map. Streams such as scans use events instead, which forward only successes and log
 * everything else. lastMac and gatewayMac are shared state. didConnectLock and
 * didConnectGatewayDevice set them, and the Wi-Fi scan and gateway init read them, so a connect
 * has to come first.
 */
package tools

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import com.example.hxjblinklibrary.blinkble.entity.Response
import com.example.hxjblinklibrary.blinkble.entity.reslut.DnaInfo
import com.example.hxjblinklibrary.blinkble.entity.reslut.LockScanWiFiResult
import com.example.hxjblinklibrary.blinkble.entity.reslut.SysParamResult
import com.example.hxjblinklibrary.blinkble.profile.client.FunCallback
import com.example.hxjblinklibrary.blinkble.profile.client.HxjBleClient
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject

/**
 * This class bridges the HX lock calls to the HXJ BLE client (MyBleClient). Scan results and the
 * lock's link and log events reach Dart on the channel "LzHXLockManager". Each did* method answers
 * its Result once: {"state":1,"data":…} or {"state":0,"msg":…,"code":…}. Dates from Dart are in
 * milliseconds; the lock keeps seconds.
 */
class LzHXLockManager(binaryMessenger: BinaryMessenger, private val activity: Activity) {

    //MethodChannel
    private val methodChannel = MethodChannel(binaryMessenger, "LzHXLockManager")

    private val client: MyBleClient = MyBleClient.getInstance(activity, methodChannel)

    //the lock whose Wi-Fi module the gateway calls drive
    private var gatewayMac: String? = null
    /**
     * Set by didConnectLock and empty until then; the Wi-Fi scan falls back to it when no gateway
     * lock was connected.
     */
    private var lastMac = ""

    //结果回调
    fun callBack(result: MethodChannel.Result, response: Any) {
        // If success throws, for example on a second reply to the same Result, the error is
        // printed and does not reach the caller.
        try {
            result.success(response)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adapts a client callback into one reply. The data lambda runs only on success and shapes
     * response.body() for Dart. A failed Response reports its own message and code, while
     * onFailure has no code, so it reports 0 with the throwable's message, which may be null.
     */
    private fun <T> answer(result: MethodChannel.Result, data: (T) -> Any?): FunCallback<T> = object : FunCallback<T> {
        override fun onResponse(response: Response<T>) {
            if (response.isSuccessful) {
                callBack(result, mapOf("state" to 1, "data" to data(response.body())))
            } else {
                callBack(result, mapOf("state" to 0, "msg" to response.message(), "code" to response.code()))
            }
        }

        override fun onFailure(t: Throwable?) {
            callBack(result, mapOf("state" to 0, "msg" to t?.message, "code" to 0))
        }
    }

    /**
     * For calls with no Result, such as scans and gateway setup. Each successful Response goes to
     * send, which may fire many times, and anything else is only logged under the label what.
     */
    private fun <T> events(what: String, send: (T) -> Unit): FunCallback<T> = object : FunCallback<T> {
        override fun onResponse(response: Response<T>) {
            if (response.isSuccessful) send(response.body()) else Log.e(TAG, "$what: ${response.code()} ${response.message()}")
        }

        override fun onFailure(t: Throwable?) {
            Log.e(TAG, "$what: $t")
        }
    }

    /**
     * A non-empty mac wins; otherwise the lockMac field of the lockData JSON is used. For mac ""
     * and lockData {"lockMac":"A1:B2"} it returns "A1:B2". Unparsable lockData or a missing field
     * gives "".
     */
    private fun mac(mac: String, lockData: String): String =
        mac.ifEmpty { try { JSONObject(lockData).optString("lockMac") } catch (e: Exception) { "" } }

    private fun macOf(json: JSONObject) = mac(json.optString("lockMac"), json.optString("lockData"))

    /**
     * Reads milliseconds and converts them to seconds, falling back to default (also milliseconds)
     * when the key is missing. For {"starDate":90000} it gives 90, and integer division turns 1999
     * into 1.
     */
    private fun seconds(json: JSONObject, key: String, default: Long) = json.optLong(key, default) / 1000

    /**
     * Builds the lockData string that didInitLock returns and that later calls hand back for mac
     * and didGetLockFeature to read. The raw mac is split into pairs, so "a1b2c3" becomes
     * "A1:B2:C3".
     */
    private fun lockData(dna: DnaInfo) = JSONObject(mapOf(
        "lockMac" to dna.mac.chunked(2).joinToString(":").uppercase(),
        "deviceType" to dna.deviceType,
        "protocolVer" to dna.protocolVer,
        "maximumUserNum" to dna.maximumUserNum,
        "fingerPrintfNum" to dna.fingerPrintfNum
    )).toString()

    /**
     * Each list request gets a new callback with its own empty ArrayList, built with this manager
     * and the Result to answer.
     */
    private fun keyList(result: MethodChannel.Result) =
        LzHXLockGetAllValidICCardsCallback(ArrayList(), this, result)

    /**
     * Several getters read the same SysParamResult and differ only in which field they pass back
     * through data.
     */
    private fun status(mac: String, result: MethodChannel.Result, data: (SysParamResult) -> Any?) =
        client.getSysParam(mac, answer(result, data))

    fun didSetUpBluetooth(context: Context) {
        // Scanning and connecting need these runtime permissions: the Bluetooth ones from Android 12
        // (API 31), location before that.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        else arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        // A context that is not an Activity falls back to the activity given at construction. 12
        // is the request code Android hands back with the permission result.
        ActivityCompat.requestPermissions(context as? Activity ?: activity, permissions, 12)
    }

    fun didScanLock() {
        // Each device the client reports becomes one LzHXLockScanResult call, so Dart receives
        // devices one at a time until didStopScanLock. isInited carries the device's added flag.
        client.startScan(events<HxjBleClient.ScanDevice>("scan") {
            methodChannel.invokeMethod("LzHXLockScanResult",
                mapOf("lockMac" to it.mac, "lockName" to it.name, "rssi" to it.rssi, "isInited" to it.added))
        })
    }

    fun didStopScanLock() {
        client.stopScan()
    }

    fun didConnectLock(json: JSONObject, result: MethodChannel.Result) {
        // Remembered before connecting, so that a later Wi-Fi scan with no gateway connected
        // targets this lock. On success Dart gets the mac string the client returns.
        lastMac = macOf(json)
        client.connect(lastMac, answer(result) { mac: String -> mac })
    }

    fun didInitLock(mac: String, chipType: Int, result: MethodChannel.Result) {
        // chipType goes to the client unchanged. On success Dart receives the lockData JSON
        // string, not a map.
        client.addLock(mac, chipType, answer(result) { dna: DnaInfo -> lockData(dna) })
    }

    fun getLockInfo(json: JSONObject, result: MethodChannel.Result) {
        // Answers with the lock's system parameters as the client reports them, with no unit
        // conversion.
        status(macOf(json), result) {
            mapOf("lockOpen" to it.lockOpen, "isSound" to it.isSound, "sysVolume" to it.sysVolume,
                "initStatus" to it.initStatus, "sysTime" to it.sysTime, "sysTimestamp" to it.sysTimestamp,
                "electricNum" to it.electricNum, "deviceStatusStr" to it.deviceStatusStr)
        }
    }

    fun getLockDna(json: JSONObject, result: MethodChannel.Result) {
        // Here mac is passed as the client gives it, without the colon grouping and upper-casing
        // that lockData applies.
        client.getDna(macOf(json), answer(result) { dna: DnaInfo ->
            mapOf("mac" to dna.mac, "deviceType" to dna.deviceType, "protocolVer" to dna.protocolVer,
                "initTag" to dna.initTag, "maximumUserNum" to dna.maximumUserNum,
                "fingerPrintfNum" to dna.fingerPrintfNum, "deviceDnaInfoStr" to dna.deviceDnaInfoStr)
        })
    }

    fun pairSuccessInd(json: JSONObject, result: MethodChannel.Result) {
        // The Response body goes to Dart as it is.
        client.pairSuccessInd(macOf(json), answer(result) { it })
    }

    fun didOpenLock(json: JSONObject, result: MethodChannel.Result) {
        // Only power and unlockingDuration from the open reply reach Dart.
        client.openLock(macOf(json), answer(result) { mapOf("power" to it.power, "unlockingDuration" to it.unlockingDuration) })
    }

    // passcodes
    fun didCreatePw(json: JSONObject, starDate: Long, endDate: Long, result: MethodChannel.Result) {
        // optString gives "" when pw is absent, and that empty passcode is still sent.
        val pw = json.optString("pw")
        // starDate and endDate in the JSON win over the parameters, which serve only as defaults.
        // Both are in milliseconds and become seconds. The new key's lockKeyId is returned as
        // ic_id, alongside the passcode.
        client.addKey(macOf(json), HxjBleClient.KEY_PASSWORD, pw, seconds(json, "starDate", starDate),
            seconds(json, "endDate", endDate), answer(result) { mapOf("ic_id" to it.lockKeyId, "pw" to pw) })
    }

    fun didDeletedPw(json: JSONObject, result: MethodChannel.Result) {
        // The id is fixed at -1 and the passcode text goes along. The answer echoes the pw from
        // the JSON, not anything from the lock.
        client.deleteKey(macOf(json), HxjBleClient.KEY_PASSWORD, -1, json.optString("pw"), answer(result) { json.optString("pw") })
    }

    fun didSetAdminPw(json: JSONObject, result: MethodChannel.Result) {
        // Answers with the requested pw, not a value read back from the lock.
        client.setAdminPassword(macOf(json), json.optString("pw"), answer(result) { json.optString("pw") })
    }

    fun didClearPw(mac: String, lockData: String, result: MethodChannel.Result) {
        // Clears every passcode key in one call and passes the Response body through.
        client.clearKeys(mac(mac, lockData), HxjBleClient.KEY_PASSWORD, answer(result) { it })
    }

    fun didGetAllValidPasscodes(mac: String, lockData: String, result: MethodChannel.Result) {
        // Passcodes are collected by the same list callback class that the IC card listing uses.
        client.getKeys(mac(mac, lockData), HxjBleClient.KEY_PASSWORD, keyList(result))
    }

    fun didGetLockAdminPw(lockData: String, mac: String, result: MethodChannel.Result) {
        // Parameters come as lockData then mac, the reverse of didClearPw; a non-empty mac still
        // wins.
        client.getAdminPassword(mac(mac, lockData), answer(result) { it })
    }

    // IC cards
    fun didAddICCard(json: JSONObject, result: MethodChannel.Result) {
        // has and getString keep a missing cardNum as null, rather than the empty string optString
        // would give.
        val cardNum = if (json.has("cardNum")) json.getString("cardNum") else null
        // Missing dates default to 0 seconds. The lock's key id comes back as ic_id, the value
        // that didDeleteICCard accepts.
        client.addKey(macOf(json), HxjBleClient.KEY_CARD, cardNum, seconds(json, "starDate", 0),
            seconds(json, "endDate", 0), answer(result) { mapOf("ic_id" to it.lockKeyId) })
    }

    fun didGetAllValidICCards(json: JSONObject, result: MethodChannel.Result) {
        client.getKeys(macOf(json), HxjBleClient.KEY_CARD, keyList(result))
    }

    /**
     * optInt gives -1 when ic_id is absent, and optString gives "" for a missing cardNum.
     */
    fun didDeleteICCard(json: JSONObject, result: MethodChannel.Result) {
        // By the id the list gives (ic_id), else by the card number.
        client.deleteKey(macOf(json), HxjBleClient.KEY_CARD, json.optInt("ic_id", -1), json.optString("cardNum"), answer(result) { it })
    }

    fun didModifyICCardValidityPeriod(cardNum: String, mac: String, lockData: String, starDate: Long, endDate: Long, result: MethodChannel.Result) {
        // Here the dates arrive as millisecond parameters and are divided by 1000 without reading
        // any JSON. The id is -1 and cardNum goes along.
        client.modifyKey(mac(mac, lockData), HxjBleClient.KEY_CARD, -1, cardNum, starDate / 1000, endDate / 1000, answer(result) { it })
    }

    fun didClearAllICCard(mac: String, lockData: String, result: MethodChannel.Result) {
        // Clears every card key of the lock.
        client.clearKeys(mac(mac, lockData), HxjBleClient.KEY_CARD, answer(result) { it })
    }

    // fingerprints
    fun didAddFingerprint(json: JSONObject, result: MethodChannel.Result) {
        // No content is sent for a fingerprint; the lock's key id returns to Dart as
        // fingerprintNum.
        client.addKey(macOf(json), HxjBleClient.KEY_FINGERPRINT, null, seconds(json, "starDate", 0),
            seconds(json, "endDate", 0), answer(result) { mapOf("fingerprintNum" to it.lockKeyId) })
    }

    fun didDeleteFingerprint(json: JSONObject, result: MethodChannel.Result) {
        // fingerprintNum is read as an int, defaulting to -1, and no content is sent.
        client.deleteKey(macOf(json), HxjBleClient.KEY_FINGERPRINT, json.optInt("fingerprintNum", -1), null, answer(result) { it })
    }

    fun didGetLockFeature(lockData: String, result: MethodChannel.Result) {
        // Answered from the stored lockData without any client call: fingerPrintfNum 3 gives 1,
        // and 0 gives 0. A missing field or bad JSON throws, which becomes a state 0 reply with
        // code 0.
        try {
            callBack(result, mapOf("state" to 1, "data" to if (JSONObject(lockData).getInt("fingerPrintfNum") > 0) 1 else 0))
        } catch (e: Exception) {
            callBack(result, mapOf("state" to 0, "msg" to e.message, "code" to 0))
        }
    }

    fun didResetLockWithLockData(json: JSONObject, result: MethodChannel.Result) {
        // The address comes from lockMac or lockData, as in the other JSON-driven calls, and the
        // body is passed back unchanged.
        client.resetLock(macOf(json), answer(result) { it })
    }

    // time, audio, records
    fun didSetLockTime(json: JSONObject, result: MethodChannel.Result) {
        // Sends the phone's clock in seconds; the JSON is read only for the lock's address.
        client.setTime(macOf(json), System.currentTimeMillis() / 1000, answer(result) { it })
    }

    fun didGetLockTime(json: JSONObject, result: MethodChannel.Result) {
        // Turns the lock's seconds into milliseconds for Dart, so a sysTimestamp of 90 answers
        // 90000. Multiplying by 1000L makes the result a Long, so an Int timestamp cannot
        // overflow.
        status(macOf(json), result) { it.sysTimestamp * 1000L }
    }

    fun didGetLockAudioState(mac: String, lockData: String, result: MethodChannel.Result) {
        // Only an isSound of 1 counts as on; any other value answers false.
        status(mac(mac, lockData), result) { it.isSound == 1 }
    }

    fun didSetLockAudioState(state: Boolean, lockData: String, result: MethodChannel.Result) {
        // No mac is passed, so it comes only from lockData. The answer echoes the requested state.
        client.setSound(mac("", lockData), state, answer(result) { state })
    }

    fun didGetLockOperationLog(mac: String, lockData: String, result: MethodChannel.Result) {
        // Each entry of log1Array becomes a map with timestamp, recordType and content. An empty
        // array answers an empty list.
        client.getRecords(mac(mac, lockData), answer(result) { records ->
            records.log1Array.map { mapOf("timestamp" to it.timestamp, "recordType" to it.recordType, "content" to it.content) }
        })
    }

    // gateway: the lock's own Wi-Fi module
    fun didScanGatewayDevice() {
        // Targets the lock from didConnectGatewayDevice, else the last lock from didConnectLock,
        // else "". Each Wi-Fi network in a result packet is sent as its own LzHXLockGatewayWifi
        // call.
        client.scanWifi(gatewayMac ?: lastMac, events<LockScanWiFiResult>("scan Wi-Fi") { packet ->
            for (wifi in packet.wifiArray) {
                methodChannel.invokeMethod("LzHXLockGatewayWifi",
                    mapOf("ssid" to wifi.ssid, "rssi" to wifi.rssi, "channel" to wifi.channel, "encInt" to wifi.encInt))
            }
        })
    }

    fun didStopScanGatewayDevice() {
        client.stopScanWifi()
    }

    fun didConnectGatewayDevice(device: String) {
        // Stored before connecting and kept even if the connection fails, for didInitGatewayDevice
        // and the Wi-Fi scan to use. A successful connect sends nothing to Dart, and failures are
        // only logged.
        gatewayMac = device
        client.connect(device, events<String>("connect gateway") {})
    }

    fun didInitGatewayDevice(gatewayName: String, wifiName: String? = null, wifiPwd: String? = null) {
        // Throws when didConnectGatewayDevice has not run; wifiName and wifiPwd may stay null.
        val mac = gatewayMac ?: throw IllegalStateException("no gateway connected")
        // The module's registration comes back as event 45 (LzHXLockLogReport).
        client.configWifi(mac, gatewayName, wifiName, wifiPwd, events<Boolean>("init gateway") {})
    }

    fun didGetRemoteUnlockState(lockData: String, mac: String, result: MethodChannel.Result) {
        // Bit 0 of lockNetSystemFunction2 is the answer: 5 gives 1, and 4 gives 0.
        status(mac(mac, lockData), result) { it.lockNetSystemFunction2 and 1 }
    }

    fun didSetRemoteUnlockState(state: Int, lockData: String, mac: String, result: MethodChannel.Result) {
        // Only a state of 1 turns remote unlock on. The answer echoes state as it was passed.
        client.setRemoteUnlock(mac(mac, lockData), state == 1, answer(result) { state })
    }

    companion object {
        /**
         * Label for the log lines that events writes.
         */
        private const val TAG = "LzHXLockManager"
    }
}
