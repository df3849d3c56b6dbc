/*
 * Serializable record of a main account, sub account and nullable subject name.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean

import java.io.Serializable

data class EmpowerBean(
        var account: String, //主账号
        var subAccount: String, //子账号
        var subAccountMc: String? //子账号对应的主体名称
) : Serializable
