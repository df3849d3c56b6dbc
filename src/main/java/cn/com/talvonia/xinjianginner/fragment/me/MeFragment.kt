/*
 * Builds the "me" tab: it offsets the header below the status bar, shows the logged-in user's name
 * and phone, opens the user-centre web page when the avatar or user row is tapped, and renders a
 * dynamic item grid from layout JSON stored in preferences. onViewCreated registers the grid and
 * item layouts for the "Me_List" and "Me_Grid" tags in the shared DynamicEvent singleton before
 * initViews runs, because initViews ends by calling updateDynamicView, which renders "Me_List"
 * with those layouts. State comes from UserManager's account info, PreferencesDataManager's online
 * configs and red points, and the "dynamic_layout_list" preference.
 */
package cn.com.talvonia.xinjianginner.fragment.me

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import cn.com.talvonia.dynamiclayout.DynamicAdapter
import cn.com.talvonia.dynamiclayout.DynamicEvent
import cn.com.talvonia.dynamiclayout.DynamicRenderListener
import cn.com.talvonia.dynamiclayout.DynamicUtil
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity
import cn.com.talvonia.xinjianginner.common.base.InnerBaseFragment
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginner.common.utils.ScreenUtil
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

import com.app.baseframework.util.JsonUtil
import com.app.baseframework.util.PreferencesUtil
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.util.activityswitch.SwitchController
import com.app.baseframework.view.ViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cn.talvonia.taxtemplatebase.common.user.UserManager

import kotlinx.android.synthetic.main.fragment_me.*

class MeFragment : InnerBaseFragment(), View.OnClickListener{

