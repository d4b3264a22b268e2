/*
 * One shared instance runs every lock operation in three stages. A presenter asks the cloud for
 * attributes, and send turns that success into handle. handle connects, enables notifications,
 * writes, and passes each incoming frame, parsed by ProtocalUtils, to a reply function that
 * defaults to done. Callers get JSON text of JsonData, with code 1 on success and -1 on failure.
 * The token, the last connected device, pswdId and fingerprintId are shared across calls, so a
 * later call can overwrite what an earlier one left.
 */
package com.jalrebex.supriseble.bluetooth

import android.app.Application
import android.bluetooth.BluetoothGatt
import android.util.Log
import com.clj.fastble.BleManager
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue
import com.jalrebex.supriseble.bluetooth.data.BleData
import com.jalrebex.supriseble.bluetooth.data.DeviceData
import com.jalrebex.supriseble.bluetooth.data.JsonData
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import com.jalrebex.supriseble.bluetooth.utils.ByteToolUtils
import com.jalrebex.supriseble.bluetooth.utils.MarvelLockUtils
import com.jalrebex.supriseble.bluetooth.utils.ProtocalUtils
import com.jalrebex.supriseble.mvp.presenter.AddCardPresenter
import com.jalrebex.supriseble.mvp.presenter.AddFingerPresenter
import com.jalrebex.supriseble.mvp.presenter.AddLockPresenter
import com.jalrebex.supriseble.mvp.presenter.AddPswdPresenter
import com.jalrebex.supriseble.mvp.presenter.GetOpenParamerPresenter
import com.jalrebex.supriseble.mvp.presenter.LimitPswdPresenter
import com.jalrebex.supriseble.mvp.presenter.SdkPresenter
import com.jalrebex.supriseble.mvp.presenter.SettingPresenter
import com.jalrebex.supriseble.mvp.view.AddCardView
import com.jalrebex.supriseble.mvp.view.AddFingerView
import com.jalrebex.supriseble.mvp.view.AddLoackView
import com.jalrebex.supriseble.mvp.view.GetOpenParamerView
import com.jalrebex.supriseble.mvp.view.LimitPswdView
import com.jalrebex.supriseble.mvp.view.PswdView
import com.jalrebex.supriseble.mvp.view.SdkView
import com.jalrebex.supriseble.mvp.view.SettingInfoView
import com.jalrebex.supriseble.utils.GsonUtils

/**
 * The SDK's entry: each operation attaches the caller's view to its presenter, asks the cloud for
 * the lock's attributes, connects to the lock, listens to it, writes the frame and answers the
 * MvResultCallBack from the lock's reply frame.
 */
class JalreBexManager private constructor() {
    var access_key: String? = null
    /**
     * Volatile so that a token written by getToKen is seen by any thread that reads it next;
     * unRegistJalreBex resets it.
     */
    @Volatile
    var token: String? = ""
    private val lockUtils = MarvelLockUtils()
    /**
     * Each successful connection replaces it, so disConnectJalreBexBle can only drop the most
     * recent lock.
     */
    private var device: BleDevice? = null
    /**
     * One presenter per feature, kept for the manager's whole life and shared by every call; each
     * public method attaches its view first.
     */
    private val sdkPresenter = SdkPresenter()
    private val addLockPresenter = AddLockPresenter()
    private val openPresenter = GetOpenParamerPresenter()
    private val settingPresenter = SettingPresenter()
    private val pswdPresenter = AddPswdPresenter()
    private val limitPswdPresenter = LimitPswdPresenter()
    private val cardPresenter = AddCardPresenter()
    private val fingerPresenter = AddFingerPresenter()
    /**
     * Hold the id from the latest addId or addFingerId, or deletePwd's argument, until the lock's
     * reply is passed on to the cloud.
     */
    private var pswdId = 0
    private var fingerprintId = 0

    companion object {
        @JvmField
        val manager = JalreBexManager()
        private var instance: JalreBexManager? = null

        fun getManager() = manager

        // null until registJalreBex, and again after unRegistJalreBex
        fun getInstance() = instance
    }

    /**
     * Must run before any other call: it initialises BleManager, stores the key and publishes
     * instance, then requests a token that arrives later through getToKen.
     */
    fun registJalreBex(application: Application, key: String, secret: String) {
        BleManager.getInstance().init(application)
        access_key = key
        instance = this
        sdkPresenter.attachView(object : SdkView.View {
            override fun getToKen(token: String) {
                this@JalreBexManager.token = token
            }

            override fun showError(msg: String) {
                Log.e("JalreBex", msg)
            }
        })
        sdkPresenter.getToken(key, secret)
    }

