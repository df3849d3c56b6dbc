/*
 * Shows one taxpayer's details as a strip of radio-button tabs above a ViewPager of fragments.
 * onCreate sets the layout, the back button and the view references, then hands the intent extras
 * to the controller. The controller either calls back onInitInfo or closes the screen. onInitInfo
 * sets the title to the taxpayer name and adds a registration tab backed by a
 * CommonChildHouseholdFragment. initTab then rebuilds the buttons, links them to the pager and
 * binds the adapter. While a page is dragged, tab colours blend and the underline marker slides.
 * When a page is selected, its button is checked and the strip scrolls to centre it.
 */
package cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.imps;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.com.talvonia.xinjianginnerplugincollect.R;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.define.ICtrlHouseholdDetails;
import cn.com.talvonia.xinjianginnerplugincollect.activity.household.details.define.IViewHouseholdDetails;
import cn.com.talvonia.xinjianginnerplugincollect.common.adapter.ViewPagerFragmentAdapter;
import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.bean.TaxplayerBean;
import cn.com.talvonia.xinjianginnerplugincollect.fragment.household.CommonChildHouseholdFragment;

import com.app.baseframework.util.DevicesResolutionUtil;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 查征联系人详情
 */
public class HouseholdDetailsActivity extends AppBaseActivity implements IViewHouseholdDetails, ViewPager.OnPageChangeListener {
    //ViewPager
    public ViewPager viewPager;
    //选项卡外包HSV
    public HorizontalScrollView hsv_fragment_tab;
    public RadioGroup rg_tab;
    public  View line_tab_bottom;

    /**
     * Built during field initialisation, before onCreate runs. It only keeps a reference until
     * iStartParserBundle is called.
     */
    private ICtrlHouseholdDetails mCtrl = new CtrlHouseholdDetailsImp(this);

    public ViewPagerFragmentAdapter adapter = null;

