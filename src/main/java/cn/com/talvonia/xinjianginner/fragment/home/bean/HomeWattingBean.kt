package cn.com.talvonia.xinjianginner.fragment.home.bean

/**
 * 我的待办事项
 */
data class HomeWattingBean(
    var title: String?,
    var docPubUrl: String?
)
