/*
 * Shows the analytics debug menu. The back icon closes it, and the two buttons share this activity
 * as their click listener. That listener opens either the UM event demo or the 17Win demo screen.
 */
package cn.com.talvonia.smganalytics.demo

import android.content.Intent
import android.os.Bundle
import android.view.View
import cn.com.talvonia.smganalytics.R
import cn.com.talvonia.smganalytics.demo.umengdemo.AnalyticsDebugUM1Activity
import cn.com.talvonia.smganalytics.demo.umengdemo.AnalyticsDebugUMBaseActivity
import cn.com.talvonia.smganalytics.demo.winwindemo.AnalyticsDebug17WinActivity
import kotlinx.android.synthetic.main.module_analytics_activity_analytics_debug.*

class AnalyticsDebugActivity : AnalyticsDebugUMBaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        // Matches the clicked view by equality against the layout's synthetic view references. A
        // null or unmatched view starts nothing.
        when (v) {
            btn_analytics_um -> {
                startActivity(Intent(this, AnalyticsDebugUM1Activity::class.java))
            }
            btn_analytics_17win -> {
                startActivity(Intent(this, AnalyticsDebug17WinActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_analytics_activity_analytics_debug)

        iv_back.setOnClickListener {
            finish()
        }
        btn_analytics_um.setOnClickListener(this)
        btn_analytics_17win.setOnClickListener(this)


    }
}
