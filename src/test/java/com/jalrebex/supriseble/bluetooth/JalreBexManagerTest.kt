/*
 * Drives JalreBexManager end to end against the cloud server and locks that JalreBexKit starts,
 * under Robolectric. Each call answers into a fresh Rec. Its callback and view methods append
 * "name:args" strings, and await later matches them by prefix. op wraps that for a single call.
 * bind makes a lock managed by calling addAdmin and then addAdminBack, and returns the manage id
 * from showId, which many tests need before anything else. Before each test, registration is
 * redone and the token must arrive. Each test uses its own lock number, since the cloud and its
 * locks are set up once and kept.
 */
package com.jalrebex.supriseble.bluetooth

import android.bluetooth.BluetoothGatt
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.jalrebex.supriseble.JalreBexKit
import com.jalrebex.supriseble.JalreBexKit.lock
import com.jalrebex.supriseble.JalreBexKit.mac
import com.jalrebex.supriseble.api.ApiService
import com.jalrebex.supriseble.api.RetrofitManager
import com.jalrebex.supriseble.base.BaseList
import com.jalrebex.supriseble.bean.CardInfo
import com.jalrebex.supriseble.bean.FingerInfo
import com.jalrebex.supriseble.bean.LimitPswd
import com.jalrebex.supriseble.bean.PswdInfo
import com.jalrebex.supriseble.bean.json.RemoveDeviceJson
import com.jalrebex.supriseble.bean.json.ResetCallBackJson
import com.jalrebex.supriseble.bean.DeviceListInfo
import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue
import com.jalrebex.supriseble.bluetooth.data.DeviceData
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.bluetooth.utils.MarvelLockUtils
import com.jalrebex.supriseble.bluetooth.utils.ProtocalUtils
import com.jalrebex.supriseble.mvp.view.*
import com.jalrebex.supriseble.utils.ByteTool
import com.jalrebex.supriseble.utils.DesCbcUtil
import com.jalrebex.supriseble.utils.GsonUtils
import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream

/** Records what the SDK answers, as callback and as each view. */
class Rec : JalreBexCallBack.MvResultCallBack, AddLoackView.View, GetOpenParamerView.View, SettingInfoView.View,
    PswdView.AddView, LimitPswdView.View, AddCardView.View, AddFingerView.View {
    /**
     * Holds every answer in arrival order as the name and its arguments joined by ':'. For
     * example, addId(5) gives "addId:5" and onSuccess("x") gives "ok:x".
     */
    val events = mutableListOf<String>()
    private fun on(vararg a: Any?) { events.add(a.joinToString(":")) }

    /**
     * Returns the earliest matching event, not the latest, so a later answer never hides the
     * first. It fails once JalreBexKit's ten-second limit passes.
     */
    fun await(vararg p: String): String {
        JalreBexKit.await(p.joinToString()) { events.any { e -> p.any { e.startsWith(it) } } }
        return events.first { e -> p.any { e.startsWith(it) } }
    }

    override fun onSuccess(result: String) = on("ok", result)
    override fun onFail(result: String) = on("fail", result)
    override fun showError(msg: String) = on("error", msg)
    override fun showId(id: String) = on("showId", id)
    override fun showPswdList(pswdlist: List<PswdInfo>?) = on("pswdList")
    override fun remove(id: Int) = on("remove", id)
    override fun addId(id: Int) = on("addId", id)
    override fun callbackSuccess(password_id: Int, callback_type: String) = on("callback", password_id, callback_type)
    override fun showPswd(pswd: String, id: Int, type: Int) = on("pswd", pswd)
    override fun deleteSuccess(id: Int) = on("deleted", id)
    override fun showPswdHistoryList(pswdList: BaseList<LimitPswd>) = on("history")
    /**
     * Both callbackSuccess overloads log as "callback", so events alone do not tell a card
     * callback from a password callback.
     */
    override fun callbackSuccess(card_id: String, action: String) = on("callback", card_id, action)
    /**
     * Logs total and statuses: one card of status 1 gives "cards:1:[1]".
     */
    override fun showCardList(cardList: BaseList<CardInfo>) = on("cards", cardList.total, cardList.data.map { it.status })
    override fun removeId(id: Int) = on("removeId", id)
    /**
     * onFinish and onContinue both log "step:n", so only the order of steps shows which came last.
     */
    override fun onFinish(step: Int) = on("step", step)
    override fun onContinue(step: Int) = on("step", step)
    override fun onFail() = on("fingerFail")
    override fun onOverTime() = on("overTime")
    override fun callbackFinish(fingerprint_id: String, action: String) = on("callbackFinish", action)
    override fun showFnigerList(baseFingerList: BaseList<FingerInfo>) = on("fingers")
    override fun removeFingerId(id: Int) = on("removeFingerId", id)
    override fun addFingerId(id: Int) = on("fingerId", id)
}

