/*
 * Holds one polling result for an authorization QR code and turns its Y/N string flags into
 * boolean checks.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean

import android.text.TextUtils

import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

data class EmpowerStateBean(
        var gqbz: String, //过期标志Y N
        var sfsm: String,//是否已扫码Y N
        var sfsq: String, //是否已授权Y N
        var lxzq: Int,//轮询周期
        var sfqx: String, //是否取消Y N
        var childAccountData: UserCommonBean?)  //子账号的对应信息
{
    /**
     * Only the exact, case-sensitive string "Y" gives true, so "N", "y" or an empty value all give
     * false.
     */
    fun isConfirmed(): Boolean{
        return TextUtils.equals("Y", sfsq)
    }

    fun isQRCodeScanded(): Boolean{
        return TextUtils.equals("Y", sfsm)
    }

    fun isQRCodeOverdue(): Boolean{
        return TextUtils.equals("Y", gqbz)
    }

    fun isCanceled(): Boolean{
        return TextUtils.equals("Y", sfqx)
    }

}
