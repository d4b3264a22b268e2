/*
 * Generic holder that pairs an integer resultCode and a resultMsg string with a resultData payload
 * of any type T.
 */
package com.jalrebex.supriseble.bean.bledata

class ResultBleData<T>(
    var resultCode: Int,
    var resultMsg: String,
    var resultData : T
)
