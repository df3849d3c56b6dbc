/*
 * Shows the admin tab as one child XJConfigWebFragment, created with the key "admin" inside
 * web_container, and passes activity results on to it. When the view is created, the container is
 * moved down by the status-bar height and the child fragment is added. The child is kept in
 * webFragment so results can be forwarded.
 */
package cn.com.talvonia.xinjianginner.fragment.tabweb

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.common.base.InnerBaseFragment
import cn.com.talvonia.xinjianginner.common.utils.ScreenUtil
import cn.com.talvonia.xinjianginner.fragment.web.XJConfigWebFragment

import kotlinx.android.synthetic.main.fragment_tabweb.*

/**
 * 管理tab：网页地址取在线配置 "admin"
 */
class TabWebAdminFragment : InnerBaseFragment() {

    // Null until onViewCreated has run; before that, results are not forwarded.
    private var webFragment: XJConfigWebFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tabweb, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 与其它tab一样，网页容器让出状态栏高度
        val titleParams = web_container.layoutParams as ViewGroup.MarginLayoutParams
        // If the height cannot be read, the margin is 0 and the page starts at the top edge.
        titleParams.topMargin = ScreenUtil.getStatusBarHeight(activity)
        web_container.layoutParams = titleParams

        val fragment = XJConfigWebFragment.newInstance("admin")
        webFragment = fragment
        val fragmentTransaction = childFragmentManager.beginTransaction()
        // replace leaves only this fragment in the container, even when the view is created again.
        fragmentTransaction.replace(R.id.web_container, fragment)
        // commitAllowingStateLoss does not throw when state has already been saved, but such a
        // transaction can be lost if that state is later restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //传递给webFragment
        webFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
