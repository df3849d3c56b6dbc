/*
 * Demo screen that fires sample analytics events through SMGAnalyticsManager, one per button, and
 * opens AnalyticsDebugUM2Activity after logging a page-open event. A Timer thread ticks every
 * second and posts message 1 to a main-thread Handler. That handler draws a new randomValue and
 * shows it on the first button, and the same field is the value sent with event1. The timer starts
 * in onCreate and is cancelled in onDestroy.
 */
package cn.com.talvonia.smganalytics.demo.umengdemo

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import cn.com.talvonia.smganalytics.R
import cn.com.talvonia.smganalytics.SMGAnalyticsManager
import com.app.baseframework.util.RandomUtil
import kotlinx.android.synthetic.main.module_analytics_activity_analytics_debug1.*
import java.util.LinkedHashMap
import java.util.Timer
import java.util.TimerTask

class AnalyticsDebugUM1Activity : AnalyticsDebugUMBaseActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v) {
            btn_analytics1 -> {

                val map = LinkedHashMap<String, String>()
                map.put("event1_key1", "event1_value1")
                map.put("event1_key2", "event1_value2")
                // Sends the randomValue from the latest timer tick, so the recorded number matches
                // the one on the button; before the first tick it is 0.
                SMGAnalyticsManager.onEventValue(this,"event1", map, randomValue)
            }
            btn_analytics2 -> {
                SMGAnalyticsManager.onEvent(this,"event2")
            }
            btn_analytics3 -> {
                val map = LinkedHashMap<String, String>()
                map.put("event3_key1", "event3_value1")
                map.put("event3_key2", "event3_value2")
                map.put("event3_key3", "event3_value3")
                SMGAnalyticsManager.onEvent(this,"event3",map)
            }
            btn_analytics4 -> {
                val map = LinkedHashMap<String, String>()
                // Records the current and target class names, and the event is logged before the
                // target page is started.
                map.put("current_page", this@AnalyticsDebugUM1Activity::class.java.name)
                map.put("target_page", AnalyticsDebugUM2Activity::class.java.name)

                SMGAnalyticsManager.onEvent(this,"open_page",map)
                startActivity(Intent(this, AnalyticsDebugUM2Activity::class.java))
            }
            btn_analytics_crash -> {
                var nullStr:String?=null
                // Applies !! to a null String, which throws NullPointerException on the main
                // thread and crashes the app.
                nullStr!!.length
            }
        }
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may update
     * views, which the Timer thread may not.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                1 -> {
                    randomValue = RandomUtil.getRandom(0, 100)
                    btn_analytics1.setText("计算统计：" + randomValue)
                }
            }

            super.handleMessage(msg)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_analytics_activity_analytics_debug1)

        iv_back.setOnClickListener {
            finish()
        }
        btn_analytics1.setOnClickListener(this)
        btn_analytics2.setOnClickListener(this)
        btn_analytics3.setOnClickListener(this)
        btn_analytics4.setOnClickListener(this)
        btn_analytics_crash.setOnClickListener(this)


        btn_analytics1.setText("计算统计：" + randomValue)
        btn_analytics2.setText("计数统计（无参数）")
        btn_analytics3.setText("计数统计（有参数）")
        btn_analytics4.setText("打开另一个页面")
        btn_analytics_crash.setText("来，崩溃一个看错误统计")

        // The first tick comes after 1000 ms, then one every 1000 ms. Each run only posts a
        // message and leaves the view update to the handler.
        timer.schedule(object : TimerTask() {
            override fun run() {
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }
        }, 1000,1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
    }

    private val timer = Timer()

    private var randomValue =0
}
