/*
 * Pairs a list of HomeListItemBean entries with a morePath that may be null.
 */
package cn.com.talvonia.xinjianginner.fragment.home.bean

data class HomeListBean(
    var list: List<HomeListItemBean>,
    var morePath: String?
)
