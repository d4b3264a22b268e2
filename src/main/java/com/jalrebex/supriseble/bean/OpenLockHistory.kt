/*
 * One lock-opening history entry: lock id, operator, time and open type.
 */
package com.jalrebex.supriseble.bean

data class OpenLockHistory(
    var lock_id: Int,
    var nickname: String,       // 操作人员名字
    var avatar: String,        // 头像地址
    var create_time: String,   // 操作时间
    var open_type: Int
)
