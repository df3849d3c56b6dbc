/*
 * Declares what a presenter can tell a login screen: login success, button state and failure.
 */
package cn.com.talvonia.xinjianginner.fragment.login.define

import com.app.baseframework.base.mvp.define.IViewBase

interface IViewLogin : IViewBase {

    fun iLoginSuccess()

    fun iButtonState(clickble: Boolean)

    fun iFailure()
}
