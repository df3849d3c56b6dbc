package cn.com.talvonia.xinjianginner.common.dynamic.mapping

import android.app.Activity
import android.content.Context
import android.net.Uri
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import com.app.baseframework.util.StringUtil
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingInterceptor
import com.talvonia.smgrouter.SMGRouterManager

/**
 * 动态映射到smgrouter路由的处理类
 */
class DynamicMappingRouter : IDynamicMappingInterceptor() {

    companion object {
        private val RULE = "smg"
    }

    private val REQUEST_CODE_ROUTER_DEFAULT = 37008

    override fun fit(url: String?): Boolean {
        return url != null && url.startsWith(RULE) && url.contains("://")
    }

    override fun doAction(context: Context, dynamicLayoutContentBean: DynamicLayoutContentBean): Boolean {
        // visitPath takes precedence, and path is used only when visitPath is empty.
        val path=if(StringUtil.isEmpty(dynamicLayoutContentBean.visitPath))dynamicLayoutContentBean.path else dynamicLayoutContentBean.visitPath
        if(!StringUtil.isBlank(path)){
            // Blocked sub-account clicks and blank paths are dropped silently, yet doAction still
            // returns true. The collect plug-in's four task pages are opened by its own mapping.
            if (!DynamicMappingCustomDynamic.mappingCustomDynamicClick(context,path, dynamicLayoutContentBean.itemID)
                && !DynamicMappingCollectPlugin.mappingCollectPluginActivity(context, path)){
                // The cast requires the context to be an Activity, because navigation is started
                // for a result with REQUEST_CODE_ROUTER_DEFAULT.
                SMGRouterManager.getInstance().onAction(Uri.parse(path)).navigation(context as Activity,REQUEST_CODE_ROUTER_DEFAULT)
            }
        }
        return true
    }
}
