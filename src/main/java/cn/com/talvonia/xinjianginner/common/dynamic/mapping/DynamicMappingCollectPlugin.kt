/*
 * Maps route paths onto the collect plug-in's four task activities by substring match and starts
 * the matching activity directly. DynamicMappingRouter calls it before the generic router, and a
 * false result leaves the path for that router to handle.
 */
package cn.com.talvonia.xinjianginner.common.dynamic.mapping

import android.content.Context
import android.content.Intent
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.history.imps.HistoryQueryActivity
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.imps.IncompleteActivity
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.imps.MothCompleteActivity
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.imps.PendingSignActivity

/**
 * 动态映射到插件信息处理类
 * 动态映射到新插件--归集缴费所有页面的映射逻辑
 */
object DynamicMappingCollectPlugin  {

    //##################################### router #####################################
    private var collectRouterHistory = "/task/history"//历史认定
    private var collectRouterUnCollected = "/task/uncollected"//未归集
    private var collectRouterCollecting = "/task/collecting"//归集中
    private var collectRouterCollected = "/task/collected"//已归集

    /**
     * 映射插件当中的四个Activity
     * @param context 映射启动
     * @param path 路由
     * @return 如果是映射成功则返回true 否则返回false
     */
    fun mappingCollectPluginActivity(context: Context, path: String): Boolean {
        var mappingSuccessful = false
        if (path.contains(collectRouterUnCollected)){
            context.startActivity(Intent(context,PendingSignActivity::class.java))
            mappingSuccessful = true
        }else if (path.contains(collectRouterCollecting)){
            context.startActivity(Intent(context, IncompleteActivity::class.java))
            mappingSuccessful = true
        }else if (path.contains(collectRouterCollected)){
            context.startActivity(Intent(context, MothCompleteActivity::class.java))
            mappingSuccessful = true
        }else if (path.contains(collectRouterHistory)){
            context.startActivity(Intent(context, HistoryQueryActivity::class.java))
            mappingSuccessful = true
        }
        // A path that matches none of the four routes starts nothing and returns false.
        return mappingSuccessful
    }


}
