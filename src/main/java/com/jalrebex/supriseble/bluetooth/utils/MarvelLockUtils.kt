/*
 * Wraps the FastBle BleManager singleton to check and switch the phone's Bluetooth adapter, scan
 * for and connect to a lock, send it command frames and listen for its notifications. Each scan
 * method first installs a scan rule on the shared manager and then starts the scan, forwarding
 * every library callback unchanged to a JalreBexCallBack listener. The command methods (openLock,
 * reset, updatePswd, resetTime, addAdministor, bleHandler) differ only in the code string they
 * pass. Each turns its attribute list into hex strings via ProtocalUtils.objectParse16array, joins
 * them, converts them to bytes and writes them to Constants.UUID_WRITE under
 * Constants.UUID_SERVICE. notifyData subscribes to Constants.UUID_NOTIFY on the same service, and
 * getDevice decodes a fixed-layout byte block into DeviceData.
 */
package com.jalrebex.supriseble.bluetooth.utils

import android.bluetooth.BluetoothGatt
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleScanAndConnectCallback
import com.clj.fastble.callback.BleScanCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.clj.fastble.exception.OtherException
import com.clj.fastble.scan.BleScanRuleConfig
import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue
import com.jalrebex.supriseble.bluetooth.data.DeviceData
import com.jalrebex.supriseble.bluetooth.interface_.JalreBexCallBack
import java.util.ArrayList

/**
 * Keeps no connection or device state of its own; every call goes through
 * BleManager.getInstance(), so separate instances of this class share one scan rule and one set of
 * connections.
 */
class MarvelLockUtils {
    /**
     * Starts true and is set to false by checkBle when the phone lacks BLE support; nothing in
     * this class sets it back to true.
     */
    private var ifSupportBle = true
    private var ble_do_type = 1
    /**
     * Returns the library's support flag directly, recording only a negative answer in
     * ifSupportBle.
     */
    fun checkBle(): Boolean {
        //判断手机是否支持蓝牙
        return if (!BleManager.getInstance().isSupportBle) {
            ifSupportBle = false
            false
        } else true
    }

    //蓝牙是否开启
    val isEnable: Boolean
        get() = BleManager.getInstance().isBlueEnable

    /**
     * Asks the library to turn the adapter on only when it is off; nothing is returned, so a
     * caller reads isEnable to learn the state.
     */
    fun enableBlue() {
        //判断蓝牙是否开启
        if (!BleManager.getInstance().isBlueEnable) {
            //开启蓝牙
            BleManager.getInstance().enableBluetooth()
        }
    }

    //关闭蓝牙
    fun closeBle() {
        // Turns the whole adapter off.
        BleManager.getInstance().disableBluetooth()
    }

    //断开蓝牙连接
    fun disConnectBle(ble: BleDevice) {
        BleManager.getInstance().disconnect(ble)
    }

    fun cancelScanBle() {
        BleManager.getInstance().cancelScan()
    }

    //蓝牙连接情况
    fun isConnected(mac: String): Boolean {
        return BleManager.getInstance().isConnected(mac)
    }

    fun isConnected(ble: BleDevice): Boolean {
        return BleManager.getInstance().isConnected(ble)
    }

    //扫描蓝牙
    fun scanAllBle(mvScanBlesCallBack: JalreBexCallBack.ScanBleCallBack) {
        // No MAC filter is set, so every advertising device is reported; the scan stops on its own
        // after 10000 ms.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setAutoConnect(false)      // 连接时的autoConnect参数，可选，默认false
            .setScanTimeOut(10000)      // 扫描超时时间，可选，默认10秒; 小于等于0表示不限制扫描时间
            .build()
        // The rule is stored on the shared manager before scanning, so it replaces whatever rule
        // an earlier scan method here installed.
        BleManager.getInstance().initScanRule(scanRuleConfig)
        // Each of the three scan events is passed straight through, with onScanFinished carrying
        // the list of devices seen.
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                mvScanBlesCallBack.onScanStarted(success)
            }

            override fun onScanning(bleDevice: BleDevice?) {
                mvScanBlesCallBack.onScanning(bleDevice)
            }

