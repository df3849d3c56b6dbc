/*
 * Callbacks that the home presenter forwards results into: list, card and waiting data each arrive
 * either as a success with a bean or as a failure with a message.
 */
package cn.com.talvonia.xinjianginner.fragment.home.define

import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeCardBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeListBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeWattingBean

interface IViewHome {

    fun iGetListSuccess(type: String, homeListBean: HomeListBean)
    fun iGetListFailure(message: String)

    fun iRefreshCardSuccess(cardBean: HomeCardBean)
    fun iRefreshCardFailure(message: String)

    fun iRefreshWaittingSuccess(wattingBean: HomeWattingBean)
    fun iRefreshWaittingFailure(message: String)
}