@RunWith(RobolectricTestRunner::class)
class JalreBexManagerTest {
    private val m = JalreBexManager.getManager()

    /**
     * Passes one fresh Rec to call as both callback and view. It waits for the first event with
     * one of the prefixes p, which by default means any success, failure or error.
     */
    private fun op(vararg p: String = arrayOf("ok", "fail", "error"), call: (Rec) -> Unit) = Rec().also(call).await(*p)

    // A call of the cloud API as the SDK sends it, and the cloud's answer decoded
    private fun api(json: Any, call: ApiService.(String) -> Observable<String>) =
        DesCbcUtil.decode(ByteTool.hexStringToBytes(RetrofitManager.service.call(DesCbcUtil.encode(GsonUtils.toJson(json))).blockingFirst()))

    private fun device(n: Int) = DeviceData("JalreBex", mac(n), "1", "0", "90", "", "0", "60")

    /**
     * Binding takes two steps: addAdmin must succeed before addAdminBack reports the id through
     * showId. For example, "showId:42" gives 42.
     */
    private fun bind(n: Int): Int {
        assertTrue(op { m.addAdmin(device(n), it, it) }.startsWith("ok:"))
        return op("showId") { m.addAdminBack(mac(n), it) }.substringAfter(':').toInt()
    }

    @Before
    fun register() {
        // Reading cloud starts the server and sets its properties before the SDK is registered.
        JalreBexKit.cloud
        // The token of an earlier test must not pass the wait below while this one is on its way
        m.unRegistJalreBex()
        m.registJalreBex(RuntimeEnvironment.getApplication(), JalreBexKit.KEY, JalreBexKit.SECRET)
        // The token is filled in asynchronously, so the wait runs the main looper until it is set.
        JalreBexKit.await("token") { !m.token.isNullOrEmpty() }
    }

    @Test
    fun scanShowsTheLockAndAddAdminBindsItWithAManageId() {
        // The scan JSON carries the name, MAC, power and a manager flag. The prefix stops just
        // before the flag's value, which reads "0" before binding and "1" after.
        val seen = "ok:{\"deviceName\":\"JalreBex01\",\"deviceMac\":\"${mac(1)}\",\"devicePower\":\"1\",\"ifHasManager\":"
        assertTrue(op(seen) { m.searchAllLock(it) }.startsWith("$seen\"0\""))
        assertTrue(bind(1) > 0)
        assertTrue(op(seen) { m.searchAllLock(it) }.startsWith("$seen\"1\""))
        // A second addAdmin on a bound lock reaches showError instead of onSuccess.
        assertTrue(op { m.addAdmin(device(1), it, it) }.startsWith("error:lock already bound"))
    }

    @Test
    fun openLockWithItsManageIdOnlyTillUnbound() {
        val id = bind(2)
        assertTrue(op { m.openLock(mac(2), id, it, it) }.startsWith("ok:"))
        // The lock counts successful opens, so exactly one open got through.
        assertEquals(1, lock(2).opens)
        // A manage id one above the bound one is refused with resultCode 0.
        assertTrue(op { m.openLock(mac(2), id + 1, it, it) }.startsWith("fail:{\"resultCode\":0,\"resultMsg\":\"no permission"))
        // Unbinding takes the lock off the cloud: its manage id opens no more
        assertTrue(api(RemoveDeviceJson(0, 0, id)) { removeDevice(0, it) }.contains("\"errno\":0"))
        assertTrue(op { m.openLock(mac(2), id, it, it) }.startsWith("fail:{\"resultCode\":0,\"resultMsg\":\"no permission"))
    }

