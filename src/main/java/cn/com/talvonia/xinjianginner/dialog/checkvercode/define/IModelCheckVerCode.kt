package cn.com.talvonia.xinjianginner.dialog.checkvercode.define

/**
 * Both calls return nothing; their outcomes reach the presenter later.
 */
interface IModelCheckVerCode {
    /**
     * 获取验证码
     * @param mobile 电话
     */
    fun iGetDynamicPwd(mobile: String)

    /**
     * 检查验证码
     * @param mobile 电话
     * @param verCode 验证码
     */
    fun iCheckVerCode(mobile: String, verCode: String)

}
