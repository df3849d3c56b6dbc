package cn.com.talvonia.xinjianginnerlib.common.user.bean

/**
 * 功能描述：用户接口
 **/
interface ICustomUser {
    //账号
    val account: String?
}
