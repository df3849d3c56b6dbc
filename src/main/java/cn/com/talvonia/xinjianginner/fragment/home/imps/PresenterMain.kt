/*
 * Refreshes red points for a logged-in user, saves them to preferences and then hands them to the
 * view.
 */
package cn.com.talvonia.xinjianginner.fragment.home.imps

import cn.com.talvonia.xinjianginner.common.net.bean.RedPointBean
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginner.fragment.home.define.IPresenterMain
import cn.com.talvonia.xinjianginner.fragment.home.define.IViewMain

import com.cn.talvonia.taxtemplatebase.common.user.UserManager

class PresenterMain(private val mView: IViewMain) : IPresenterMain {

    private val mModel = ModelMain(this)

    /**
     * When the user is logged out, no request is made and the view gets no callback.
     */
    override fun iRefreshRedPoints() {
        // red points are only fetched for a logged-in user
        if (UserManager.getInstance().isLoginStatus)
            mModel.iRefreshRedPoints()
    }

    override fun iRefreshRedPointsSuccess(redPoints: List<RedPointBean>) {
        // The list is stored first, then passed to the view unchanged.
        PreferencesDataManager.getInstance().setRedPoints(redPoints)
        mView.iRefreshRedPointsSuccess(redPoints)
    }

}
