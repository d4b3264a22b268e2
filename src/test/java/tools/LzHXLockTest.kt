/*
 * Drives the HXJ lock handler end to end. Each test resets the BLE client, describes two locks and
 * two Wi‑Fi networks in system properties, and sends method calls over the "LzNativeToolPlugin"
 * channel of a recording messenger. A reply is checked either as a plain success value or as a
 * {"state":…} map. Events the manager pushes back to Dart are read from messenger.events, filtered
 * by method name. Scan and gateway tests advance the main looper with idle to see timed reports,
 * and every test connects and adds the locks it uses.
 */
package tools

import android.os.Looper
import com.talviria.cbmzh.MainActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Dart's calls go through LzHXLockMethodCallHandler to the manager, MyBleClient and the simulated locks. */
@RunWith(RobolectricTestRunner::class)
class LzHXLockTest {
    /**
     * The entry for this MAC in hxj.locks carries the fp flag, so this lock reports
     * fingerPrintfNum 1 and fingerprint support.
     */
    private val fp = "A4:C1:38:00:00:01"     // has a fingerprint reader
    /**
     * Listed as a bare MAC, so once added it has no fingerprint feature and adding a fingerprint
     * fails with code 7.
     */
    private val plain = "A4:C1:38:00:00:02"
    /**
     * Records every event sent toward Dart; events and logReports read from it.
     */
    private val messenger = BinaryMessenger()

    @Before
    fun setUp() {
        // A comma-separated lock list: the first entry adds a name and the fp flag after "=", the
        // second is a bare MAC.
        System.setProperty("hxj.locks", "$fp=Front=fp,$plain")
        // Networks as name:signal:password, with an empty password for Guest. The gateway scan
        // reports Home then Guest, and only "secret" succeeds for Home.
        System.setProperty("hxj.wifi", "Home:-40:secret,Guest:-70:")
        // Clears MyBleClient's private static sInstance by reflection, so no connected or added
        // lock carries over from an earlier test.
        MyBleClient::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().get()
        val manager = LzHXLockManager(messenger, activity)
        // Routes every channel call to a new LzHXLockMethodCallHandler with the shared manager and
        // activity.
        MethodChannel(messenger, "LzNativeToolPlugin").setMethodCallHandler { call, result ->
            LzHXLockMethodCallHandler().setMethodCallHandler(call, result, manager, activity)
        }
    }

    /**
     * Fails unless the reply kind is "success". A {"state":0} map still counts as success here, so
     * lock failures only show up in ok and failCode.
     */
    private fun call(method: String, vararg args: Pair<String, Any>): Any? {
        val reply = messenger.send("LzNativeToolPlugin", method, mapOf(*args))
        assertEquals(reply.toString(), "success", reply.kind)
        return reply.value
    }

    /** The reply's data, after checking it is {"state":1,…}. */
    private fun ok(method: String, vararg args: Pair<String, Any>): Any? {
        val r = call(method, *args) as Map<*, *>
        assertEquals(r.toString(), 1, r["state"])
        return r["data"]
    }

    /**
     * Counterpart of ok: expects state 0 and returns the numeric failure code, for example 4 when
     * a lock is added twice.
     */
    private fun failCode(method: String, vararg args: Pair<String, Any>): Any? {
        val r = call(method, *args) as Map<*, *>
        assertEquals(r.toString(), 0, r["state"])
        return r["code"]
    }

    /**
     * Arguments of every recorded event with that method name, in the order they were sent.
     */
    private fun events(method: String) = messenger.events.filter { it.method == method }.map { it.arguments }

    /**
     * Log reports carry an eventType. Type 4 follows an unlock, 8 follows adding an IC card or
     * fingerprint, and 45 follows the gateway Wi‑Fi steps.
     */
    private fun logReports(type: Int) = events("LzHXLockLogReport").map { it as Map<*, *> }.filter { it["eventType"] == type }

    /** Connects and adds the lock; gives its lockData. */
    private fun added(mac: String = fp, chipType: Int? = 5): String {
        ok("LzHXConnectLock", "lockMac" to mac)
        // chipType is left out when null, and init then falls back to device type 3.
        val args = listOfNotNull("lockMac" to mac, chipType?.let { "chipType" to it })
        return ok("LzHXInitLock", *args.toTypedArray()) as String
    }

