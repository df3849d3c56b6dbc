/*
 * Sits between the home view and ModelHome: request methods pass straight to the model, and the
 * model's success and failure callbacks pass straight to the view unchanged.
 */
package cn.com.talvonia.xinjianginner.fragment.home.imps

import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeCardBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeListBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeWattingBean
import cn.com.talvonia.xinjianginner.fragment.home.define.IPresenterHome
import cn.com.talvonia.xinjianginner.fragment.home.define.IViewHome

class PresenterHome(private val mView: IViewHome) : IPresenterHome {

    /**
     * Built with this presenter so that ModelHome can call back into it; the presenter owns the
     * model for its whole life.
     */
    private val mModel = ModelHome(this)

    override fun iGetList(type: String) {
        mModel.iGetList(type)
    }

    /**
     * type is forwarded so the view can tell NOTICE results from NEWS results.
     */
    override fun iGetListSuccess(type: String, homeListBean: HomeListBean) {
        mView.iGetListSuccess(type, homeListBean)
    }

    override fun iGetListFailure(message: String) {
        mView.iGetListFailure(message)
    }

    override fun iRefreshCard() {
        mModel.iRefreshCard()
    }

    override fun iRefreshCardSuccess(cardBean: HomeCardBean) {
        mView.iRefreshCardSuccess(cardBean)
    }

    override fun iRefreshCardFailure(message: String) {
        mView.iRefreshCardFailure(message)

    }

    override fun iRefreshWaitting() {
        mModel.iRefreshWaitting()
    }

    override fun iRefreshWaittingSuccess(wattingBean: HomeWattingBean) {
        mView.iRefreshWaittingSuccess(wattingBean)
    }

    override fun iRefreshWaittingFailure(message: String) {
        mView.iRefreshWaittingFailure(message)
    }

}
