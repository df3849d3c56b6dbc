/*
 * Requests red points under the RED_POINTS tag and passes a non-null result to the presenter as a
 * list. Failures are not forwarded, so the presenter only ever hears of success.
 */
package cn.com.talvonia.xinjianginner.fragment.home.imps

import cn.com.talvonia.xinjianginner.common.base.TaxMvpBaseModel
import cn.com.talvonia.xinjianginner.common.net.NetMethods
import cn.com.talvonia.xinjianginner.common.net.bean.RedPointBean
import cn.com.talvonia.xinjianginner.fragment.home.define.IModelMain
import cn.com.talvonia.xinjianginner.fragment.home.define.IPresenterMain

import com.app.baseframework.net.bean.NetException

class ModelMain(private val mPresenter: IPresenterMain) : TaxMvpBaseModel(), IModelMain {

    override fun onNetFailure(tag: String, ex: NetException) {
    }

    /**
     * A null result is dropped without any callback.
     */
    override fun onNetSuccess(tag: String, result: Any?) {
        when (tag) {
            "RED_POINTS" ->
                if (result != null) {
                    mPresenter.iRefreshRedPointsSuccess(result as ArrayList<RedPointBean>)
                }
        }
    }

    override fun iRefreshRedPoints() {
        NetMethods.requestRedPoints(this, "RED_POINTS")
    }

}
