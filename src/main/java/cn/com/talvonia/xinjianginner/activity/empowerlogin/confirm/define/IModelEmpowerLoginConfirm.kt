/*
 * Declares the network calls that confirm or cancel a login authorization.
 */
package cn.com.talvonia.xinjianginner.activity.empowerlogin.confirm.define

interface IModelEmpowerLoginConfirm {
    fun iEmpowerLoginConfirm(childMobile: String, mainMobile: String)


    fun iEmpowerCancel(childMobile: String, mainMobile: String)
}
