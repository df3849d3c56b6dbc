/*
 * Switches fragments inside R.id.frame_container from navigation buttons. addFragment registers
 * each code with its fragment and a SwitchStatusChange for its button in fmList. selectIndex hides
 * the fragment shown last, shows the requested one and flips both buttons' selected state;
 * setPointIndex marks a point on a button other than the current one. Fragments must be registered
 * before selectIndex is called with their code. Pressing back twice within 2000 ms ends the whole
 * process.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.base;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talvonia.xinjianginnerplugincollect.R;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.util.activityswitch.AcFinishBean;
import com.app.baseframework.view.toast.ToastTools;
import com.cn.talvonia.taxtemplatebase.common.base.bean.FragmentSwitchBean;
import com.cn.talvonia.taxtemplatebase.common.base.bean.SwitchStatusChange;

import java.util.LinkedHashMap;

public abstract class WrapperFragmentActivity extends AppBaseActivity {

    protected FragmentManager fm = getSupportFragmentManager();
    /**
     * Insertion-ordered, and a repeated code replaces the earlier entry; selectIndex and
     * setPointIndex lock on it, and onDestroy clears it.
     */
    private LinkedHashMap<String,FragmentSwitchBean> fmList = new LinkedHashMap<>();
    /**
     * Null until the first selectIndex whose code is registered; it names the fragment to hide on
     * the next switch.
     */
    private String lastSelectCode = null;
    private int pressExitNum = 0;

    /**
     * Posted 2000 ms after a first back press so that presses further apart never add up to an
     * exit.
     */
    private Runnable mExitRunnable = new Runnable() {
        @Override
        public void run() {
            pressExitNum = 0;
        }
    };

    /**
     * When both fragments are given, the old one is hidden only if it is added, and the new one is
     * shown or added. When only the old one is null, the new one is added if not yet added,
     * otherwise nothing happens. Exceptions are printed and swallowed, so callers still update the
     * buttons.
     */
    private void showFragment(Fragment hidefragment, Fragment showfragment) {
        try {
            if (hidefragment != null && showfragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                if (!hidefragment.isAdded()) {
                    (showfragment.isAdded() ? ft.show(showfragment) : ft.add(R.id.frame_container, showfragment)).commit();
                    // show and hide only change visibility and do not resume a fragment, so
                    // onResume is called directly after each commit.
                    showfragment.onResume();
                } else {
                    if (!showfragment.isAdded()) { // 当点击另一个fragment
                        // 这里判断需要显示的fragment是否添加过
                        ft.hide(hidefragment)
                                .add(R.id.frame_container, showfragment)
                                .commit();
                        showfragment.onResume();
                    } else {
                        ft.hide(hidefragment).show(showfragment).commit();
                        showfragment.onResume();
                    }
                }
            } else if (hidefragment == null && showfragment != null) {
                FragmentTransaction ft = fm.beginTransaction();
                if (!showfragment.isAdded()) {
                    ft.add(R.id.frame_container, showfragment).commit();
                    showfragment.onResume();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * E.g. with "a" and "b" registered, selectIndex("a") adds a; selectIndex("b") hides a, adds b
     * and unselects a's button; selectIndex("b") again returns at once. A first call with an
     * unknown code returns without recording it.
     */
    public void selectIndex(String code) {
        synchronized (fmList) {
            if (StringUtil.isBlank(lastSelectCode)) {
                FragmentSwitchBean switchBean = fmList.get(code);
                if (switchBean != null) {
                    showFragment(null, switchBean.fLinkFragment);
                    switchBean.switchStatusChange.selectStatusChange(true);
                } else {
                    return;
                }
            } else {
                if (code.equals(lastSelectCode)) { //返回重复点击
                    return;
                }
                FragmentSwitchBean switchBean = fmList.get(code);
                FragmentSwitchBean lastSwitchBean = fmList.get(lastSelectCode);
                showFragment(lastSwitchBean.fLinkFragment, switchBean.fLinkFragment);
                switchBean.switchStatusChange.selectStatusChange(true);
                lastSwitchBean.switchStatusChange.selectStatusChange(false);
            }
            // Recorded only once the first selected code has an entry and its fragment is shown.
            lastSelectCode = code;
        }
    }

    public void setPointIndex(String code) {
        synchronized (fmList){
            FragmentSwitchBean switchBean=fmList.get(code);
            // Does nothing before the first selection, for unknown codes or for the current code:
            // after selecting "a", setPointIndex("b") marks b but setPointIndex("a") does not.
            if(switchBean!=null&&lastSelectCode!=null){
                if(!code.equals(lastSelectCode)){
                    switchBean.switchStatusChange.pointStatusChange(true);
                }
            }
        }
    }

    /**
     * 添加添加导航按钮的Fragment
     */
    public void addFragment(String code,Fragment fragment,ImageView iv,TextView tv,TextView tvPoint,Integer selectRes,Integer unselectRes){
        fmList.put(code,new FragmentSwitchBean(fragment,new SwitchStatusChange(iv,tv,tvPoint,selectRes,unselectRes)));
    }

    /**
     * 添加添加默认导航按钮的Fragment
     *
     * @param toggleBar 请确保toggleBar是LinearLayout，不然导航效果无效
     */
    @SuppressLint("InflateParams")
    public void addFragment(String code, String name, Fragment fragment, LinearLayout toggleBar, Integer selectRes, Integer unselectRes){
        // Inflated without a parent, so its layout params come from addView; with toggleBar a
        // LinearLayout, each button gets weight 1 and the buttons split the bar's spare space
        // equally.
        ViewGroup vg = (ViewGroup) getLayoutInflater().inflate(R.layout.default_toggle_area,null);
        ImageView iv = (ImageView) vg.findViewById(R.id.iv_toggle_img);
        TextView tv = (TextView) vg.findViewById(R.id.tv_toggle_name);
        iv.setImageResource(unselectRes);
        tv.setText(name);
        // The code travels as the view tag so the click listener can hand it to selectIndex.
        vg.setTag(code);
        if (toggleBar!=null) {
            toggleBar.addView(vg);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)vg.getLayoutParams();
            lp.weight = 1f;
        }
        vg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(view instanceof ViewGroup){
                    if(view.getTag()!=null&&view.getTag() instanceof String){
                        selectIndex((String) view.getTag());
                    }
                }
            }
        });
        // Passes null for tvPoint, so default buttons register no point view.
        addFragment(code,fragment,iv,tv,null,selectRes,unselectRes);
    }

    @Override
    public void onBackPressed() {
        // Pre-increment: the first press makes 1, posts the reset and shows the toast; a second
        // press before the reset makes 2 and exits.
        if (++pressExitNum >= 2) {
            // Cancels the pending reset, then finishes activities, notifies the application and
            // kills the process; System.exit follows the kill.
            mHandler.removeCallbacks(mExitRunnable);
            finishActivity(AcFinishBean.obtain());
            BaseApplication.onExitApplication();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        } else {
            mHandler.postDelayed(mExitRunnable, 2000);
            ToastTools.showLazzToast( getResources().getString(R.string.again_press_exit));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registered fragments and button views once the activity is gone.
        if(fmList!=null){
            fmList.clear();
        }
    }
}
