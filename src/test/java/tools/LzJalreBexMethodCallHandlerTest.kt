/*
 * Exercises LzJalreBexMethodCallHandler through the app's channel against the Jalrebex library.
 * Before each test, the manager is unregistered, re-initialised with JalreBexKit's key and secret,
 * and given time to obtain a cloud token. Replies and events can complete later on other threads,
 * so call and event poll with JalreBexKit.await until the reply or event exists. Locks are
 * addressed by number through mac(n) and lock(n), and each test uses its own number so lock state
 * does not cross between tests. Most tests bind the lock first to get the manage id later calls
 * need.
 */
package tools

import android.Manifest
import com.jalrebex.supriseble.JalreBexKit
import com.jalrebex.supriseble.JalreBexKit.lock
import com.jalrebex.supriseble.JalreBexKit.mac
import com.jalrebex.supriseble.bluetooth.JalreBexManager
import com.talviria.cbmzh.MainActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Dart's calls on the app's channel, handed to LzJalreBexMethodCallHandler as MainActivity does. */
@RunWith(RobolectricTestRunner::class)
class LzJalreBexMethodCallHandlerTest {
    /**
     * Records events sent toward Dart; event() returns the newest one per method.
     */
    private val messenger = BinaryMessenger()
    /**
     * The activity is built but not created, and serves as the Activity for permission requests.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).get()
    private val manager = LzJalreBexManager(messenger, activity, RuntimeEnvironment.getApplication())

    @Before
    fun init() {
        // Read only for its side effect; the value is discarded.
        JalreBexKit.cloud
        MethodChannel(messenger, "LzNativeToolPlugin").setMethodCallHandler { call, result ->
            LzJalreBexMethodCallHandler().setMethodCallHandler(call, result, manager, activity)
        }
        // Unregisters first so initLockManger starts from a clean manager in every test.
        JalreBexManager.getManager().unRegistJalreBex()
        manager.initLockManger(JalreBexKit.KEY, JalreBexKit.SECRET)
        // Blocks until the manager holds a non-empty token. resetTime shows that calls fail while
        // the token is not valid.
        JalreBexKit.await("token") { !JalreBexManager.getManager().token.isNullOrEmpty() }
    }

    private fun call(method: String, vararg args: Pair<String, Any>): Any? {
        val reply = messenger.send("LzNativeToolPlugin", method, mapOf(*args))
        // The reply may be set later, so this waits until its kind is known.
        JalreBexKit.await(method) { reply.kind != null }
        // Returns the value on success, otherwise the kind itself, for example "error".
        return if (reply.kind == "success") reply.value else reply.kind
    }

    private fun event(method: String): Any? {
        // Waits for at least one event of that method, then takes the most recent one's arguments.
        JalreBexKit.await(method) { messenger.events.any { it.method == method } }
        return messenger.events.last { it.method == method }.arguments
    }

    private fun state(reply: Any?) = (reply as Map<*, *>)["state"]

    /**
     * The device fields sent to bind lock n. Every value is a string, including power, type and
     * status.
     */
    private fun device(n: Int) = mapOf("deviceName" to "JalreBex", "deviceMac" to mac(n), "devicePower" to "1", "ifHasManager" to "0",
        "deviceType" to "90", "deviceBigType" to "", "deviceVersion" to "0", "status" to "60")

    private fun bind(n: Int): Int {
        assertEquals(1, state(call("LzInitJalreBex", *device(n).toList().toTypedArray())))
        // Binding answers state 1, and the manage id arrives separately as a string in a
        // LzJalreBexManageIdCall event.
        return ((event("LzJalreBexManageIdCall") as Map<*, *>)["id"] as String).toInt()
    }

    @Test
    fun initGetsTokenFromCloud() {
        // After init, getInstance returns a JalreBexManager.
        assertTrue(JalreBexManager.getInstance() != null)
    }

