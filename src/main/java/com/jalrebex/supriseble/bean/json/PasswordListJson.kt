package com.jalrebex.supriseble.bean.json

/**
 * 获取锁密码列表参数
 * */
data class PasswordListJson(var mac_id: String, var page: Int, var pageSize: Int)
