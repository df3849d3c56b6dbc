/*
 * Base screen for the app's activities that tints the status bar, joins an EventBus error channel
 * and forwards title-bar calls to a TitleManager built on first use. onCreate registers with the
 * default EventBus and onDestroy unregisters, so each subclass gets EVENT_ERROR posts as toasts
 * for its whole life. Title buttons report clicks through onClick, which turns a String view tag
 * into an onMenuClick call. The iShow methods give presenters one way to raise toasts, a shared
 * loading dialog and alert dialogs.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.LoadingDialog;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

import com.app.baseframework.base.mvp.imp.SYBaseActivity;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.app.baseframework.view.dialog.ProgressDialog;
import com.app.baseframework.view.toast.ToastTools;
import com.cn.talvonia.taxtemplatebase.common.statusbar.StatusBarColorManager;
import com.cn.talvonia.taxtemplatebase.common.statusbar.StatusBarUtil;
import com.cn.talvonia.taxtemplatebase.common.title.ITitleSetting;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleManager;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AppBaseActivity extends SYBaseActivity implements View.OnClickListener, ITitleSetting {
    /**
     * The one menu tag onMenuClick acts on here; it finishes this activity.
     */
    protected static final String MENU_CLOSE = "MENU_CLOSE";//关闭页面
    /**
     * EventBus tag also subscribed by AppBaseFragment; a String posted with it becomes a toast.
     */
    public static final String EVENT_ERROR = "EVENTBUS_ERROR";
    public StatusBarColorManager statusBarColorManager = null;
    protected TitleManager mTitleManager = null;
    private ProgressDialog progressDialog = null;
    private LoadingDialog loadingDialog = null;

    /**
     * Subclasses override this to pick another colour resource; it is read once in onCreate,
     * before super.onCreate.
     */
    protected int getStatusBarColor() {
        return R.color.colorPrimary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusBarUtil.getInstance().setBaseStatusBar(this, getStatusBarColor(), false);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * The title container is looked up on the first title call, so the layout holding
     * view_container_title must be set by then; later calls reuse the same manager.
     */
    private void initTitleManager() {
        if (null == mTitleManager) {
            mTitleManager = TitleManager.obtain(findViewById(R.id.view_container_title), this);
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    protected void onDestroy() {
        // Dismisses the shared loading dialog before the activity is torn down.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (null != v.getTag() && v.getTag() instanceof String) {
            onMenuClick((String) v.getTag());
        }
    }

    @Override
    public void onShowTitleButton(int res, TitleDirect direct, TitleType type, String title) {
        initTitleManager();
        mTitleManager.onAddMenu(res, direct, type, title);
    }

    @Override
    public void onShowCenterTitle(Object value) {
        initTitleManager();
        mTitleManager.onSetTitle(value);
    }

    @Override
    public void onSetTitleColor(int bgcolor) {
        initTitleManager();
        mTitleManager.onSetBgColor(bgcolor);
    }

    @Override
    public void onMenuClick(String menuTag) {
        // Other tags are ignored here; a subclass that overrides this must call super to keep the
        // close behaviour.
        if (menuTag.equals(MENU_CLOSE)) {
            finishActivity(AcFinishBean.obtain());
        }
    }

    @Override
    public void onTitleButtonVisible(String menuKey, boolean visible) {
        initTitleManager();
        mTitleManager.setVisible(menuKey, visible);
    }

    @Override
    public void iShowToast(Object resId) {
        // Takes a String message or an Integer string resource id; null, an empty String and any
        // other type show nothing.
        if (resId == null) {
            return;
        }
        if (resId instanceof String) {
            if (!StringUtil.isEmpty((String) resId))
                ToastTools.showToast(resId.toString());
        } else if (resId instanceof Integer) {
            ToastTools.showToast(((Integer) resId).intValue());
        }
    }

    @Override
    public void iShowLoading(boolean isShow) {
        // One LoadingDialog is created on first use and reused for every later show or hide; any
        // failure is printed and swallowed.
        try {
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(this);
            if (isShow)
                loadingDialog.show();
            else
                loadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void iShowDialog(Object title) {
        try {
            if (title == null || isFinishing())
                return;
            // A title that is neither String nor Integer leaves the content empty; an Integer is
            // read as a string resource id.
            String value = "";
            if (title instanceof String) {
                value = title.toString();
            } else if (title instanceof Integer) {
                value = getString((Integer) title);
            }
            new TalvoniaAlertDialog(this, 20482)
                    .setContent(value)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * EventBus calls this for EVENT_ERROR posts only between registration in onCreate and
     * unregistration in onDestroy.
     */
    @Subscriber(tag = EVENT_ERROR)
    private void handlerError(String error) {
        ToastTools.showToast(error);
    }
}
