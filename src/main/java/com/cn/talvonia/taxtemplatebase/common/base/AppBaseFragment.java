/*
 * Fragment counterpart of AppBaseActivity's title bar support. betweenCreateView keeps the root
 * view and builds the TitleManager over its view_container_title view, and the title methods
 * delegate to it, so they may be used only after that callback. Clicks arriving with a String tag
 * go to onMenuClick, which does nothing here, so MENU_CLOSE is not handled for fragments unless a
 * subclass handles it.
 */
package com.cn.talvonia.taxtemplatebase.common.base;

import android.view.View;

import com.app.baseframework.base.mvp.imp.SYBaseFragment;
import com.cn.talvonia.taxtemplatebase.R;
import com.cn.talvonia.taxtemplatebase.common.title.ITitleSetting;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleManager;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

public class AppBaseFragment extends SYBaseFragment implements View.OnClickListener, ITitleSetting {
    protected View rootView;
    /**
     * Null until betweenCreateView; each title method dereferences it.
     */
    private TitleManager mTitleManager = null;

    @Override
    public void betweenCreateView(View rv) {
        rootView = rv;
        // The title container is looked up inside this fragment's own root view, not the
        // activity's.
        mTitleManager = TitleManager.obtain(rootView.findViewById(R.id.view_container_title), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /******************* 默认 title *************自定义Title时只需实现方法onMenuClick ********************/
    @Override
    public void onClick(View v) {
        // Only String tags are routed; other clicks are ignored.
        if (v.getTag() != null && v.getTag() instanceof String)
            onMenuClick((String) v.getTag());
    }

    /**
     * 添加menu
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
}
