/*
 * Reports a tap on a dynamic-layout item to analytics as the event "clickDynamic", carrying the
 * item's itemName under the key "funcName"; fit accepts every string, and doAction logs the event
 * and then returns false every time.
 */
package cn.com.talvonia.xinjianginner.common.dynamic.rule

import android.content.Context

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.smganalytics.SMGAnalyticsManager

import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor

class DynamicTrace(priority: Int):IDynamicInterceptor(priority) {
    override fun fit(s: String): Boolean {
        return true
    }

    override fun doAction(context: Context, dynamicLayoutContentBean: DynamicLayoutContentBean): Boolean {
        var map = mutableMapOf<String,String>()
        map.put("funcName",dynamicLayoutContentBean.itemName)
        SMGAnalyticsManager.onEvent(context,"clickDynamic",map)
        return false
    }
}
