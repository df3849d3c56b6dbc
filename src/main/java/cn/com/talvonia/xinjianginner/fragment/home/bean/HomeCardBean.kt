/*
 * Groups four HomeCardItemBean entries into one mutable data holder.
 */
package cn.com.talvonia.xinjianginner.fragment.home.bean

data class HomeCardBean(
    var drRkSk: HomeCardItemBean,
    var jSkSk: HomeCardItemBean,
    var ckTsE: HomeCardItemBean,
    var bnRkSk: HomeCardItemBean
)
