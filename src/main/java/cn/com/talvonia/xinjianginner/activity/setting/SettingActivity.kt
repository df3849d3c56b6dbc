/*
 * Builds a settings screen whose list is not fixed in the layout but made from a JSON layout
 * description stored in preferences. It renders the entry with data ID "Setting_List" into
 * gv_setting and styles each row through a render listener: the cache size, child-account text
 * colours and red dots. The screen also handles logout behind a confirm dialog. It runs a manual
 * update check when an EventUpdateByHand arrives, hands the result to an UpdateApkHandler and asks
 * for install permission on Android O and later. An EventCleanCache clears the cache, and a
 * Handler message then shows a toast and refreshes the list so the row shows the new size.
 */
package cn.com.talvonia.xinjianginner.activity.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.com.talvonia.dynamiclayout.DynamicAdapter
import cn.com.talvonia.dynamiclayout.DynamicEvent
import cn.com.talvonia.dynamiclayout.DynamicRenderListener
import cn.com.talvonia.dynamiclayout.DynamicUtil
import cn.com.talvonia.dynamiclayout.DynamicView
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.update.define.IForceUpdateExitListener
import cn.com.talvonia.update.define.IUpdateApkListener
import cn.com.talvonia.update.imps.UpdateApkHandler
import cn.com.talvonia.xinjianginner.R
import cn.com.talvonia.xinjianginner.common.base.InnerBaseActivity
import cn.com.talvonia.xinjianginner.common.event.EventCleanCache
import cn.com.talvonia.xinjianginner.common.event.EventUpdateByHand
import cn.com.talvonia.xinjianginner.common.net.UpdateReuqestUtil
import cn.com.talvonia.xinjianginner.common.utils.DataCleanManager
import cn.com.talvonia.xinjianginner.common.utils.LogoutUtil
import cn.com.talvonia.xinjianginner.common.utils.PreferencesDataManager
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

import com.alibaba.android.arouter.facade.annotation.Route
import com.app.baseframework.base.BaseApplication
import com.app.baseframework.util.JsonUtil
import com.app.baseframework.util.PreferencesUtil
import com.app.baseframework.view.ViewHolder
import com.app.baseframework.view.toast.ToastTools
import com.cn.talvonia.taxtemplatebase.common.user.UserManager
import com.cn.talvonia.taxtemplatebase.view.TalvoniaAlertDialog

import kotlinx.android.synthetic.main.activity_setting.*

import org.simple.eventbus.Subscriber

/**
 * 设置界面
 */
@Route(path = "/me/setting")
class SettingActivity : InnerBaseActivity(), View.OnClickListener, UpdateReuqestUtil.ICheckUpdateListener, IForceUpdateExitListener {

    /**
     * Taken from the rendered DynamicView in setCustomDynamic and stays null if no "Setting_List"
     * entry is found, in which case updateDynamic does nothing.
     */
    private var adapter: DynamicAdapter? = null
    /**
     * Points at the subtitle view of the "cleancache" row and is reassigned every time that row is
     * bound.
     */
    private var cleanCacheSubTitle: TextView? = null
    /**
     * Created on the first iUpdate call, reused by later checks and released in onDestroy.
     */
    internal var updateApkHandler: UpdateApkHandler? = null
    /**
     * Request code passed with the runtime install-permission request in checkIsAndroidO and
     * matched in onRequestPermissionsResult.
     */
    private val INSTALL_PACKAGES_REQUESTCODE = 1
    /**
     * Request code used when the system unknown-sources settings screen is opened after the
     * permission is denied.
     */
    private val GET_UNKNOWN_APP_SOURCES = 2
    /**
     * Holds the last cache size string computed while binding the "cleancache" row.
     */
    private var cacheSize = ""


    /**
     * The content view must be set before initViews, because initViews reaches the synthetic views
     * from activity_setting.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        initDynamicData()
        initViews()
    }

    private fun initDynamicData() {
        // Registers the row layout for the "Setting_List" tag before initViews calls
        // setCustomDynamic, which builds that list.
        DynamicEvent.getInstance().setListItemViewResIdByTag("Setting_List", R.layout.item_setting_list_section)
    }

    private fun initViews() {
        tv_title!!.text = "设置"
        ll_back!!.setOnClickListener(this)
        btn_logout!!.setOnClickListener(this)

        setCustomDynamic()
    }

    /**
     * Only the back button and the logout button have this activity as their click listener, so
     * other views never reach here.
     */
    override fun onClick(v: View?) {
        if (v == ll_back) {
            finish()
        } else if (v == btn_logout) {//退出登录
            val dialog = TalvoniaAlertDialog(this@SettingActivity, 20483)
            dialog.setContent("是否退出登录？")
                    .setOnTalvoniaDialogClickListener(object : TalvoniaAlertDialog.OnTalvoniaDialogClick {
                        override fun onClickPositive() {
                            LogoutUtil.logout(this@SettingActivity, true)
                        }

                        override fun onClickNegative() {

                        }
                    }).show()
        }
    }

