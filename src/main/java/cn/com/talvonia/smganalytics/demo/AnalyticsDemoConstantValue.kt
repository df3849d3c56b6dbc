package cn.com.talvonia.smganalytics.demo

/**
 * description: 统计demo的常量集合
 */

object AnalyticsDemoConstantValue {

    /**友盟统计appkey*/
    val ANALYTICS_UM_APP_KEY = "YOUR_UMENG_APP_KEY"


    /**17WIN统计EventApp*/
    val ANALYTICS_17WIN_EVENT_APP = "YOUR_17WIN_EVENT_APP"
}
