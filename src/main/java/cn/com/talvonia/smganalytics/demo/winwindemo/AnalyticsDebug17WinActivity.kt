/*
 * Demo screen with buttons that fire analytics events through the combined manager, through the
 * MobclickAgent-only manager and through SMGAnalyticsManager17Win. The third button toggles a
 * timed event. Each press of it calls either onEventStart or onEventEnd, and while the event runs
 * a background Timer ticks once a second through a main-thread Handler to show the elapsed count
 * on the button. The page start is reported in onCreate and the page end in onDestroy, which also
 * cancels any running timer.
 */
package cn.com.talvonia.smganalytics.demo.winwindemo

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.View
import android.widget.Button
import android.widget.ImageView
import cn.com.talvonia.smganalytics.R
import cn.com.talvonia.smganalytics.SMGAnalyticsManager
import cn.com.talvonia.smganalytics.demo.umengdemo.AnalyticsDebugUMBaseActivity
import cn.com.talvonia.smganalytics.umeng.SMGAnalyticsManagerUM
import cn.com.talvonia.smganalytics.renvonia.SMGAnalyticsManager17Win
import java.util.Timer
import java.util.TimerTask

/**
 * 埋点 17wang 页面
 */
class AnalyticsDebug17WinActivity : AnalyticsDebugUMBaseActivity(), View.OnClickListener {

    /**
     * True between the start and stop presses of btn_analytics3, so the next press knows which way
     * to toggle.
     */
    private var isEvent3Started: Boolean = false
    /**
     * Starts at -1 because the timer's first tick runs with no delay and pre-increments it, so the
     * first label shows 0.
     */
    private var timeValue: Int = -1
    /**
     * Non-null only while timing runs. It is set back to null after cancel because a cancelled
     * Timer cannot schedule again.
     */
    private var timer: Timer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_analytics_activity_analytics_debug_17win1)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        findViewById<Button>(R.id.btn_analytics1).setOnClickListener(this)
        findViewById<Button>(R.id.btn_analytics2).setOnClickListener(this)
        findViewById<Button>(R.id.btn_analytics4).setOnClickListener(this)
        findViewById<Button>(R.id.btn_analytics3).setOnClickListener(this)
        findViewById<Button>(R.id.btn_analytics5).setOnClickListener(this)
        findViewById<Button>(R.id.btn_analytics6).setOnClickListener(this)

        // 页面
        SMGAnalyticsManager.onPageStart(this.javaClass.name)
    }

    /**
     * The clicked view is matched by comparing it to each button fetched again by id. Only the six
     * registered buttons can reach this, since the back image has its own lambda.
     */
    override fun onClick(v: View?) {
        when (v) {

            // 友盟事件
            findViewById<Button>(R.id.btn_analytics1) -> {
                SMGAnalyticsManager.onEvent(this, "click1")
            }

            findViewById<Button>(R.id.btn_analytics2) -> {
                SMGAnalyticsManager.onEvent(this, "click2", "custom_attributes")
            }

            findViewById<Button>(R.id.btn_analytics4) -> {
                val argsMap = LinkedHashMap<String, String>()
                argsMap["key1"] = "value1"
                argsMap["key2"] = "value2"
                argsMap["key3"] = "value3"
                SMGAnalyticsManager.onEvent(this, "click4", argsMap)
            }

            // Stop path: it ends the event with no extra attributes, kills the ticker and shows
            // the last count before resetting it.
            findViewById<Button>(R.id.btn_analytics3) -> {
                // 是否计时结束
                if (isEvent3Started) {
                    // 结束
                    SMGAnalyticsManager.onEventEnd(this, "click3", null)
                    isEvent3Started = false
                    // 关闭定时器
                    timer?.cancel()
                    timer = null
                    findViewById<Button>(R.id.btn_analytics3).text = "计时截止: " + timeValue + " ，已上传，再次点击重新计时"
                    timeValue = -1
                } else {
                    // 开始
                    SMGAnalyticsManager.onEventStart("click3")
                    isEvent3Started = true
                    // 文字计时
                    timeEventText()
                }
            }

            findViewById<Button>(R.id.btn_analytics5) -> {
                val argsMap = LinkedHashMap<String, String>()
                argsMap["key1"] = "value1"
                argsMap["key2"] = "value2"
                argsMap["key3"] = "value3"
                // 仅友盟事件
                SMGAnalyticsManagerUM.onEvent(this, "only_umeng", argsMap)
            }

            findViewById<Button>(R.id.btn_analytics6) -> {
                val argsMap = LinkedHashMap<String, String>()
                argsMap["key1"] = "value1"
                argsMap["key2"] = "value2"
                argsMap["key3"] = "value3"
                // 仅17wang事件
                SMGAnalyticsManager17Win.onEvent(this, "only_17win", argsMap)
            }
        }
    }

    /**
     * 计时
     */
    private fun timeEventText() {
        // This handler is built on the thread that calls timeEventText, the UI thread via onClick,
        // so handleMessage may update the button text safely.
        val handler = object : Handler() {
            override fun handleMessage(msg: Message) {
                when (msg.what) {
                    1 -> {
                        // For example, after the ticks at 0, 1000 and 2000 ms, timeValue goes -1 →
                        // 0 → 1 → 2.
                        ++timeValue
                        val collectiongTime = timeValue
                        findViewById<Button>(R.id.btn_analytics3).text = "计时中：" + collectiongTime + " ，再次点击上传数据"
                    }
                }
                super.handleMessage(msg)
            }
        }

        val mTask = object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the Timer's own thread, so it only posts message 1 and
                // leaves the view work to the handler.
                val message = Message()
                message.what = 1
                handler.sendMessage(message)
            }
        }

        // A timer left from an earlier run is reused. After a stop it is null, so a fresh one is
        // made.
        if (timer == null) {
            timer = Timer()
        }
        // Delay 0 and period 1000 ms: one tick right away, then one each second.
        timer?.schedule(mTask, 0, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        SMGAnalyticsManager.onPageEnd(this, this.javaClass.name)
        // 定时器
        timer?.cancel()
    }
}
