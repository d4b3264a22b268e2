/*
 * Holds uid and lock_id as integers and mobile as a string; the mobile text is not checked.
 */
package com.jalrebex.supriseble.bean.json

class AddLevel2Admin(
    var uid : Int,
    var mobile: String,
    var lock_id: Int
)
