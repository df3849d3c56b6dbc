/*
 * Common base for the app's activities: it tints the status bar, builds a TitleManager over the
 * view_container_title view and sends clicks that arrive at onClick with a String tag to
 * onMenuClick. It also shows toasts and a lazily created loading dialog, and calls MobclickAgent
 * on resume and pause. Subclasses must call setContentView before super.onCreate so the title
 * container can be found. They may use the title methods only after super.onCreate, since
 * mTitleManager is null until then.
 */
package com.cn.talvonia.taxtemplatebase.common.base;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.AndroidRuntimeException;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;

import com.app.baseframework.base.mvp.imp.SYBaseActivity;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.app.baseframework.view.dialog.ProgressDialog;
import com.app.baseframework.view.toast.ToastTools;
import com.cn.talvonia.taxtemplatebase.R;
import com.cn.talvonia.taxtemplatebase.common.statusbar.StatusBarUtil;
import com.cn.talvonia.taxtemplatebase.common.title.ITitleSetting;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleManager;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;
import com.umeng.analytics.MobclickAgent;

public class AppBaseActivity extends SYBaseActivity implements View.OnClickListener, ITitleSetting {
    protected static final String MENU_CLOSE = "MENU_CLOSE";
    /**
     * Null until onCreate; every title method below dereferences it.
     */
    protected TitleManager mTitleManager = null;
    protected FragmentManager fm;
    /**
     * Created on the first iShowLoading call and reused afterwards; dismissed in onDestroy if it
     * was ever created.
     */
    private ProgressDialog progressDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From API 19 the status bar is tinted with colorPrimary. Older versions only drop the
        // window title feature, when the window still accepts feature requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtil.getInstance().setBaseStatusBar(this, R.color.colorPrimary, false);
        } else {
            try {
                requestWindowFeature(Window.FEATURE_NO_TITLE);
            } catch (AndroidRuntimeException ignored) {
                // Content was already set by the subclass; the feature can no longer be requested.
            }
        }
        super.onCreate(savedInstanceState);
        mTitleManager = TitleManager.obtain(findViewById(R.id.view_container_title), this);
        fm = getSupportFragmentManager();
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //参数为Context参数，必须传入当前Activity
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Kept paired with the MobclickAgent.onResume call in onResume.
        MobclickAgent.onPause(this);
    }

    /******************* 默认 title *************自定义Title时只需实现方法onMenuClick ********************/

    @Override
    public void onClick(View v) {
        // Only String tags are routed; views with no tag or another tag type are ignored.
        if (v.getTag() != null && v.getTag() instanceof String) {
            onMenuClick((String) v.getTag());
        }
    }

    /**
     * 添加menu，必须在super.onCreate(bundle)后执行
     *
     * @param rid      资源ID
     * @param orien    对齐方式
     * @param mType    menu种类，文字或图片
     * @param menuName 编码
     */
    @Override
    public void onShowTitleButton(int rid, TitleDirect orien, TitleType mType, String menuName) {
        mTitleManager.onAddMenu(rid, orien, mType, menuName);
    }

    /**
     * 设置中部title内容
     *
     * @param obj 必须为string串或者id资源
     */
    @Override
    public void onShowCenterTitle(Object obj) {
        mTitleManager.onSetTitle(obj);
    }

    /**
     * 设置menu颜色
     *
     * @param rid 资源id
     */
    @Override
    public void onSetTitleColor(int rid) {
        mTitleManager.onSetBgColor(rid);
    }

    /**
     * menu点击处理接口
     *
     * @param menuName 编码
     */
    @Override
    public void onMenuClick(String menuName) {
        // Only MENU_CLOSE is handled here; subclasses call super and then test their own menu
        // names.
        if (menuName.equals(MENU_CLOSE))
            finishActivity(AcFinishBean.obtain());
    }

    /**
     * title 标题栏菜单按钮是否可视方法
     *
     * @param menuName 编码
     * @param show     是否可视
     */
    @Override
    public void onTitleButtonVisible(final String menuName, final boolean show) {
        mTitleManager.setVisible(menuName, show);
    }

    @Override
    public void iShowToast(Object object) {
        // Null and other types are ignored; a string for which StringUtil.isEmpty is true shows
        // nothing, and an Integer goes to the int overload of showToast.
        if (object != null) {
            if (object instanceof String) {
                if (!StringUtil.isEmpty((String) object)) {
                    ToastTools.showToast(object.toString());
                }
            } else if (object instanceof Integer) {
                ToastTools.showToast((int) object);
            }
        }
    }

    @Override
    public void iShowLoading(boolean isShow) {
        // The dialog is created on first use even when the call only hides it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(AppBaseActivity.this);
        }
        if (isShow) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }
}
