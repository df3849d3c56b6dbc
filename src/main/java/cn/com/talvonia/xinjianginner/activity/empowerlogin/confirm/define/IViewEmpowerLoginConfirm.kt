/*
 * View contract: fills the page from an EmpowerBean and reacts when the confirm or cancel request
 * succeeds.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.define

import cn.com.talvonia.xinjianginner.activity.empowerlogin.applyfor.bean.EmpowerBean
import com.app.baseframework.base.mvp.define.IViewBase

interface IViewEmpowerLoginConfirm : IViewBase {

    fun iInitViews(empowerBean: EmpowerBean)


    fun iEmpowerLoginConfirmSuccess()


    fun iEmpowerCancelSuccess()
}
