/*
 * Shows a full-width choice sheet at the bottom of the screen, with one button per item in a JSON
 * list passed in the arguments. newInstance stores the JSON. initView parses it and adds a button
 * for each item through createItem. Tapping an item passes its bean to itemClickListener and
 * closes the dialog, while the background and cancel close it without a callback.
 */
package com.app.baseframework.view.dialog.choosedialog

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout

import com.app.baseframework.R
import com.app.baseframework.util.JsonUtil
import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean
import com.app.baseframework.view.dialog.choosedialog.define.ChooseItemClickListener

class ChooseItemDialog : DialogFragment() {

    /**
     * Set this before the user taps. If it is null, an item tap only dismisses the dialog.
     */
    var itemClickListener: ChooseItemClickListener? = null

    companion object {
        /**
         * Use this factory, since initView reads the JSON back from arguments under the key
         * "json".
         */
        fun newInstance(json: String?): ChooseItemDialog {
            val chooseItemDialog = ChooseItemDialog()
            val args = Bundle()
            args.putString("json", json)
            chooseItemDialog.arguments = args
            return chooseItemDialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.background_transparent)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.dialog_choose_item, container)

        initView(rootView)
        dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return rootView
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            // The width fills the screen and the height wraps the item buttons.
            dialog.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

            val window = dialog.window
            val wl = window!!.attributes
            // Anchor the dialog to the bottom of the screen
            wl.gravity = Gravity.BOTTOM

            window.attributes = wl

            dialog.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            val animation: Int = R.style.dialogAnim
            window.setWindowAnimations(animation)
        }
    }

    private fun initView(rootView: View) {
        // A tap on the root outside the buttons dismisses the dialog without notifying the
        // listener.
        rootView.setOnClickListener { dismiss() }

        setCancelable(true)
        val cancel_btn = rootView.findViewById<View>(R.id.cancel_btn) as Button
        cancel_btn.setOnClickListener { dismiss() }

        val choose_container = rootView.findViewById<View>(R.id.choose_container) as LinearLayout
        // Clearing the container first leaves only the buttons built from the JSON, in list order.
        choose_container.removeAllViews()
        val arguments = arguments
        // With no arguments, no items are added and only the cancel button shows.
        arguments?.let { arg ->
            val json = arg.getString("json")
            val list: List<ChooseItemBean> = JsonUtil.getClazzByGson<ChooseItemBean>(json, ChooseItemBean::class.java) as List<ChooseItemBean>

            for (itemBean in list) {
                choose_container.addView(createItem(itemBean))
            }
        }
    }

    private fun createItem(itemBean: ChooseItemBean): View {
        val v = LayoutInflater.from(activity).inflate(R.layout.choose_item, null, false)
        val item_btn = v.findViewById<View>(R.id.item_btn) as Button
        item_btn.text = itemBean.title
        // The tag carries the bean, so the click handler gets back the exact item for this button.
        item_btn.tag = itemBean

        item_btn.setOnClickListener {
            val bean = it.tag as ChooseItemBean

            itemClickListener?.let { itemClickListener -> itemClickListener.onClick(bean) }
            dismiss()
        }
        return v
    }
}
