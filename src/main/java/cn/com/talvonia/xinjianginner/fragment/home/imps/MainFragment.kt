/*
 * Shows the home screen: whenever it becomes visible it asks the presenter for a summary card, two
 * lists keyed "NOTICE" and "NEWS" and a pending-item banner, and each IViewHome callback rebuilds
 * its views only while the fragment is visible. A grid of app entries tagged "Home" is drawn from
 * a JSON list cached in preferences, with red dots taken from PreferencesDataManager, and is
 * redrawn after a dynamic-layout network check. The title shows the user's current group and, with
 * more than one group, opens a bottom sheet for switching, which changes the account bean first
 * and restores it if the request fails. A single click listener routes search, scan, group
 * switching and card taps, and every link opens TaxWebviewActivity after "#serveraddress#" is
 * replaced by the base URL.
 */
package cn.com.talvonia.xinjianginner.fragment.home.imps

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.support.design.widget.BottomSheetBehavior
import android.support.design.widget.BottomSheetDialog
import android.support.v4.app.ActivityOptionsCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.com.talvonia.debugassistant.ui.adapter.ChangeRoleAdapter
import cn.com.talvonia.dynamiclayout.DynamicAdapter
import cn.com.talvonia.dynamiclayout.DynamicEvent
import cn.com.talvonia.dynamiclayout.DynamicRenderListener
import cn.com.talvonia.dynamiclayout.DynamicUtil
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.dynamiclayout.page.DynamicPageEditActivity
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.activity.main.imps.MainXJActivity
import cn.com.talvonia.xinjianginner.activity.searchdynamic.imps.SearchDynamicActivity
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity
import cn.com.talvonia.xinjianginner.common.base.InnerBaseFragment
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.net.NetMethods
import cn.com.talvonia.xinjianginner.common.net.bean.RedPointBean
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginner.common.utils.ScreenUtil
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeCardBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeListBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeListItemBean
import cn.com.talvonia.xinjianginner.fragment.home.bean.HomeWattingBean
import cn.com.talvonia.xinjianginner.fragment.home.define.IPresenterHome
import cn.com.talvonia.xinjianginner.fragment.home.define.IViewHome
import cn.com.talvonia.xinjianginnerlib.common.user.bean.RoleXJBean
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

import com.app.baseframework.net.NetResponse
import com.app.baseframework.net.bean.NetException
import com.app.baseframework.net.define.INetResultListener
import com.app.baseframework.util.DensityUtil
import com.app.baseframework.util.JsonUtil
import com.app.baseframework.util.PreferencesUtil
import com.app.baseframework.util.activityswitch.AcSwitchBean
import com.app.baseframework.view.ViewHolder
import com.app.baseframework.view.toast.ToastTools
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cn.talvonia.taxtemplatebase.common.user.UserManager
import com.cn.talvonia.taxtemplatebase.scan.ScanResultManager

