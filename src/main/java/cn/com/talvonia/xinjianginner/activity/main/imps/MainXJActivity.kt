/*
 * Hosts the app's bottom-tab screen and wires up startup work: tab fragments, dynamic layout data,
 * notices, runtime permissions, an update check and a privacy dialog. Each tab fragment is found
 * through a SparseArray cache keyed by RadioButton id, then by its fragment-manager tag, and only
 * then created, so fragments restored by the system are reused. Red dots flow from the presenter
 * into iRefreshRedPointsSuccess, which combines the stored dynamic-layout JSON with the stored red
 * points to decide each tab's dot. An available update is handled by a lazily created
 * UpdateApkHandler, which can trigger the Android O unknown-sources permission and a settings
 * fallback. Activity results are passed on to the home and web tab fragments by the same tags used
 * when adding them.
 */
package cn.com.talvonia.xinjianginner.activity.main.imps

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.support.v4.app.Fragment
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout

import cn.com.talvonia.dynamiclayout.DynamicUtil
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean
import cn.com.talvonia.update.define.IForceUpdateExitListener
import cn.com.talvonia.update.define.IUpdateApkListener
import cn.com.talvonia.update.imps.UpdateApkHandler
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.net.NetMethods
import cn.com.talvonia.xinjianginner.common.net.UpdateReuqestUtil
import cn.com.talvonia.xinjianginner.common.net.bean.RedPointBean
import cn.com.talvonia.xinjianginner.common.statusbar.StatusBarUtil
import cn.com.talvonia.xinjianginner.common.utils.MyDynamicAllUtil
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginner.dialog.PrivacyPolicyDialog
import cn.com.talvonia.xinjianginner.fragment.home.define.IPresenterMain
import cn.com.talvonia.xinjianginner.fragment.home.define.IViewMain
import cn.com.talvonia.xinjianginner.fragment.home.imps.MainFragment
import cn.com.talvonia.xinjianginner.fragment.home.imps.PresenterMain
import cn.com.talvonia.xinjianginner.fragment.me.MeFragment
import cn.com.talvonia.xinjianginner.fragment.tabweb.TabWebAdminFragment
import cn.com.talvonia.xinjianginner.fragment.tabweb.TabWebFragment
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

import com.app.baseframework.base.BaseApplication
import com.app.baseframework.util.DensityUtil
import com.app.baseframework.util.JsonUtil
import com.app.baseframework.util.PermissionsUtils
import com.app.baseframework.util.PreferencesUtil
import com.app.baseframework.util.separate.MockHttpManager
import com.app.baseframework.view.toast.ToastTools
import com.cn.talvonia.taxtemplatebase.common.user.UserManager
import com.talvonia.notice.NoticeManager
import com.talvonia.notice.bean.NoticeBean
import com.talvonia.notice.interfaces.INoticeResultListener

/**
 * Acts as the presenter's view for red-point callbacks, as the update checker's listener through
 * iUpdate, and as the forced-update exit listener through iExitApp.
 */