    /**
     * Clears only instance and token; BleManager stays initialised, any connected device stays
     * connected, and the presenters keep their views.
     */
    fun unRegistJalreBex() {
        instance = null
        token = ""
    }

    /**
     * onSuccess may fire many times, once per recognised lock; a failed start goes to onFail, and
     * the end of the scan is not reported.
     */
    fun searchAllLock(callBack: JalreBexCallBack.MvResultCallBack) {
        lockUtils.scanAllBle(object : JalreBexCallBack.ScanBleCallBack {
            override fun onScanStarted(success: Boolean) {
                if (!success) callBack.onFail(fail("Bluetooth is off"))
            }

            override fun onScanning(bleDevice: BleDevice?) {
                val ble = bleDevice ?: return
                // A device whose scan record is no JalreBex lock's is passed over
                try {
                    // A null scanRecord makes !! throw, and the catch below treats that like any
                    // failure of getDevice.
                    callBack.onSuccess(GsonUtils.toJson(lockUtils.getDevice(ble.scanRecord!!, ble.name ?: "", ble.mac)))
                } catch (e: Exception) {
                    Log.i("JalreBex", "not a lock: ${ble.mac}")
                }
            }

            override fun onScanFinished(scanResultList: List<BleDevice>?) {}
        })
    }

    fun cancelBle() = lockUtils.cancelScanBle()

    /**
     * With no device this touches no Bluetooth; either way, device ends up null.
     */
    fun disConnectJalreBexBle() {
        device?.let { lockUtils.disConnectBle(it) }
        device = null
    }

    /**
     * Success is JsonData with code 1 and message "success", serialised by Gson.
     */
    private fun ok(data: Any?) = GsonUtils.toJson(JsonData(1, "success", data))

    /**
     * Failure is code -1 with msg; data defaults to an empty string.
     */
    private fun fail(msg: String, data: String = "") = GsonUtils.toJson(JsonData(-1, msg, data))

    /**
     * The lock's result is two hex characters. "00" succeeds with "00" as data; any other code
     * fails with that code in message and data, e.g. "05" gives onFail with message "lock replied
     * 05".
     */
    private fun done(reply: BleData, callBack: JalreBexCallBack.MvResultCallBack) =
        if (reply.result == "00") callBack.onSuccess(ok(reply.result)) else callBack.onFail(fail("lock replied ${reply.result}", reply.result))