    @Test
    fun resetInTwoPhasesFreesLockAndCloud() {
        bind(3)
        // Reset needs resetLock and then lockResetBack, and only after both does the lock hold no
        // key.
        assertTrue(op { m.resetLock(mac(3), it, it) }.startsWith("ok:"))
        assertEquals("ok:", op { m.lockResetBack(mac(3), it, it) })
        assertEquals("", lock(3).key)
        // The lock is bound again so the cloud callback below has a binding to clear.
        bind(3)
        // The reset callback with uid confirms a reset as lockResetBack does
        assertTrue(api(ResetCallBackJson(mac(3))) { resetCallback(0, it) }.contains("\"errno\":0"))
        // After the callback the cloud reports the lock unbound, so resetLock is refused.
        assertEquals("error:lock not bound", op { m.resetLock(mac(3), it, it) })
    }

    @Test
    fun cloudErrnoGoesToShowError() {
        // Lock 4 is never bound, so the cloud's error message reaches showError.
        assertEquals("error:lock not bound", op { m.resetLock(mac(4), it, it) })
    }

    @Test
    fun undecodableResponseFailsTheCall() {
        m.unRegistJalreBex()
        // After unregistering there is no instance, yet openLock still answers, through onFail.
        assertNull(JalreBexManager.getInstance())
        assertTrue(op("fail") { m.openLock(mac(5), 1, it, it) }.contains("登录信息已失效"))
    }

    @Test
    fun adminPasswordReachesLock() {
        bind(6)
        assertTrue(op { m.setAdminPwd(mac(6), "8888", 1, device(6), it, it) }.startsWith("ok:"))
        assertEquals("8888", lock(6).adminPassword)
    }

    @Test
    fun passwordAddedDeletedAndSecondDeleteRefused() {
        bind(7)
        // A Rec is used here instead of op because this call answers twice: first addId with the
        // new id, then onSuccess, whose resultData repeats that id.
        val add = Rec().also { m.addPwd(mac(7), "0", "0", "123456", "n", it, it) }
        val id = add.await("addId").substringAfter(':').toInt()
        assertEquals("ok:{\"resultCode\":1,\"resultMsg\":\"success\",\"resultData\":$id}", add.await("ok", "fail"))
        // The lock keys the password by its id as eight hex digits and stores the ASCII bytes in
        // hex. So "123456" becomes 313233343536, and id 5 becomes 00000005.
        assertEquals(mapOf("%08x".format(id) to "313233343536"), lock(7).passwords)
        assertTrue(op { m.deletePwd(mac(7), id, it, it) }.startsWith("ok:"))
        assertTrue(lock(7).passwords.isEmpty())
        // Deleting the same id a second time is refused through showError.
        assertEquals("error:password not found", op { m.deletePwd(mac(7), id, it, it) })
    }

    @Test
    fun cardReadAddedListedSyncedAndDeleted() {
        val id = bind(8)
        // The lock reads this card in step one, and step one returns its number as resultData.
        System.setProperty("jalrebex.sim.card", "a1b2c3d4")
        assertEquals("ok:{\"resultCode\":1,\"resultMsg\":\"success\",\"resultData\":\"a1b2c3d4\"}", op { m.addCardStepOne(mac(8), "$id", it, it) })
        // The property is cleared at once so that no later test's lock finds a card.
        System.clearProperty("jalrebex.sim.card")
        // Step two, like addPwd, answers with addId first and then onSuccess.
        val add = Rec().also { m.addCardStepTwo(mac(8), "a1b2c3d4", id, 1, it, it) }
        val cardId = add.await("addId").substringAfter(':').toInt()
        assertTrue(add.await("ok", "fail").startsWith("ok:"))
        // The add callback reaches the cloud, after which the list holds one card of status 1.
        assertEquals("callback:$cardId:add", op("callback") { m.cardCallBack("$cardId", "add", it) })
        assertEquals("cards:1:[1]", op("cards") { m.getCardList(id, 1, 10, it) })
        // A lock that lost the card gets it back from the cloud's sync data
        lock(8).cards.clear()
        assertTrue(op { m.syncCard(cardId, mac(8), it, it) }.startsWith("ok:"))
        assertEquals(1, lock(8).cards.size)
        assertTrue(op { m.deleteCard(cardId, mac(8), it, it) }.startsWith("ok:"))
        assertTrue(lock(8).cards.isEmpty())
    }

