/*
 * Model-side request that starts a reload of the red points.
 */
package cn.com.talvonia.xinjianginner.fragment.home.define

interface IModelMain {
    fun iRefreshRedPoints()
}
