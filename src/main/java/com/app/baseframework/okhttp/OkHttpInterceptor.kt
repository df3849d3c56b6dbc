package com.app.baseframework.okhttp

import android.text.TextUtils
import com.app.baseframework.base.BaseApplication
import com.app.baseframework.util.JsonUtil
import com.app.baseframework.util.LogUtil
import com.app.baseframework.util.NetUtil
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.internal.http.HttpDate
import java.io.IOException

/**
 * @description 封装的拦截器 请求before,请求after,请求日志,服务器时间校准
 */
open class OkHttpInterceptor : Interceptor {

    private val TAG = "okHttp"
    /**
     * Starting at Long.MAX_VALUE makes the first response with a parsable Date header always
     * calibrate. After that, only a strictly shorter round trip replaces the server time, because
     * a shorter trip leaves less latency folded into the Date value.
     */
    private var minResponseTime = Long.MAX_VALUE//记录最短的请求时间，以便原始时间的校准

    //请求网络时缓存时间
    private val CACHE_CONTROL_CACHE: Long = (60 * 60 * 24).toLong()

    override fun intercept(chain: Interceptor.Chain): Response {
        // Taken before handleRequest and request logging, so the measured time includes that local
        // work as well as the network round trip.
        var mSystemTimeLorD = System.nanoTime()
        var request = chain.request()

        //请求before
        request = handleRequest(request)
        LogUtilForRequest(request)

        //请求没网的拦截处理(体验优化)
        if (!NetUtil.isNetworkAvailable(BaseApplication.app)) {
            request = request.newBuilder().build()
        }

        //请求after
        var response = chain.proceed(request)

        //计算请求时间并重新校准时间
        val responseTime = System.nanoTime() - mSystemTimeLorD
        // Runs before the response log peeks the body, so logging time is not counted.
        calibration(responseTime, response.headers())

        //请求log
        LogUtilForResponse(response)
        response = if (NetUtil.isNetworkAvailable(BaseApplication.app)) {
            response.newBuilder()
                    .removeHeader("Pragma")
                    .build()

        } else {
            response.newBuilder()
                    .removeHeader("Pragma")
                    .build()
        }

        return response
    }

    /**
     * request
     */
    protected open fun handleRequest(request: Request): Request {
        // The default returns an equivalent copy; subclasses override this to change the request
        // before it is logged and sent.
        val builder = request.newBuilder()
        return builder.build()
    }

    /**
     * response log
     */
    protected open fun LogUtilForResponse(response: Response) {
        LogUtil.d(TAG, "response's LogUtil---------------------------------start")
        LogUtil.d(TAG, "code: " + response.code())
        LogUtil.d(TAG, "protocol: " + response.protocol())
        val responseHeaders = response.headers()
        if (responseHeaders != null && responseHeaders.size() != 0) {
            LogUtil.d(TAG, responseHeaders.toString())
        }
        val BUFFER_SIZE = (1024 * 1024).toLong() //缓存1M
        try {
            // peekBody copies at most 1 MiB without consuming the real body, so the caller can
            // still read the full response afterwards; larger bodies appear truncated in the log.
            var responseBody = response.peekBody(BUFFER_SIZE)
            if (responseBody != null) {
                LogUtil.d(TAG, "protocol: " + responseBody.string())
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        LogUtil.d(TAG, "response's LogUtil---------------------------------end")
    }

    /**
     * request log
     */
    protected open fun LogUtilForRequest(request: Request) {
        LogUtil.d(TAG, "request's LogUtil----------------------------------start")
        LogUtil.d(TAG, "url: " + request.url())
        LogUtil.d(TAG, "method: " + request.method())
        var requestHeaders = request.headers()
        if (requestHeaders != null && requestHeaders.size() != 0) {
            LogUtil.d(TAG, "headers: " + requestHeaders.toString())
        }
        var body = request.body()
        if (body != null) {
            // The RequestBody object itself is handed to JsonUtil, not the bytes it would write.
            LogUtil.d(TAG, JsonUtil.getJsonStringByGson(body))
        }
        LogUtil.d(TAG, "request's LogUtil----------------------------------end")
    }

    /**
     * 说明：鉴于java.util.Date对于时区的处理非常脆弱，所以才有后来的Calendar；只要记住一点：在程序中的所有时间都应该使用GMT时间
     * 进行存储，只在展示给用户的时候才转化为用户当地的时区时间，这样的话由时区问题引发的bug就会引少很多；Calendar的setTimeInMillis方法和
     * getTimeInMillis方法返回的都是GMT时区时间，而Calendar的set(int field, int value)，get(int field)方法都是经过时区偏移量
     * 调整过的；本地时间＝GMT时间＋时区偏移量
     */
    protected open fun calibration(responseTime: Long, headers: Headers?) {
        // With no headers, nothing is calibrated and minResponseTime stays as it was.
        if (headers == null) return
        //计算服务器时间
        if (responseTime < minResponseTime) {
            val standardTime = headers.get("Date")//从响应头中获取gmt格式的标准时间
            if (!TextUtils.isEmpty(standardTime)) {

                //解析gmt格式时间
                val parse = HttpDate.parse(standardTime!!)

                // HttpDate.parse returns null for an unparsable Date. In that case minResponseTime
                // is not lowered, so a later, slower response can still calibrate.
                if (parse != null) {
                    // Date.time is epoch milliseconds, which does not depend on time zone; this
                    // matches the GMT rule in the note above.
                    val localTime = parse.time
                    TimeManager.initServerTime(localTime)
                    minResponseTime = responseTime//校准
                }

            }

        }
    }

}