    @Test
    fun cardStepOneWithoutCardFailsOnLockReply() {
        val id = bind(9)
        // With no card property set, the lock's reply code appears in the onFail message with
        // resultCode -1.
        assertTrue(op { m.addCardStepOne(mac(9), "$id", it, it) }.startsWith("fail:{\"resultCode\":-1,\"resultMsg\":\"lock replied 04\""))
    }

    @Test
    fun tempPasswordFromCloud() {
        bind(10)
        // The temporary password comes back through showPswd as eight digits.
        assertTrue(op("pswd") { m.addLimitPwd(mac(10), 1, 0, 3600, "n", it) }.matches(Regex("pswd:\\d{8}")))
    }

    @Test
    fun resetTimeSetsLockClock() {
        bind(11)
        // The lock's clock is moved 99999 away, and after resetTime it must be within 3 of zero,
        // which leaves room for the time the call takes.
        lock(11).clockOffset = 99999
        assertTrue(op { m.resetTime(mac(11), it, it) }.startsWith("ok:"))
        assertTrue(Math.abs(lock(11).clockOffset) < 3)
    }

    @Test
    fun fingerprintProgressThenCloudCallback() {
        val id = bind(12)
        val r = Rec().also { m.addFingerprint(mac(12), "$id", it, it) }
        assertTrue(r.await("ok", "fail").startsWith("ok:"))
        // With no touch count set, a finger takes steps 1 to 3, then step 0, then the cloud's add
        // callback.
        assertEquals(listOf("step:1", "step:2", "step:3", "step:0", "callbackFinish:add"),
            r.events.filter { it.startsWith("step") || it.startsWith("callbackFinish") })
        // A finger that takes ten touches: the tenth step comes as 0a
        System.setProperty("jalrebex.sim.touches", "10")
        val r10 = Rec().also { m.addFingerprint(mac(12), "$id", it, it) }
        assertTrue(r10.await("ok", "fail").startsWith("ok:"))
        System.clearProperty("jalrebex.sim.touches")
        // Errors are kept in the filter too, which checks that the tenth step reads as 10 and
        // raises no error.
        assertEquals((1..10).map { "step:$it" } + "step:0", r10.events.filter { it.startsWith("step") || it.startsWith("error") })
    }

    @Test
    fun replyAttributeCountIsHex() {
        for (n in listOf(10, 16)) {
            // Encodes n attributes in a frame and parses it back with both ProtocalUtils classes.
            // Since 16 is written as hex 10, a decimal read of the count would give ten.
            val frame = ProtocalUtils.objectParse16array("08", ArrayList((1..n).map { BleAtrrValue("%02x".format(it), "00", 3) })).joinToString("")
            assertEquals(n, ProtocalUtils.parse16ToObject(frame).attrNumber)
            assertEquals(n, com.jalrebex.supriseble.utils.ProtocalUtils.parse16ToObject(frame).attrNumber)
        }
    }

    @Test
    fun deviceListWithCategoriesSerializes() {
        // This only checks that writing does not throw, so everything inside DeviceListInfo,
        // categories included, must be Serializable.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(
            DeviceListInfo(listOf(DeviceListInfo.Category(1, "home")), BaseList(listOf(), 1, 0, 1), 0, 0))
    }

    @Test
    fun scanAndConnectTellsOfALockNotFound() {
        val found = mutableListOf<BleDevice?>()
        // No lock 99 exists, so the scan ends with onScanFinished(null).
        MarvelLockUtils().startScanAndConnect(mac(99), object : JalreBexCallBack.ScanAndConnectBleCallBack {
            override fun onScanStarted(success: Boolean) {}
            override fun onScanning(bleDevice: BleDevice?) {}
            override fun onScanFinished(scanResult: BleDevice?) { found.add(scanResult) }
            override fun onStartConnect() {}
            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {}
            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {}
            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {}
        })
        // The scan rule names that lock until the next scan sets its own
        BleManager.getInstance().initScanRule(BleScanRuleConfig.Builder().build())
        JalreBexKit.await("scan finished") { found.isNotEmpty() }
        // Exactly one finish arrives, and it is null.
        assertEquals(listOf(null), found)
    }
}
