/*
 * Takes the Uri from its launching intent and resolves it through SMGRouterManager to a Postcard,
 * then navigates. It finishes itself when the route arrives, is lost or is interrupted, so it acts
 * only as a pass-through.
 */
package com.talvonia.smgrouter.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.talvonia.smgrouter.SMGRouterManager

/**
 * @内容：协议拦截器
 *
 */
class NormalSchemeFilterActivity : Activity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        // uri!! throws if the intent carries no data.
        SMGRouterManager.instance.onAction(uri!!).navigation(this, object : NavCallback() {
            override fun onArrival(postcard: Postcard) {
                finish()
            }

            override fun onLost(postcard: Postcard?) {
                finish()
            }

            override fun onInterrupt(postcard: Postcard?) {
                // runOnUiThread makes finish run on the main thread whichever thread delivers the
                // interrupt.
                runOnUiThread { finish() }
            }

        })
    }

}