class MainFragment : InnerBaseFragment(), IViewHome, View.OnClickListener {
    /**
     * Built on first access, which is the first onResume or onHiddenChanged refresh; the presenter
     * gets this fragment as its view, so every result comes back through the iGet/iRefresh
     * callbacks below.
     */
    private val mPresenter: IPresenterHome by lazy {
        PresenterHome(this)
    }
    /**
     * Holds the most recently built group sheet so that both the switch success callback and the
     * sheet's hidden-state callback can dismiss it; it is replaced each time the sheet opens.
     */
    private var changeRoleDialog: BottomSheetDialog? = null
    /**
     * Assigned in onCreateView before onViewCreated runs initViews, so updateDynamicView and the
     * search transition can use it without the lateinit failing.
     */
    private lateinit var rootView: View
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_home, container, false)
        return rootView
    }

    /**
     * initViews reaches views through view!!, which is only non-null once onCreateView has
     * returned, so it must run here and not earlier.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // A fragment hidden by show/hide still gets onResume with its activity; this check skips
        // the refresh then, and onHiddenChanged does it when the fragment is shown again.
        if (!isHidden) {
            checkRole()
            mPresenter.iRefreshCard()
            // The two list requests are independent; each result arrives in iGetListSuccess with
            // the same key string, which picks the container to fill.
            mPresenter.iGetList("NOTICE")
            mPresenter.iGetList("NEWS")
            mPresenter.iRefreshWaitting()
            // The dynamic layout check runs only for a logged-in user, and the account info must
            // be a UserCommonBean for the cast to hold.
            if (UserManager.getInstance().isLoginStatus) {
                val user = UserManager.getInstance().accountInfo as UserCommonBean
                // The request is built for the current group id; on success the grid is redrawn
                // from the cached JSON and the host, which must be a MainXJActivity, refreshes its
                // red points. Start and failure do nothing, so the grid already shown stays.
                DynamicUtil.checkViewUpdate(activity, NetMethods.dynamicLayoutNetRequest(user.currentGroupId), object : INetResultListener {
                    override fun iResultSuccess(netResponse: NetResponse<*>?, s: String?) {
                        updateDynamicView()
                        (activity as MainXJActivity).refreshRedPoints()
                    }

                    override fun iResultFailure(netException: NetException?, s: String?) {}
                    override fun iResultStart(s: String?) {}
                })
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs the same four presenter requests as onResume but not the dynamic layout check, so
        // the grid is only redrawn on resume, group switch or an activity result.
        if (!hidden) {
            checkRole()
            mPresenter.iRefreshCard()
            mPresenter.iGetList("NOTICE")
            mPresenter.iGetList("NEWS")
            mPresenter.iRefreshWaitting()
        }
    }

    /**
     * 多角色状态检测
     */
    private fun checkRole() {
        // The group name appears only when the user is logged in, groupList is non-null and the
        // name is non-empty; the arrow and the click handling need more than one group. Example:
        // one group named "A" shows "A" with no arrow and no click, two groups show the arrow and
        // open the sheet.
        if (UserManager.getInstance().isLoginStatus) {
            val userCommonBean = UserManager.getInstance().accountInfo as UserCommonBean
            if (userCommonBean.groupList != null && !TextUtils.isEmpty(userCommonBean.currentGroupName)) {
                view!!.findViewById<TextView>(R.id.tv_home_title_change).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tv_home_title_change).text = userCommonBean.currentGroupName
                if (userCommonBean.groupList.size > 1) {
                    view!!.findViewById<ImageView>(R.id.iv_home_title_change).visibility = View.VISIBLE
                    view!!.findViewById<TextView>(R.id.tv_home_title_change).setOnClickListener(this)
                    view!!.findViewById<ImageView>(R.id.iv_home_title_change).setOnClickListener(this)
                } else {
                    view!!.findViewById<ImageView>(R.id.iv_home_title_change).visibility = View.GONE
                    // Listeners are cleared here so that a list that shrank to one group no longer
                    // opens the sheet from an earlier multi-group state.
                    view!!.findViewById<TextView>(R.id.tv_home_title_change).setOnClickListener(null)
                    view!!.findViewById<ImageView>(R.id.iv_home_title_change).setOnClickListener(null)
                }
            } else {
                view!!.findViewById<TextView>(R.id.tv_home_title_change).visibility = View.GONE
                view!!.findViewById<ImageView>(R.id.iv_home_title_change).visibility = View.GONE
            }
        } else {
            view!!.findViewById<TextView>(R.id.tv_home_title_change).visibility = View.GONE
            view!!.findViewById<ImageView>(R.id.iv_home_title_change).visibility = View.GONE
        }
    }

    private fun initDynamicData() {
        val tag = "Home"
        // The grid and item layouts are registered under the "Home" tag before the first render,
        // because setDynamicView draws by that tag.
        DynamicEvent.getInstance().setGridViewResIdByTag(tag, R.layout.nine_grid_custom)
        DynamicEvent.getInstance().setGridItemViewResIdByTag(tag, R.layout.nine_grid_item)
        updateDynamicView()
    }

    fun updateDynamicView() {
        // Reads the cached layout list and returns early when it is missing or fails to parse;
        // each entry whose dataID is "Home" is rendered into my_app_layout, so two such entries
        // render that container twice.
        val jsonStr = PreferencesUtil.getString("dynamic_layout_list")
        if (jsonStr != null) {
            val dynamicList: List<DynamicLayoutBean> = JsonUtil.getClazzByGson(jsonStr, DynamicLayoutBean::class.java) ?: return
            for (homeOnlineAppBean in dynamicList) {
                if (homeOnlineAppBean != null && homeOnlineAppBean.dataID != null && "Home" == homeOnlineAppBean.dataID) {
                    DynamicUtil.setDynamicView(activity, "Home", rootView.findViewById(R.id.my_app_layout), object : DynamicRenderListener {
                        override fun setViews(adapter: DynamicAdapter) {}
                        // Holders can be reused, so both markers are first hidden; then the remind
                        // image is shown if any cached red point has the same itemID as this item.
                        // The unread count text is never made visible here.
                        override fun convert(holder: ViewHolder, `object`: DynamicLayoutContentBean, position: Int) {
                            val youDianImage = holder.getView<ImageView>(R.id.remind_image)
                            if (youDianImage != null) {
                                youDianImage.visibility = View.GONE
                            }
                            val unreadCountText = holder.getView<TextView>(R.id.unread_count_text)
                            if (unreadCountText != null) {
                                unreadCountText.visibility = View.GONE
                            }
                            // The red points are read again for each item bound, so a refreshed
                            // list in PreferencesDataManager takes effect on the next render.
                            val reds: List<RedPointBean>? = PreferencesDataManager.getInstance().redPoints
                            if (reds != null) {
                                for (red in reds) {
                                    if (TextUtils.equals(`object`.itemID, red.itemID)) {
                                        if (holder != null) {
                                            val youDian = holder.getView<ImageView>(R.id.remind_image)
                                            if (youDian != null) {
                                                youDian.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }, true)
                }
            }
        }
    }

    private fun initStatusBar() {
        val topView: View = view!!.findViewById(R.id.rl_title_home)
        val originMarginLayoutParams: ViewGroup.MarginLayoutParams = (topView.getLayoutParams()
                as ViewGroup.MarginLayoutParams)
        // Sets the top margin to the status bar height instead of adding to it; for example a 63
        // px status bar gives a 63 px margin, whatever margin the layout declared.
        originMarginLayoutParams.topMargin = ScreenUtil.getStatusBarHeight(activity)
        topView.setLayoutParams(originMarginLayoutParams)
    }

    private fun initViews() {
        initStatusBar()
        // Only search and scan are wired here; the group title gets its listener in checkRole and
        // the four cards get theirs in iRefreshCardSuccess, once they have URLs.
        view!!.findViewById<ImageView>(R.id.iv_search).setOnClickListener(this)
        view!!.findViewById<ImageView>(R.id.iv_home_title_scan).setOnClickListener(this)
        val userCommonBean = UserManager.getInstance().accountInfo as UserCommonBean?
        if (userCommonBean != null) {
            val childAccount = userCommonBean.childAccount
        }
        initDynamicData()
        initWebFragment()
    }

    override fun onClick(v: View) {
        // Views are matched by identity against fresh lookups; any view that is not search, group
        // title or scan falls to clickCard, which ignores views that are not cards.
        if (v == view!!.findViewById<ImageView>(R.id.iv_search)) {
            // The shared-element transition uses the search icon's transition name and needs API
            // 21 or higher; older devices start the same activity without it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) //判断android版本是否为5.0及以上
            {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, rootView.findViewById<View>(R.id.iv_search), rootView.findViewById<View>(R.id.iv_search).getTransitionName())
                startActivity(Intent(getContext(), SearchDynamicActivity::class.java), options.toBundle())
            } else {
                startActivity(Intent(getContext(), SearchDynamicActivity::class.java))
            }
        } else if (v == view!!.findViewById<TextView>(R.id.tv_home_title_change)
                || v == view!!.findViewById<ImageView>(R.id.iv_home_title_change)) {
            showChangeRoleDialog()
        } else if (v == view!!.findViewById<ImageView>(R.id.iv_home_title_scan)) {
            // The scan result returns through onActivityResult, which hands codes it does not
            // handle to the same ScanResultManager.
            ScanResultManager.getInstance().onStartScan(activity, true)
        } else {
            clickCard(v)
        }
    }

    private fun clickCard(v: View) {
        // Only the four summary cards are handled, and each opens the URL stored in its tag by
        // iRefreshCardSuccess.
        if (v == view!!.findViewById<LinearLayout>(R.id.ll_home_card_day_enter) || v == view!!.findViewById<LinearLayout>(R.id.ll_home_card_net_enter) || v == view!!.findViewById<LinearLayout>(R.id.ll_home_card_export_rebate) || v == view!!.findViewById<LinearLayout>(R.id.ll_home_card_year_enter)) {
            // A null or empty tag opens nothing. Example: tag "#serveraddress#/x" becomes the base
            // URL followed by "/x".
            var url = if (v.tag == null) "" else v.tag.toString()
            if (!TextUtils.isEmpty(url)) {
                url = url.replace("#serveraddress#", ConstantValueXJ.EnvironmUrl.getBaseUrl())
                val bundle = Bundle()
                bundle.putString("url", url)
                openActivity(AcSwitchBean.obtain().addActivity(TaxWebviewActivity::class.java).addBundle(bundle))
            }
        }
    }

    private fun showChangeRoleDialog() {
        // The sheet is built new on each open from the current groupList and currentGroupId, so
        // the adapter always lists the latest groups and can mark the current one.
        if (UserManager.getInstance().isLoginStatus) {
            changeRoleDialog = null
            changeRoleDialog = BottomSheetDialog(activity!!, R.style.dialog_bg_transparent)
            if (changeRoleDialog != null) {
                val bottomSheetContentView: View = LayoutInflater.from(activity).inflate(R.layout.layout_change_role, null)
                changeRoleDialog!!.setContentView(bottomSheetContentView)
                val userCommonBean: UserCommonBean = UserManager.getInstance().accountInfo as UserCommonBean
                val roles: List<RoleXJBean> = userCommonBean.groupList
                val currentRoleId: String = userCommonBean.currentGroupId
                var adapter: ChangeRoleAdapter? = null
                // The adapter receives a mutable copy of groupList, so changes it makes to its own
                // list do not reach the account bean's list.
                adapter = ChangeRoleAdapter(roles.toMutableList(), currentRoleId)
                adapter.setEnableLoadMore(false)
                val rv_change_role = bottomSheetContentView.findViewById<RecyclerView>(R.id.rv_change_role)
                rv_change_role.layoutManager = LinearLayoutManager(activity)
                rv_change_role.adapter = adapter
                // Tapping a group does not close the sheet; updateCurrentRole closes it only when
                // the switch succeeds, so the user can try again after a failure.
                adapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                    override fun onItemClick(adapter1: BaseQuickAdapter<*, *>, view: View, position: Int) {
                        val roleBean: RoleXJBean = adapter1.getItem(position) as RoleXJBean
                        updateCurrentRole(roleBean)
                    }
                }
                // setContentView has already placed the content inside the dialog's sheet
                // container, and that parent carries the BottomSheetBehavior; this lookup fails if
                // it runs before setContentView.
                val parent = bottomSheetContentView.getParent() as View
                val bottomSheetDialogBehavior = BottomSheetBehavior.from(parent)
                // The sheet first opens at a 300 dp peek height and can then be dragged up to its
                // full height.
                bottomSheetDialogBehavior.setPeekHeight(DensityUtil.dp2px(300f))
                bottomSheetDialogBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        when (newState) {
                            // Swiping the sheet fully down only hides it, so the dialog is
                            // dismissed here to keep an empty dialog from staying over the screen.
                            BottomSheetBehavior.STATE_HIDDEN -> changeRoleDialog?.dismiss()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
                changeRoleDialog!!.show()
            }
        }
    }

    private fun updateCurrentRole(selcetRole: RoleXJBean) {
        // Choosing the group that is already current does nothing.
        if (UserManager.getInstance().isLoginStatus) {
            val userCommonBean: UserCommonBean = UserManager.getInstance().accountInfo as UserCommonBean
            if (!TextUtils.equals(userCommonBean.currentGroupId, selcetRole.groupId)) {
                iShowLoading(true)
                val previousGroupId = userCommonBean.currentGroupId
                val previousGroupName = userCommonBean.currentGroupName
                // The bean is changed before the request so that the layout request and later
                // reads use the new group; the old id and name are kept so the failure branch can
                // restore them.
                userCommonBean.currentGroupId = selcetRole.groupId
                userCommonBean.currentGroupName = selcetRole.groupName
                DynamicUtil.checkViewUpdate(activity, NetMethods.dynamicLayoutNetRequest(userCommonBean.currentGroupId), object : INetResultListener {
                    override fun iResultSuccess(netResponse: NetResponse<*>?, s: String?) {
                        // The new group is saved through setLogin only after the layout check
                        // succeeds, then the title, grid and red points are refreshed and the
                        // sheet is closed.
                        UserManager.getInstance().setLogin(userCommonBean)
                        view!!.findViewById<TextView>(R.id.tv_home_title_change).text = userCommonBean.currentGroupName
                        ToastTools.showToast("您的身份已切换为" + userCommonBean.currentGroupName)
                        iShowLoading(false)
                        updateDynamicView()
                        (activity as MainXJActivity).refreshRedPoints()
                        if (changeRoleDialog != null) changeRoleDialog!!.dismiss()

                    }

                    override fun iResultFailure(netException: NetException?, s: String?) {
                        // On failure the bean is put back to the previous group and the sheet
                        // stays open, so checkRole and the next refresh still show the old group.
                        userCommonBean.currentGroupId = previousGroupId
                        userCommonBean.currentGroupName = previousGroupName
                        iShowLoading(false)
                        ToastTools.showToast("切换身份失败，请稍后再试")
                    }

                    override fun iResultStart(s: String?) {}
                })
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both of these result codes redraw the grid and refresh the host's red points; any other
        // code is passed to the scan manager along with the request code and data.
        if (resultCode == DynamicPageEditActivity.DYNAMIC_KEY_EDIT_FINISH) {
            updateDynamicView()
            (activity as MainXJActivity).refreshRedPoints()
        } else if (resultCode == 36889) {
            updateDynamicView()
            (activity as MainXJActivity).refreshRedPoints()
        } else
            ScanResultManager.getInstance().onActivityResult(activity, requestCode, resultCode, data)
    }

    override fun iGetListSuccess(key: String, bean: HomeListBean) {
        // Results that arrive while the fragment is hidden are dropped; the next onResume or
        // onHiddenChanged asks for them again.
        if (isVisible) {
            synchronized(this) {
                var llContainer: LinearLayout? = view!!.findViewById<LinearLayout>(R.id.notice_container)
                // The container is chosen by key, and any key other than "NEWS" falls back to the
                // notice container.
                when (key) {
                    "NOTICE" -> llContainer = view!!.findViewById<LinearLayout>(R.id.notice_container)
                    "NEWS" -> llContainer = view!!.findViewById<LinearLayout>(R.id.news_container)
                }
                llContainer?.removeAllViews()
                // An empty or null list hides its whole section, header included. Otherwise the
                // section is rebuilt from nothing, so three items give one header and three rows.
                if (bean.list == null || bean.list.isEmpty()) {
                    llContainer!!.visibility = View.GONE
                } else {
                    llContainer!!.visibility = View.VISIBLE
                    val size = bean.list.size
                    for (i in 0 until size) {
                        if (i == 0) {
                            // The header is added just before the first item, so it appears only
                            // when there is at least one item.
                            addListHeader(key, llContainer, bean.morePath)
                        }
                        addListItem(key, llContainer, bean.list[i])
                    }
                }
            }
        }
    }

    /**
     * A failure only shows the message; the last list shown stays in place.
     */
    override fun iGetListFailure(message: String) {
        ToastTools.showToast(message)
        if (!isVisible) {
        }
    }

    /**
     * 集合标题
     *
     * @param key
     * @param llContainer
     * @param url
     */
    private fun addListHeader(key: String, llContainer: ViewGroup?, url: String?) {
        // The header is clickable only when morePath is non-empty, and the link is resolved at
        // click time. Title and icon are set for "NOTICE" and "NEWS"; any other key keeps the
        // layout defaults.
        synchronized(this) {
            val headView = LayoutInflater.from(activity).inflate(R.layout.home_notice_header, null)
            val iv_home_list_header = headView.findViewById<ImageView>(R.id.iv_home_list_header)
            val tv_home_list_header = headView.findViewById<TextView>(R.id.tv_home_list_header)
            val rl_home_list_header = headView.findViewById<RelativeLayout>(R.id.rl_home_list_header)
            if (!TextUtils.isEmpty(url)) {
                rl_home_list_header.setOnClickListener { v ->
                    val url = url?.replace("#serveraddress#", ConstantValueXJ.EnvironmUrl.getBaseUrl())
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    openActivity(AcSwitchBean.obtain().addActivity(TaxWebviewActivity::class.java).addBundle(bundle))
                }
            }
            when (key) {
                "NOTICE" -> {
                    tv_home_list_header.text = "通知公告"
                    iv_home_list_header.setImageResource(R.drawable.icon_info)
                }
                "NEWS" -> {
                    tv_home_list_header.text = "政策文件"
                    iv_home_list_header.setImageResource(R.drawable.icon_news)
                }
                else -> {
                }
            }
            llContainer?.addView(headView)
        }
    }

    /**
     * 聚合item
     *
     * @param llContainer
     * @param listItemBean
     */
    private fun addListItem(key: String?, llContainer: ViewGroup?, listItemBean: HomeListItemBean) {
        synchronized(this) {
            val view = LayoutInflater.from(activity).inflate(R.layout.home_notice_list_item, null)
            val iv_img = view.findViewById<ImageView>(R.id.iv_img)
            val tv_content = view.findViewById<TextView>(R.id.tv_content)
            val tv_time = view.findViewById<TextView>(R.id.tv_time)
            // Glide is tied to the activity, which must still be attached; the placeholder shows
            // until the image loads or when imageUrl gives nothing.
            Glide.with(activity!!).load(listItemBean.imageUrl).apply(RequestOptions.placeholderOf(R.drawable.tzgg_default)).into(iv_img)
            tv_content.text = listItemBean.title
            tv_time.text = listItemBean.time
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // A row whose docPubUrl is empty does nothing when tapped; otherwise the
                    // address is resolved and opened in the web activity.
                    if (!TextUtils.isEmpty(listItemBean.docPubUrl)) {
                        var url = listItemBean.docPubUrl?.replace("#serveraddress#", ConstantValueXJ.EnvironmUrl.getBaseUrl())
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        openActivity(AcSwitchBean.obtain().addActivity(TaxWebviewActivity::class.java).addBundle(bundle))
                    }
                }
            })
            llContainer?.addView(view)
        }
    }

    override fun iRefreshCardSuccess(cardBean: HomeCardBean) {
        if (isVisible) {
            // Each card gets a label and a value from its sub-bean, so a null sub-bean leaves that
            // card's text empty.
            view!!.findViewById<TextView>(R.id.tv_home_card_day_enter_text).setText(cardBean.drRkSk?.text)
            view!!.findViewById<TextView>(R.id.tv_home_card_net_enter_text).setText(cardBean.jSkSk?.text)
            view!!.findViewById<TextView>(R.id.tv_home_card_export_rebate_text).setText(cardBean.ckTsE?.text)
            view!!.findViewById<TextView>(R.id.tv_home_card_year_enter_text).setText(cardBean.bnRkSk?.text)
            view!!.findViewById<TextView>(R.id.tv_home_card_day_enter).setText(cardBean.drRkSk?.value)
            view!!.findViewById<TextView>(R.id.tv_home_card_net_enter).setText(cardBean.jSkSk?.value)
            view!!.findViewById<TextView>(R.id.tv_home_card_export_rebate).setText(cardBean.ckTsE?.value)
            view!!.findViewById<TextView>(R.id.tv_home_card_year_enter).setText(cardBean.bnRkSk?.value)
            // The URL tags are what clickCard opens. Any of the four may be null, which makes
            // that card inert.
            view!!.findViewById<LinearLayout>(R.id.ll_home_card_day_enter).setTag(cardBean.drRkSk?.url)
            view!!.findViewById<LinearLayout>(R.id.ll_home_card_net_enter).setTag(cardBean.jSkSk?.url)
            view!!.findViewById<LinearLayout>(R.id.ll_home_card_export_rebate).setTag(cardBean.ckTsE?.url)
            view!!.findViewById<LinearLayout>(R.id.ll_home_card_year_enter).setTag(cardBean.bnRkSk?.url)
            // The listeners are set after the tags, so a tap always reads the URL from the latest
            // card result.
            view!!.findViewById<LinearLayout>(R.id.ll_home_card_day_enter).setOnClickListener(this@MainFragment)
            view!!.findViewById<LinearLayout>(R.id.ll_home_card_net_enter).setOnClickListener(this@MainFragment)
            view!!.findViewById<LinearLayout>(R.id.ll_home_card_export_rebate).setOnClickListener(this@MainFragment)
            view!!.findViewById<LinearLayout>(R.id.ll_home_card_year_enter).setOnClickListener(this@MainFragment)
        }
    }

    /**
     * A failure only shows the message, and the cards keep their last text and URLs.
     */
    override fun iRefreshCardFailure(message: String) {
        ToastTools.showToast(message)
        if (!isVisible) {
        }
    }

    override fun iRefreshWaittingSuccess(wattingBean: HomeWattingBean) {
        if (isVisible) {
            view!!.findViewById<LinearLayout>(R.id.ll_waitting).setVisibility(View.GONE)
            view!!.findViewById<TextView>(R.id.tv_waittig_content).setText(wattingBean.title)
            // A banner tap opens docPubUrl after replacing "#serveraddress#", and does nothing
            // when that URL is empty; the listener is replaced on each successful refresh.
            view!!.findViewById<LinearLayout>(R.id.ll_waitting).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (!TextUtils.isEmpty(wattingBean.docPubUrl)) {
                        var url = wattingBean.docPubUrl?.replace("#serveraddress#", ConstantValueXJ.EnvironmUrl.getBaseUrl())
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        openActivity(AcSwitchBean.obtain().addActivity(TaxWebviewActivity::class.java).addBundle(bundle))
                    }
                }
            })
        }
    }

    /**
     * A failure only shows the message, and the banner keeps whatever it showed before.
     */
    override fun iRefreshWaittingFailure(message: String) {
        ToastTools.showToast(message)
        if (!isVisible) {
        }
    }

    private fun initWebFragment() {
    }
}