    /**
     * Advances the main looper's clock so delayed scan and gateway posts run.
     */
    private fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun h1SetupScanStop() {
        // Setup answers with a fixed success string rather than a state map.
        assertEquals("调用成功", call("LzHXSetUpBluetooth"))
        call("LzHXStarScanLocks")
        // The first scan pass reports both locks at once, in the order they appear in hxj.locks.
        assertEquals(listOf(fp, plain), events("LzHXLockScanResult").map { (it as Map<*, *>)["lockMac"] })
        idle(4)
        // After four seconds a second pass has reported both locks again: 2 + 2 = 4 events.
        assertEquals(4, events("LzHXLockScanResult").size)
        call("LzHXStopScanLocks")
        // Ten more seconds after stopping add no reports, so stopping ends the repeating scan.
        idle(10)
        assertEquals(4, events("LzHXLockScanResult").size)
    }

    @Test
    fun h2ConnectSendsLinkEvents() {
        // Connect returns the MAC as data and emits LzHXLockConnect and LzHXLockReady, each
        // carrying only the MAC.
        assertEquals(fp, ok("LzHXConnectLock", "lockMac" to fp))
        assertEquals(listOf(fp), events("LzHXLockConnect"))
        assertEquals(listOf(fp), events("LzHXLockReady"))
    }

    @Test
    fun recreatedEngineGetsTheLinkEvents() {
        val again = BinaryMessenger()
        // A second manager on a new messenger. The call still goes through the first messenger's
        // channel, yet the link event arrives on the new one.
        LzHXLockManager(again, Robolectric.buildActivity(MainActivity::class.java).create().get())
        ok("LzHXConnectLock", "lockMac" to fp)
        assertEquals(listOf(fp), again.events.filter { it.method == "LzHXLockConnect" }.map { it.arguments })
    }

    @Test
    fun connectUnknownLockFailsAndReportsError() {
        // A MAC absent from hxj.locks fails with code 0, and a separate LzHXLockError event
        // carries code 1.
        assertEquals(0, failCode("LzHXConnectLock", "lockMac" to "A4:C1:38:00:00:09"))
        assertEquals(1, (events("LzHXLockError").single() as Map<*, *>)["code"])
    }

    @Test
    fun h3InitGivesLockDataFromDna() {
        val data = JSONObject(added())
        assertEquals(fp, data.getString("lockMac"))
        // deviceType echoes the chipType 5 passed by added().
        assertEquals(5, data.getInt("deviceType"))
        assertEquals(100, data.getInt("maximumUserNum"))
        assertEquals(1, data.getInt("fingerPrintfNum"))
        // A second init on the same lock fails with HXJ_ADDED.
        assertEquals(HXJ_ADDED, failCode("LzHXInitLock", "lockMac" to fp))
    }

    @Test
    fun initWithoutChipTypeUsesThree() {
        assertEquals(3, JSONObject(added(plain, null)).getInt("deviceType"))
    }

    @Test
    fun h4InfoAndDna() {
        added()
        // Info and DNA come back as maps.
        val info = ok("LzHXLockInfo", "lockMac" to fp) as Map<*, *>
        assertEquals(1, info["initStatus"])
        assertEquals(100, info["electricNum"])
        val dna = ok("LzHXLockDnaInfo", "lockMac" to fp) as Map<*, *>
        // The DNA mac is the lock MAC lower-cased without colons: A4:C1:38:00:00:01 becomes
        // a4c138000001.
        assertEquals("a4c138000001", dna["mac"])
        assertEquals(5, dna["deviceType"])
    }

    @Test
    fun h5PairSuccessMarksDna() {
        added()
        // initTag is a string: "0" after init, and "1" once pairing success has been reported.
        assertEquals("0", (ok("LzHXLockDnaInfo", "lockMac" to fp) as Map<*, *>)["initTag"])
        ok("LzHXLockPairSuccessInd", "lockMac" to fp)
        assertEquals("1", (ok("LzHXLockDnaInfo", "lockMac" to fp) as Map<*, *>)["initTag"])
    }

    @Test
    fun h6OpenReportsUnlockEvent() {
        added()
        // Open replies with battery and unlock duration, and emits exactly one eventType 4 report
        // with the same battery value of 100.
        assertEquals(mapOf("power" to 100, "unlockingDuration" to 5), ok("LzHXOpenLock", "lockMac" to fp))
        val event = logReports(4).single()
        assertEquals(fp, event["lockMac"])
        assertEquals(100, event["battery"])
    }

