/*
 * Base fragment matching AppBaseActivity: it joins the default EventBus, turns EVENT_ERROR posts
 * into toasts and routes title-bar calls to a TitleManager. Unlike the activity, the manager is
 * built eagerly in betweenCreateView from the fragment's root view, so the title methods work only
 * after that hook has run. Dialogs are built on the host activity from getActivity().
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.base;

import android.view.View;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.LoadingDialog;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

import com.app.baseframework.base.mvp.imp.SYBaseFragment;
import com.app.baseframework.view.dialog.ProgressDialog;
import com.app.baseframework.view.toast.ToastTools;
import com.cn.talvonia.taxtemplatebase.common.title.ITitleSetting;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleManager;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class AppBaseFragment extends SYBaseFragment implements View.OnClickListener, ITitleSetting {
    private TitleManager mTitleManager = null;
    private ProgressDialog progressDialog = null;
    private LoadingDialog loadingDialog = null;

    @Override
    public void betweenCreateView(View rootView) {
        // Paired with the unregister in onDestroy; events arrive only after the view has been
        // created.
        EventBus.getDefault().register(this);
        mTitleManager = TitleManager.obtain(rootView.findViewById(R.id.view_container_title), this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Uses the activity's tag, so a single post toasts once for each registered activity and
     * fragment.
     */
    @Subscriber(tag = AppBaseActivity.EVENT_ERROR)
    private void handlerError(String error) {
        ToastTools.showToast(error);
    }

    @Override
    public void onClick(View v) {
        // Views without a String tag are ignored.
        if (v.getTag() != null && v.getTag() instanceof String) {
            onMenuClick((String) v.getTag());
        }
    }

    @Override
    public void onShowTitleButton(int res, TitleDirect direct, TitleType type, String title) {
        mTitleManager.onAddMenu(res, direct, type, title);
    }

    @Override
    public void onShowCenterTitle(Object title) {
        mTitleManager.onSetTitle(title);
    }

    @Override
    public void onSetTitleColor(int bgcolor) {
        mTitleManager.onSetBgColor(bgcolor);
    }

    /**
     * Does nothing here, not even for MENU_CLOSE; subclasses override it to act on their menu
     * keys.
     */
    @Override
    public void onMenuClick(String menuKey) {

    }

    @Override
    public void onTitleButtonVisible(String menuKey, boolean visible) {
        mTitleManager.setVisible(menuKey, visible);
    }

    @Override
    public void iShowLoading(boolean isShow) {
        try {
            // The dialog is built on the host activity, so this needs an attached fragment; any
            // failure is printed and swallowed.
            if (loadingDialog == null)
                loadingDialog = new LoadingDialog(getActivity());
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
            // If getActivity() returns null the exception is caught below and nothing is shown.
            if (title == null || getActivity().isFinishing())
                return;
            String value = "";
            if (title instanceof String) {
                value = title.toString();
            } else if (title instanceof Integer) {
                // An Integer is read as a string resource id; any other type leaves the content
                // empty.
                value = getString((Integer) title);
            }
            new TalvoniaAlertDialog(getActivity(), 20482)
                    .setContent(value)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
