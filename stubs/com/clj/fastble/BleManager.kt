// Stands in for FastBle's BleManager: scan, connect, write and notify over the simulated JalreBex locks in range (SimLocks).
package com.clj.fastble

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.scan.BleScanRuleConfig
import com.jalrebex.lock.SimLocks

/**
 * Every callback comes on the main thread, as FastBle gives them. A written frame goes to the
 * simulated lock; each frame the lock answers comes back through the device's notify callback.
 */
class BleManager private constructor() {
    private val main = Handler(Looper.getMainLooper())
    private var rule = BleScanRuleConfig.Builder().build()
    private val gatts = HashMap<String, BleGattCallback>()
    private val notifies = HashMap<String, BleNotifyCallback>()
    private var scanning = false
    private var context: Application? = null

    /**
     * A flag here, true at start and switched only by enableBluetooth and disableBluetooth;
     * FastBle reads the Bluetooth adapter's state instead.
     */
    var isBlueEnable = true
        private set
    /**
     * Always true in this stub; FastBle checks whether the device supports Bluetooth LE.
     */
    val isSupportBle get() = true

    fun init(app: Application) {
        context = app
    }

    fun enableBluetooth() {
        isBlueEnable = true
    }

    fun disableBluetooth() {
        isBlueEnable = false
        gatts.keys.toList().forEach { disconnect(BleDevice(it, null, null)) }
    }

    fun initScanRule(config: BleScanRuleConfig) {
        rule = config
    }

    private fun inRange() = if (!isBlueEnable) emptyList() else SimLocks.inRange().map { it.device() }
        .filter { rule.deviceMac.isEmpty() || it.mac.equals(rule.deviceMac, true) }

    /**
     * Finishes as soon as the posted steps run, ignoring scanTimeOut; FastBle keeps scanning until
     * that timeout.
     */
    fun scan(callback: BleScanCallback) {
        scanning = isBlueEnable
        main.post { callback.onScanStarted(isBlueEnable) }
        val found = ArrayList<BleDevice>()
        inRange().forEach { d -> main.post { if (scanning) { found.add(d); callback.onScanning(d) } } }
        main.post { scanning = false; callback.onScanFinished(found) }
    }

    fun cancelScan() {
        scanning = false
    }

    fun scanAndConnect(callback: BleScanAndConnectCallback) {
        val device = inRange().firstOrNull()
        main.post {
            callback.onScanStarted(isBlueEnable)
            device?.let { callback.onScanning(it) }
            callback.onScanFinished(device)
        }
        if (device != null) connect(device.mac, callback)
    }

    fun connect(mac: String, callback: BleGattCallback) = main.post {
        callback.onStartConnect()
        val device = inRange().find { it.mac.equals(mac, true) }
        if (device == null) {
            callback.onConnectFail(BleDevice(mac, null, null), BleException(100, "Timeout Exception Occurred!"))
        } else {
            gatts[device.mac] = callback
            callback.onConnectSuccess(device, null, 0)
        }
    }

    fun disconnect(device: BleDevice) {
        notifies.remove(device.mac)
        gatts.remove(device.mac)?.let { main.post { it.onDisConnected(true, device, null, 0) } }
    }

    fun isConnected(mac: String) = gatts.containsKey(mac)

    fun isConnected(device: BleDevice) = isConnected(device.mac)

    fun notify(device: BleDevice, uuidService: String, uuidNotify: String, callback: BleNotifyCallback) = main.post {
        if (isConnected(device)) {
            notifies[device.mac] = callback
            callback.onNotifySuccess()
        } else callback.onNotifyFailure(BleException(102, "This device not connect!"))
    }

    /**
     * Ignores both UUIDs and reports the data as one packet (1 of 1); FastBle by default splits it
     * into 20-byte packets and reports each.
     */
    fun write(device: BleDevice, uuidService: String, uuidWrite: String, data: ByteArray?, callback: BleWriteCallback) = main.post {
        val lock = SimLocks.inRange().find { it.mac == device.mac }
        if (data == null || lock == null || !isConnected(device)) {
            callback.onWriteFailure(BleException(102, "This device not connect or data is null!"))
        } else {
            callback.onWriteSuccess(1, 1, data)
            // A lock that answers in steps (fingerprint touches) sends one frame a second
            lock.receive(data).forEachIndexed { i, frame -> main.postDelayed({ notifies[device.mac]?.onCharacteristicChanged(frame) }, 1000L * i) }
        }
    }

    companion object {
        private val manager by lazy { BleManager() }

        @JvmStatic
        fun getInstance() = manager
    }
}
