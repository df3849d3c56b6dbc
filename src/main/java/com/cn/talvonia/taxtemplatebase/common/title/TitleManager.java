package com.cn.talvonia.taxtemplatebase.common.title;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cn.talvonia.taxtemplatebase.R;
import com.cn.talvonia.taxtemplatebase.common.title.define.IAddTitleMenu;
import com.cn.talvonia.taxtemplatebase.common.title.imps.ImageTitleMenu;
import com.cn.talvonia.taxtemplatebase.common.title.imps.TxtTitleMenu;

import java.util.HashMap;

/**
 * Adds menus, a title and a background to a title bar layout, and keeps menu views by tag for
 * setVisible.
 */
public class TitleManager {
	/**
	 * Keyed by tag. A repeated tag replaces the earlier entry, so setVisible reaches only the last
	 * view added with it.
	 */
	private HashMap<String, View> mViewList = new HashMap<String, View>();
	private View mParentView;
	private ViewHolder mViewHolder;
	private View.OnClickListener mListener;

	/**
	 * Private; instances come from obtain.
	 */
	private TitleManager(View titleView, View.OnClickListener listener) {
		this.mParentView = titleView;
		this.mViewHolder = new ViewHolder();
		this.mListener = listener;
	}

	/**
	 * <p>
	 * 说明: 获取一个TitleManager
	 * </p>
	 * <p>
	 * 参数: titleView 标题的整体布局<br>
	 * 参数：listener 点击时间的实现通过onClick(View v) v.getTag()可以取得每个View的tag
	 * </p>
	 * <p>
	 * 异常: title为空或listener为空均没有实现<br>
	 * </P>
	 * 
	 * @param titleView
	 * @param listener
	 */
	public static TitleManager obtain(View titleView,
			View.OnClickListener listener) {
		return new TitleManager(titleView, listener);
	}

	/**
	 * <p>
	 * 说明: 添加菜单
	 * </p>
	 * <p>
	 * 参数: resId 菜单的资源文件 例：R.drawable.ic_launcher为图片 R.string.test为字符串
	 * </p>
	 * <p>
	 * 参数： direct 方向 枚举类型 例：TitleDirect.LEFT为左边 TitleDirect.RIGHT为右边
	 * </p>
	 * <p>
	 * 参数： type 类型
	 * 枚举类型 例：TitleType.IMG图片 TitleType.TEXT 字符串（根据resId来判断）
	 * </p>
	 * <p>
	 * 参数： tag 说明 标识
	 * </p>
	 * <p>
	 * 异常: title为空或者 resId不合法则没有实现<br>
	 * </P>
	 */
	public void onAddMenu(int resId, TitleDirect direct, TitleType type,
			String tag) {
		if (null != mParentView) {
			// A non-positive resId, or a direction other than LEFT or RIGHT, adds nothing.
			if (resId > 0) {
				if (direct.equals(TitleDirect.LEFT)) {
					onAddTitle(
							resId,
							(ViewGroup) mViewHolder.findViewById(mParentView,
									R.id.linear_left_container), type, tag);
				} else if (direct.equals(TitleDirect.RIGHT)) {
					onAddTitle(
							resId,
							(ViewGroup) mViewHolder.findViewById(mParentView,
									R.id.linear_right_container), type, tag);
				}
			}
		}
	}

	/**
	 * <p>
	 * 说明: 设置标题
	 * </p>
	 * <p>
	 * 参数: res 标题 String字符串或R.string.test字符串资源
	 * </p>
	 * <p>
	 * 异常: title为空，res为空，中任一为空未实现<br>
	 * </P>
	 */
	public void onSetTitle(Object res) {
		if (mParentView != null) {
			if (res != null) {
				TextView title = (TextView) mViewHolder.findViewById(
						mParentView, R.id.tv_center_title);
				if (title != null) {
					// An Integer is treated as a string resource id. Other types are ignored.
					if (res instanceof String) {
						title.setText((String) res);
					} else if (res instanceof Integer) {
						title.setText((Integer) res);
					}
				}
			}
		}
	}

	/**
	 * <p>
	 * 说明: 设置背景色
	 * </p>
	 * <p>
	 * 参数: bgColor 背景资源
	 * </p>
	 * <p>
	 * 异常: title为空，或者backgroundColor不合法，未实现<br>
	 * </P>
	 */
	public void onSetBgColor(int bgColor) {
		// bgColor is a resource id, not a colour value. Non-positive values are ignored.
		if (null != mParentView && bgColor > 0) {
			mParentView.setBackgroundResource(bgColor);
		}
	}

	/**
	 * <p>
	 * 说明: 设置菜单显示
	 * </p>
	 * <p>
	 * 参数: tag 菜单的标识
	 * </p>
	 * <p>
	 * 参数： isVisible 是否隐藏 true显示 false隐藏
	 * </p>
	 * <p>
	 * 异常: tag不在已添加的Map中，未实现<br>
	 * </P>
	 */
	public void setVisible(String tag, boolean isVisible) {
		if (mViewList.containsKey(tag)) {
			// GONE frees the space, so the other menus in the same container move.
			mViewList.get(tag).setVisibility(
					isVisible ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * <p>
	 * 说明: 添加title标题
	 * </p>
	 * <p>
	 * 参数: res 菜单的资源文件 例：R.drawable.ic_launcher为图片 R.string.test为字符串<br>
	 * 参数： titleView 添加菜单的父容器<br>
	 * 参数： type 类型 TitleType枚举 TitleType.IMG图片 TitleType.TEXT 文字<br>
	 * 参数： tag 菜单的标识<br>
	 * </p>
	 * <p>
	 * 异常: res不合法，未实现<br>
	 * </P>
	 */
	private void onAddTitle(int res, ViewGroup titleView, TitleType type,
			String tag) {
		if (null != titleView) {
			// A type other than IMG or TEXT adds nothing.
			if (type.equals(TitleType.IMG)) {
				onAddTitle(new ImageTitleMenu(res), titleView, tag);
			} else if (type.equals(TitleType.TEXT)) {
				onAddTitle(new TxtTitleMenu(res), titleView, tag);
			}
		}
	}

	private void onAddTitle(IAddTitleMenu menu, ViewGroup titleView, String tag) {
		if (menu != null) {
			View v = menu.doAddView(titleView, tag);
			// With a null listener, the view is still added to the container but is not
			// registered, so setVisible cannot reach it.
			if (v != null && mListener != null) {
				v.setOnClickListener(mListener);
				mViewList.put(tag, v);
			}
		}
	}

	/**
	 * Caches findViewById results per id for this title view.
	 */
	private class ViewHolder {
		HashMap<Integer, View> mViewStack = new HashMap<Integer, View>();

		public View findViewById(View v, int id) {
			if (v != null && id > 0) {
				if (!mViewStack.containsKey(id)) {
					View view = v.findViewById(id);
					// Misses are not cached, so a later call for that id searches again.
					if (view != null) {
						mViewStack.put(id, view);
					}
					return view;
				} else {
					return mViewStack.get(id);
				}
			}
			return null;
		}
	}
}