    @Test
    fun openFailsWhenNotConnectedOrNotAdded() {
        // An unconnected lock gives 2 even though it is also not added, so the connection check
        // comes first. Once connected but not added, the code is 3.
        assertEquals(2, failCode("LzHXOpenLock", "lockMac" to fp))
        ok("LzHXConnectLock", "lockMac" to fp)
        assertEquals(3, failCode("LzHXOpenLock", "lockMac" to fp))
    }

    @Test
    fun h7Passcodes() {
        val lockData = added()
        // The first passcode gets ic_id 1.
        assertEquals(1, (ok("LzHXLockCreatePw", "lockMac" to fp, "pw" to "123456") as Map<*, *>)["ic_id"])
        // Dates go in as milliseconds but are listed back in seconds: endDate 2_000_000_000_000
        // reads back as 2_000_000_000, and a passcode with no dates reads back 0.
        ok("LzHXLockCreatePw", "lockMac" to fp, "pw" to "654321", "starDate" to 1_000_000L, "endDate" to 2_000_000_000_000L)
        // The list can be requested with lockData alone, or with lockMac as further down.
        val list = ok("LzHXGetLockPw", "lockData" to lockData) as List<*>
        assertEquals(listOf("123456" to 0L, "654321" to 2_000_000_000L),
            list.map { (it as Map<*, *>).let { k -> k["key"] to (k["validEndTime"] as Int).toLong() } })
        // Deletion is by passcode value; one entry remains.
        ok("LzHXLockDelPw", "lockMac" to fp, "pw" to "123456")
        assertEquals(1, (ok("LzHXGetLockPw", "lockMac" to fp) as List<*>).size)
        ok("LzHXLockSetAdminPw", "lockMac" to fp, "pw" to "888888")
        assertEquals("888888", ok("LzHXLockAdminPw", "lockData" to lockData))
        // After clear, the list comes back empty rather than failing.
        ok("LzHXLockClearPw", "lockMac" to fp)
        assertEquals(emptyList<Any>(), ok("LzHXGetLockPw", "lockMac" to fp))
    }

    @Test
    fun h8IcCards() {
        added()
        // The card number A1B2C3D4 appears in the eventType 8 body as 04 followed by its four
        // bytes in reverse order.
        assertEquals(1, (ok("LzHXLockAddICCard", "lockMac" to fp, "cardNum" to "A1B2C3D4") as Map<*, *>)["ic_id"])
        assertTrue(logReports(8).single()["body"].toString().contains("04d4c3b2a1"))
        // Even without cardNum the add succeeds, taking ic_id 2.
        ok("LzHXLockAddICCard", "lockMac" to fp)
        ok("LzHXLockModifyICCard", "lockMac" to fp, "cardNum" to "A1B2C3D4", "starDate" to 0, "endDate" to 2_000_000_000_000L)
        // the reply comes once both keys arrived, each key one response
        val cards = (ok("LzHXLockGetAllICCard", "lockMac" to fp) as List<*>).map { it as Map<*, *> }
        // Card ids are listed in the order the cards were added.
        assertEquals(listOf(1, 2), cards.map { it["ic_id"] })
        assertEquals("A1B2C3D4", cards[0]["key"])
        // The modified end date is in seconds: 2_000_000_000_000 ms becomes 2_000_000_000.
        assertEquals(2_000_000_000L, (cards[0]["validEndTime"] as Int).toLong())
        ok("LzHXLockDelICCard", "lockMac" to fp, "ic_id" to 1)
        // Deleting id 1 a second time, or modifying a never-added card FF, fails with HXJ_NO_KEY.
        assertEquals(HXJ_NO_KEY, failCode("LzHXLockDelICCard", "lockMac" to fp, "ic_id" to 1))
        assertEquals(HXJ_NO_KEY, failCode("LzHXLockModifyICCard", "lockMac" to fp, "cardNum" to "FF", "starDate" to 0, "endDate" to 0))
        ok("LzHXLockClearICCard", "lockMac" to fp)
        assertEquals(emptyList<Any>(), ok("LzHXLockGetAllICCard", "lockMac" to fp))
    }

