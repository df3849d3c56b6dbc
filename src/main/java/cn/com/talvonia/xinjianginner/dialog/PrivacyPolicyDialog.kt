/*
 * Shows the privacy-policy dialog, which the user must confirm or leave the app. The layout is
 * inflated with no title bar, and in onStart the window is sized to 85% of the screen width. Two
 * ranges in the message text become coloured, underline-free links. Tapping one resolves the
 * policy URL from online configs and opens it in TaxWebviewActivity. Cancel exits the whole
 * application, while confirm records agreement in PreferencesDataManager and dismisses the dialog.
 */
package cn.com.talvonia.xinjianginner.dialog

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import com.app.baseframework.base.BaseApplication
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.util.activityswitch.ISwitchAction
import com.app.baseframework.util.activityswitch.SwitchController
import com.app.baseframework.view.dialog.BaseDialogFragment

class PrivacyPolicyDialog : BaseDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate because it must be in place before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.dialog)
    }

    override fun onStart() {
        super.onStart()
        // By onStart the dialog window exists, so its size can be changed here.
        val dialog = dialog
        if (dialog != null) {
            val dm = DisplayMetrics()
            if (activity != null) {
                var windowManager = activity!!.windowManager
                if (windowManager != null) {
                    val defaultDisplay = windowManager.defaultDisplay
                    defaultDisplay?.getMetrics(dm)
                }

            }

            // For example, a screen 1080 px wide gives a dialog 918 px wide, with height wrapping
            // the content.
            dialog.window!!.setLayout((dm.widthPixels * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.dialog_privacy_policy, container) as LinearLayout

        // requestFeature has to run before the window content is set, which happens after
        // onCreateView returns.
        dialog!!.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Cancel ends the whole application, not just the dialog, so the app cannot be used
        // without agreeing.
        getView()!!.findViewById<Button>(R.id.btn_cancel).setOnClickListener { BaseApplication.onExitApplication() }

        val clickableStr1 = "隐私政策"
        val clickableStr2 = getString(R.string.private_policy_title)
        val spanString = SpannableString(resources.getString(R.string.private_policy))
        // Both ranges get the same link behaviour and colour; each is located separately in the
        // policy string.
        setupSpan(spanString, clickableStr1)
        setupSpan(spanString, clickableStr2)
        // LinkMovementMethod is what passes taps on the text to the ClickableSpan objects.
        getView()!!.findViewById<TextView>(R.id.tv_msg).movementMethod = LinkMovementMethod.getInstance()
        getView()!!.findViewById<TextView>(R.id.tv_msg).text = spanString
        getView()!!.findViewById<TextView>(R.id.tv_msg).setHintTextColor(resources.getColor(R.color.translucent_white))

        getView()!!.findViewById<Button>(R.id.btn_confirm).setOnClickListener {
            (PreferencesDataManager.getInstance().setPrivateAgreed())
            // Agreement is stored before dismissing. dismissAllowingStateLoss also works after the
            // activity state has been saved.
            dismissAllowingStateLoss()
        }
    }

    /**
     * 设置精确点击区域
     */
    private fun setupSpan(spanString: SpannableString, targetString: String) {
        val sSorce = resources.getString(R.string.private_policy)

        // Only the first occurrence of the target in the resource string is marked, and end is
        // start plus the target length.
        val start = sSorce.indexOf(targetString)
        val end = sSorce.indexOf(targetString) + targetString.length
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                // The default URL holds the "#serveraddress#" placeholder. Each onlineConfigs
                // entry keyed "privacyPolicy" overrides it, and the last such entry wins.
                var url = "#serveraddress#/privatePolicy.html"
                val onlineConfigs = PreferencesDataManager.getInstance().onlineConfigs
                if (null != onlineConfigs) {
                    for (bean in onlineConfigs) {
                        if (TextUtils.equals("privacyPolicy", bean.getOnlineParamKey())) {
                            url = bean.getOnlineParamValue()
                        }
                    }
                }

                // The placeholder is swapped for the current environment base URL; a configured
                // URL without the placeholder stays unchanged.
                if (!TextUtils.isEmpty(url)) {
                    val baseUrl = ConstantValueXJ.EnvironmUrl.getBaseUrl()
                    url = url.replace("#serveraddress#", baseUrl)
                }


                val bundle = Bundle()
                // The title is a single space, so the web page shows no visible heading text.
                bundle.putString("title", " ")
                bundle.putString("url", url)
                val `as`: ISwitchAction = AcSwitchBean.obtain(context)
                    .addActivity(TaxWebviewActivity::class.java)
                    .addBundle(bundle)
                SwitchController.switchActivity(`as`)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The underline is turned off; the link colour comes from the ForegroundColorSpan
                // added below.
                ds.isUnderlineText = false
            }
        }, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // The same range is painted in colorAccent so the links stand out from the rest of the
        // message.
        spanString.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.colorAccent)),
            start,
            end,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
    }


}