            override fun onScanFinished(scanResultList: List<BleDevice>?) {
                mvScanBlesCallBack.onScanFinished(scanResultList)
            }
        })
    }


    //扫描并连接
    fun startScanAndConnect(
        mac: String,
        mvScanBleCallBack: JalreBexCallBack.ScanAndConnectBleCallBack
    ) {
        // Same timeout as scanAllBle, but the scan is limited to the given MAC, and scanAndConnect
        // goes on to connect once the device is found.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setAutoConnect(false)      // 连接时的autoConnect参数，可选，默认false
            .setDeviceMac(mac)          // 指定mac地址，可选，默认未设置 " "为不指定
            .setScanTimeOut(10000)      // 扫描超时时间，可选，默认10秒; 小于等于0表示不限制扫描时间
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
        // Scan events and connection events both reach the single ScanAndConnectBleCallBack
        // listener, in the order the library raises them.
        BleManager.getInstance().scanAndConnect(object : BleScanAndConnectCallback() {
            override fun onScanStarted(success: Boolean) {
                mvScanBleCallBack.onScanStarted(success)
            }

            override fun onScanning(bleDevice: BleDevice?) {
                mvScanBleCallBack.onScanning(bleDevice)
            }

            override fun onStartConnect() {
                mvScanBleCallBack.onStartConnect()
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                mvScanBleCallBack.onConnectFail(bleDevice, exception)
            }

            override fun onScanFinished(scanResult: BleDevice?) {
                // A null result means no matching device was found before the timeout.
                mvScanBleCallBack.onScanFinished(scanResult)
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                mvScanBleCallBack.onConnectSuccess(bleDevice, gatt, status)
            }

            // isActiveDisConnected is relayed as the library reports it, letting the listener tell
            // a disconnect it requested from one caused by the link.
            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                mvScanBleCallBack.onDisConnected(isActiveDisConnected, device, gatt, status)
            }
        })
    }


    //扫描蓝牙
    fun startScanBle(mac: String, mvScanBleCallBack: JalreBexCallBack.ScanBleCallBack) {
        // Uses the same MAC-filtered rule as startScanAndConnect but only scans, so the result
        // comes back as a list and no connection is made.
        val scanRuleConfig = BleScanRuleConfig.Builder()
            .setAutoConnect(false)      // 连接时的autoConnect参数，可选，默认false
            .setDeviceMac(mac)          // 指定mac地址，可选，默认未设置 " "为不指定
            .setScanTimeOut(10000)      // 扫描超时时间，可选，默认10秒; 小于等于0表示不限制扫描时间
            .build()
        BleManager.getInstance().initScanRule(scanRuleConfig)
        BleManager.getInstance().scan(object : BleScanCallback() {
            override fun onScanStarted(success: Boolean) {
                mvScanBleCallBack.onScanStarted(success)
            }

            override fun onScanning(bleDevice: BleDevice?) {
                mvScanBleCallBack.onScanning(bleDevice)
            }

            override fun onScanFinished(scanResultList: List<BleDevice>?) {
                mvScanBleCallBack.onScanFinished(scanResultList)
            }
        })
    }

    //连接蓝牙
    fun connectBle(macString: String, connectBleCallBack: JalreBexCallBack.ConnectCallBack) {
        // Connects by MAC string without scanning first, so no scan rule is installed here.
        BleManager.getInstance().connect(macString, object : BleGattCallback() {
            override fun onStartConnect() {
                connectBleCallBack.onStartConnect()
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                connectBleCallBack.onConnectFail(bleDevice, exception)
            }

            override fun onConnectSuccess(
                bleDevice: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                connectBleCallBack.onConnectSuccess(bleDevice, gatt, status)
            }

            override fun onDisConnected(
                isActiveDisConnected: Boolean,
                device: BleDevice?,
                gatt: BluetoothGatt?,
                status: Int
            ) {
                connectBleCallBack.onDisConnected(isActiveDisConnected, device, gatt, status)
            }
        })
    }


    //连接蓝牙后打开蓝牙锁
    fun openLock(
        ble: BleDevice,
        atrrList: ArrayList<BleAtrrValue>,
        openBleCallBack: JalreBexCallBack.HandlerCallBack
    ) {
        // Any exception from parsing, conversion or starting the write is caught here and reported
        // through openBleCallBack.onWriteFailure.
        try {
            // Builds new BleAtrrValue objects with the same k, v and l, so the list handed to
            // ProtocalUtils is a separate list of new objects rather than the caller's.
            var parameter = ArrayList<BleAtrrValue>()
            atrrList.forEach { it ->
                parameter.add(BleAtrrValue(it.k, it.v, it.l))
            }
            //将传入的参数解析成列表
            var parameterList: ArrayList<String> = ProtocalUtils.objectParse16array("0B", parameter)
            // Joins the hex pieces in order; for example, pieces "a5" and "0b02" give "a50b02",
            // which hexStringToBytes turns into three bytes.
            var frameHex: String = ""
            for (i in 0 until parameterList.size) {
                frameHex += parameterList[i]
            }
            //将字符串转换为byte[]
            var bleData = ByteToolUtils.hexStringToBytes(frameHex)
            // Writes the frame to the write characteristic of the lock service on the already
            // connected device.
            BleManager.getInstance().write(ble,
                Constants.UUID_SERVICE,
                Constants.UUID_WRITE,
                bleData,
                object : BleWriteCallback() {
                    // current, total and justWrite are passed through unchanged, as the library
                    // reports them for the write.
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        openBleCallBack.onWriteSuccess(current, total, justWrite)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        openBleCallBack.onWriteFailure(exception)
                    }
                })
        } catch (e: Exception) {
            // Any exception thrown before or while starting the write is wrapped as OtherException
            // carrying e.toString(), so the caller sees it on the same onWriteFailure path as a
            // failed write.
            openBleCallBack.onWriteFailure(OtherException(e.toString()))
        }
    }

    /**
     * Builds its frame with the same "0B" code as openLock, but passes the caller's list straight
     * to ProtocalUtils without copying it first.
     */
    fun reset(
        ble: BleDevice,
        paramater: ArrayList<BleAtrrValue>,
        resetBleCallBack: JalreBexCallBack.HandlerCallBack
    ) {
        try {
            //将传入的参数解析成列表
            val parameterList: ArrayList<String> =
                ProtocalUtils.objectParse16array("0B", paramater)
            var frameHex: String = ""
            for (i in 0 until parameterList.size) {
                frameHex += parameterList[i]
            }
            //将字符串转换为byte[]
            var bleData = ByteToolUtils.hexStringToBytes(frameHex)
            BleManager.getInstance().write(ble,
                Constants.UUID_SERVICE,
                Constants.UUID_WRITE,
                bleData,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        resetBleCallBack.onWriteSuccess(current, total, justWrite)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        resetBleCallBack.onWriteFailure(exception)
                    }
                })
        } catch (e: Exception) {
            resetBleCallBack.onWriteFailure(OtherException(e.toString()))
        }
    }

    //连接蓝牙后进行密码更新
    fun updatePswd(
        ble: BleDevice,
        atrrList: ArrayList<BleAtrrValue>,
        updataPswdCallBack: JalreBexCallBack.HandlerCallBack
    ) {
        // Same frame-and-write steps as reset, with code "0A" and the caller's list used directly;
        // failures, including thrown exceptions, reach updataPswdCallBack.onWriteFailure.
        try {
            //将传入的参数解析成列表
            val parameterList: ArrayList<String> =
                ProtocalUtils.objectParse16array("0A", atrrList)
            var frameHex: String = ""
            for (i in 0 until parameterList.size) {
                frameHex += parameterList[i]
            }
            //将字符串转换为byte[]
            var bleData = ByteToolUtils.hexStringToBytes(frameHex)
            BleManager.getInstance().write(ble,
                Constants.UUID_SERVICE,
                Constants.UUID_WRITE,
                bleData,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        updataPswdCallBack.onWriteSuccess(current, total, justWrite)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        updataPswdCallBack.onWriteFailure(exception)
                    }
                })
        } catch (e: Exception) {
            updataPswdCallBack.onWriteFailure(OtherException(e.toString()))
        }
    }

    // 连接蓝牙后进行重设时间
    fun resetTime(
        ble: BleDevice,
        atrrList: ArrayList<BleAtrrValue>,
        resetTimeCallBack: JalreBexCallBack.HandlerCallBack
    ) {
        // Same steps with code "0d", written in lower case here while the other methods use upper
        // case.
        try {
            //将传入的参数解析成列表
            val parameterList: ArrayList<String> =
                ProtocalUtils.objectParse16array("0d", atrrList)
            var frameHex: String = ""
            for (i in 0 until parameterList.size) {
                frameHex += parameterList[i]
            }
            //将字符串转换为byte[]
            var bleData = ByteToolUtils.hexStringToBytes(frameHex)
            BleManager.getInstance().write(ble,
                Constants.UUID_SERVICE,
                Constants.UUID_WRITE,
                bleData,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        resetTimeCallBack.onWriteSuccess(current, total, justWrite)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        resetTimeCallBack.onWriteFailure(exception)
                    }
                })
        } catch (e: Exception) {
            resetTimeCallBack.onWriteFailure(OtherException(e.toString()))
        }
    }

    // 连接蓝牙后进行新增管理员密码
    fun addAdministor(
        ble: BleDevice,
        atrrList: ArrayList<BleAtrrValue>,
        handlerCallBack: JalreBexCallBack.HandlerCallBack
    ) {
        // Copies the attributes first, as openLock does, then builds the frame with code "09".
        try {
            var parameter = ArrayList<BleAtrrValue>()
            atrrList.forEach { it ->
                parameter.add(BleAtrrValue(it.k, it.v, it.l))
            }
            //将传入的参数解析成列表
            var parameterList: ArrayList<String> = ProtocalUtils.objectParse16array("09", parameter)
            var frameHex: String = ""
            for (i in 0 until parameterList.size) {
                frameHex += parameterList[i]
            }
            //将字符串转换为byte[]
            var bleData = ByteToolUtils.hexStringToBytes(frameHex)
            BleManager.getInstance().write(ble,
                Constants.UUID_SERVICE,
                Constants.UUID_WRITE,
                bleData,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        handlerCallBack.onWriteSuccess(current, total, justWrite)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        handlerCallBack.onWriteFailure(exception)
                    }
                })
        } catch (e: Exception) {
            handlerCallBack.onWriteFailure(OtherException(e.toString()))
        }
    }

    // 连接蓝牙后发送08指令
    fun bleHandler(
        ble: BleDevice,
        atrrList: ArrayList<BleAtrrValue>,
        handlerCallBack: JalreBexCallBack.HandlerCallBack
    ) {
        // Same steps with code "08" and the caller's list passed directly.
        try {
            //将传入的参数解析成列表
            val parameterList: ArrayList<String> =
                ProtocalUtils.objectParse16array("08", atrrList)
            var frameHex: String = ""
            for (i in 0 until parameterList.size) {
                frameHex += parameterList[i]
            }
            //将字符串转换为byte[]
            var bleData = ByteToolUtils.hexStringToBytes(frameHex)
            BleManager.getInstance().write(ble,
                Constants.UUID_SERVICE,
                Constants.UUID_WRITE,
                bleData,
                object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray) {
                        handlerCallBack.onWriteSuccess(current, total, justWrite)
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        handlerCallBack.onWriteFailure(exception)
                    }
                })
        } catch (e: Exception) {
            handlerCallBack.onWriteFailure(OtherException(e.toString()))
        }
    }


    //接收锁发送的数据信息
    fun notifyData(ble: BleDevice, notifyCallback: JalreBexCallBack.NotifyDataCallBack) {
        // Enables notifications on UUID_NOTIFY under the same service used for writes; each
        // changed value arrives as raw bytes in onCharacteristicChanged.
        BleManager.getInstance()
            .notify(ble, Constants.UUID_SERVICE, Constants.UUID_NOTIFY, object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    notifyCallback.onNotifySuccess()
                }

                override fun onNotifyFailure(exception: BleException?) {
                    notifyCallback.onNotifyFailure(exception)
                }

                override fun onCharacteristicChanged(data: ByteArray?) {
                    notifyCallback.onCharacteristicChanged(data)
                }
            })
    }

    /**
     * Converts the bytes to hex, finds the "534c" marker and reads the next 24 hex characters (12
     * bytes) as fixed fields; the DeviceData fields are built from these as strings.
     */
    fun getDevice(byte: ByteArray, deviceName: String, deviceMac: String): DeviceData {
        val hash: String = ByteToolUtils.bytesToHex(byte)
        // The + 4 skips past the four marker characters, so start points at the first character
        // after the marker.
        val start = hash.indexOf("534c") + 4
        // Throws StringIndexOutOfBoundsException if fewer than 24 hex characters follow the start
        // position.
        val dataString = hash.substring(start, start + 24)
        // Only id is read as hexadecimal; for example, "1f" gives 31.
        val id = dataString.substring(0, 2).toBigInteger(16)
        // The remaining fields are parsed as decimal text, so "12" gives 12, while a pair holding
        // a hex letter such as "0a" throws NumberFormatException. Characters 4 to 15 are not read.
        val addr = dataString.substring(2, 4).toInt()
        val power = dataString.substring(16, 18).toInt()
        val voltage = dataString.substring(18, 20).toInt()
        val doorStatus = dataString.substring(20, 22).toInt()
        val lockStatus = dataString.substring(22, 24).toInt()
        var lockStatusBool = ""
        // Only status values 0 to 3 are kept; any other value leaves lockStatusBool as the empty
        // string, while doorStatus, power and voltage are passed through without a range check.
        if (lockStatus == 0 || lockStatus == 1 || lockStatus == 2 || lockStatus == 3) {
            lockStatusBool = lockStatus.toString()
        }
        // The argument order places the lock status before the door status and the voltage last,
        // which differs from the order the fields are read above.
        return DeviceData(
            deviceName,
            deviceMac,
            id.toString(),
            addr.toString(),
            power.toString(),
            lockStatusBool,
            doorStatus.toString(),
            voltage.toString()
        )
    }

    /**
     * True only for null or the empty string; a string of spaces counts as non-empty.
     */
    fun isEmpty(value: String?): Boolean {
        return null == value || "" == value
    }

}
