/*
 * Shows a bare security center screen with a title, a white status bar and a back row that closes
 * it; it keeps no settings or state of its own.
 */
package cn.com.talvonia.xinjianginner.activity.safety

import android.os.Bundle
import android.view.View

import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity
import cn.com.talvonia.xinjianginner.common.statusbar.StatusBarUtil

import kotlinx.android.synthetic.main.activity_safety_center_old.*

class SafetyCenterOldActivity : InnerBaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_safety_center_old)

        StatusBarUtil.getInstance().setStatusBar(this, R.color.white, true)

        ll_back.setVisibility(View.VISIBLE)
        tv_title.setText("安全中心")

        ll_back.setOnClickListener(this)
    }


    override fun onClick(v: View?) {
        // Only the back row is handled here; other views do nothing.
        when (v) {
            ll_back -> {
                finish()
            }
        }
    }
}
