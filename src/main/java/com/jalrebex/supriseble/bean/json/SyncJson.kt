package com.jalrebex.supriseble.bean.json

/**
 * 卡密码
 * */
data class SyncJson(var mac_id: String, var passwordNum: Int, var cardNum: Int, var passwordInfo: String, var cardInfo: String)
