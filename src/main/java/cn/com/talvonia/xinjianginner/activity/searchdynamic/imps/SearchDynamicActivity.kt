/*
 * Runs a search screen over dynamic module items loaded from local storage. onCreate fills the
 * history, suggestion and item lists in initdata before initview builds label views and the result
 * adapter from them, and only then creates the speech recognizer. Typed text, IME search, speech
 * results and label taps all end in searchDynamic, which filters the full item list by substring
 * into the list the adapter shows. Tapping a result goes first to the dynamic click and mapping
 * managers, then to a second-level grid page, and finally to a web view. On Lollipop and later,
 * entry and exit use a shared-element transition and a circular reveal around the floating button.
 */
package cn.com.talvonia.xinjianginner.activity.searchdynamic.imps

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.FloatingActionButton
import android.support.v7.widget.AppCompatTextView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.transition.Fade
import android.transition.Transition
import android.transition.TransitionInflater
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.searchdynamic.adapter.SearchDynamicRvAdapter
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.statusbar.StatusBarUtil
import cn.com.talvonia.xinjianginner.common.utils.MyDynamicAllUtil
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginner.common.utils.ViewAnimUtil
import cn.com.talvonia.xinjianginner.common.view.FlowLayout

import com.app.baseframework.util.JsonUtil
import com.app.baseframework.util.PreferencesUtil
import com.app.baseframework.util.StringUtil
import com.app.baseframework.util.activitytransition.TransitionHandler
import com.cn.talvonia.taxtemplatebase.activity.SecondDynamicLayoutActivity
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicClickManager
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicMappingManager
import com.cn.talvonia.taxtemplatebase.webview.view.TaxWebView
import com.renvonia.speechrecognizer.SpeechRecognizer

import org.json.JSONException
import org.json.JSONObject

class SearchDynamicActivity : InnerBaseActivity(),SpeechRecognizer.ISpeechRecognizer {

