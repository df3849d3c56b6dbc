/*
 * Decides whether a click must be blocked for a child account: the safety-center route and the
 * item SZ-XGMM are refused to child accounts, and every other case is allowed.
 */
package cn.com.talvonia.xinjianginner.common.dynamic.mapping

import android.content.Context
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean
import com.cn.talvonia.taxtemplatebase.common.user.UserManager

/**
 * 子账号动态映射处理：子账号点击特定路由或条目时需要拦截
 */
object DynamicMappingCustomDynamic {
    //##################################### router #####################################
    private var routerSafetyCenter = "/me/safetycenter"

    /**
     * 针对特殊路由的限制
     */
    fun mappingCustomDynamicClick(context: Context, path: String, itemId: String):Boolean {
        // True means the click is blocked; for an account that is not a child account the result
        // is always false, whatever the path or item.
        return (isClildAccount() && path.contains(routerSafetyCenter)) || (isClildAccount() && itemId == "SZ-XGMM")
    }

    /**
     * 区分子账号和普通账号
     */
    fun isClildAccount(): Boolean {
        // With no stored account info, the user is treated as an ordinary account.
        var loginData: UserCommonBean? = UserManager.getInstance().getAccountInfo() as UserCommonBean?
        if (loginData == null) {
            return false
        }
        return loginData.childAccount
    }

    fun isNoPermission(path: String, itemId: String): Boolean {
        return (isClildAccount() && path.contains(routerSafetyCenter)) || (isClildAccount() && itemId == "SZ-XGMM")
    }

}
