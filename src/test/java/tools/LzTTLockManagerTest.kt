/*
 * Sends LzTT* calls over a FlutterActivity engine's messenger into LzTTLockMethodCallHandler and
 * LzTTLockManager, with locks and gateways listed for TTLockClient and GatewayClient in system
 * properties. inRange adds a lock to that list, and added initialises it, keeping the lockMac and
 * lockData later calls pass back. send blocks until the reply arrives while running the main
 * looper, then drains it once more so manager events on the LzTTLockManager channel can be read
 * right after. Replies are {"state":…} maps checked by ok and failCode.
 */
package tools

import android.os.Looper
import com.ttlock.bl.sdk.api.GatewayClient
import com.ttlock.bl.sdk.api.TTLockClient
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** LzTT* calls as Dart sends them, through LzTTLockMethodCallHandler, LzTTLockManager and the TTLock stand-in. */
@RunWith(RobolectricTestRunner::class)
class LzTTLockManagerTest {
    /**
     * Set from the activity's engine in setUp, before any call.
     */
    private lateinit var messenger: BinaryMessenger
    /**
     * This test's lock entries; the whole list is written to the property each time one is added.
     */
    private val locks = mutableListOf<String>()

    companion object {
        // Shared by every test instance, so each lock in the run gets a new MAC.
        private var next = 0
        // End date for codes that must stay valid; FAR - 1 checks that modify stores the exact
        // value.
        private const val FAR = 4102444800000L
    }

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(FlutterActivity::class.java).create().get()
        messenger = activity.flutterEngine.dartExecutor.binaryMessenger
        val manager = LzTTLockManager(messenger, activity)
        MethodChannel(messenger, "LzNativeToolPlugin").setMethodCallHandler { call, result ->
            LzTTLockMethodCallHandler().setMethodCallHandler(call, result, manager, activity)
        }
    }

    /** A new lock in range (feature 2: fingerprints), not yet added. */
    private fun inRange(features: String = "2"): String {
        // The low three bytes of next become the last MAC octets: next = 258 gives
        // C1:2B:3C:00:01:02. next++ runs here, so the name on the next line uses the increased
        // value, TT_259.
        val mac = "C1:2B:3C:%02X:%02X:%02X".format(next shr 16 and 255, next shr 8 and 255, next++ and 255)
        // Entries are mac/name/features; empty features means no fingerprint support.
        locks += "$mac/TT_$next/$features"
        System.setProperty(TTLockClient.LOCKS, locks.joinToString(","))
        return mac
    }

    private fun send(method: String, args: Map<String, Any?>): BinaryMessenger.Reply {
        val reply = messenger.send("LzNativeToolPlugin", method, args)
        // Waits up to 2000 for the reply, idling the main looper in between, and fails if none
        // arrives.
        assertTrue(reply.await(2000) { shadowOf(Looper.getMainLooper()).idle() })
        // One more idle delivers events posted after the reply.
        shadowOf(Looper.getMainLooper()).idle()
        return reply
    }

    private fun call(method: String, args: Map<String, Any?>) = send(method, args).value as Map<*, *>

    private fun ok(method: String, args: Map<String, Any?>): Any? {
        val reply = call(method, args)
        assertEquals(reply.toString(), 1, reply["state"])
        return reply["data"]
    }

    private fun failCode(method: String, args: Map<String, Any?>): Any? {
        val reply = call(method, args)
        assertEquals(0, reply["state"])
        return reply["code"]
    }

    /** An added lock: its mac and lockData as Dart sends them. */
    private fun added(features: String = "2"): Map<String, Any?> {
        val mac = inRange(features)
        // lockData is whatever LzTTInitLock returns, passed back unchanged in later calls.
        return mapOf("lockMac" to mac, "lockData" to ok("LzTTInitLock", mapOf("lockMac" to mac)))
    }

    /**
     * Only events on the LzTTLockManager channel count, with map arguments.
     */
    private fun events(method: String) =
        messenger.events.filter { it.channel == "LzTTLockManager" && it.method == method }.map { it.arguments as Map<*, *> }

    @Test
    fun scanReportsEachLockInRangeUntilStopped() {
        val fresh = inRange()
        val lock = added()
        assertEquals("调用初始蓝牙成功", send("LzTTSetUpBluetooth", mapOf<String, Any>()).value)
        send("LzTTStarScanLocks", mapOf<String, Any>())
        // Each reported MAC maps to isSettingMode: true for a lock not yet added, false once
        // added.
        val found = events("LzTTLockDatas").associate { it["mac"] to it["isSettingMode"] }
        assertEquals(true, found[fresh])
        assertEquals(false, found[lock["lockMac"]])

        messenger.events.clear()
        // Starts a scan without waiting, so no report is delivered before the stop.
        messenger.send("LzNativeToolPlugin", "LzTTStarScanLocks", mapOf<String, Any>())
        send("LzTTStopScanLocks", mapOf<String, Any>())
        // The stop is handled before the looper runs, and no report follows, so pending reports
        // are dropped.
        assertEquals(0, events("LzTTLockDatas").size)
    }

    @Test
    fun initGivesLockDataOnceAndFailsForUnknownLock() {
        val lock = added()
        // lockData contains the MAC text.
        assertTrue((lock["lockData"] as String).contains(lock["lockMac"] as String))
        // A second init fails with 4; an unknown MAC fails with 1.
        assertEquals(4, failCode("LzTTInitLock", lock))
        assertEquals(1, failCode("LzTTInitLock", mapOf("lockMac" to "00:00:00:00:00:00")))
    }

    @Test
    fun openLockNeedsThatLocksData() {
        val lock = added()
        assertEquals(1, (ok("LzTTOpenLock", lock) as Map<*, *>)["uniqueId"])
        // lockData must match lockMac: another lock's MAC, or lockData "{}", fails with 3.
        assertEquals(3, failCode("LzTTOpenLock", lock + ("lockMac" to added()["lockMac"])))
        assertEquals(3, failCode("LzTTOpenLock", lock + ("lockData" to "{}")))
    }

    @Test
    fun passcodesCreateListDeleteClear() {
        val lock = added()
        // Dates go in as milliseconds and are listed back unchanged, 0 and 1700000000000.
        ok("LzTTLockCreatePw", lock + mapOf("pw" to "123456", "starDate" to 0, "endDate" to FAR))
        ok("LzTTLockCreatePw", lock + mapOf("pw" to "654321", "starDate" to 1700000000000L, "endDate" to FAR))
        val listed = ok("LzTTGetLockPw", lock) as List<*>
        assertEquals(listOf("123456" to 0, "654321" to 1700000000000L),
            listed.map { (it as Map<*, *>)["keyboardPwd"] to it["startDate"] })
        assertEquals(FAR, (listed[0] as Map<*, *>)["endDate"])

        ok("LzTTLockDelPw", lock + ("pw" to "123456"))
        // Deleting a passcode already removed fails with 7.
        assertEquals(7, failCode("LzTTLockDelPw", lock + ("pw" to "123456")))
        ok("LzTTLockClearPw", lock)
        assertEquals(emptyList<Any>(), ok("LzTTGetLockPw", lock))
    }

    @Test
    fun passcodeWithoutDateIsAnError() {
        // Without endDate the reply is an "error" result, not a state map.
        val reply = send("LzTTLockCreatePw", added() + mapOf("pw" to "123456", "starDate" to 0))
        assertEquals("error", reply.kind)
    }

    @Test
    fun adminPasscodeSetThenRead() {
        val lock = added()
        ok("LzTTLockSetAdminPw", lock + ("pw" to "2468013"))
        assertEquals("2468013", ok("LzTTLockAdminPw", lock))
    }

    @Test
    fun icCardsAddModifyListDeleteClear() {
        val lock = added()
        // Add returns the new card number as a string.
        val card = ok("LzTTLockAddICCard", lock + mapOf("starDate" to 0, "endDate" to FAR)) as String
        ok("LzTTLockModifyICCard", lock + mapOf("cardNum" to card, "starDate" to 5, "endDate" to FAR - 1))
        val listed = ok("LzTTLockGetAllICCard", lock) as List<*>
        // The listing holds exactly the modified dates.
        assertEquals(listOf(mapOf("cardNum" to card, "startDate" to 5, "endDate" to FAR - 1)), listed)

        ok("LzTTLockDelICCard", lock + ("cardNum" to card))
        // Modifying a deleted card fails with 8.
        assertEquals(8, failCode("LzTTLockModifyICCard", lock + mapOf("cardNum" to card, "starDate" to 0, "endDate" to FAR)))
        // Adds a card again so clear has something to remove.
        ok("LzTTLockAddICCard", lock + mapOf("starDate" to 0, "endDate" to FAR))
        ok("LzTTLockClearICCard", lock)
        assertEquals(emptyList<Any>(), ok("LzTTLockGetAllICCard", lock))
    }

    @Test
    fun fingerprintsFollowTheLocksFeature() {
        val lock = added()
        // Feature "2" makes the check answer 1.
        assertEquals(1, ok("LzTTLockGetHasFingerprintFeature", lock))
        val finger = ok("LzTTLockAddFingerprint", lock + mapOf("starDate" to 0, "endDate" to FAR))
        ok("LzTTLockDelFingerprint", lock + ("fingerprintNum" to finger))
        // Deleting the same fingerprint again fails with 9.
        assertEquals(9, failCode("LzTTLockDelFingerprint", lock + ("fingerprintNum" to finger)))

        // Empty features: the check answers 0 and adding a fingerprint fails with 10.
        val plain = added("")
        assertEquals(0, ok("LzTTLockGetHasFingerprintFeature", plain))
        assertEquals(10, failCode("LzTTLockAddFingerprint", plain + mapOf("starDate" to 0, "endDate" to FAR)))
    }

    @Test
    fun audioStateSetWithLockDataOnly() {
        val lock = added()
        assertEquals(true, ok("LzTTLockGetAudioState", lock))
        // lockData alone, without a MAC, is enough to set audio.
        ok("LzTTLockSetAudioState", mapOf("lockData" to lock["lockData"], "state" to false))
        assertEquals(false, ok("LzTTLockGetAudioState", lock))
    }

    @Test
    fun operationLogRecordsWhatWasDone() {
        val lock = added()
        ok("LzTTOpenLock", lock)
        ok("LzTTLockCreatePw", lock + mapOf("pw" to "1234", "starDate" to 0, "endDate" to FAR))
        // The log is a JSON array string, entries in the order the operations ran.
        val log = JSONArray(ok("LzTTLockGetLog", lock) as String)
        assertEquals(listOf("unlock", "createPasscode"), (0 until log.length()).map { log.getJSONObject(it).getString("recordType") })
    }

    @Test
    fun resetMakesOldLockDataUseless() {
        val lock = added()
        ok("LzTTLockReset", lock)
        // After reset the old lockData fails with 3.
        assertEquals(3, failCode("LzTTOpenLock", lock))
        // Init then works again and yields different lockData.
        assertTrue(ok("LzTTInitLock", lock) != lock["lockData"])
    }

    @Test
    fun gatewaysScanConnectInit() {
        // Gateways as mac/name.
        System.setProperty(GatewayClient.GATEWAYS, "52:0A:1B:2C:3D:9E/G2_T")
        assertEquals("调用成功", send("LzTTLockScanGateway", mapOf<String, Any>()).value)
        assertEquals("52:0A:1B:2C:3D:9E", events("LzTTGatewayDatas").single()["mac"])
        send("LzTTLockStopScanGateway", mapOf<String, Any>())

        send("LzTTLockInitGateway", mapOf("deviceName" to "hall"))
        // Init before any connect reports code 12 on LzTTGatewayInit.
        assertEquals(12, events("LzTTGatewayInit").last()["code"])
        send("LzTTLockConnectGateway", mapOf("device" to "00:00:00:00:00:00"))
        // An unknown gateway MAC reports code 11.
        assertEquals(11, events("LzTTGatewayConnect").last()["code"])
        send("LzTTLockConnectGateway", mapOf("device" to "52:0A:1B:2C:3D:9E"))
        assertEquals(1, events("LzTTGatewayConnect").last()["state"])
        send("LzTTLockInitWifiGateway", mapOf("deviceName" to "hall", "wifiName" to "home", "wifiPwd" to "secret"))
        // The Wi‑Fi init data echoes the mac, name and Wi‑Fi name, with no password.
        assertEquals(mapOf("mac" to "52:0A:1B:2C:3D:9E", "name" to "hall", "wifiName" to "home"),
            events("LzTTGatewayInit").last()["data"])
    }

    @Test
    fun remoteUnlockStateSetThenRead() {
        val lock = added()
        // Remote unlock reads 0 until set.
        assertEquals(0, ok("LzTTLockGetRemoteUnlockState", lock))
        ok("LzTTLockSetRemoteUnlockState", lock + ("state" to 1))
        assertEquals(1, ok("LzTTLockGetRemoteUnlockState", lock))
    }

    @Test
    fun lockTimeSetToPhoneTime() {
        val lock = added()
        ok("LzTTLockSetTime", lock)
        // After setting, the lock time is within 5 s of the phone clock.
        assertTrue(Math.abs(ok("LzTTLockGetTime", lock) as Long - System.currentTimeMillis()) < 5000)
    }
}
