package com.talvonia.notice.bean

/**
 * Built by Gson from the decrypted JSON. Version bounds are versionCode strings; 0 or non-numeric
 * means unbounded.
 */
data class NoticeBean(
        var inforId: String,  //信息ID
        var projectId: String, //项目ID
        var title: String?, //标题
        var content: String?, //主要内容
        var url: String?,  //链接地址
        var browser: Int,  //0: 应用内弹出  1:系统浏览器打开
        var platform: Int, //信息类型 0: 应用信息 1: 服务信息
        var popup: Int,    //0：仅弹窗一次 1：始终弹窗
        var minVersion: String,    //最低版本
        var maxVersion: String,    //最高版本
        var enable: Int   //是否有效 0有效 1是无效
)
