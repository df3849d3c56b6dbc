/*
 * Callback that receives refreshed red points from the main presenter.
 */
package cn.com.talvonia.xinjianginner.fragment.home.define

import cn.com.talvonia.xinjianginner.common.net.bean.RedPointBean

interface IViewMain {
    fun iRefreshRedPointsSuccess(redPoints: List<RedPointBean>)
}
