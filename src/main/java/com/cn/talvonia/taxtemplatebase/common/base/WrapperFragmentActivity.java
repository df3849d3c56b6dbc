/*
 * Hosts a set of fragments in R.id.frame_container and switches between them from a bottom tab
 * bar. Each tab is registered under a string code with addFragment, which stores a
 * FragmentSwitchBean pairing the fragment with the object that restyles its tab. selectIndex looks
 * up beans by code and hides the previously selected fragment before showing the new one, then
 * flips the styling of both tabs. showFragment builds the transactions on the inherited fm field.
 * The selected code in lastSelectCode and the fmList map are the shared state that selectIndex and
 * setPointIndex read under a lock on fmList.
 */
package com.cn.talvonia.taxtemplatebase.common.base;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.baseframework.util.StringUtil;
import com.cn.talvonia.taxtemplatebase.R;
import com.cn.talvonia.taxtemplatebase.common.base.bean.FragmentSwitchBean;
import com.cn.talvonia.taxtemplatebase.common.base.bean.SwitchStatusChange;

import java.util.LinkedHashMap;

public class WrapperFragmentActivity extends AppBaseActivity {
	/**
	 * Keyed by tab code in insertion order; registering a code a second time replaces its earlier
	 * bean.
	 */
	private LinkedHashMap<String, FragmentSwitchBean> fmList = new LinkedHashMap<String, FragmentSwitchBean>();

	/**
	 * Commits one transaction that hides hidefragment (when given) and shows showfragment, adding
	 * it to the container the first time and showing it afterwards. With no fragment to hide and
	 * showfragment already added, nothing is committed. Any exception is printed and swallowed, so
	 * callers carry on as if the switch succeeded.
	 */
	private void showFragment(Fragment hidefragment, Fragment showfragment) {

		try {
			if (hidefragment != null && showfragment != null) {
				FragmentTransaction ft = fm.beginTransaction();
				if (!hidefragment.isAdded()) {
					ft.hide(hidefragment);
					(showfragment.isAdded() ? ft.show(showfragment) : ft.add(
							R.id.frame_container, showfragment)).commit();
					// commit() only schedules the transaction, so this onResume call runs directly
					// on the fragment before the transaction has been executed.
					showfragment.onResume();
				} else {
					if (!showfragment.isAdded()) {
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null until the first successful selection; selectIndex and setPointIndex both treat null as
	 * "nothing selected yet".
	 */
	private String lastSelectCode = null;

	/**
	 * 根据碎片编码选中碎片底栏
	 * 
	 * @param code
	 */
	public void selectIndex(String code) {

		// Example: with "home" and "me" registered, selectIndex("home") adds home and marks its
		// tab selected. selectIndex("me") then hides home, adds me, and styles me as selected and
		// home as unselected. A further selectIndex("me") returns without any change.
		synchronized (fmList) {
			if (StringUtil.isBlank(lastSelectCode)) {
				FragmentSwitchBean switchBean = fmList.get(code);
				if (switchBean != null) {
					showFragment(null, switchBean.fLinkFragment);
					switchBean.switchStatusChange.selectStatusChange(true);
				} else {
					// An unknown first code leaves lastSelectCode unset, so the next call still
					// takes this first-selection branch.
					return;
				}
			} else {
				// Re-tapping the current tab is a no-op, so its fragment is not re-resumed.
				if (code.equals(lastSelectCode)) {
					return;
				}
					
				FragmentSwitchBean switchBean = fmList.get(code);
				FragmentSwitchBean selectedBean = fmList.get(lastSelectCode);
				showFragment(selectedBean.fLinkFragment,
						switchBean.fLinkFragment);
				switchBean.switchStatusChange.selectStatusChange(true);
				selectedBean.switchStatusChange.selectStatusChange(false);
			}
			// Recorded only once the first selected code has a registered bean and its fragment is
			// shown.
			lastSelectCode = code;
		}

	}

	/**
	 * 获取碎片  
	 * 
	 * @param code
	 * @return
	 */
	public FragmentSwitchBean getFragByCode(String code) {
		FragmentSwitchBean swithBean = null;
		// Returns null when nothing is registered or the code is absent; a lookup exception is
		// printed and also yields null.
		if (fmList != null && fmList.size() > 0) {
			try {
				swithBean = fmList.get(code);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return swithBean;
	}

	/**
	 * 设置某个code的红点状态
	 * 
	 * @param code
	 */
	public void setPointIndex(String code) {
		synchronized (fmList) {
			FragmentSwitchBean switchBean = fmList.get(code);
			// The red dot is only ever turned on, only after some tab has been selected, and never
			// on the current tab. Selecting a tab is what hides it again.
			if (switchBean != null && lastSelectCode != null) {
				if (!code.equals(lastSelectCode)) {
					switchBean.switchStatusChange.pointStatusChange(true);
				}
			}
		}

	}

	/**
	 * 添加碎片以及底栏信息
	 * 
	 * @param code
	 * @param fragment
	 * @param toggleImgView
	 * @param tvToggleTv
	 * @param tvToggleDot
	 * @param selectRes
	 * @param unselectRes
	 */
	public void addFragment(String code, Fragment fragment,
			ImageView toggleImgView, TextView tvToggleTv, TextView tvToggleDot,
			Integer selectRes, Integer unselectRes) {
		// The tab view references go into a SwitchStatusChange, which is what selectIndex restyles
		// on selection changes.
		fmList.put(code,
				new FragmentSwitchBean(fragment, new SwitchStatusChange(
						toggleImgView, tvToggleTv, tvToggleDot, selectRes,
						unselectRes)));
	}

	/**
	 * 添加碎片，缺省的方式添加底栏信息
	 * 
	 * @param code
	 * @param name
	 * @param fragment
	 * @param toggleBar
	 * @param selectRes
	 * @param unselectRes
	 */
	@SuppressLint("InflateParams")
	public void addFragment(String code, String name, Fragment fragment,
			LinearLayout toggleBar, Integer selectRes, Integer unselectRes) {
		// Inflated without a parent so it can be appended to toggleBar below. The icon starts in
		// its unselected state.
		ViewGroup vg = (ViewGroup) getLayoutInflater().inflate(
				R.layout.default_toggle_area, null);
		ImageView iv = (ImageView) vg.findViewById(R.id.iv_toggle_img);
		TextView tv = (TextView) vg.findViewById(R.id.tv_toggle_name);
		iv.setImageResource(unselectRes);
		tv.setText(name);
		// The code stored as the tag is how the click listener maps a tapped view back to its
		// fragment.
		vg.setTag(code);

		if (toggleBar != null) {
			toggleBar.addView(vg);
			((LinearLayout.LayoutParams) vg.getLayoutParams()).weight = 1.0f;
		}

		vg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (arg0 instanceof ViewGroup && arg0.getTag() != null
						&& arg0.getTag() instanceof String) {
					selectIndex((String) arg0.getTag());
				}
			}
		});

		// No dot view is passed, so setPointIndex has no visible effect on tabs added this way.
		addFragment(code, fragment, iv, tv, null, selectRes, unselectRes);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops all beans so they release their fragments and tab views along with the activity.
		if (fmList != null)
			fmList.clear();
	}

}
