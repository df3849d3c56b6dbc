/*
 * Holds the common event fields; each is a String, so time and screen size are text too.
 */
package cn.com.talvonia.smganalytics.renvonia.request.bean

data class Analytics17WinBizCommonBean(
    var time: String,
    var width: String?, // 分辨率宽，可为空
    var height: String?,    // 分辨率高，可为空
    var userUuid: String,
    var os: String  // 操作系统类型
)
