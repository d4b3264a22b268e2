/*
 * Carries mac_id and manage_id strings, copied from constructor arguments into mutable properties.
 */
package com.jalrebex.supriseble.bean.json

/**
 * 获取指纹 接口
 */
class GetFingerParam(mac_id: String,manage_id:String) {
    var mac_id: String = mac_id
    var manage_id: String = manage_id
}
