/*
 * Wraps one shared Gson instance for JSON encoding and decoding by runtime Type.
 */
package com.jalrebex.supriseble.utils

import com.google.gson.Gson
import java.lang.reflect.Type

object GsonUtils {
    private val gson = Gson()

    fun toJson(any: Any?): String = gson.toJson(any)

    fun <T> fromJson(json: String, type: Type): T = gson.fromJson(json, type)
}
