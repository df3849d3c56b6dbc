package cn.com.talvonia.xinjianginner.dialog.checkvercode.define

/**
 * The view calls the request methods, and the model calls the result methods once the network
 * answers.
 */
interface IPresenterCheckVerCode {
    /**
     * 获取验证码
     * @param mobile
     */
    fun iGetDynamicPwd(mobile: String)

    /**
     * 获取验证码结果
     * @param success
     * @param message
     */
    fun iGetDynamicPwdResult(success: Boolean, message: String)

    /**
     * 检查验证码
     * @param mobile
     * @param verCode
     */
    fun iCheckVerCode(mobile: String, verCode: String)

    /**
     * 检查验证码 成功
     */
    fun iCheckVerCodeSuccess()

    /**
     * 检查验证码 失败
     */
    fun iCheckVerCodeFailure(message: String)
}
