/*
 * Declares the network requests a login model sends: checking and binding a device, requesting a
 * dynamic password by mobile, and three login variants.
 */
package cn.com.talvonia.xinjianginner.fragment.login.define

interface IModelLogin {

    fun iCheckBindDevice(mobile: String, pwd: String, verCode: String)

    fun iBindDevice(mobile: String)

    fun iGetDynamicPwd(mobile: String)

    /**
     * 验证码登录
     */
    fun iVerCodeLogin(mobile: String, vercode: String)

    /**
     * 密码登录
     */
    fun iPwdLogin(account: String, pwd: String)

    /**
     * 密码加验证码登录
     */
    fun iPwdAndVerCodeLogin(pwd: String, mobile: String, vercode: String)
}
