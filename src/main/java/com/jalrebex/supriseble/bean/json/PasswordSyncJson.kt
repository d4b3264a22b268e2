package com.jalrebex.supriseble.bean.json

/**
 * 同步密码
 * */
data class PasswordSyncJson(var start_time: Int, var end_time: Int, var password: String)