    @Test
    fun permissionsScanStopAndDisconnect() {
        assertEquals("请求蓝牙权限", call("LzJalreBexRequestPermissions"))
        // Four permissions are requested, compared as an array in exactly this order.
        assertArrayEquals(arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
            Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(activity).lastRequestedPermission.requestedPermissions)
        assertEquals("调用全房通查找锁成功", call("LzJalreBexStarScanLocks"))
        // Scan results arrive as JSON strings on LzJalreBexDatas; this waits for one naming lock
        // 1's MAC.
        JalreBexKit.await("lock 1 found") { messenger.events.any { it.method == "LzJalreBexDatas" && "\"deviceMac\":\"${mac(1)}\"" in it.arguments as String } }
        assertEquals("调用全房通停止查找锁成功", call("LzJalreBexStopScanLocks"))
        // After stopping, getInstance returns null; disconnect still answers with its fixed text.
        assertNull(JalreBexManager.getInstance())
        assertEquals("调用全房通断开", call("LzJalreBexDisConnectJalreBexBle"))
    }

    @Test
    fun addAdminSendsManageId() {
        assertTrue(bind(13) > 0)
        // Binding gives a positive manage id and leaves a non-empty key on the lock.
        assertTrue(lock(13).key.isNotEmpty())
    }

    @Test
    fun openLock() {
        val id = bind(14)
        // Open takes the MAC and the int manage id; the lock counts one open.
        assertEquals(1, state(call("LzOpenJalreBex", "lockMac" to mac(14), "manageId" to id)))
        assertEquals(1, lock(14).opens)
    }

    @Test
    fun resetInTwoPhasesAndFailedFirstPhase() {
        bind(15)
        assertEquals(mapOf("state" to 1, "msg" to "重置成功！"), call("LzJalreBexReset", "lockMac" to mac(15)))
        // A second reset fails because the first left the lock unbound.
        assertEquals(mapOf("state" to 0, "msg" to "lock not bound"), call("LzJalreBexReset", "lockMac" to mac(15)))
    }

    @Test
    fun setAdminPassword() {
        bind(16)
        // deviceData repeats the map used to bind.
        assertEquals(1, state(call("LzJalreBexSetAdminPw", "lockMac" to mac(16), "pw" to "2580", "deviceData" to device(16))))
        assertEquals("2580", lock(16).adminPassword)
    }

    @Test
    fun createDeleteAndDeleteAgainPassword() {
        bind(17)
        val created = call("LzJalreBexCreatePw", "lockMac" to mac(17), "startTime" to "0", "endTime" to "0", "note" to "n", "pw" to "1357")
        // The new password's id comes back as data.resultCode.
        val id = ((created as Map<*, *>)["data"] as Map<*, *>)["resultCode"] as Int
        JalreBexKit.await("lock") { lock(17).passwords.isNotEmpty() }
        // The password reaches the lock and the cloud callback logs under cbsPw later, so both are
        // awaited before deleting.
        JalreBexKit.await("cloud callback") { ShadowLog.getLogsForTag("cbsPw").isNotEmpty() }
        assertEquals(1, state(call("LzJalreBexDelPw", "lockMac" to mac(17), "pwId" to id)))
        assertTrue(lock(17).passwords.isEmpty())
        // Deleting the same id again fails with a message.
        assertEquals(mapOf("state" to 0, "msg" to "password not found"), call("LzJalreBexDelPw", "lockMac" to mac(17), "pwId" to id))
    }