    @Test
    fun h9Fingerprints() {
        val lockData = added()
        // The feature check needs only lockData and answers 1 or 0.
        assertEquals(1, ok("LzHXLockGetHasFingerprintFeature", "lockData" to lockData))
        // The first fingerprint gets number 1 and produces one eventType 8 report.
        assertEquals(1, (ok("LzHXLockAddFingerprint", "lockMac" to fp) as Map<*, *>)["fingerprintNum"])
        assertEquals(1, logReports(8).size)
        ok("LzHXLockDelFingerprint", "lockMac" to fp, "fingerprintNum" to 1)
        // Adds the plain lock as well, so two locks are connected at once.
        val plainData = added(plain)
        assertEquals(0, ok("LzHXLockGetHasFingerprintFeature", "lockData" to plainData))
        assertEquals(7, failCode("LzHXLockAddFingerprint", "lockMac" to plain))
    }

    @Test
    fun h10ResetForgetsTheLock() {
        added()
        ok("LzHXLockCreatePw", "lockMac" to fp, "pw" to "123456")
        // Reset drops the lock from the added set together with its passcodes.
        ok("LzHXLockReset", "lockMac" to fp)
        // Uses call instead of failCode so the msg text can be read.
        assertEquals("lock not added", (call("LzHXGetLockPw", "lockMac" to fp) as Map<*, *>)["msg"])
        added()
        // After re-adding, the lock starts with no passcodes.
        assertEquals(emptyList<Any>(), ok("LzHXGetLockPw", "lockMac" to fp))
    }

    @Test
    fun h11LockTime() {
        added()
        ok("LzHXLockSetTime", "lockMac" to fp)
        // Time comes back as epoch milliseconds in a Long, within 5 s of the phone clock once set.
        val t = ok("LzHXLockGetTime", "lockMac" to fp) as Long
        assertTrue(Math.abs(System.currentTimeMillis() - t) < 5000)
    }

    @Test
    fun h12AudioLogRemoteUnlock() {
        val lockData = added()
        // Audio starts on and can be read or set with either lockMac or lockData.
        assertEquals(true, ok("LzHXLockGetAudioState", "lockMac" to fp))
        ok("LzHXLockSetAudioState", "state" to false, "lockData" to lockData)
        assertEquals(false, ok("LzHXLockGetAudioState", "lockData" to lockData))
        // The remote unlock state is an int, 0 until it is set to 1.
        assertEquals(0, ok("LzHXLockGetRemoteUnlockState", "lockMac" to fp))
        ok("LzHXLockSetRemoteUnlockState", "state" to 1, "lockMac" to fp)
        assertEquals(1, ok("LzHXLockGetRemoteUnlockState", "lockData" to lockData))
        ok("LzHXOpenLock", "lockMac" to fp)
        val log = (ok("LzHXLockGetLog", "lockMac" to fp) as List<*>).map { (it as Map<*, *>)["recordType"] }
        // After the two settings and one open, the log's recordTypes read 8, 8, 1 in that order.
        assertEquals(listOf(8, 8, 1), log)
    }

    @Test
    fun h12GatewayDrivesTheLocksWifi() {
        added()
        // Gateway calls answer with the fixed success string; connect takes the MAC under
        // "device".
        assertEquals("调用成功", call("LzHXLockConnectGateway", "device" to fp))
        assertEquals("调用成功", call("LzHXLockScanGateway"))
        // The scan reports each network in hxj.wifi once, in property order.
        assertEquals(listOf("Home", "Guest"), events("LzHXLockGatewayWifi").map { (it as Map<*, *>)["ssid"] })
        assertEquals("调用成功", call("LzHXLockStopScanGateway"))
        idle(10)
        // Stopping ends further reports: the count is still 2 after 10 s.
        assertEquals(2, events("LzHXLockGatewayWifi").size)
        // The wrong password is sent first. The outcome of each attempt shows only in the
        // eventType 45 reports.
        call("LzHXLockInitWifiGateway", "deviceName" to "gw", "wifiName" to "Home", "wifiPwd" to "wrong")
        call("LzHXLockInitWifiGateway", "deviceName" to "gw", "wifiName" to "Home", "wifiPwd" to "secret")
        call("LzHXLockInitGateway", "deviceName" to "gw")
        // event 45 body: status, then the module's MAC
        assertEquals(listOf("06a4c13800000200", "04a4c13800000200", "04a4c13800000200"),
            logReports(45).map { it["body"].toString().take(16) })
    }

    private companion object {
        /**
         * Failure codes: 4 for initializing a lock already added, 5 for an IC card id or number
         * the lock does not hold.
         */
        const val HXJ_ADDED = 4
        const val HXJ_NO_KEY = 5
    }
}
