/*
 * Lets Retrofit carry raw text, converting only when the declared body type is exactly String.
 */
package com.jalrebex.supriseble.utils

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Plain String bodies: a String request goes as text, a String response is the body's text.
 */
class ToStringConverterFactory : Converter.Factory() {
    /**
     * Retrofit asks each registered factory in turn, so returning null for any other type leaves
     * that body to the next converter. string() reads the whole body at once.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? =
        if (type == String::class.java) Converter<ResponseBody, String> { it.string() } else null

    /**
     * The media type fixes UTF-8 as the encoding of the sent bytes.
     */
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? =
        if (type == String::class.java) Converter<String, RequestBody> { it.toRequestBody("text/plain; charset=UTF-8".toMediaType()) } else null
}
