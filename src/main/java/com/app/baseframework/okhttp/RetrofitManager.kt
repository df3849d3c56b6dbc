/*
 * Builds Retrofit service proxies for subclasses. create makes a new Retrofit with an RxJava2 call
 * adapter and a Gson converter, using the subclass's okHttpClient or, when that is null, a default
 * client whose interceptor and timeouts come from okHttpInterceptor and timeOut.
 */
package com.app.baseframework.okhttp

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Retrofit管理者
 */
abstract class RetrofitManager {

    /**
     * In seconds, applied to connect, read and write. It is read only when a default client is
     * built, so a change affects only later create calls.
     */
    var timeOut: Long = 30

    /**
     * OkhttpClient，为null时使用默认构建的OkhttpClient
     */
    abstract val okHttpClient: OkHttpClient?

    /**
     * 获取OkhttpClient interceptor
     * 为null时使用默认的OkHttpInterceptor
     */
    abstract val okHttpInterceptor: Interceptor?

    /**
     * 构建默认的OkhttpClient
     */
    protected fun bulidOkHttpClient(): OkHttpClient {
        return OkHttpClient.Builder()
                .addInterceptor(okHttpInterceptor ?: OkHttpInterceptor())
                .connectTimeout(timeOut, TimeUnit.SECONDS)
                .readTimeout(timeOut, TimeUnit.SECONDS)
                .writeTimeout(timeOut, TimeUnit.SECONDS)
                .build()
    }

    /**
     * Each call builds a new Retrofit and, without a subclass client, a new OkHttpClient. Retrofit
     * rejects a base url whose path does not end in a slash.
     */
    fun <T> create(clazz: Class<T>, url: String): T {
        val retrofit = Retrofit.Builder()
                .client(okHttpClient ?: bulidOkHttpClient())
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        return retrofit.create(clazz)
    }
}
