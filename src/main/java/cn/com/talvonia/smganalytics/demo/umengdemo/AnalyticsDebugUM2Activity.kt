/*
 * Second demo page, reached from AnalyticsDebugUM1Activity. The back icon finishes it, and its
 * single button logs event_page2 with three fixed key/value pairs through SMGAnalyticsManager.
 */
package cn.com.talvonia.smganalytics.demo.umengdemo

import android.os.Bundle
import android.view.View
import cn.com.talvonia.smganalytics.R
import cn.com.talvonia.smganalytics.SMGAnalyticsManager
import kotlinx.android.synthetic.main.module_analytics_activity_analytics_debug2.*
import java.util.LinkedHashMap

class AnalyticsDebugUM2Activity : AnalyticsDebugUMBaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        // Any view other than btn_analytics_page2, including null, is ignored.
        when (v) {
            btn_analytics_page2 -> {
                // LinkedHashMap keeps the three pairs in insertion order when the map is iterated.
                val map = LinkedHashMap<String, String>()
                map.put("event_page2_key1", "event_page2_value1")
                map.put("event_page2_key2", "event_page2_value2")
                map.put("event_page2_key3", "event_page2_value3")
                SMGAnalyticsManager.onEvent(this, "event_page2", map)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_analytics_activity_analytics_debug2)

        iv_back.setOnClickListener {
            finish()
        }
        btn_analytics_page2.setOnClickListener(this)

    }
}
