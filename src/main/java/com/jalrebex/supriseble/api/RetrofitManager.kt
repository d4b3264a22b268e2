/*
 * Builds the single ApiService client for the SDK. On the first use of service, a Retrofit
 * instance is assembled over an OkHttpClient whose interceptors first stamp platform, device and
 * credential headers on each request and then log it. Header values are read from JalreBexManager
 * on every request, so credentials set after the client is built still take effect.
 */
package com.jalrebex.supriseble.api

import com.jalrebex.supriseble.bluetooth.JalreBexManager
import com.jalrebex.supriseble.bluetooth.utils.Constants
import com.jalrebex.supriseble.utils.SystemUtil
import com.jalrebex.supriseble.utils.ToStringConverterFactory
import com.jalrebex.supriseble.utils.Util
import android.util.Log
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Retrofit 管理类
 */
object RetrofitManager {
    /**
     * The synchronized lazy builds Retrofit and OkHttp only once. The retrofit and okHttpClient
     * getters below create new objects on every read, so reading them only from here keeps a
     * single shared client.
     */
    val service by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        retrofit.create(ApiService::class.java)
    }

    private val retrofit: Retrofit
        get() {
            return Retrofit.Builder()
                .baseUrl(Constants.INTENT_IP)
                .addConverterFactory(ToStringConverterFactory())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build()
        }

    private val okHttpClient: OkHttpClient
        get() {
            val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { message -> Log.i("entry-data", message) })
            // Headers and bodies carry the access key, secret and token, so only request lines are logged
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BASIC
            // Connecting fails after 3 seconds, while reads and writes may wait up to 3000
            // seconds. The header interceptor is added before the logger, so logged requests
            // already carry its headers.
            return OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3000, TimeUnit.SECONDS)
                .writeTimeout(3000, TimeUnit.SECONDS)
                .addInterceptor(HttpHeaderInterceptor())
                .addInterceptor(loggingInterceptor)
                .build()
        }

    class HttpHeaderInterceptor : Interceptor {
        var key: String = ""
        var token: String = ""
        var device: String = ""
        var version: String = ""

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // The !! calls throw if access_key or token is still null, so both must be set on
            // JalreBexManager before the first request, getToken included.
            key = JalreBexManager.manager.access_key!!
            this.token = if (!Util.isEmpty(JalreBexManager.manager.token!!)) JalreBexManager.manager.token!! else ""
            device = SystemUtil.getSystemModel()
            version = SystemUtil.getSystemVersion()
            val request = chain.request()
            val newRequest = request.newBuilder()
                .addHeader("PLATFORM", "Android")
                .addHeader("DEVICE", device)
                .addHeader("ACCESS-KEY", key)
                .addHeader("TOKEN", token)
                .addHeader("SYSTEMVERSION", version)
                .addHeader("CLIENT", "SDKV@1.1")
                .build()
            return chain.proceed(newRequest)
        }
    }
}