    // Connects, enables notify, writes, then hands each frame the lock sends to reply
    private fun handle(mac: String, callBack: JalreBexCallBack.MvResultCallBack, write: (BleDevice, JalreBexCallBack.HandlerCallBack) -> Unit,
                       reply: (BleData, String) -> Unit) {
        lockUtils.connectBle(mac, object : JalreBexCallBack.ConnectCallBack {
            override fun onStartConnect() {}

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) = callBack.onFail(fail(exception?.description ?: ""))

            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                // If the device is null, nothing further happens and callBack gets no answer.
                val ble = bleDevice ?: return
                // Recorded before notifications start, so disConnectJalreBexBle can drop this
                // connection even if the write never runs.
                device = ble
                lockUtils.notifyData(ble, object : JalreBexCallBack.NotifyDataCallBack {
                    // The write waits until notify succeeds, so the lock's reply can't arrive
                    // before anything is listening.
                    override fun onNotifySuccess() = write(ble, object : JalreBexCallBack.HandlerCallBack {
                        override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {}

                        override fun onWriteFailure(exception: BleException?) = callBack.onFail(fail(exception?.description ?: ""))
                    })

                    override fun onNotifyFailure(exception: BleException?) = callBack.onFail(fail(exception?.description ?: ""))

                    // Runs for every frame the lock sends, so reply may run several times per
                    // operation; a null frame is dropped.
                    override fun onCharacteristicChanged(data: ByteArray?) {
                        val hex = ByteToolUtils.bytesToHex(data ?: return)
                        // reply gets both the parsed frame and its raw hex; only addFingerprint
                        // uses the hex, sending it to the cloud.
                        reply(ProtocalUtils.parse16ToObject(hex), hex)
                    }
                })
            }

            // Disconnects are not reported to callBack, and device still holds the lost device.
            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {}
        })
    }

    // The cloud's attributes for the lock, written in the frame that write builds
    private fun send(mac: String, callBack: JalreBexCallBack.MvResultCallBack,
                     write: (BleDevice, ArrayList<BleAtrrValue>, JalreBexCallBack.HandlerCallBack) -> Unit,
                     reply: (BleData, String) -> Unit = { r, _ -> done(r, callBack) }) = object : JalreBexCallBack.CosLockNetSucCallBack {
        // Bluetooth work starts only when the presenter calls onSuccess; the attribute list is
        // copied into a fresh ArrayList for the write.
        override fun onSuccess(data: List<BleAtrrValue>) = handle(mac, callBack, { ble, h -> write(ble, ArrayList(data), h) }, reply)
    }

    /**
     * The scanned device's fields go to the cloud; the attributes it returns are written with
     * addAdministor.
     */
    fun addAdmin(data: DeviceData, callBack: JalreBexCallBack.MvResultCallBack, view: AddLoackView.View) {
        addLockPresenter.attachView(view)
        addLockPresenter.addLock(data.deviceMac, data.deviceName, data.devicePower, data.deviceType, data.deviceBigType,
            data.deviceVersion, send(data.deviceMac, callBack, lockUtils::addAdministor))
    }

    /**
     * No Bluetooth and no MvResultCallBack: callbackAddLock gets the mac and "1", and the result
     * reaches only the view.
     */
    fun addAdminBack(mac: String, view: AddLoackView.View) {
        addLockPresenter.attachView(view)
        addLockPresenter.callbackAddLock(mac, "1")
    }

    fun openLock(mac: String, manageId: Int, callBack: JalreBexCallBack.MvResultCallBack, view: GetOpenParamerView.View) {
        openPresenter.attachView(view)
        // callBack goes to the presenter as well as to send.
        openPresenter.getOpenParamer(mac, manageId, callBack, send(mac, callBack, lockUtils::openLock))
    }

    fun resetLock(mac: String, callBack: JalreBexCallBack.MvResultCallBack, view: SettingInfoView.View) {
        settingPresenter.attachView(view)
        settingPresenter.reset(mac, send(mac, callBack, lockUtils::reset))
    }

    fun lockResetBack(mac: String, callBack: JalreBexCallBack.MvResultCallBack, view: SettingInfoView.View) {
        settingPresenter.attachView(view)
        settingPresenter.callbackReset(mac, callBack)
    }

    /**
     * pw, data.deviceVersion and hasManage go to the cloud; the attributes it returns are written
     * with updatePswd.
     */
    fun setAdminPwd(mac: String, pw: String, hasManage: Int, data: DeviceData, callBack: JalreBexCallBack.MvResultCallBack, view: SettingInfoView.View) {
        settingPresenter.attachView(view)
        settingPresenter.updatePswd(mac, pw, data.deviceVersion, hasManage, send(mac, callBack, lockUtils::updatePswd))
    }

    fun resetTime(mac: String, callBack: JalreBexCallBack.MvResultCallBack, view: SettingInfoView.View) {
        settingPresenter.attachView(view)
        settingPresenter.getServerTime(mac, send(mac, callBack, lockUtils::resetTime))
    }

    // After the lock's reply the cloud is told (callbackPassword); its answer answers callBack
    private fun pswd(mac: String, type: String, callBack: JalreBexCallBack.MvResultCallBack, view: PswdView.AddView): JalreBexCallBack.CosLockNetSucCallBack {
        // Delegation with "by view" forwards every view method unchanged except the two overridden
        // here.
        pswdPresenter.attachView(object : PswdView.AddView by view {
            override fun addId(id: Int) {
                pswdId = id
                view.addId(id)
            }

            override fun callbackSuccess(password_id: Int, callback_type: String) {
                view.callbackSuccess(password_id, callback_type)
                // callBack succeeds only after the cloud confirms, with the password id as data.
                callBack.onSuccess(ok(password_id))
            }
        })
        // A "00" reply calls callbackPassword with pswdId and type ("add" or "remove"); any other
        // reply fails through done, and the cloud is not told.
        return send(mac, callBack, lockUtils::bleHandler) { reply, _ ->
            if (reply.result == "00") pswdPresenter.callbackPassword(mac, pswdId, type) else done(reply, callBack)
        }
    }

    /**
     * pswd(...) is evaluated first as an argument, so the wrapped view is attached before addPswd
     * sends.
     */
    fun addPwd(mac: String, start: String, end: String, pw: String, note: String, callBack: JalreBexCallBack.MvResultCallBack, view: PswdView.AddView) =
        pswdPresenter.addPswd(mac, start, end, pw, note, pswd(mac, "add", callBack, view))

    fun deletePwd(mac: String, pwId: Int, callBack: JalreBexCallBack.MvResultCallBack, view: PswdView.AddView) {
        // Set before the request so the reply handler has this id even if addId never fires.
        pswdId = pwId
        pswdPresenter.deletePassword(mac, pwId, pswd(mac, "remove", callBack, view))
    }

    /**
     * Cloud only; the result comes back through view, never through a MvResultCallBack.
     */
    fun addLimitPwd(mac: String, type: Int, start: Int, end: Int, note: String, view: LimitPswdView.View) {
        limitPswdPresenter.attachView(view)
        limitPswdPresenter.getLimitePswd(mac, type, start, end, note)
    }

    // The lock reads the card held to it; its reply carries the card number (attribute 03)
    fun addCardStepOne(mac: String, manageId: String, callBack: JalreBexCallBack.MvResultCallBack, view: AddCardView.View) {
        cardPresenter.attachView(view)
        // A reply whose mapStr holds "03" succeeds with that value; otherwise it falls to done, so
        // a bare "00" succeeds with "00" rather than a card number.
        cardPresenter.addCardStart(mac, manageId, send(mac, callBack, lockUtils::bleHandler) { reply, _ ->
            reply.mapStr?.get("03")?.let { callBack.onSuccess(ok(it)) } ?: done(reply, callBack)
        })
    }

    fun addCardStepTwo(mac: String, cardNum: String, manageId: Int, type: Int, callBack: JalreBexCallBack.MvResultCallBack, view: AddCardView.View) {
        cardPresenter.attachView(view)
        cardPresenter.addCard(mac, cardNum, manageId, type, send(mac, callBack, lockUtils::bleHandler))
    }

    fun cardCallBack(cardId: String, action: String, view: AddCardView.View) {
        cardPresenter.attachView(view)
        cardPresenter.handlerCardCallBack(cardId, action)
    }

    /**
     * mac is used only for the Bluetooth side; the cloud request needs just cardId.
     */
    fun deleteCard(cardId: Int, mac: String, callBack: JalreBexCallBack.MvResultCallBack, view: AddCardView.View) {
        cardPresenter.attachView(view)
        cardPresenter.removeCard(cardId, send(mac, callBack, lockUtils::bleHandler))
    }

    fun getCardList(manageId: Int, page: Int, size: Int, view: AddCardView.View) {
        cardPresenter.attachView(view)
        cardPresenter.getCardList(manageId, page, size)
    }

    fun syncCard(cardId: Int, mac: String, callBack: JalreBexCallBack.MvResultCallBack, view: AddCardView.View) {
        cardPresenter.attachView(view)
        cardPresenter.cardSyncData(cardId, send(mac, callBack, lockUtils::bleHandler))
    }

    // Each progress frame goes through the cloud's decrypt to the view; when done, the cloud is told
    fun addFingerprint(mac: String, manageId: String, callBack: JalreBexCallBack.MvResultCallBack, view: AddFingerView.View) {
        fingerPresenter.attachView(object : AddFingerView.View by view {
            override fun addFingerId(id: Int) {
                fingerprintId = id
                view.addFingerId(id)
            }

            override fun onFinish(step: Int) {
                view.onFinish(step)
                // The stored id goes to the cloud as text with "add"; callBack succeeds only when
                // callbackFinish follows.
                fingerPresenter.addFingerCallBack(fingerprintId.toString(), "add")
            }

            override fun onFail() {
                view.onFail()
                // The view hears first, then callBack fails with a fixed message; onOverTime below
                // does the same.
                callBack.onFail(fail("fingerprint not added"))
            }

            override fun onOverTime() {
                view.onOverTime()
                callBack.onFail(fail("fingerprint timed out"))
            }

            override fun callbackFinish(fingerprint_id: String, action: String) {
                view.callbackFinish(fingerprint_id, action)
                callBack.onSuccess(ok(fingerprint_id))
            }
        })
        // A frame with attrNumber above 0 goes to the cloud's decrypt as raw hex; a frame with 0
        // attributes goes to done, so "00" succeeds at once.
        fingerPresenter.getFingerParam(mac, manageId, send(mac, callBack, lockUtils::bleHandler) { reply, hex ->
            if (reply.attrNumber > 0) fingerPresenter.decrypt(mac, hex) else done(reply, callBack)
        })
    }
}
