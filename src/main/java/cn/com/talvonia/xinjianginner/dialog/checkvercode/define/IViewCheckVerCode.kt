/*
 * Declares the display callbacks the presenter drives: loading indicator, toasts, get-code button
 * state, and verification success or failure.
 */
package cn.com.talvonia.xinjianginner.dialog.checkvercode.define

interface IViewCheckVerCode {
    /**
     * 显示Loading
     */
    fun iShowLoading(isShow: Boolean)

    /**
     * 显示Toast
     */
    fun iShowToast(obj: Any)

    /**
     * 按钮状态
     */
     fun iButtonState(clickble: Boolean)

    /**
     * 验证码成功
     */
    fun iCheckVerCodeSuccess()

    fun iFailure()
}
