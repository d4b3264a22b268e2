/*
 * Generic result wrapper pairing a code and message with a typed payload.
 */
package com.jalrebex.supriseble.bluetooth.data

class JsonData<T>(
        var resultCode: Int,
        var resultMsg:String,
        var resultData: T
)
