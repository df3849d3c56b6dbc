package cn.com.talvonia.smganalytics.renvonia.request.bean

/**
 * @des 上报的事件数据，eventBiz 存储的是收集的信息
 */
data class Analytics17WinBean(
    var department: String,
    var gatherEnd: String,
    var eventApp: String,
    var eventType: String,
    var version: String,
    var encrypt: String,
    var eventBiz: Analytics17WinBizBean
)
