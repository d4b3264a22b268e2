/*
 * Declares the listener interfaces that report the results of BLE work done with FastBle, covering
 * scanning, scanning then connecting, connecting, writing, enabling notifications and reading.
 * Three further callbacks deliver either a list of BleAtrrValue or a result String on success, and
 * a String on failure. Each interface is a separate contract, so a caller implements only the one
 * matching the operation it starts. Device, gatt and exception arguments are mostly nullable, so
 * implementations must check them before use.
 */
package com.jalrebex.supriseble.bluetooth.interface_

import android.bluetooth.BluetoothGatt
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.jalrebex.supriseble.bluetooth.data.BleAtrrValue

interface JalreBexCallBack {

    interface CosLockNetSucCallBack {
        /**
         * Java callers must handle InterruptedException from onSuccess, while Kotlin callers are
         * not forced to.
         */
        @Throws(InterruptedException::class)
        fun onSuccess(data: List<BleAtrrValue>)
    }
    interface CosLockNetFailCallBack {
        fun onFail(result : String)
    }
    interface MvResultCallBack {
        fun onSuccess(result: String)

        fun onFail(result:String)
    }



    /** 扫描 */
    interface ScanBleCallBack {
        fun onScanStarted(success: Boolean)

        fun onScanning(bleDevice: BleDevice?)

        /**
         * Receives every device found during the scan as one list, which may be null.
         */
        fun onScanFinished(scanResultList: List<BleDevice>?)
    }

    /** 扫描并连接 */
    interface ScanAndConnectBleCallBack {
        fun onScanStarted(success: Boolean)

        fun onScanning(bleDevice : BleDevice?)

        /**
         * Unlike ScanBleCallBack, this delivers a single BleDevice, the one chosen to connect to,
         * not a list; null when no such device was found.
         */
        fun onScanFinished(scanResult: BleDevice?)

        /**
         * Called before connecting begins, after onScanFinished has picked a device.
         */
        fun onStartConnect()

        fun onConnectFail(bleDevice: BleDevice?, exception: BleException?)

        fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int)

        /**
         * isActiveDisConnected follows FastBle's meaning: true when the disconnect was requested
         * rather than caused by the link dropping.
         */
        fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int)
    }

    /** 连接 */
    interface ConnectCallBack {
        fun onStartConnect()

        fun onConnectFail(bleDevice: BleDevice?, exception: BleException?)

        fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int)

        fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int)
    }


    /** 写入 */
    interface HandlerCallBack {
        /** 写入成功 */
        fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray)
        /** 写入出错 */
        fun onWriteFailure(exception: BleException?)
    }

    /** 开启监听 */
    interface NotifyDataCallBack {
        fun onNotifySuccess()

        fun onNotifyFailure(exception: BleException?)

        /**
         * Receives each notification payload from the subscribed characteristic, which may be
         * null.
         */
        fun onCharacteristicChanged(data: ByteArray?)
    }

    /** 读取 */
    interface ReadDataCallBack {


        fun onReadSuccess(data: ByteArray)

        fun onReadFailure(exception: BleException)

    }

}
