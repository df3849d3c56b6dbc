/*
 * Interceptor that claims only the exact link NativeCleanCache and answers it by posting an
 * EventCleanCache on the default EventBus, so the clearing itself is left to whoever subscribes.
 */
package cn.com.talvonia.xinjianginner.common.dynamic.mapping

import android.content.Context
import android.text.TextUtils
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.xinjianginner.common.event.EventCleanCache
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingInterceptor
import org.simple.eventbus.EventBus

/**
 *  清除缓存
 */
class DynamicCleanCache : IDynamicMappingInterceptor() {

    companion object {
        private val RULE = "NativeCleanCache"
    }

    override fun fit(url: String?): Boolean {
        return url != null && TextUtils.equals(url, RULE)
    }

    override fun doAction(context: Context, dynamicLayoutContentBean: DynamicLayoutContentBean): Boolean {
        // Returns true every time; whether the cache was cleared is not checked here.
        EventBus.getDefault().post(EventCleanCache())
        return true
    }
}
