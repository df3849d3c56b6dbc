/*
 * Demo screen whose three buttons open PendingSignActivity, IncompleteActivity and
 * MothCompleteActivity respectively.
 */
package cn.com.talvonia.xinjianginnerplugincollect.demo

import android.content.Intent
import android.os.Bundle
import android.widget.Button

import cn.com.talvonia.xinjianginnerplugincollect.R
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.incomplete.imps.IncompleteActivity
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.mothcomplete.imps.MothCompleteActivity
import cn.com.talvonia.xinjianginnerplugincollect.activity.task.pendingsign.imps.PendingSignActivity
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity

class CollectDemoActivity : AppBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.module_collect_activity_collect_demo)

        // The !! makes a layout without this id fail at once with a NullPointerException instead
        // of silently leaving the button without a listener.
        findViewById<Button>(R.id.btn_test1)!!.setOnClickListener {
            startActivity(Intent(this, PendingSignActivity::class.java))
        }

        findViewById<Button>(R.id.btn_test2)!!.setOnClickListener {
            startActivity(Intent(this, IncompleteActivity::class.java))
        }

        findViewById<Button>(R.id.btn_test3)!!.setOnClickListener {
            startActivity(Intent(this, MothCompleteActivity::class.java))
        }
    }
}
