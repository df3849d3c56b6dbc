package cn.com.talvonia.smganalytics.renvonia.request.bean

/**
 * @des eventBiz	事件业务类型。存储的是收集的信息
 */
data class Analytics17WinBizBean(
    var common: Analytics17WinBizCommonBean,
    var extra: Analytics17WinBizExtraBean
)