    /**
     * 应用内版本更新提示
     */
    @Subscriber
    fun handleEventUpdateByHand(event: EventUpdateByHand) {
        // A manual check, so iUpdate reports "already latest" with a toast as well as offering
        // updates.
        checkUpdate()
    }

    private fun checkUpdate() {
        // Registers this activity as the listener first, because the check reports its result by
        // calling iUpdate.
        UpdateReuqestUtil.setICheckUpdateListener(this).checkUpdate(true, this)
    }

    override fun iUpdate(update: Boolean, forceUpdate: Boolean, updateVersion: String, apkUrl: String, des: String) {
        // With both flags false the toast is shown, but the method carries on and still passes
        // both false flags to handleUpdateApk.
        if (!update && !forceUpdate) {
            ToastTools.showToast("当前已是最新版")
        }
        if (updateApkHandler == null) {
            updateApkHandler = UpdateApkHandler.obtain(this, supportFragmentManager)
        }

        if (updateApkHandler != null) {
            updateApkHandler!!.setWifiAutoDownload(false)
                    .setApkNameTitle("XJSW")
                    .setNotificationIconRes(R.mipmap.ic_launcher_xj_round)
                    .setNotifyType(true)
                    .setForceUpdateExitListener(this@SettingActivity)
                    .setUpdateDescription(des)
                    .setUpdateApkListener(object : IUpdateApkListener {
                        override fun iCancleUpdate(): Boolean {
                            return false
                        }

                        // Returns checkIsAndroidO's result: true only when the install permission
                        // was missing on Android O or later and a request was just made.
                        override fun iConfirmUpdate(isForce: Boolean): Boolean {
                            return this@SettingActivity.checkIsAndroidO()
                        }
                    })
                    .handleUpdateApk(forceUpdate, update, updateVersion, apkUrl)
        }

    }

