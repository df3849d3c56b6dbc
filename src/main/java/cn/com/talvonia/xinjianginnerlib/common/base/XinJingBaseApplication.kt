/*
 * Base application that runs router and dynamic setup hooks after the parent's startup, and
 * installs MultiDex right after the base context is attached.
 */
package cn.com.talvonia.xinjianginnerlib.common.base

import android.content.Context
import android.support.multidex.MultiDex

import com.cn.talvonia.taxtemplatebase.common.base.AppBaseApplication

open class  XinJingBaseApplication : AppBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        initRouter()
        initDynamic()
    }

    private fun initRouter() {

    }

    private fun initDynamic() {

    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }
}
