/*
 * Second-level grid page opened from a dynamic-layout item. It reads the title, layout type, items
 * per row and JSON item list from the intent extras that the click listener in AppBaseApplication
 * writes. It then sets up the title bar and shows one DynamicView built from them. Leaving,
 * whether by the title's "return" button or by back, goes through TransitionHandler's exit
 * animation setup.
 */
package com.cn.talvonia.taxtemplatebase.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.com.talvonia.dynamiclayout.DynamicView;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.activitytransition.TransitionHandler;
import com.cn.talvonia.taxtemplatebase.R;
import com.cn.talvonia.taxtemplatebase.common.base.AppBaseActivity;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

import java.util.List;

public class SecondDynamicLayoutActivity extends AppBaseActivity {

    private ViewGroup gv_second_dynamic;
    private List<DynamicLayoutContentBean> layoutContentBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before super.onCreate, because AppBaseActivity.onCreate looks up
        // the title container in it right after its own super call.
        setContentView(R.layout.activity_second_dynamic_layout);
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        Bundle datas = getIntent().getExtras();
        // These defaults hold only when there are no extras at all; with extras, a missing string
        // key yields null, and initTitle maps a null title to an empty one.
        String secondGridTitle = "";
        int layoutType = 0;
        String secondGridNumberInRow = "3";
        String secondGridSecondData = "";
        if (datas != null) {
            secondGridTitle = datas.getString("secondGridTitle");
            layoutType = datas.getInt("secondGridLayoutType", 0);
            secondGridNumberInRow = datas.getString("secondGridNumberInRow");
            secondGridSecondData = datas.getString("secondGridSecondData");
        }
        layoutContentBeanList = JsonUtil.getClazzByGson(secondGridSecondData, DynamicLayoutContentBean.class);
        LinearLayout contentview = (LinearLayout) findViewById(R.id.contentview);
        TransitionHandler.obtain().initTargetActivity(this, contentview);
        gv_second_dynamic = (ViewGroup) findViewById(R.id.gv_second_dynamic);
        initTitle(secondGridTitle);
        initDynamicData(layoutType, secondGridNumberInRow, layoutContentBeanList);
    }

    private void initTitle(String secondItemName) {
        if (secondItemName == null) {
            secondItemName = "";
        }
        onShowCenterTitle(secondItemName);
        onShowTitleButton(R.drawable.ic_bar_return, TitleDirect.LEFT, TitleType.IMG, "return");
    }

    private void initDynamicData(int layoutType, String secondGridNumberInRow, List<DynamicLayoutContentBean> layoutContentBeenList) {
        DynamicLayoutBean layoutBean = new DynamicLayoutBean();
        layoutBean.setDataID("");
        layoutBean.setLayoutType(layoutType);
        layoutBean.setNumberInRow(secondGridNumberInRow);
        layoutBean.setItems(layoutContentBeenList);
        // Clearing first keeps the container at exactly one DynamicView if this runs again.
        gv_second_dynamic.removeAllViews();
        DynamicView dynamicView = new DynamicView(this, layoutBean);
        gv_second_dynamic.addView(dynamicView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onMenuClick(String menuId) {
        super.onMenuClick(menuId);
        // Matches the menu name registered in initTitle; super runs first, so MENU_CLOSE still
        // finishes the page.
        if (menuId.equals("return")) {
            TransitionHandler.obtain().setupExitDefaultAnimation(this);
        }
    }

    @Override
    public void onBackPressed() {
        TransitionHandler.obtain().setupExitDefaultAnimation(this);
    }

}