    /**
     * Called through the force-update exit listener set in iUpdate; any exception from shutting
     * down the application is printed and swallowed.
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

    /**
     * 检查是否是android 8.0
     */
    private fun checkIsAndroidO(): Boolean {
        // Below Android O it returns false with no check. On O or later it returns false if
        // installs are already allowed; otherwise it starts the permission request and returns
        // true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val b = packageManager.canRequestPackageInstalls()
            if (b) {
                return false
            } else {
                //请求安装未知应用来源的权限
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.REQUEST_INSTALL_PACKAGES), INSTALL_PACKAGES_REQUESTCODE)
                return true
            }
        }
        return false
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // An empty grantResults, as on a cancelled request, counts as denied. Being granted
            // needs no action; being denied opens the system screen for this package via a
            // "package:" URI.
            INSTALL_PACKAGES_REQUESTCODE -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

            } else {
                //用户未同意授权
                val packageURI = Uri.parse("package:" + packageName)
                val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                startActivityForResult(intent, GET_UNKNOWN_APP_SOURCES)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the update handler only if an update check ever created it.
        if (updateApkHandler != null) {
            updateApkHandler!!.onDestroy()
        }
    }

    private fun setCustomDynamic() {
        // Nothing is rendered when no layout JSON has been stored under "dynamic_layout_list".
        val dynamicJsonStr = PreferencesUtil.getString("dynamic_layout_list")
        if (dynamicJsonStr != null) {
            val dynamicLayouts = JsonUtil.getClazzByGson(dynamicJsonStr, DynamicLayoutBean::class.java) as List<DynamicLayoutBean?>?
            if (dynamicLayouts != null) {
                for (dynamicLayoutBean in dynamicLayouts) {
                    // Null beans and beans with no data ID are skipped. If several beans match
                    // "Setting_List", each one replaces the last in gv_setting, and adapter ends
                    // up as the last one's.
                    if (dynamicLayoutBean != null && dynamicLayoutBean!!.getDataID() != null) {
                        if ("Setting_List" == dynamicLayoutBean!!.getDataID()) {
                            val dynamicView = DynamicUtil.getViewByData(this, dynamicLayoutBean, true) as DynamicView
                            adapter = dynamicView.adapter
                            val renderListener = object : DynamicRenderListener {
                                override fun setViews(adapter: DynamicAdapter) {

                                }

                                // Called per row. Every view state is set in both directions, so a
                                // row's look depends only on its own data and account, never on an
                                // earlier bind.
                                override fun convert(holder: ViewHolder, data: DynamicLayoutContentBean, position: Int) {
                                    if ("cleancache" == data.itemID) {//清除缓存
                                        cleanCacheSubTitle = holder.getView<TextView>(R.id.content_text)
                                        if (cleanCacheSubTitle != null) {
                                            cleanCacheSubTitle!!.visibility = View.VISIBLE
                                        }
                                        // The size is read again on every bind of this row, which
                                        // is what lets notifyDataSetChanged show the size after a
                                        // clean.
                                        cacheSize = DataCleanManager.getTotalCacheSize(this@SettingActivity)
                                        if (cleanCacheSubTitle != null) {
                                            cleanCacheSubTitle!!.text = cacheSize
                                        }
                                    } else {
                                        val cleanCacheSubTitle = holder.getView<TextView>(R.id.content_text)
                                        if (cleanCacheSubTitle != null) {
                                            cleanCacheSubTitle!!.visibility = View.GONE
                                        }
                                    }

                                    var isChildAccount = false
                                    // With no account info the user is treated as not a child
                                    // account.
                                    val loginData = UserManager.getInstance().accountInfo as UserCommonBean?
                                    if (loginData != null) {
                                        isChildAccount = loginData.childAccount
                                    }
                                    // For a child account only the "SZ-XGMM" and "wd-aqzx" rows
                                    // get region_color_nor; every other case gets
                                    // title_gray_content.
                                    if (isChildAccount && ("SZ-XGMM" == data.itemID || "wd-aqzx" == data.itemID)) {
                                        val title = holder.getView<TextView>(R.id.icon_name_text)
                                        if (title != null) {
                                            title.setTextColor(resources.getColor(R.color.region_color_nor))
                                        }
                                    } else {
                                        val title = holder.getView<TextView>(R.id.icon_name_text)
                                        if (title != null) {
                                            title.setTextColor(resources.getColor(R.color.title_gray_content))
                                        }
                                    }
                                    // Each stored red point whose itemID matches this row makes
                                    // the dot visible; TextUtils.equals also counts two null IDs
                                    // as a match.
                                    val dynamicRedPoints = PreferencesDataManager.getInstance().redPoints

                                    // 红点初始时逻辑
                                    val redPointView = holder.getView<ImageView>(R.id.remind_image)
                                    if (redPointView != null) {
                                        redPointView.visibility = View.GONE
                                    }

                                    // 未读数量
                                    val unreadCountText = holder.getView<TextView>(R.id.unread_count_text)
                                    // The unread count is always hidden here; no branch in this
                                    // listener shows it.
                                    if (unreadCountText != null) {
                                        unreadCountText.visibility = View.GONE
                                    }
                                    if (dynamicRedPoints != null) {
                                        for (redpoint in dynamicRedPoints) {
                                            if (TextUtils.equals(data.itemID, redpoint.itemID)) {
                                                val remindeImage = holder.getView<ImageView>(R.id.remind_image)
                                                if (remindeImage != null) {
                                                    remindeImage.visibility = View.VISIBLE
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                            // setViews is called once on the adapter before the listener is
                            // attached, so rows bound afterwards go through convert.
                            adapter?.let {
                                renderListener.setViews(it)
                                it.setDynamicRenderListener(renderListener)
                            }

                            // Clearing first keeps a re-render from stacking a second list under
                            // the first.
                            gv_setting!!.removeAllViews()
                            gv_setting!!.addView(dynamicView)
                        }
                    }
                }
            }
        }
    }

    @Subscriber
    fun handleEventCleanCache(event: EventCleanCache) {
        // Clearing runs on the event's thread, and message 1 is posted afterwards; the handler
        // does not look at the message code.
        DataCleanManager.clearAllCache(this)
        handler.sendEmptyMessage(1)
    }

    /**
     * The no-argument Handler uses the looper of the thread that creates the activity, so the
     * toast and refresh run there.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            ToastTools.showToast("缓存已清空")
            // The refresh is posted with a 300 ms delay; when it runs, convert re-reads the cache
            // size for the "cleancache" row.
            Handler().postDelayed({ updateDynamic() }, 300)
            super.handleMessage(msg)
        }
    }

    private fun updateDynamic() {
        // Does nothing while adapter is null; inside the block it reads the adapter field again.
        adapter?.run { adapter!!.notifyDataSetChanged() }
    }
}
