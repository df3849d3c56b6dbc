/*
 * Turns home-screen requests into network calls and routes their results back to the presenter.
 * Each request goes to NetMethods with a string tag. onNetSuccess and onNetFailure branch on that
 * same tag to pick the presenter callback, so a tag must stay identical in the request and in both
 * handlers.
 */
package cn.com.talvonia.xinjianginner.fragment.home.imps

import cn.com.talvonia.xinjianginner.common.base.TaxMvpBaseModel
import cn.com.talvonia.xinjianginner.common.net.NetMethods
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeCardBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeListBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeWattingBean
import cn.com.talvonia.xinjianginner.fragment.home.define.IModelHome
import cn.com.talvonia.xinjianginner.fragment.home.define.IPresenterHome

import com.app.baseframework.net.bean.NetException

class ModelHome(private val mPresenter: IPresenterHome) : TaxMvpBaseModel(), IModelHome {
    override fun iGetList(type: String) {
        // Only NOTICE and NEWS start a request; any other type sends nothing, so the presenter
        // gets no callback.
        when (type) {
            "NOTICE" ->
                NetMethods.reqeustHomeList(this, "NOTICE")
            "NEWS" ->
                NetMethods.reqeustHomeList(this, "NEWS")
        }
    }

    override fun iRefreshCard() {
        NetMethods.reqeustHomeCard(this, "HOME_CARD")
    }

    override fun iRefreshWaitting() {
        NetMethods.reqeustWaitting(this, "WAITTING")
    }

    override fun onNetFailure(tag: String, ex: NetException) {
        when (tag) {
            "NOTICE", "NEWS" ->
                mPresenter.iGetListFailure(ex.msgInfo)
            "HOME_CARD" ->
                mPresenter.iRefreshCardFailure(ex.msgInfo)
            "WAITTING" ->
                mPresenter.iRefreshWaittingFailure(ex.msgInfo)
        }
    }

    /**
     * A null result calls neither a success nor a failure callback, so the view hears nothing for
     * that request.
     */
    override fun onNetSuccess(tag: String, result: Any?) {
        when (tag) {
            "NOTICE" ->
                if (result != null) {
                    mPresenter.iGetListSuccess("NOTICE", result as HomeListBean)
                }
            "NEWS" ->
                if (result != null) {
                    mPresenter.iGetListSuccess("NEWS", result as HomeListBean)
                }
            "HOME_CARD" ->
                if (result != null) {
                    mPresenter.iRefreshCardSuccess(result as HomeCardBean)
                }
            "WAITTING" ->
                if (result != null && result is HomeWattingBean) {
                    // The is check also smart-casts result; a result of another type is dropped,
                    // just like null.
                    mPresenter.iRefreshWaittingSuccess(result)
                }
        }
    }

}
