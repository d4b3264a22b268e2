/*
 * Mutable holder for an admin account's profile and authorization flag.
 */
package com.jalrebex.supriseble.bean

class AdminInfo(
    var uid: Int,
    var mobile: String,
    var nickname: String,
    var avatar: String,
    var is_auth: Int,
    var create_time: String){
}
