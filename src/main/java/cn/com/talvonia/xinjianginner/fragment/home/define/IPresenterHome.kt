/*
 * Presenter contract for the home screen: each request method has a Success and a Failure
 * counterpart, which the model calls back once its network request for that data completes.
 */
package cn.com.talvonia.xinjianginner.fragment.home.define

import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeCardBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeListBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeWattingBean

interface IPresenterHome {
    fun iGetList(type: String)
    fun iGetListSuccess(type: String, homeListBean: HomeListBean)
    fun iGetListFailure(message: String)

    fun iRefreshCard()
    fun iRefreshCardSuccess(cardBean: HomeCardBean)
    fun iRefreshCardFailure(message: String)

    fun iRefreshWaitting()
    fun iRefreshWaittingSuccess(wattingBean: HomeWattingBean)
    fun iRefreshWaittingFailure(message: String)

}
