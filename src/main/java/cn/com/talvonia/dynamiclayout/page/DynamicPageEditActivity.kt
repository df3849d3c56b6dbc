/*
 * Hosts the my-apps edit screen, reached by its ARouter path or by lanch, and holds a
 * DynamicEditPageFragment built from the dataID extra. The title bar has two modes. Normal mode
 * shows the back icon. Edit mode, entered through the onStartEdit callback, shows Cancel and Done
 * buttons and an edit title. Cancel and Done both restore the normal bar and forward to the
 * fragment; Done also sets result code DYNAMIC_KEY_EDIT_FINISH. The back key presses one of these
 * buttons, chosen by the fragment's isEditing flag.
 */
package cn.com.talvonia.dynamiclayout.page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.talvonia.dynamiclayout.R

import com.alibaba.android.arouter.facade.annotation.Route

import android.support.v7.app.AppCompatActivity

/**
 * 我的应用编辑页面【路由 Path = /dynamicmodule/more】
 */
@Route(path = "/dynamicmodule/more")
class DynamicPageEditActivity : AppCompatActivity(),DynamicPageEditEvent.StartEdit {

    companion object {
        /**
         * Without this extra, init adds no fragment, and every fragment call below does nothing;
         * back then only closes the screen.
         */
        fun lanch(context: Context, dataID: String){
            // Done's result code reaches a caller only when the screen was started for a result,
            // and this helper uses plain startActivity.
            val intent = Intent(context, DynamicPageEditActivity::class.java)
            intent.putExtra(DYNAMIC_KEY_DATAID, dataID)
            context.startActivity(intent)
        }

        /**
         * Result code that Done sets so a caller that started this screen for a result can tell
         * editing finished.
         */
        const val DYNAMIC_KEY_EDIT_FINISH = 102

        const val DYNAMIC_KEY_DATAID = "DYNAMIC_KEY_DATAID"
    }

    /**
     * Stays null until init finds a dataID. Every use goes through ?. so the title bar still
     * responds without a fragment.
     */
    var mFragment: DynamicEditPageFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_page_edit)
        init()
    }

    private fun init(){
        val dataID = intent?.extras?.getString(DYNAMIC_KEY_DATAID)

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            // Opened without a dataID there is no fragment, and back closes the screen itself.
            mFragment?.onBack() ?: finish()
        }

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            // Undoes onStartEdit: back icon shown, Cancel and Done hidden, title reset from the
            // string resource.
            findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCompeted).visibility = View.GONE
            findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
            findViewById<TextView>(R.id.tv_center_title).text = resources.getString(R.string.dynamic_my_app)
            mFragment?.onCancel()
        }

        findViewById<TextView>(R.id.tvCompeted).setOnClickListener {
            setResult(DYNAMIC_KEY_EDIT_FINISH)
            findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvCompeted).visibility = View.GONE
            findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
            findViewById<TextView>(R.id.tv_center_title).text = resources.getString(R.string.dynamic_my_app)
            mFragment?.onCompeted()
        }

        dataID?.let {
            val ft = supportFragmentManager.beginTransaction()
            mFragment = DynamicEditPageFragment.newInstance(it)
            ft.replace(R.id.flContainter, mFragment!!)
            // On recreation onCreate runs again, and replace swaps any restored fragment for a
            // fresh instance with the same dataID.
            ft.commitAllowingStateLoss()
        }
    }

    /**
     * Implements DynamicPageEditEvent.StartEdit and switches the bar into edit mode; Cancel or
     * Done switches it back.
     */
    override fun onStartEdit() {
        findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
        findViewById<TextView>(R.id.tvCompeted).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_center_title).text  = "我的应用编辑"
    }

    override fun onBackPressed() {
        // While editing, Back acts as Cancel. Otherwise it goes to the back icon.
        // super.onBackPressed is never called here.
        if(mFragment?.isEditing == true){
            // performClick runs Cancel's own listener, so Back both restores the bar and calls
            // onCancel on the fragment.
            findViewById<TextView>(R.id.tvCancel).performClick()
        }else{
            findViewById<ImageView>(R.id.ivBack).performClick()
        }
    }
}