    /**
     * Past keywords, loaded from PreferencesDataManager in initdata and written back in full after
     * each IME search and after a clear, so its order is the order shown in the history labels.
     */
    lateinit var searchHis: ArrayList<String>
    /**
     * Set in onCreate and used by initflow and initflowfind to inflate label views, so both must
     * run after onCreate has assigned it.
     */
    var mInflater: LayoutInflater? = null
    /**
     * Item names from getLayoutSearchDataInDisk, skipping empty names, shown once as the
     * suggestion labels.
     */
    lateinit var searchFind: ArrayList<String>
    //所有动态模块的数据结构
    var dynamicLayoutContentBeanList: ArrayList<DynamicLayoutContentBean> = ArrayList<DynamicLayoutContentBean>()
    //搜索出来的结果
    var dynamicLayoutContentBeanListSearch: ArrayList<DynamicLayoutContentBean> = ArrayList<DynamicLayoutContentBean>()
    //适配器
    var adapter: SearchDynamicRvAdapter? = null
    /**
     * Set true at the end of initdata, after the full item list is loaded; searchDynamic filters
     * only when this is true and otherwise shows the idle history and suggestion view.
     */
    var hasgetdynamic =false
    var speechRecognizer : SpeechRecognizer?=null
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_dynamic)

        //            设置状态栏以及导航栏颜色


        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and later the status bar is made white, and the decor view is laid out
            // under it with the light status bar flag so its icons draw dark.
            StatusBarUtil.getInstance().setStatusBar(this, R.color.white, true)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
        }

        mInflater = LayoutInflater.from(this)
        // Both lists must exist before initdata, which appends to them; lateinit would throw on
        // first access otherwise.
        searchHis = ArrayList<String>()
        searchFind = ArrayList<String>()


        // Must come before initview, which builds labels from searchHis and searchFind and hands
        // the search result list to the adapter.
        initdata()

        initview()



        // This activity is passed as the callback, so recognized text comes back through iSaying
        // and iResult.
        speechRecognizer=SpeechRecognizer(this,supportFragmentManager,this)
        speechRecognizer?.isSimpleSayingMode=true
    }

    /**
     * Shows partial speech text with the cursor at the end but does not search; a null value
     * appears as the text "null", since toString on a null receiver returns that.
     */
    override fun iSaying(saying: String?) {
        findViewById<EditText>(R.id.search_dynamic_ev).setText(saying.toString())
        findViewById<EditText>(R.id.search_dynamic_ev).setSelection(saying.toString().length)

    }

    /**
     * Final speech text is written into the box and then searched trimmed, the same as an IME
     * search except that it is not added to history.
     */
    override fun iResult(result: String?) {
        findViewById<EditText>(R.id.search_dynamic_ev).setText(result.toString())
        findViewById<EditText>(R.id.search_dynamic_ev).setSelection(result.toString().length)
        searchDynamic(findViewById<EditText>(R.id.search_dynamic_ev).text.toString().trim())
    }

    /**
     * Only the audio permission request code is forwarded to the recognizer; results for any other
     * code are dropped here.
     */
    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == SpeechRecognizer.RECORD_AUDIO_PERMISSON_REQUESTCODE) {
            if (speechRecognizer!=null) {
                speechRecognizer?.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy; the recognizer is released whenever one was created in
        // onCreate.
        speechRecognizer?.release()
    }

    /**
     * 按照關鍵字搜索
     */
    private fun searchDynamic(s: String) {
        // Hides the keyboard and puts the cursor at the end of the keyword, then switches between
        // two states: results, when data is loaded and the keyword is not empty, or the idle
        // history and suggestion view otherwise.
        closeKeyBord(findViewById<EditText>(R.id.search_dynamic_ev), this@SearchDynamicActivity)
        findViewById<EditText>(R.id.search_dynamic_ev).setSelection(s.length)

        if (hasgetdynamic && !TextUtils.isEmpty(s)) {
            findViewById<RelativeLayout>(R.id.search_dynamic_history).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.search_dynamic_find).visibility = View.GONE
            findViewById<RecyclerView>(R.id.search_dynamic_result_rv).visibility = View.VISIBLE
            findViewById<TextView>(R.id.search_dynamic_result_tit).visibility=View.VISIBLE

            // Cleared and refilled in place rather than reassigned, because the adapter was given
            // this same list instance in initview and would keep showing a replaced list.
            dynamicLayoutContentBeanListSearch.clear()
            // Matching uses String.contains, so it is case-sensitive and finds the keyword
            // anywhere in itemName. Example: items named 个税申报, 个税查询 and a second 个税申报, searched
            // with 个税, give two results, because the later duplicate name is skipped.
            for (it in dynamicLayoutContentBeanList) {
                // The loop variable is named it, and the !! throws if the loaded list holds a null
                // entry.
                val itemName = it!!.itemName
                if (!TextUtils.isEmpty(itemName)) {
                    if (itemName.contains(s)) {
                        var has =false
                        // Sets has when any item already in the results has the same itemName, so
                        // the first item with a given name wins.
                        dynamicLayoutContentBeanListSearch.filter { itemName==it.itemName }.map { has=true}
                        if (!has){
                            dynamicLayoutContentBeanListSearch.add(it)
                        }
                    }
                }
            }
            // Called after the list is rebuilt, so the adapter sees the final results together
            // with the keyword.
            adapter?.notifiwithstr(s)
            // With no matches, the list is hidden and the empty image and text are shown in its
            // place.
            if (dynamicLayoutContentBeanListSearch.size <= 0) {
                findViewById<RecyclerView>(R.id.search_dynamic_result_rv).visibility = View.GONE
                findViewById<ImageView>(R.id.search_detail_empty_iv).visibility = View.VISIBLE
                findViewById<TextView>(R.id.search_detail_empty_tv).visibility = View.VISIBLE
            } else {
                findViewById<RecyclerView>(R.id.search_dynamic_result_rv).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.search_detail_empty_iv).visibility = View.GONE
                findViewById<TextView>(R.id.search_detail_empty_tv).visibility = View.GONE
            }
        } else {
            // Idle state: the history labels are rebuilt, and initflow also decides whether the
            // history section is visible, since this branch does not set it.
            initflow()
            findViewById<RelativeLayout>(R.id.search_dynamic_find).visibility = View.VISIBLE
            findViewById<TextView>(R.id.search_dynamic_result_tit).visibility=View.GONE
            findViewById<RecyclerView>(R.id.search_dynamic_result_rv).visibility = View.GONE
            findViewById<ImageView>(R.id.search_detail_empty_iv).visibility = View.GONE
            findViewById<TextView>(R.id.search_detail_empty_tv).visibility = View.GONE
        }
    }
    private fun initdata() {
        // Pre-Lollipop devices skip the transition and reveal and show the content directly; on
        // newer ones setUpView runs later from the reveal callback.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation()
            setUpExitAnimation()
        } else {
            setUpView()
        }
        try{
        // A missing or wrongly typed stored history throws on the cast, is caught and printed, and
        // leaves searchHis empty.
        searchHis.addAll(PreferencesDataManager.getInstance().searchHistory as ArrayList<String>)
        }catch (e:Exception){
            e.printStackTrace()
        }
        //        从本地读取动态模块数据
        val allUtil = MyDynamicAllUtil()

        val layoutSearchDataInDisk = allUtil.getLayoutSearchDataInDisk()
        for (itemName in layoutSearchDataInDisk) {
            if (!TextUtils.isEmpty(itemName.itemName)) {
            searchFind.add(itemName.itemName)
            }
        }
        // Replaces the field rather than filling it; this is safe because the adapter holds the
        // search list, not this one.
        dynamicLayoutContentBeanList = allUtil.getLayoutAllDataInDisk()
        hasgetdynamic=true
    }
    /*** 设置activity的退出动画  */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setUpExitAnimation() {
        // The 300 ms duration is set on the same Fade object after it is installed, so the return
        // transition still uses it.
        val fade = Fade()
        getWindow().setReturnTransition(fade)
        fade.duration = 300
    }

    /*** 设置activity的过场动画  */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun setUpEnterAnimation() {
        // The listener removes itself when the shared-element transition ends, so the reveal
        // starts only once from it.
        val transition = TransitionInflater.from(this).inflateTransition(R.transition.arc_motion)
        getWindow().sharedElementEnterTransition = transition

        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionStart(transition: Transition) {

            }

            override fun onTransitionEnd(transition: Transition) {
                transition.removeListener(this)
                animateRevealShow()
            }

            override fun onTransitionCancel(transition: Transition) {

            }

            override fun onTransitionPause(transition: Transition) {

            }

            override fun onTransitionResume(transition: Transition) {

            }
        })
    }

    /*** 圆形动画  */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private fun animateRevealShow() {
        // Reveals search_dynamic_view starting from half the floating button's width; setUpView
        // runs only when the reveal reports it has shown.
        ViewAnimUtil.animateRevealShow(this, findViewById<RelativeLayout>(R.id.search_dynamic_view), findViewById<FloatingActionButton>(R.id.fab_circle).getWidth() / 2, R.color.line_divider, object : ViewAnimUtil.OnRevealAnimationListener {
            override fun onRevealHide() {

            }

            override fun onRevealShow() {
                setUpView()
            }
        })
    }

    /*** 显示界面  */
    private fun setUpView() {

        // Fades in the inner content over 300 ms, hides the button, and opens the keyboard on the
        // search box.
        val anim = AnimationUtils.loadAnimation(this, android.R.anim.fade_in)
        anim.setDuration(300)

        findViewById<RelativeLayout>(R.id.search_dynamic_view_in).startAnimation(anim)
        findViewById<RelativeLayout>(R.id.search_dynamic_view_in).setVisibility(View.VISIBLE)
        // INVISIBLE keeps the button's measured size, so onBackPressed can still read its width
        // for the hide reveal.
        findViewById<FloatingActionButton>(R.id.fab_circle).visibility = View.INVISIBLE
        openKeyBord(findViewById<EditText>(R.id.search_dynamic_ev), applicationContext)
    }

    /*** 返回事件  */
    override fun onBackPressed() {
        // On Lollipop and later, the activity finishes only after the hide reveal calls
        // onRevealHide; earlier versions finish at once. The cancel button also comes through
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ViewAnimUtil.animateRevealHide(this, findViewById<RelativeLayout>(R.id.search_dynamic_view), findViewById<FloatingActionButton>(R.id.fab_circle).getWidth() / 2, R.color.line_divider, object : ViewAnimUtil.OnRevealAnimationListener {
                override fun onRevealHide() {
                    defaultBackPressed()
                }

                override fun onRevealShow() {

                }
            })
        } else {
            defaultBackPressed()
        }
    }

    /*** 返回*/
    private fun defaultBackPressed() {
        // The keyboard is closed before super.onBackPressed finishes the activity, while the
        // search box's window token still exists.
        closeSoftKeyboard()

        super.onBackPressed()
    }

    /**
     * close soft keyboard
     */
    fun closeSoftKeyboard() {

        // Uses the application context only to look up the input method service; the window token
        // comes from the search box.
        closeKeyBord(findViewById<EditText>(R.id.search_dynamic_ev), applicationContext)
    }

    /**
     * OPen KeyBoard
     */

    fun openKeyBord(mEditText: EditText, mContext: Context) {
        val imm = mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Calls showSoftInput and then toggleSoftInput with SHOW_FORCED, and only afterwards
        // requests focus for the box.
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED,
                InputMethodManager.HIDE_IMPLICIT_ONLY)
        mEditText.requestFocus()
    }

    /**
     * close KeyBoard
     */

    fun closeKeyBord(mEditText: EditText, mContext: Context) {
        val imm = mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides whatever keyboard is attached to the box's window, with no flags.
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }


    private fun initview() {

        // Emptying the box here also fires the text watcher, so the idle state is applied both by
        // the watcher and by the explicit call that follows.
        findViewById<ImageView>(R.id.search_dynamic_clear).setOnClickListener {
            findViewById<EditText>(R.id.search_dynamic_ev).setText("")
            searchDynamic(findViewById<EditText>(R.id.search_dynamic_ev).text.toString().trim())
        }
        findViewById<ImageView>(R.id.search_dynamic_speechrecognizer).setOnClickListener {
            speechRecognizer?.start()

        }
        // Clears the history, rebuilds the labels (which hides the section when empty) and stores
        // the empty list.
        findViewById<ImageView>(R.id.search_dynamic_history_clear).setOnClickListener {
            searchHis.clear()
            initflow()
            PreferencesDataManager.getInstance().searchHistory = searchHis
        }
        findViewById<TextView>(R.id.search_dynamic_cancel).setOnClickListener {

            // With an empty box, cancel acts like back, including the reveal; otherwise it only
            // clears the keyword and returns to the idle view.
            if (TextUtils.isEmpty(findViewById<EditText>(R.id.search_dynamic_ev).text)) {
                onBackPressed()
            } else {
                findViewById<EditText>(R.id.search_dynamic_ev).setText("")
                searchDynamic(findViewById<EditText>(R.id.search_dynamic_ev).text.toString().trim())
            }
        }
        // This extension, defined at the end of the class, logs every change and also resets to
        // the idle view whenever the text becomes empty.
        findViewById<EditText>(R.id.search_dynamic_ev).setTextChangeListener {
            Log.e("string:", it)
        }
        findViewById<EditText>(R.id.search_dynamic_ev).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            /**
             * EditText键盘事件
             */
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the IME search action is handled. A non-empty keyword is appended to
                // history even if it is already there, then the labels are rebuilt and saved
                // before searching. Returning false leaves the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val s = findViewById<EditText>(R.id.search_dynamic_ev).text.toString().trim()
                    if (!TextUtils.isEmpty(s)) {
                        searchHis.add(s)
                    }
                    initflow()
                    PreferencesDataManager.getInstance().searchHistory = searchHis
                    searchDynamic(s)

                }
                return false
            }
        })


        initflow()
        initflowfind()
        // The adapter receives the same list that searchDynamic fills, which is how new results
        // reach it.
        adapter = SearchDynamicRvAdapter(this, dynamicLayoutContentBeanListSearch)
        findViewById<RecyclerView>(R.id.search_dynamic_result_rv).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.search_dynamic_result_rv).setAdapter(adapter)
        adapter?.setOnclickliseer(object : SearchDynamicRvAdapter.MyInter{
            override fun onItemClick(layoutContentBean: DynamicLayoutContentBean) {
                // visitPath is reset before dispatch, so the page chosen below comes from the
                // resolved path.
                layoutContentBean.visitPath = ""
                // The stored layout list is needed to match the clicked item to its layout; if
                // getString returns null, the click does nothing.
                val dynamicJsonStr = PreferencesUtil.getString("dynamic_layout_list")
                if (null != dynamicJsonStr) {
                    val dynamicLayouts = JsonUtil.getClazzByGson(dynamicJsonStr, DynamicLayoutBean::class.java) as List<DynamicLayoutBean>
                    //处理单个icon的动态事件
                    val path = layoutContentBean.path.replace("#serveraddress#", ConstantValueXJ.EnvironmUrl.getBaseUrl())
                    // The server address placeholder is replaced before the managers see the item,
                    // so each handler gets a resolved path.
                    layoutContentBean.path = path
                    // The click manager is tried first and then the mapping manager; when either
                    // returns true the click is handled, and the fallback below runs only when
                    // both return false.
                    if (DynamicClickManager.getInstance().onAction(this@SearchDynamicActivity, layoutContentBean)) {

                    } else if (DynamicMappingManager.getInstance().onAction(this@SearchDynamicActivity, layoutContentBean)) {

                    } else {
                        //判断是否有跳转二级页面数据
                        var k = 0
                        // The scan over layouts runs only when the item has second page data;
                        // otherwise control falls straight through to the web view branch.
                        while (k < dynamicLayouts.size && null != layoutContentBean.secondPageData && layoutContentBean.secondPageData.size > 0) {
                            //如果当前点击的item在二级页面有数据
                            var l = 0
                            val ns = dynamicLayouts[k].items.size
                            while (l < ns) {
                                //找到当前点击的icon
                                if (dynamicLayouts[k].items[l].itemID == layoutContentBean.itemID) {
                                    val bundle = Bundle()
                                    bundle.putString("secondGridSecondData", JsonUtil.getJsonStringByGson(layoutContentBean.secondPageData))
                                    bundle.putString("secondGridTitle", layoutContentBean.itemName)
                                    bundle.putInt("secondGridLayoutType", dynamicLayouts[k].layoutType)
                                    bundle.putString("secondGridNumberInRow", dynamicLayouts[k].getNumberInRow())
                                    //设置跳转方式
                                    if (layoutContentBean.extraInfo != null && layoutContentBean.extraInfo.contains("TRANSITION")) {
                                        try {
                                            val jsonObject = JSONObject(layoutContentBean.extraInfo)
                                            if (jsonObject.has("TRANSITION")) {
                                                if (jsonObject.getString("TRANSITION") == "Y") {
                                                    val handler = TransitionHandler.obtain()
                                                    handler.startActivity(this@SearchDynamicActivity, null, bundle, SecondDynamicLayoutActivity::class.java)
                                                } else {
                                                    val it = Intent(this@SearchDynamicActivity, SecondDynamicLayoutActivity::class.java)
                                                    it.putExtras(bundle)
                                                    this@SearchDynamicActivity.startActivity(it)
                                                }
                                            }
                                        } catch (e: JSONException) {
                                            e.printStackTrace()
                                        } catch (e: NullPointerException) {
                                            e.printStackTrace()
                                        }

                                        // Ends the click in every TRANSITION case, whether or not
                                        // a page was opened, so the web view branch is never
                                        // reached.
                                        return
                                    } else {
                                        //默认跳转第二个界面
                                        val it = Intent(this@SearchDynamicActivity, SecondDynamicLayoutActivity::class.java)
                                        it.putExtras(bundle)
                                        this@SearchDynamicActivity.startActivity(it)
                                    }

                                    // Without this return the loops would continue and could also
                                    // open a web view.
                                    return
                                }
                                l++
                            }
                            k++
                        }
                        //非二级页面的事件处理
                        var visitPath: String
                        if (StringUtil.isEmpty(layoutContentBean.visitPath)) {
                            visitPath = layoutContentBean.path
                        } else {
                            visitPath = layoutContentBean.visitPath
                        }
                        val it = Intent()
                        val bundle = Bundle()
                        if (!StringUtil.isBlank(visitPath)) {
                            visitPath = visitPath.replace("#serveraddress#", ConstantValueXJ.EnvironmUrl.getBaseUrl())
                            if (visitPath.contains("http")) {
                                //线上的界面
                                bundle.putString("url", visitPath)
                                bundle.putString("title", layoutContentBean.itemName)
                            } else if (visitPath.contains("htm")) {
                                //本地assets下面的界面
                                bundle.putString("url", "file:///android_asset/" + visitPath)
                                bundle.putString("title", layoutContentBean.itemName)
                            }
                            //设置界面的跳转方式
                            if (layoutContentBean.extraInfo != null && layoutContentBean.extraInfo.contains("TRANSITION")) {
                                try {
                                    val jsonObject = JSONObject(layoutContentBean.extraInfo)
                                    if (jsonObject.has("TRANSITION")) {
                                        if (jsonObject.getString("TRANSITION") == "Y") {
                                            val handler = TransitionHandler.obtain()
                                            handler.startActivity(this@SearchDynamicActivity, null, bundle, TaxWebView::class.java)
                                        } else {
                                            it.putExtras(bundle)
                                            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                            it.setClass(this@SearchDynamicActivity, TaxWebView::class.java)
                                            this@SearchDynamicActivity.startActivity(it)
                                        }
                                    }
                                } catch (e: JSONException) {
                                    e.printStackTrace()
                                } catch (e: NullPointerException) {
                                    e.printStackTrace()
                                }

                            } else {
                                //默认跳转是startactivity
                                it.putExtras(bundle)
                                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                it.setClass(this@SearchDynamicActivity, TaxWebView::class.java)
                                this@SearchDynamicActivity.startActivity(it)
                            }
                        }
                    }
                }


            }

        })
    }

    private fun initflow() {
        // Clears the label container before adding labels, so repeated calls rebuild the history
        // instead of appending to it; an empty history hides the whole section.
        if (searchHis.size > 0) {
            findViewById<FlowLayout>(R.id.id_flowlayout).removeAllViews()
            findViewById<RelativeLayout>(R.id.search_dynamic_history).visibility = View.VISIBLE
            val ns = searchHis.size
            for (i in 0..ns - 1) {
                val tv = mInflater?.inflate(R.layout.search_label_tv, findViewById<FlowLayout>(R.id.id_flowlayout), false) as TextView
                tv.setText(searchHis[i])
                // Tapping a history label writes its text into the box and searches it, without
                // adding it to history again.
                tv.setOnClickListener {
                    findViewById<EditText>(R.id.search_dynamic_ev).setText((it as AppCompatTextView).text.toString())
                    searchDynamic((it as AppCompatTextView).text.toString().trim())
                    Log.e("ddd", (it as AppCompatTextView).text.toString())
                }
                findViewById<FlowLayout>(R.id.id_flowlayout).addView(tv)

            }
        } else {
            findViewById<FlowLayout>(R.id.id_flowlayout).removeAllViews()
            findViewById<RelativeLayout>(R.id.search_dynamic_history).visibility = View.GONE
        }

    }

    private fun initflowfind() {

        // Called once from initview and never cleared, so the suggestion labels stay as loaded
        // even when history changes.
        val ns = searchFind.size
        for (i in 0..ns - 1) {
            val tv = mInflater?.inflate(R.layout.search_label_tv, findViewById<FlowLayout>(R.id.id_flowlayout_find), false) as TextView
            tv.setText(searchFind[i])
            // Suggestion labels act like history labels: a tap fills the box and searches, with no
            // history entry added.
            tv.setOnClickListener {
                findViewById<EditText>(R.id.search_dynamic_ev).setText((it as AppCompatTextView).text.toString())
                searchDynamic((it as AppCompatTextView).text.toString().trim())
                Log.e("ddd", (it as AppCompatTextView).text.toString())
            }
            findViewById<FlowLayout>(R.id.id_flowlayout_find).addView(tv)

        }

    }

    /**
     * Declared as a member extension so the watcher can call searchDynamic on this activity; only
     * onTextChanged does any work.
     */
    fun EditText.setTextChangeListener(body: (String) -> Unit) {
        this.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                body.invoke(s.toString())
                if (TextUtils.isEmpty(s.toString())) {
                    // The empty check uses the new text, but searchDynamic is passed the box's
                    // current trimmed text, which sends it to the idle branch.
                    searchDynamic(this@SearchDynamicActivity.findViewById<EditText>(R.id.search_dynamic_ev).text.toString().trim())
                }
            }

        })
    }

}
