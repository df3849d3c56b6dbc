/*
 * Model-side requests for the home screen's lists, card and waiting data.
 */
package cn.com.talvonia.xinjianginner.fragment.home.define

interface IModelHome {
    fun iGetList(type: String)
    fun iRefreshCard()
    fun iRefreshWaitting()
}
