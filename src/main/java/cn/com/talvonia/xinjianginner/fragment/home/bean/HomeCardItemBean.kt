/*
 * Holds one card entry as three mutable strings: text, value and url.
 */
package cn.com.talvonia.xinjianginner.fragment.home.bean

data class HomeCardItemBean(
    var text: String,
    var value: String,
    var url: String
)
