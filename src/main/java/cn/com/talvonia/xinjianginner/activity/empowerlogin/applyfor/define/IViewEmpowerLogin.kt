/*
 * Declares view callbacks to close, show a QR image URL or show an expiry tip.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.define

import com.app.baseframework.base.mvp.define.IViewBase

interface IViewEmpowerLogin: IViewBase {
    fun iFinish()
    fun iEmpowerCodeSuccess(imgUrl: String)
    fun iEmpowerCodeOverdue(tip: String)
}
