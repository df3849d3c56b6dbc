/*
 * Interceptor that claims only the exact link NativeUpdateApp and answers it by posting
 * EventUpdateByHand on the default EventBus, so opening the update screen is left to the event's
 * subscriber.
 */
package cn.com.talvonia.xinjianginner.common.dynamic.mapping

import android.content.Context
import android.text.TextUtils
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.xinjianginner.common.event.EventUpdateByHand
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingInterceptor
import org.simple.eventbus.EventBus

/**
 *  跳转到更新app页面
 */
class DynamicUpdateApp : IDynamicMappingInterceptor() {

    companion object {
        private val RULE = "NativeUpdateApp"
    }

    override fun fit(url: String?): Boolean {
        return url != null && TextUtils.equals(url, RULE)
    }

    override fun doAction(context: Context, dynamicLayoutContentBean: DynamicLayoutContentBean): Boolean {
        // The click is reported as handled whether or not anyone subscribes to the event.
        EventBus.getDefault().post(EventUpdateByHand())
        return true
    }
}
