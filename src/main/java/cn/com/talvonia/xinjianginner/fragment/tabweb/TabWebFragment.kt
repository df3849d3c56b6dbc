/*
 * Hosts an XJConfigWebFragment for one tab: newInstance stores a type argument, and onViewCreated
 * offsets the container below the status bar, then adds the web fragment built from that type as a
 * child. Results delivered to this fragment through onActivityResult are passed on to that child.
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

class TabWebFragment : InnerBaseFragment(){

    private lateinit var rootView: View
    // Kept only to forward activity results; it stays null when no type argument was given.
    private var webFragment:XJConfigWebFragment? = null
    companion object {
        fun newInstance(type: String): TabWebFragment {
            var fragment = TabWebFragment()
            val args = Bundle()
            // initWebFragment reads this same "type" key.
            args.putString("type", type)
            fragment.arguments = args
            return fragment
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_tabweb, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The margin step assumes web_container's parent uses margin layout params, otherwise the
        // cast throws.
        initStatusBar(web_container)
        initWebFragment()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    private fun initStatusBar(topView: View){
        val titleParams = topView!!.layoutParams as ViewGroup.MarginLayoutParams
        titleParams!!.topMargin = ScreenUtil.getStatusBarHeight(activity)
        topView!!.layoutParams = titleParams
    }

    /**
     * 初始化拉去fragment
     **/
    private fun initWebFragment(){
        //获取传递参数
        val type = arguments?.getString("type")
        // Without a type no child is added, so the container stays empty.
        type?.let {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            webFragment = XJConfigWebFragment.newInstance(type)
            // replace leaves at most one child in web_container even if the view is rebuilt, and
            // commitAllowingStateLoss does not throw after the state is saved, although the
            // transaction may then be lost.
            fragmentTransaction.replace(R.id.web_container, webFragment)
            fragmentTransaction.commitAllowingStateLoss()
        }

    }

    // Forwarding does nothing when no child was created.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //传递给webFragment
        webFragment?.onActivityResult(requestCode, resultCode, data)
    }
}