class MainXJActivity :
    InnerBaseActivity(), IViewMain, UpdateReuqestUtil.ICheckUpdateListener, IForceUpdateExitListener {
    /**
     * Time of the last back press that showed the toast. Starting at 0 means the first press
     * always shows the toast, because the current time minus 0 is far above 2000 ms.
     */
    private var keyTime: Long = 0

    /**
     * Tab fragment currently shown; the tab listener hides it before showing the next one.
     */
    private var preFragment: Fragment? = null

    /**
     * Created on the first iUpdate callback and reused after that. It is released in onDestroy and
     * on the double-back exit.
     */
    internal var updateApkHandler: UpdateApkHandler? = null

    /**
     * Cache from RadioButton id to tab fragment. The capacity of 2 is only an initial size; the
     * array grows as more tabs are used.
     */
    private val fragments: SparseArray<Fragment> by lazy { SparseArray<Fragment>(2) }

    /**
     * Request code for the REQUEST_INSTALL_PACKAGES request, matched in
     * onRequestPermissionsResult.
     */
    private val INSTALL_PACKAGES_REQUESTCODE = 1
    /**
     * Request code for the unknown-sources settings screen; that result only reaches the fragments
     * through onActivityResult.
     */
    private val GET_UNKNOWN_APP_SOURCES = 2

    /**
     * Built on first use and given this activity as its view, so refresh results come back through
     * iRefreshRedPointsSuccess.
     */
    private val mPresenter: IPresenterMain by lazy {
        PresenterMain(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main_xinjiang)

        StatusBarUtil.getInstance().setStatusBar(this, R.color.transparent, false)
        // Must follow setContentView, because the tab setup looks up the RadioGroup and
        // RadioButtons.
        initTab()
        initDynamic()
        initNotice()
        requestPermission()
        checkUpdate()
        showPrivacyPolicy()
        // 实现main页面刷新取值
        if (UserManager.getInstance().isLoginStatus) {
            // When logged in, stored red points are applied at once, before any presenter request.
            // If nothing is stored, this step is skipped.
            PreferencesDataManager.getInstance().getRedPoints()?.let {
                iRefreshRedPointsSuccess(it)
            }
        }

    }

    /**
     * 红点显示刷新
     */
    fun refreshRedPoints() {
        // Asynchronous: the presenter reports back through iRefreshRedPointsSuccess.
        mPresenter.iRefreshRedPoints()
    }

    /**
     * MainFragment and MeFragment are found by their class-name tags; one that has not been added
     * yet is null and is skipped. The tab dots are then recomputed from stored data.
     */
    override fun iRefreshRedPointsSuccess(redPoints: List<RedPointBean>) {
        // Guards against touching fragments and views after finish() has been called.
        if (!isFinishing) {
            (supportFragmentManager.findFragmentByTag(MeFragment::class.java.name) as MeFragment?)?.updateDynamicView()
            (supportFragmentManager.findFragmentByTag(MainFragment::class.java.name) as MainFragment?)?.updateDynamicView()
            refreshTabRedPoint(MeFragment::class.java.name)
            refreshTabRedPoint(MainFragment::class.java.name)
        }
    }

    //根据每个tab的dataid对应的DynamicLayoutContentBean的itemid，判断动态布局展示是否显示小红点
    private fun refreshTabRedPoint(tabTag: String) {
        // Maps a tab tag to the dataID of its layout block: MainFragment gives "Home" and
        // MeFragment gives "Me_List".
        var dataID = ""
        if (TextUtils.equals(tabTag, MainFragment::class.java.name)) {
            dataID = "Home"
        } else if (TextUtils.equals(tabTag, MeFragment::class.java.name)) {
            dataID = "Me_List"
        }
        // The same preference key is read and filled by the dynamic layout loading in initDynamic.
        val dynamicJsonStr = PreferencesUtil.getString("dynamic_layout_list")
        if (dynamicJsonStr != null) {
            val layoutList: List<DynamicLayoutBean>? =
                JsonUtil.getClazzByGson(dynamicJsonStr, DynamicLayoutBean::class.java) as List<DynamicLayoutBean>?
            if (layoutList != null) {
                // Only layouts whose dataID equals the mapped id decide this tab's dot.
                layoutList.forEach { dynamicLayoutBean ->
                    if (dynamicLayoutBean != null && dynamicLayoutBean.getDataID() != null && dataID.equals(
                            dynamicLayoutBean.getDataID()
                        )
                    ) {
                        // Red points are read again from storage here rather than taken from the
                        // caller.
                        val dynamicRedPoints = PreferencesDataManager.getInstance().getRedPoints()
                        val items = dynamicLayoutBean?.getItems()
                        var isTabRed = false
                        // If either the items or the stored red points are null, neither refresh
                        // call runs, so the dot keeps its previous visibility.
                        if (items != null && dynamicRedPoints != null) {
                            // return@run leaves the whole run block, ending both nested loops at
                            // the first match. Example: items [A, B] and red points [B] set
                            // isTabRed at item B and stop.
                            run {
                                items.forEach { bean ->
                                    dynamicRedPoints.forEach { redpoint ->
                                        if (TextUtils.equals(
                                                bean?.getItemID(),
                                                redpoint.itemID
                                            )
                                        ) {
                                            isTabRed = true
                                            return@run
                                        }
                                    }
                                }
                            }
                            // Dispatches to the view for this tab; with no matching item the dot
                            // is hidden.
                            if (TextUtils.equals(tabTag, MainFragment::class.java.name)) {
                                refreshTabMainRedPoint(isTabRed)
                            } else if (TextUtils.equals(tabTag, MeFragment::class.java.name)) {
                                refreshTabMeRedPoint(isTabRed)
                            }
                        }
                    }
                }
            }
        }
    }

    fun refreshTabMainRedPoint(isTabRed: Boolean) {
        if (!isTabRed) {
            // INVISIBLE keeps the dot's space in the tab layout, so the tab does not shift.
            findViewById<RelativeLayout>(R.id.red_home).visibility = View.INVISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.red_home).visibility = View.VISIBLE
        }
    }

    fun refreshTabMeRedPoint(isTabRed: Boolean) {
        if (!isTabRed) {
            findViewById<RelativeLayout>(R.id.red_me).visibility = View.INVISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.red_me).visibility = View.VISIBLE
        }
    }

    /**
     * 添加隐私弹框
     */
    private fun showPrivacyPolicy() {
        // The dialog appears only while the stored flag is true. It cannot be cancelled, so it
        // must be closed through its own actions.
        val showPrivate: Boolean = PreferencesDataManager.getInstance().getShowPrivate()
        if (showPrivate) {
            val dialog = PrivacyPolicyDialog()
            dialog.setCancelable(false)
            dialog.show(supportFragmentManager, PrivacyPolicyDialog::class.java.simpleName)
        }
    }

    /**
     * 初始化tab
     */
    private fun initTab() {
        initTabIcon()
        findViewById<RadioGroup>(R.id.rg_bottom).setOnCheckedChangeListener(onCheckedChangeListener)
        // After recreation the fragment manager may already hold restored tab fragments that are
        // all visible. Hiding them first leaves only the selected tab on screen.
        // TabWebAdminFragment is not included in this check.
        supportFragmentManager.fragments?.let {
            val transaction = supportFragmentManager.beginTransaction()
            for (fragment in it) {
                if (fragment != null && fragment.isAdded && (fragment is MainFragment || fragment is TabWebFragment || fragment is MeFragment)) {
                    transaction.hide(fragment)
                }
            }
            // Allowing state loss avoids an exception if the state has already been saved.
            transaction.commitAllowingStateLoss()
        }
        // Calls the listener directly to show the home fragment. This does not change which
        // RadioButton is checked.
        onCheckedChangeListener.onCheckedChanged(
            findViewById(R.id.rg_bottom),
            R.id.rb_home
        )
    }

    /**
     * 设置tab icon
     */
    private fun initTabIcon() {
        // setCompoundDrawables draws using the drawable's own bounds, so each icon is given an
        // explicit 25 dp square first.
        var drawableTabHome = resources.getDrawable(R.drawable.tab_home)
        drawableTabHome.setBounds(0, 0, DensityUtil.dp2px(25f), DensityUtil.dp2px(25f))
        findViewById<RadioButton>(R.id.rb_home).setCompoundDrawables(null, drawableTabHome, null, null);
        // The helper icon is set up only when that tab is visible in the layout.
        if (findViewById<RadioButton>(R.id.rb_helper).visibility == View.VISIBLE) {
            val drawableTabManage = resources.getDrawable(R.drawable.tab_helper)
            drawableTabManage.setBounds(0, 0, DensityUtil.dp2px(25f), DensityUtil.dp2px(25f))
            findViewById<RadioButton>(R.id.rb_helper).setCompoundDrawables(
                null,
                drawableTabManage,
                null,
                null
            );
        }
        val drawableTabMe = resources.getDrawable(R.drawable.tab_me)
        drawableTabMe.setBounds(0, 0, DensityUtil.dp2px(25f), DensityUtil.dp2px(25f))
        findViewById<RadioButton>(R.id.rb_me).setCompoundDrawables(null, drawableTabMe, null, null);
    }

    /**
     * Adds a fragment only on its first selection, then switches tabs by hiding the previous
     * fragment and showing the chosen one in a single transaction.
     */
    private val onCheckedChangeListener =
        RadioGroup.OnCheckedChangeListener { group, checkedId ->
            val transaction = supportFragmentManager.beginTransaction()
            val fragment = getInstanceByIndex(checkedId)
            // A fragment is added only once, with its class name as tag (suffixed for the helper
            // and tax web tabs). After that, switching tabs only hides and shows it.
            if (!fragment.isAdded) {
                // These tags must match the lookups in getInstanceByIndex and onActivityResult.
                // TabWebFragment appears twice, so the suffix keeps the helper and tax instances
                // apart.
                val tag = when (checkedId) {
                    R.id.rb_helper -> fragment.javaClass.name + "helper"
                    R.id.rb_tax -> fragment.javaClass.name + "etax"
                    else -> fragment.javaClass.name
                }
                transaction.add(R.id.content, fragment, tag)
            }
            preFragment?.let {
                transaction.hide(it)
            }
            transaction.show(fragment)
            // Stored so the next tab change knows which fragment to hide.
            preFragment = fragment
            transaction.commitAllowingStateLoss()
        }

    /**
     * Looks up the cache first, then a fragment restored under the expected tag, then creates a
     * new instance, and caches whatever it finds.
     */
    private fun getInstanceByIndex(index: Int): Fragment {
        var fragment = fragments.get(index)
        if (fragment == null) when (index) {
            R.id.rb_admin -> {
                fragment =
                    supportFragmentManager.findFragmentByTag(TabWebAdminFragment::class.java.name)
                if (fragment == null) {
                    fragment = TabWebAdminFragment()
                }
                fragments.put(index, fragment)
            }
            R.id.rb_home -> {
                fragment =
                    supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)
                if (fragment == null) {
                    fragment = MainFragment()
                }
                fragments.put(index, fragment)
            }
            R.id.rb_helper -> {
                fragment =
                    supportFragmentManager.findFragmentByTag(TabWebFragment::class.java.name + "helper")
                if (fragment == null) {
                    fragment = TabWebFragment.newInstance("helper")
                }
                fragments.put(index, fragment)
            }
            R.id.rb_tax -> {
                fragment =
                    supportFragmentManager.findFragmentByTag(TabWebFragment::class.java.name + "etax")
                if (fragment == null) {
                    fragment = TabWebFragment.newInstance("etax")
                }
                fragments.put(index, fragment)
            }
            R.id.rb_me -> {
                fragment =
                    supportFragmentManager.findFragmentByTag(MeFragment::class.java.name)
                if (fragment == null) {
                    fragment = MeFragment()
                }
                fragments.put(index, fragment)
            }
            else -> {
                // An unknown id falls back to the home fragment but caches it under rb_home, so a
                // later lookup with that unknown id misses the cache and resolves it again by tag.
                fragment =
                    supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)
                if (fragment == null) {
                    fragment = MainFragment()
                }
                fragments.put(R.id.rb_home, fragment)
            }
        }
        // Every branch assigns a non-null fragment, so the assertion holds.
        return fragment!!
    }

    /**
     * 动态布局初始化
     */
    private fun initDynamic() { //清空本地的数据
        // Clears the layout data saved on disk before new data is loaded.
        MyDynamicAllUtil().clearLayoutAllDataInDisk()
        //本地没有动态布局数据时，读取本地假数据的json
        if (TextUtils.isEmpty(
                PreferencesUtil.getString(
                    "dynamic_layout_list", ""
                )
            )
        ) {
            // When no layout list is stored, the bundled demo JSON fills it so that tabs have
            // content offline.
            DynamicUtil.initDynamicLocalData(this, "DemoDynamicData.json")
        }
        // In mock mode the demo data is loaded again and no network request is made.
        if (MockHttpManager.isMock) {
            DynamicUtil.initDynamicLocalData(this, "DemoDynamicData.json")
        } else {
            getDymicData()
        }
    }

    /**
     * 在线请求动态布局数据
     */
    private fun getDymicData() {
        try {
            if (UserManager.getInstance().isLoginStatus) {
                // If the account info is null, the !! throws; the catch below prints it and no
                // layout request is sent.
                val userBean = UserManager.getInstance().getAccountInfo() as UserCommonBean?
                DynamicUtil.checkViewUpdate(
                    this,
                    NetMethods.dynamicLayoutNetRequest(
                        userBean!!.currentGroupId
                    )
                )
            } else {
                // Logged-out users request the layout with loginType set to "unlogin".
                DynamicUtil.checkViewUpdate(
                    this,
                    NetMethods.dynamicLayoutNetRequest("loginType", "unlogin")
                )

            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initNotice() {
        // Starts notice fetching with debug mode off; the success callback takes no action.
        NoticeManager.setDebugMode(false)
        NoticeManager.start(this, ConstantValueXJ.DynamicId.getConfigPlatformAppId(), object :
            INoticeResultListener {
            override fun success(noticeBean: NoticeBean) {
            }
        })
    }

    /**
     * 权限申请
     */
    private fun requestPermission() {
        //android6.0 以上使用权限控制
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // These runtime permissions are requested only on Android 6.0 and later, where such
            // permissions exist.
            val mPermissionList =
                arrayOf<String>(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE
                )
            PermissionsUtils.insertDummyContactWrapperMul(this, mPermissionList)
        }
    }

    /**
     * 检查更新
     */
    private fun checkUpdate() {
        // Registers this activity so that the check result comes back through iUpdate.
        UpdateReuqestUtil.setICheckUpdateListener(this).checkUpdate()
    }

    /**
     * 检测更新回调
     */
    override fun iUpdate(
        update: Boolean,
        forceUpdate: Boolean,
        updateVersion: String,
        apkUrl: String,
        des: String
    ) {
        if (updateApkHandler == null) {
            // Obtained only once, so repeated callbacks reuse one handler and its state.
            updateApkHandler = UpdateApkHandler.obtain(this, supportFragmentManager)
        }
        updateApkHandler?.apply {
            // Configures Wi-Fi auto download, notification details, the forced-update exit
            // callback and the description before handleUpdateApk starts the flow.
            setWifiAutoDownload(true)
                .setApkNameTitle("XJSW")
                .setNotificationIconRes(R.mipmap.ic_launcher_xj_round)
                .setNotifyType(true)
                .setForceUpdateExitListener(this@MainXJActivity)
                .setUpdateDescription(des)
                .setUpdateApkListener(object : IUpdateApkListener {
                    override fun iCancleUpdate(): Boolean {
                        return false
                    }

                    override fun iConfirmUpdate(isForce: Boolean): Boolean {
                        // Returns true only when the install permission request has just been
                        // launched, and false when installing can go ahead.
                        return checkIsAndroidO()
                    }
                })
                .handleUpdateApk(forceUpdate, update, updateVersion, apkUrl)

        }
    }

    /**
     * Called for forced updates. Failures during app exit are caught and printed so they do not
     * crash the app.
     */
    override fun iExitApp() {
        try {
            if (BaseApplication.app != null) {
                BaseApplication.onExitApplication()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun onBackPressed() {
        // Exits on a second press within 2000 ms. Example: presses at 10000 and 11500 give 1500,
        // so the app exits; a press at 12500 gives 2500, so the toast shows again and the timer
        // resets.
        if (System.currentTimeMillis() - keyTime > 2000) {
            keyTime = System.currentTimeMillis()
            ToastTools.showToast("再按一次退出程序")
        } else {
            // Releases the update handler before finishing and exiting the application.
            updateApkHandler?.onDestroy()
            finish()
            BaseApplication.onExitApplication()
        }
    }

    /**
     * 8.0  获取未知来源权限
     */
    private fun checkIsAndroidO(): Boolean {
        // Before Android 8.0 no per-app install permission exists, so this returns false and the
        // update continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val b = packageManager.canRequestPackageInstalls()
            if (b) {
                return false//有权限，开始安装应用程序
            } else {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES),
                    INSTALL_PACKAGES_REQUESTCODE
                )//请求安装未知应用来源的权限
                return true
            }
        }
        return false
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If the install request is denied or returns no results, the system settings page for
        // this package opens so the user can allow unknown sources there.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE && (grantResults.size <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            val packageURI: Uri = Uri.parse("package:$packageName")
            val intent: Intent =
                Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
            startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES)
        }
    }

    /**
     * Releases the update handler together with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        updateApkHandler?.onDestroy()
    }

    /**
     * Passes every result to the home, helper and tax fragments, found by the tags used when they
     * were added. Fragments that have not been added are skipped, and the admin and Me tabs do not
     * receive results here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(MainFragment::class.java.name)

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }

        fragment = supportFragmentManager.findFragmentByTag(TabWebFragment::class.java.name + "helper")
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }

        fragment = supportFragmentManager.findFragmentByTag(TabWebFragment::class.java.name + "etax")
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data)
        }
    }

}
