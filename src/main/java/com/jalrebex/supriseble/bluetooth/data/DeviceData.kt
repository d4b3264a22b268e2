package com.jalrebex.supriseble.bluetooth.data

/**
 *
 * mac 与 广播名
 */
class DeviceData(
        var deviceName: String,
        var deviceMac: String,
        var devicePower: String,
        var ifHasManager: String,//是否有管理员
        var deviceType: String,//设备类型
        var deviceBigType: String,//设备大类型
        var deviceVersion: String,//设备版本
        var status: String//连接状态
)
