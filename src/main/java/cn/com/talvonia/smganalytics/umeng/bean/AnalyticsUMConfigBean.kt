/*
 * Configuration holding an app key and a page mode that defaults to
 * SMGAnalyticsManager.PAGE_MODE_AUTO.
 */
package cn.com.talvonia.smganalytics.umeng.bean

import cn.com.talvonia.smganalytics.SMGAnalyticsManager

data class AnalyticsUMConfigBean(var appkey: String, var pageMode: String? = SMGAnalyticsManager.PAGE_MODE_AUTO)