    @Test
    fun icCardStepsListRefusalAndDelete() {
        val id = bind(18)
        // Supplies the card number that step 1 reports. It is cleared right after, so later steps
        // do not see it.
        System.setProperty("jalrebex.sim.card", "c0ffee01")
        assertEquals(mapOf("state" to 1, "data" to "{\"resultCode\":1,\"resultMsg\":\"success\",\"resultData\":\"c0ffee01\"}"),
            call("LzMvLockAddICCard1", "lockMac" to mac(18), "mangeId" to "$id"))
        System.clearProperty("jalrebex.sim.card")
        // Step 1 also sends an empty-string prompt event.
        assertEquals("", event("LzJalreBexAddICCardPrompt"))
        val step2 = arrayOf("lockMac" to mac(18), "cardNum" to "c0ffee01", "mangeId" to "$id", "type" to 1)
        // refused before any card was added: nothing to sync
        assertEquals(mapOf("state" to 0, "msg" to "no permission for this lock"),
            call("LzMvLockAddICCard2", "lockMac" to mac(18), "cardNum" to "c0ffee01", "mangeId" to "${id + 1}", "type" to 1))
        // With the bound id the card is added, and resultCode holds its card id as a string.
        val added = call("LzMvLockAddICCard2", *step2) as Map<*, *>
        assertEquals(1, state(added))
        JalreBexKit.await("card on lock") { lock(18).cards.isNotEmpty() }
        // Adding the same card again fails.
        assertEquals(0, state(call("LzMvLockAddICCard2", *step2)))
        // refused again, and the lock that lost its key refuses the sync too
        val key = lock(18).key
        // Replaces the lock's key so the sync is refused. The original key is restored straight
        // after so later steps still reach the lock.
        lock(18).key = "00"
        assertEquals(0, state(call("LzMvLockAddICCard2", *step2)))
        lock(18).key = key
        // A manage id that is not a number gives an "error" reply instead of a state map.
        assertEquals("error", call("LzMvLockAddICCard2", "lockMac" to mac(18), "cardNum" to "c0ffee02", "mangeId" to "x$id", "type" to 1))
        // Cards are listed by manage id with paging. Page 1 of size 10 holds only this card, with
        // status 1.
        val list = (call("LzJalreBexGetAllICCard", "manageId" to id, "page" to 1, "size" to 10) as Map<*, *>)["data"] as Map<*, *>
        assertEquals(listOf(mapOf("card_id" to (added["resultCode"] as String).toInt(), "manage_id" to id, "status" to 1)), list["resultData"])
        // Deletion is by int cardId; removal from the lock happens later and is awaited.
        assertEquals(1, state(call("LzJalreBexDelICCard", "lockMac" to mac(18), "cardId" to (added["resultCode"] as String).toInt())))
        JalreBexKit.await("card off lock") { lock(18).cards.isEmpty() }
        // refused, and the sync of the card added last is refused too: answered once
        assertEquals(mapOf("state" to 0, "msg" to "card not found"),
            call("LzMvLockAddICCard2", "lockMac" to mac(18), "cardNum" to "c0ffee01", "mangeId" to "${id + 1}", "type" to 1))
    }

    @Test
    fun tempPassword() {
        // Before binding, a temporary password is refused with state 0.
        assertEquals(0, state(call("LzJalreBexGetTempPassword", "lockMac" to mac(19), "note" to "n", "type" to 1, "startTime" to 0, "endTime" to 3600)))
        bind(19)
        val reply = call("LzJalreBexGetTempPassword", "lockMac" to mac(19), "note" to "n", "type" to 1, "startTime" to 0, "endTime" to 3600)
        // Once bound, resultData is exactly eight digits.
        assertTrue((((reply as Map<*, *>)["data"] as Map<*, *>)["resultData"] as String).matches(Regex("\\d{8}")))
    }

    @Test
    fun addFingerprintAnswersAfterProgress() {
        val id = bind(20)
        val reply = call("LzJalreBexAddFingerprint", "lockMac" to mac(20), "manageId" to "$id") as Map<*, *>
        // The reply comes only after the progress steps, which log 1, 2, 3 under this tag.
        assertEquals(listOf("1", "2", "3"), ShadowLog.getLogsForTag("addF.onC------").map { it.msg })
        assertEquals(1, state(reply))
        val fingerprintId = JSONObject(reply["data"] as String).getString("resultData").toInt()
        // The lock keeps fingerprint ids as eight lower-case hex digits, so id 26 would be stored
        // as 0000001a.
        assertEquals(setOf("%08x".format(fingerprintId)), lock(20).fingerprints)
    }

    @Test
    fun resetTime() {
        bind(21)
        val token = JalreBexManager.getManager().token
        JalreBexManager.getManager().token = "expired"
        // With an expired token the reset fails with state 0; the real token is then put back.
        assertEquals(0, state(call("LzJalreBexResetTime", "lockMac" to mac(21))))
        JalreBexManager.getManager().token = token
        // Skews the lock clock by 5000; a successful reset brings the offset below 3.
        lock(21).clockOffset = 5000
        assertEquals(1, state(call("LzJalreBexResetTime", "lockMac" to mac(21))))
        assertTrue(Math.abs(lock(21).clockOffset) < 3)
    }
}
