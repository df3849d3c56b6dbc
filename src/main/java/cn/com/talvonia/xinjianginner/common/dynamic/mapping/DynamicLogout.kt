/*
 * Interceptor for the exact link NativeLogout: when a user is logged in, it shows a confirmation
 * dialog and logs out only if the positive button is pressed.
 */
package cn.com.talvonia.xinjianginner.common.dynamic.mapping

import android.content.Context
import android.text.TextUtils
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.xinjianginner.common.utils.LogoutUtil
import com.cn.talvonia.taxtemplatebase.common.user.UserManager
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.mapping.define.IDynamicMappingInterceptor
import com.cn.talvonia.taxtemplatebase.view.TalvoniaAlertDialog

/**
 *  退出登录
 */
class DynamicLogout : IDynamicMappingInterceptor() {

    companion object {
        private val RULE = "NativeLogout"
    }

    override fun fit(url: String?): Boolean {
        return url != null && TextUtils.equals(url, RULE)
    }

    override fun doAction(context: Context, dynamicLayoutContentBean: DynamicLayoutContentBean): Boolean {

        // With nobody logged in, no dialog is shown and false is returned, so the click is
        // reported as unhandled.
        if (UserManager.getInstance().isLoginStatus) {
            val userLogout = TalvoniaAlertDialog(context, 20483)
            userLogout.setContent("是否退出登录？")
            userLogout.setOnTalvoniaDialogClickListener(object : TalvoniaAlertDialog.OnTalvoniaDialogClick {
                override fun onClickNegative() {
                }

                override fun onClickPositive() {
                    // Logout runs only after confirmation, and the negative button does nothing
                    // here.
                    LogoutUtil.logout(context,true)
                }
            })
            userLogout.show()
            return true//已处理点击事件
        }

        return false
    }
}
