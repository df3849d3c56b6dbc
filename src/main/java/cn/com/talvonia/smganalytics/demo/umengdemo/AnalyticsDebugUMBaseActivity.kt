package cn.com.talvonia.smganalytics.demo.umengdemo

import android.support.v7.app.AppCompatActivity

/**
 * description: 调试sdk 页面的基类
 */
open class AnalyticsDebugUMBaseActivity : AppCompatActivity(){


}