    public List<Fragment> fragmentList;
    public List<String> tabList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_collect_activity_household_details);

        initTitle();
        initView();
        // Must come after initView, because the controller calls onInitInfo directly, and that
        // call fills rg_tab and the pager straight away.
        mCtrl.iStartParserBundle(getIntent().getExtras());
    }

    private void initTitle() {
        onShowTitleButton(R.drawable.back_white, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
    }

    private void initView() {
        //实例化ViewPager
        viewPager = (ViewPager) findViewById(R.id.viewpager_fragment_tab);
        //实例化选项卡外包HSV
        hsv_fragment_tab = (HorizontalScrollView) findViewById(R.id.hsv_fragment_tab);
        rg_tab = (RadioGroup) findViewById(R.id.rg_fragment_tab);
        line_tab_bottom = findViewById(R.id.line_tab_bottom);
    }

    @Override
    public void onInitInfo(TaxplayerBean taxplayerBean) {
        //标题显示
        onShowCenterTitle(taxplayerBean.nsrmc);
        assemblyData(taxplayerBean);
    }

    //选项卡显示，对应于数据收集Fragment
    public void assemblyData(TaxplayerBean taxplayerBean) {
        // The tab and fragment lists grow in step: each call appends one title and one fragment,
        // so tab i always matches page i. A second call adds a second registration tab rather than
        // replacing the first.
        if(tabList==null){
            tabList = new ArrayList<String>();
        }
        tabList.add("登记");
        //对应Tab显示，每一个Fragment加到一个List
        if (fragmentList == null) {
            fragmentList = new ArrayList<Fragment>();
        }
        fragmentList.add(new CommonChildHouseholdFragment().setTaxplayer(taxplayerBean));
        initTab();
    }

    //初始化选项卡
    public void initTab() {
        //初始化时清理所有tab
        rg_tab.removeAllViews();
        for (int i = 0; i < tabList.size(); i++) {
            //初始化一个RadioButton
            RadioButton rb = (RadioButton) LayoutInflater.from(this).inflate(R.layout.module_collect_tab_rb, null);
            // The button id equals its index, so the checkedId passed to the group listener is the
            // page number to show.
            rb.setId(i);
            rb.setText(tabList.get(i));
            rb.setTextColor(getResources().getColor(R.color.module_collect_title_gray_name));
            //设置每个RadioButton样式
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Weight 1 splits the group's width evenly among the tabs.
            params.weight = 1;
            rg_tab.addView(rb, params);
        }
        //修改第一项的字体颜色
        ((RadioButton) rg_tab.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorPrimary));
        //初始化ViewPager
        initTabViewPager();
        //初始化Fragment
        initFragment();
    }

    private void initTabViewPager() {
        //实现自定义选择键和viewPager一一对应
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                viewPager.setCurrentItem(checkedId);
            }
        });

        //监听页面切换
        viewPager.setOnPageChangeListener(this);
    }

    //绑定数据到Fragment上
    private void initFragment() {
        //ViewPager与Fragment进行绑定
        if (adapter == null) {
            // A later pass reuses the adapter and refreshes its list instead of building a new
            // one.
            adapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), fragmentList);
        } else {
            adapter.setDataFresh(fragmentList);
        }
        //设置缓存的数量为Fragment的个数减一
        viewPager.setOffscreenPageLimit(fragmentList.size() - 1);
        //将fragmentList绑定到ViewPager管理
        viewPager.setAdapter(adapter);
    }
    /**
     * 显示底线 品字行线水平移动和渐变颜色
     */
    private void updateTab(int position, float positionOffset) {
        //如果是最后一项，不显示品字线
        if (position != rg_tab.getChildCount() - 1) {
            updateTabText(position, positionOffset);
            updateTabMarker(position, positionOffset);
        }
    }

    /**
     * 更新选项卡字体颜色
     *
     * @param position  品字排位置
     * @param offset0To1 偏移量
     */
    private void updateTabText(int position, float offset0To1) {
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        //根据偏移量计算颜色值，这是一个渐变的过程。
        int color0 = (int) argbEvaluator.evaluate(offset0To1, 0xFF4A90E2, 0xFF000000);
        int color1 = (int) argbEvaluator.evaluate(offset0To1, 0xFF000000, 0xFF4A90E2);

        //设置控件颜色
        View tabView0 = rg_tab.getChildAt(position);
        ((RadioButton) tabView0).setTextColor(color0);
        View tabView1 = rg_tab.getChildAt(position + 1);
        ((RadioButton) tabView1).setTextColor(color1);
    }

    /**
     * 子下线水平移动
     *
     * @param position 品字排位置
     * @param offset0To1 偏移量
     */
    private void updateTabMarker(int position, float offset0To1) {
        int x =  0;
        //前一项的右边界
        if (position != 0) {
            RadioButton childTab = (RadioButton) rg_tab.getChildAt(position - 1);
            x += childTab.getRight();
        }
        //当前项的长度wTab0 和下一项的长度wTab1
        int wTab0 = rg_tab.getChildAt(position).getMeasuredWidth();
        int wTab1 = rg_tab.getChildAt(position + 1).getMeasuredWidth();
        // The marker's parent must be a RelativeLayout, or this cast fails.
        RelativeLayout.LayoutParams setting = (RelativeLayout.LayoutParams) line_tab_bottom.getLayoutParams();

        //水平移动新的左边文字的起点/偏移量
        // 偏移量（+ 左边的起始值） = 移动的toX
        int toX = (int) (wTab0 * offset0To1) + x;
        setting.leftMargin = toX;
        //根据偏移量计算新的宽度
        int w = (int) (wTab0 + (wTab1 - wTab0) * offset0To1);
        setting.width = w;
        //重新设置布局参数
        line_tab_bottom.setLayoutParams(setting);
    }

    /**
     * 设置指定的tab项。
     * (由setOnPageChange调用，其中position参数的值)
     */
    private void setTab(int position) {
        //移动指定的项
        RadioButton rb = (RadioButton) rg_tab.getChildAt(position);
        // Checking the button fires the group listener, which calls setCurrentItem with the index
        // that is already shown.
        rb.setChecked(true);

        //设置所有选项的颜色
        for (int i = 0; i < rg_tab.getChildCount(); i++) {
            // Only the other tabs are reset to grey. The selected tab keeps the colour set by
            // updateTabText or initTab.
            if (i != position) {
                ((RadioButton) rg_tab.getChildAt(i)).setTextColor(getResources().getColor(R.color.module_collect_title_gray_name));
            }
        }

        //当前项的左侧位置
        int tabLeft = rb.getLeft();
        //计算宽度的一半
        int halfTabWidth = rb.getMeasuredWidth() / 2;
        //获取屏幕的一半
        int halfScreenWidth = DevicesResolutionUtil.getWidthPixels(this) / 2;
        //当前项的中点距离屏幕的中点的距离
        int scrollX = tabLeft + halfTabWidth - halfScreenWidth;
        hsv_fragment_tab.smoothScrollTo(scrollX, 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Each drag step passes the page and fraction to the colour blend and marker movement.
        updateTab(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        setTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
