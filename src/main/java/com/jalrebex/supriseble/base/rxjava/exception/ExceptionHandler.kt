/*
 * Turns any throwable into a user-facing message and a StatusCode category, stores both in shared
 * companion fields, and returns the message. Type checks run top to bottom and the first match
 * wins, so a subclass has to be tested before its parent. Anything unmatched falls to the
 * unknown-error branch. Both fields are shared, so read errorCode straight after handleException,
 * before a later call overwrites it.
 */
package com.jalrebex.supriseble.base.rxjava.exception

import android.system.ErrnoException
import android.util.Log
import android.util.MalformedJsonException

import com.google.gson.JsonParseException

import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.net.UnknownServiceException
import java.text.ParseException

import org.json.JSONException

class ExceptionHandler {
    companion object {
        /**
         * These defaults apply only until the first handleException call; every branch then
         * overwrites both fields.
         */
        var errorCode: Int = StatusCode.UNKNOWN_ERROR
        var errorMsg: String = "请求失败，请稍后重试"

        fun handleException(e: Throwable): String {
            // The stack trace is printed for every input, before it is classified.
            e.printStackTrace()
            if (e is SocketTimeoutException) {
                errorMsg = "请求超时"
                errorCode = StatusCode.NETWORK_ERROR
            } else if (e is ConnectException) {
                errorMsg = "服务器连接失败"
                errorCode = StatusCode.NETWORK_ERROR
            } else if (e is ErrnoException) {
                // A null message gives null from ?.contains, which does not equal true, so it
                // takes the generic connection-failure branch.
                if (e.message?.contains("Network is unreachable") == true) {
                    errorMsg = "请打开网络"
                } else {
                    errorMsg = "服务器连接失败"
                }
                errorCode = StatusCode.NETWORK_ERROR
            } else if (e is JsonParseException || e is JSONException || e is ParseException) {
                errorMsg = "数据解析异常"
                errorCode = StatusCode.SERVER_ERROR
            } else if (e is ApiException) {
                // RuntimeException(Throwable) uses the cause's toString as its message, so
                // ApiException("x") produces "java.lang.Throwable: x" here.
                errorMsg = e.message.toString()
                errorCode = StatusCode.SERVER_ERROR
            } else if (e is UnknownHostException) {
                errorMsg = "服务器地址错误"
                errorCode = StatusCode.NETWORK_ERROR
            } else if (e is IllegalArgumentException) {
                errorMsg = "参数错误"
                errorCode = StatusCode.SERVER_ERROR
            } else if (e is MalformedJsonException) {
                errorMsg = "数据解析异常"
                errorCode = StatusCode.API_ERROR
            } else if (e is NoRouteToHostException) {
                errorMsg = "服务器连接失败～～"
                errorCode = StatusCode.NETWORK_ERROR
            } else if (e is UnknownServiceException) {
                errorMsg = "服务器连接失败～～"
                errorCode = StatusCode.NETWORK_ERROR
            } else {
                try {
                    Log.i("aa", "错误: ${e.message}")
                } catch (e1: Exception) {
                    Log.i("aa", "未知错误Debug调试 ")
                }
                errorMsg = "服务器连接失败~"
                errorCode = StatusCode.UNKNOWN_ERROR
            }
            return errorMsg
        }
    }
}
