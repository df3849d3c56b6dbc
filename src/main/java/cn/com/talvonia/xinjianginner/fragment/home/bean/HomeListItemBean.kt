package cn.com.talvonia.xinjianginner.fragment.home.bean

/**
 * 通知公告、政策新闻的一条
 */
data class HomeListItemBean(
    var imageUrl: String?,
    var title: String?,
    var time: String?,
    var docPubUrl: String?
)