    // Holds the inflated layout; it is assigned in onCreateView before any other member uses the
    // view.
    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_me, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must run before initViews, because the "Me_List" render in updateDynamicView looks
        // up the layouts registered here by tag.
        initDynamicData()
        initViews()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
    }

    // Both tags are mapped to the same grid and item layouts in the global DynamicEvent registry,
    // so the last registration for a tag wins app-wide; only "Me_List" is rendered in this class.
    private fun initDynamicData() {
        // 设置扩展
        DynamicEvent.getInstance().setGridViewResIdByTag("Me_Grid", R.layout.nine_grid_custom)
        DynamicEvent.getInstance()
            .setGridItemViewResIdByTag("Me_Grid", R.layout.nine_grid_item_custom_me)
        
        // 设置扩展
        DynamicEvent.getInstance().setGridViewResIdByTag("Me_List", R.layout.nine_grid_custom)
        DynamicEvent.getInstance()
            .setGridItemViewResIdByTag("Me_List", R.layout.nine_grid_item_custom_me)
    }

    private fun initStatusBar(topView: View){
        // Sets the view's top margin to the status bar height so the header sits below it; the
        // cast throws ClassCastException unless the parent gives the view margin layout params.
        val titleParams = topView!!.layoutParams as ViewGroup.MarginLayoutParams
        titleParams!!.topMargin = ScreenUtil.getStatusBarHeight(activity)
        // Assigning the params back makes the view request a new layout with the changed margin.
        topView!!.layoutParams = titleParams
    }

    /**
     * 初始化view
     **/
    private fun initViews(){
        initStatusBar(rl_me_top)

        Glide.with(this).load("").apply(RequestOptions.placeholderOf(R.drawable.me_head))
            .into(iv_head)

        // The avatar and the user-centre row share one handler, which opens the same page.
        iv_head.setOnClickListener(this)
        ll_user_center.setOnClickListener(this)

        //初始化用户信息
        if(UserManager.getInstance().isLoginStatus){
            // Reads the account only when logged in; the nullable cast still throws if the account
            // is a non-null object of another type.
            var user = UserManager.getInstance().accountInfo as UserCommonBean?
            if(user != null){
                tv_name.text = user?.ryMc
                // With a null or empty phone number the phone row is hidden; otherwise it shows
                // the number after a label.
                if(TextUtils.isEmpty(user?.phoneNum)){
                    tv_mobile.visibility = View.GONE
                }else{
                    tv_mobile.text = "手机号码："+user?.phoneNum
                }
            }
        }
        // Rendering comes last, after the registrations from initDynamicData and the user fields.
        updateDynamicView()
    }

    /**
     * 跳转
     **/
    override fun onClick(v: View?) {
        // Starts from a default path containing the "#serveraddress#" token; any online config
        // with key "userCenter" overrides it, and because the loop never breaks, the last match
        // wins.
        if(v == iv_head || v == ll_user_center ){
            var url = "#serveraddress#/#/edit-info"
            var onlineConfigs = PreferencesDataManager.getInstance().onlineConfigs
            if(onlineConfigs != null){
                for(config in onlineConfigs){
                    if(TextUtils.equals("userCenter",config.onlineParamKey)){
                        url = config.onlineParamValue
                    }
                }
            }
            // The token is swapped for the environment base URL, so a base B turns the default
            // into "B/#/edit-info"; an empty configured value skips the swap and is passed on
            // empty.
            if(!TextUtils.isEmpty(url)){
                url = url.replace("#serveraddress#",ConstantValueXJ.EnvironmUrl.getBaseUrl())
            }
            // The web activity receives the address under the "url" key.
            var bundle = Bundle()
            bundle?.putString("url",url)
            SwitchController.switchActivity((AcSwitchBean.obtain(context)
                .addActivity(TaxWebviewActivity::class.java))
                .addBundle(bundle))
        }
    }

    /**
     * 初始化数据
     **/
    public fun updateDynamicView() {
        // Public, so callers can re-render after the stored layout JSON changes; with nothing
        // stored under "dynamic_layout_list", nothing is rendered.
        var dynamicJsonStr:String? = PreferencesUtil.getString("dynamic_layout_list")
        if(dynamicJsonStr != null){
            // The list cast is unchecked; only entries whose dataID equals "Me_List" are rendered
            // into gv_me_mid.
            val dynamicLayouts = JsonUtil.getClazzByGson(
                dynamicJsonStr, DynamicLayoutBean::class.java) as List<DynamicLayoutBean>?
            if (dynamicLayouts != null) {
                for (dynamicLayoutBean in dynamicLayouts) {
                    if (dynamicLayoutBean?.dataID != null) {
                        if("Me_List".equals(dynamicLayoutBean?.dataID)){
                            DynamicUtil.setDynamicView(activity, "Me_List", gv_me_mid,
                                object : DynamicRenderListener {
                                    // Runs for each grid item: it sets the title colour from the
                                    // child-account flag, hides both badges, then re-shows the
                                    // remind image if a red point matches the item.
                                    override fun convert(holder: ViewHolder, data: DynamicLayoutContentBean, position: Int) {
                                        var loginData = UserManager.getInstance().accountInfo as UserCommonBean?
                                        var isChildAccount = false
                                        if(loginData != null){
                                            isChildAccount = loginData.childAccount
                                        }
                                        // Only for child accounts are these two item IDs tinted
                                        // region_color_nor; every other case uses
                                        // title_gray_content.
                                        if(isChildAccount && ("SZ-XGMM".equals(data.itemID) || "wd-aqzx".equals(data.itemID))){
                                            var title = holder?.getView<TextView>(R.id.icon_name_text)
                                            title?.run {
                                                title?.setTextColor(this@MeFragment.resources.getColor(R.color.region_color_nor))
                                            }
                                        }else{
                                            var title = holder?.getView<TextView>(R.id.icon_name_text)
                                            title?.run {
                                                title?.setTextColor(this@MeFragment.resources.getColor(R.color.title_gray_content))
                                            }
                                        }

                                        // 默认为只显示文本，如果有提示角标等其他情况，请自己设置
                                        var remindImage = holder?.getView<ImageView>(R.id.remind_image)
                                        // Both badges are reset to hidden first, so a reused item
                                        // view does not keep a badge from an earlier item.
                                        remindImage?.run { remindImage?.setVisibility(View.GONE) }

                                        var unreadCount = holder?.getView<TextView>(R.id.unread_count_text)
                                        unreadCount?.run { unreadCount?.setVisibility(View.GONE) }

                                        // Red points are read again for every item, so a re-render
                                        // reflects the current stored list.
                                        var dynamicRedPoints = PreferencesDataManager.getInstance().redPoints

                                        if(dynamicRedPoints != null){
                                            // Any red point whose itemID equals the item's ID
                                            // makes the remind image visible; duplicate matches
                                            // just set it visible again.
                                            for(redpoint in dynamicRedPoints){
                                                if(TextUtils.equals(data.itemID,redpoint.itemID)){
                                                    if (holder != null) {
                                                        var remindImageShown = holder?.getView<ImageView>(R.id.remind_image)
                                                        remindImageShown?.run { remindImageShown?.setVisibility(View.VISIBLE) }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // No adapter customisation is done here.
                                    override fun setViews(adapter: DynamicAdapter) {

                                    }
                                }, true)
                        }
                    }
                }
            }
        }
    }
}
