/*
 * initServerTime records the given server time together with the elapsedRealtime reading taken at
 * that call; elapsedRealtime keeps counting during sleep and ignores wall-clock changes.
 */
package com.app.baseframework.okhttp

import android.os.SystemClock

/**
 * @description 服务器时间校准：记下服务器时间和当时的开机时长，之后按开机时长推算当前服务器时间
 */
object TimeManager {

    private var serverTime = 0L
    private var elapsedAtServerTime = 0L

    @JvmStatic
    fun initServerTime(time: Long) {
        serverTime = time
        elapsedAtServerTime = SystemClock.elapsedRealtime()
    }
}
