/*
 * Presenter contract pairing the red point refresh request with its success callback.
 */
package cn.com.talvonia.xinjianginner.fragment.home.define

import cn.com.talvonia.xinjianginner.common.net.bean.RedPointBean

interface IPresenterMain {
    fun iRefreshRedPoints()
    fun iRefreshRedPointsSuccess(redPoints: List<RedPointBean>)
}
