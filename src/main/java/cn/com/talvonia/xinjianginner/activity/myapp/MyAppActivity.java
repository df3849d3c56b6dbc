/*
 * Shows all app groups except the filtered ones as one sectioned four-column grid with a tab bar
 * that stays in step with it, and lets the user edit the home-page grid for the current role
 * group. initData flattens the stored groups into mData and two index maps. initTabLayout builds
 * one tab per group using the same filter. The scroll and tab listeners use the isTouch and
 * isClick flags so that scrolling selects the matching tab and tapping a tab scrolls the list. In
 * edit mode the drag grid holds the home items, and adds, removals and reorders stay in the
 * adapters until "complete" saves them with fresh order values.
 */
package cn.com.talvonia.xinjianginner.activity.myapp;

import android.graphics.PointF;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.talvonia.dynamiclayout.DynamicUtil;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.xinjianginner.R;
import cn.com.talvonia.xinjianginner.activity.myapp.adapter.NineDragAdapter;
import cn.com.talvonia.xinjianginner.activity.myapp.adapter.NineGridSectionAdapter;
import cn.com.talvonia.xinjianginner.activity.myapp.bean.NineGridSection;
import cn.com.talvonia.xinjianginner.common.utils.DynamicTypeUtil;
import cn.com.talvonia.xinjianginner.common.utils.TabLayoutUtil;
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.app.baseframework.base.plugin.ActivityFinder;
import com.app.baseframework.base.plugin.ViewFinder;
import com.app.baseframework.util.DensityUtil;
import com.app.baseframework.view.toast.ToastTools;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.cn.talvonia.taxtemplatebase.common.base.AppBaseActivity;
import com.cn.talvonia.taxtemplatebase.common.title.TitleDirect;
import com.cn.talvonia.taxtemplatebase.common.title.TitleType;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@ActivityFinder(R.layout.activity_my_app)
@Route(path = "/more/myapp")
public class MyAppActivity extends AppBaseActivity {

    @ViewFinder(R.id.section_recyclerView)
    private RecyclerView section_recyclerView;

    @ViewFinder(R.id.tab_layout)
    private TabLayout tabLayout;

    @ViewFinder(R.id.drag_recyclerView)
    private RecyclerView drag_recyclerView;

    @ViewFinder(value = R.id.edit_text, value2 = true)
    private TextView edit_text;

    @ViewFinder(R.id.my_app_icon_layout)
    private LinearLayout my_app_icon_layout;
    @ViewFinder(R.id.drag_layout)
    private LinearLayout drag_layout;
    @ViewFinder(R.id.added_app_layout)
    private LinearLayout added_app_layout;

    /**
     * Flattened grid: each kept group adds its items, and every group after the first is preceded
     * by a title section.
     */
    private List<NineGridSection> mData;

    /**
     * Maps a tab index to the mData index of that group's title section; tab 0 has no entry
     * because the first group gets no title.
     */
    private HashMap<Integer, Integer> posMap;
    /**
     * Maps an mData index to the tab index of its group; both titles and items are mapped, so any
     * first visible row resolves to a tab.
     */
    private HashMap<Integer, Integer> itemPosMap;

    private GridLayoutManager gridLayoutManager;

    private NineGridSectionAdapter sectionAdapter;
    private NineDragAdapter dragAdapter;

    private ItemTouchHelper mItemTouchHelper;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;

    private RecyclerView.SmoothScroller smoothScroller;

    /**
     * Item count of the last kept group, used to size the footer so that group can still scroll to
     * the top.
     */
    private int lastItemSize = 0;
    /**
     * True while a finger is down or the list is still moving from it; while true, onTabSelected
     * does not scroll the list.
     */
    private boolean isTouch = false;
    /**
     * True after a tab tap starts a scroll; while true, scroll callbacks leave the tab selection
     * alone. Only the next touch down or move clears it.
     */
    private boolean isClick = false;

    /**
     * Tab index of the last group; tapping that tab also forces a scroll to the very end.
     */
    private int lastPos = 0;

    /**
     * Set by the edit text click and cleared by cancel; it disables item clicks and turns back
     * presses into cancel.
     */
    private boolean isEditing;

    /*/////////////////////不在本页显示的分组dataID/////////////////////*/
    private String[] filterTitle = {
            "Home_Often", "Ju_Often", "Ju", "Me_Grid", "Me_List", "Setting_List"
    };

    /**
     * The "more" item from the saved home grid, used as the placeholder in the drag list and
     * appended again on save.
     */
    private DynamicLayoutContentBean defaultContentBean;

    private boolean isEdit;  // 是否保存过编辑，如果保存过，则退出时要通过setResult通知上一页面

    /**
     * Its currentGroupId picks the role-specific key for every read and write of the home grid.
     */
    private UserCommonBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read first, because initData, initIcons and initView all build the home-grid key from
        // it.
        userBean = (UserCommonBean) UserManager.getInstance().getAccountInfo();

        initTitle();

        // initData fills mData, the maps and lastItemSize before initView hands mData to the
        // adapter and sizes the footer from lastItemSize.
        this.initData();
        this.initIcons();

        this.initView();

        this.initTabLayout();
    }

    /**
     * Looks up the same views as the annotated fields by id, and registers this activity as the
     * click listener of the edit text.
     */
    private void initId() {
        section_recyclerView = (RecyclerView) findViewById(R.id.section_recyclerView);
        drag_recyclerView = (RecyclerView) findViewById(R.id.drag_recyclerView);

        edit_text = (TextView) findViewById(R.id.edit_text);
        edit_text.setOnClickListener(this);


        my_app_icon_layout = (LinearLayout) findViewById(R.id.my_app_icon_layout);
        drag_layout = (LinearLayout) findViewById(R.id.drag_layout);
        added_app_layout = (LinearLayout) findViewById(R.id.added_app_layout);


        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
    }

    /**
     * Registers four title buttons by id; "close" and "complete" start hidden, and onClick and
     * cancel swap them with "MENU_CLOSE".
     */
    private void initTitle() {
        onShowCenterTitle(R.string.title_my_app);
        onShowTitleButton(R.drawable.ic_bar_return, TitleDirect.LEFT, TitleType.IMG, "MENU_CLOSE");
        onShowTitleButton(R.string.button_cancel_edit, TitleDirect.LEFT, TitleType.TEXT, "close");
        onShowTitleButton(R.string.button_complete, TitleDirect.RIGHT, TitleType.TEXT, "complete");

        onTitleButtonVisible("close", false);
        onTitleButtonVisible("complete", false);
    }

    private void initData() {

        /*///////////////////找出那个more/////////////////////*/
        List<DynamicLayoutContentBean> items = NineGridDataPreferences.getNineGrid(DynamicTypeUtil.Companion.getParserSingleDynamicTags("roleType", userBean.currentGroupId), "Home").getItems();
        // The first item whose itemID is "more" is kept; checkDefaultItem and the save in
        // onMenuClick read its itemID, so they rely on this match.
        for (DynamicLayoutContentBean contentBean : items) {
            if (contentBean.getItemID().equals("more")) {
                defaultContentBean = contentBean;
                break;
            }
        }

        mData = new ArrayList<>();
        posMap = new HashMap<>();
        itemPosMap = new HashMap<>();

        // Groups with no items or a filtered dataID are dropped by the same test initTabLayout
        // uses, so group positions here match tab positions.
        List<DynamicLayoutBean> layoutBeanList = NineGridDataPreferences.getAllGridList("");
        List<DynamicLayoutBean> list = new ArrayList<>();


        for (DynamicLayoutBean dynamicLayoutBean : layoutBeanList) {
            //隐藏过滤的分组
            if (dynamicLayoutBean.getItems() != null && dynamicLayoutBean.getItems().size() > 0 && !filterDataId(dynamicLayoutBean.getDataID()))
                list.add(dynamicLayoutBean);
        }

        // j counts tabs and k counts mData entries. Example: group A with 3 items and group B with
        // 2 give A's items at 0-2 (tab 0), B's title at 3 with posMap {1:3}, B's items at 4-5,
        // lastItemSize 2 and lastPos 1.
        int j = 0;
        int k = 0;
        for (DynamicLayoutBean dynamicLayoutBean : list) {
            if (dynamicLayoutBean.getItems() != null) {
                // The first group gets no title row; tab 0 scrolls to index 0 instead.
                if (j != 0) {
                    if (dynamicLayoutBean.getItems().size() > 0) {
                        NineGridSection titleSection = new NineGridSection(true, dynamicLayoutBean.getTitle());
                        mData.add(titleSection);  // 实际的集合增加了title数据

                        posMap.put(j, k);  //j是分组(tab)的position，k是mData中的index
                        itemPosMap.put(k, j);
                        k++;
                    } else {//过滤数据项目长度为0的分组
                        // Cancels the j++ below so an empty group takes no tab index.
                        j--;
                    }
                }
                for (int i = 0; i < dynamicLayoutBean.getItems().size(); i++) {
                    DynamicLayoutContentBean dynamicLayoutContentBean = dynamicLayoutBean.getItems().get(i);
                    NineGridSection nineGridSection = new NineGridSection(dynamicLayoutContentBean);
                    mData.add(nineGridSection);
                    itemPosMap.put(k, j);  //k是mData中的index，j是所属分组(tab)的position
                    k++;
                }
                if (dynamicLayoutBean.getItems().size() > 0) {
                    //获取最后一组item数量
                    lastItemSize = dynamicLayoutBean.getItems().size();
                }
            }
            j++;
        }
        // After the loop j is one past the last group, so this is the last tab's index; with no
        // groups it becomes -1.
        lastPos = j - 1;
    }

    /**
     * 判断该dataID的分组是否需要过滤
     */
    private boolean filterDataId(String dataID) {
        // Exact, case-sensitive match against filterTitle; a null dataID matches nothing, so that
        // group is kept.
        boolean f = false;
        for (int i = 0; i < filterTitle.length; i++) {
            String t = filterTitle[i];
            if (t.equals(dataID)) {
                f = true;
                break;
            }
        }
        return f;
    }

    private void initView() {

        // This manager serves both the first-visible lookups and the tab-driven smooth scroll.
        gridLayoutManager = new GridLayoutManager(this, 4);

        section_recyclerView.setLayoutManager(gridLayoutManager);
        sectionAdapter = new NineGridSectionAdapter(R.layout.grid_section_item, R.layout.grid_section_header, mData);
        sectionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 点击事件应该在编辑状态下的时候失效。
                if (isEditing)
                    return;
                // Only sections that carry a content bean dispatch a click.
                NineGridSection nineGridSection = (NineGridSection) adapter.getItem(position);
                if (nineGridSection != null) {
                    DynamicLayoutContentBean contentBean = nineGridSection.t;
                    if (contentBean != null)
                        DynamicUtil.onDynamicClickEvent(MyAppActivity.this, view, contentBean);
                }
            }
        });
        sectionAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                // A tap on the surrounding layout is redirected to the button inside it, so the
                // selected state read and toggled below is always the button's.
                if (v.getId() == R.id.add_delete_section_layout)
                    v = v.findViewById(R.id.add_delete_section_btn);

                NineGridSection nineGridSection = (NineGridSection) adapter.getItem(position);
                DynamicLayoutContentBean contentBean = (DynamicLayoutContentBean) nineGridSection.t;
                if (v.isSelected()) {  //selected true 时，表示已经加入到首页   编辑状态下
                    v.setSelected(false);
                    DynamicLayoutContentBean temp = null;
                    // Matches by itemID, so the entry is found even when the drag list holds a
                    // different bean object with the same id.
                    for (int i = 0; i < dragAdapter.getData().size(); i++) {
                        DynamicLayoutContentBean bean = (DynamicLayoutContentBean) dragAdapter.getItem(i);
                        if (bean.getItemID().equals(contentBean.getItemID())) {
                            temp = bean;
                            break;
                        }
                    }
                    // 删除该元素
                    if (temp != null)
                        dragAdapter.getData().remove(temp);
                } else {
                    // 增加一元素
                    if (dragAdapter.getData().size() >= 11) {
                        // The cap counts every drag entry, including a lone "more" placeholder.
                        ToastTools.showToast("首页最多添加11个应用");
                        return;
                    }

                    v.setSelected(true);
                    // New entries go to the front, so a trailing "more" stays last for
                    // checkDefaultItem to drop.
                    dragAdapter.addData(0, contentBean);
                }
                // checkDefaultItem drops or restores "more", then the section adapter receives the
                // drag list so its add and remove buttons match the new home set, and both grids
                // redraw.
                checkDefaultItem();
                NineGridSectionAdapter nineGridSectionAdapter = (NineGridSectionAdapter) adapter;
                nineGridSectionAdapter.setContentBeanList(dragAdapter.getData());
                dragAdapter.notifyDataSetChanged();
                adapter.notifyDataSetChanged();
            }
        });

        section_recyclerView.setAdapter(sectionAdapter);


        drag_recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The drag list starts as the saved home items for the user's role group, including any
        // saved "more" entry.
        dragAdapter = new NineDragAdapter(NineGridDataPreferences.getNineGrid(DynamicTypeUtil.Companion.getParserSingleDynamicTags("roleType", userBean.currentGroupId), "Home").getItems());
        //创建ItemDragAndSwipeCallback，用来辅助ItemTouchHelper
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(dragAdapter);
        //设置Item侧滑时支持的移动方向
        mItemDragAndSwipeCallback.setSwipeMoveFlags(ItemTouchHelper.START | ItemTouchHelper.END);
        //创建ItemTouchHelper
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        //绑定到指定的RecyclerView
        mItemTouchHelper.attachToRecyclerView(drag_recyclerView);
        //为指定的item开启拖拽
        dragAdapter.enableDragItem(mItemTouchHelper);

        dragAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View v, int position) {
                // A removal in the drag grid also updates which items the section grid shows as
                // being on the home page.
                adapter.remove(position);
                checkDefaultItem();
                adapter.notifyDataSetChanged();
                sectionAdapter.setContentBeanList(adapter.getData());
                sectionAdapter.notifyDataSetChanged();
            }
        });

        // Drops the saved trailing "more" before the list is shown, unless it is the only entry.
        checkDefaultItem();


        //在绑定ItemTouchHelper之后设置适配器
        drag_recyclerView.setAdapter(dragAdapter);

        //把已添加到首页的数据同步给分组列表
        sectionAdapter.setContentBeanList(dragAdapter.getData());
        /**
         *  监听RecyclerView触摸状态，判断是否是滑动还是点击了tab切换
         */
        section_recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Down and move mark a user gesture and end any tab-driven scroll state, so scroll
                // callbacks drive the tabs again.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouch = true;
                        isClick = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        isTouch = true;
                        isClick = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        // A drag that turns into a fling stays marked until the list comes to rest.
                        isTouch = section_recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_DRAGGING;
                        break;
                }
                // Returning false leaves scrolling and item clicks to the RecyclerView itself.
                return false;
            }
        });

        section_recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Skipped while a tab tap drives the scroll, so groups passed during the animation
                // do not select their tabs.
                if (!isClick) {
                    int p = gridLayoutManager.findFirstVisibleItemPosition();
                    // The map check skips positions outside mData, such as the footer or -1 when
                    // nothing is visible, and the tab check skips indices with no tab.
                    if (itemPosMap.get(p) != null && tabLayout.getTabAt(itemPosMap.get(p)) != null) {
                        int pos = itemPosMap.get(p);
                        tabLayout.getTabAt(pos).select();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isClick) {
                    //滑动时让tab跟随第一个可见项所属的分组
                    int p = gridLayoutManager.findFirstVisibleItemPosition();
                    if (itemPosMap.get(p) != null && tabLayout.getTabAt(itemPosMap.get(p)) != null) {
                        int pos = itemPosMap.get(p);
                        tabLayout.getTabAt(pos).select();
                    }
                }
                // The list is at rest, so the next tab selection counts as a tap.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    isTouch = false;
            }
        });
        // Reused for every tab tap; setTargetPosition is called before each start.
        smoothScroller = new LinearSmoothScroller(this) {
            // 控制滑到顶部
            @Override
            protected int getVerticalSnapPreference() {
                // Aligns the target title with the top edge instead of stopping as soon as it
                // becomes visible.
                return LinearSmoothScroller.SNAP_TO_START;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return gridLayoutManager.computeScrollVectorForPosition(targetPosition);
            }
        };

        //刚开始section_recyclerView的height总是0,所以要等布局完成后才可以获取高度
        ViewTreeObserver vto = section_recyclerView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the footer is added only once, not on every later layout pass.
                section_recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Example: lastItemSize 5 gives ceil(5/4) = 2 rows, which is 144dp; the footer
                // takes the list height minus 55dp minus those 144dp, leaving room below the last
                // group so it can scroll to the top.
                int bottomItemHeight = (int) (Math.ceil((double) lastItemSize / (double) 4) * DensityUtil.dp2px(72));//这里就是item的高
                int h = section_recyclerView.getHeight() - DensityUtil.dp2px(55) - bottomItemHeight;
                sectionAdapter.addFooterView(bottomView(h));
            }
        });
    }

    /**
     * 创建指定高度的底部空白view，保证最后一组也能滚动到顶部与tab联动
     */
    private View bottomView(int height) {
        View v = new View(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        v.setBackgroundColor(getResources().getColor(R.color.colorBackground));
        v.setLayoutParams(layoutParams);
        return v;
    }

    private void initTabLayout() {
        // Same source and filter as initData, so tab i matches posMap key i.
        List<DynamicLayoutBean> dynamicLayoutBeans = NineGridDataPreferences.getAllGridList("");
        for (DynamicLayoutBean dynamicBean : dynamicLayoutBeans) {
            if (dynamicBean.getItems() != null && dynamicBean.getItems().size() > 0 && !filterDataId(dynamicBean.getDataID())) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(dynamicBean.getTitle());
                tabLayout.addTab(tab);
            }
        }
        // Registered after the tabs are added, so selections made while adding them do not scroll
        // the list.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Tab changes made by the scroll listener while touching or flinging are ignored. Only a real
                // tab tap sets isClick and scrolls the list.
                if (!isTouch) {
                    isClick = true;
                    int position = tab.getPosition();
                    // Tab 0 has no title row in mData, so it scrolls straight to the start.
                    if (position == 0) {
                        section_recyclerView.smoothScrollToPosition(0);
                    } else {
                        // posMap holds a title index for every tab above 0.
                        int pos = posMap.get(position);
                        smoothScroller.setTargetPosition(pos);
                        gridLayoutManager.startSmoothScroll(smoothScroller);
                        // The last group may be too short to reach the top; a scroll by a large
                        // offset pushes the list to its end, where the footer fills the rest.
                        if (position == lastPos) {
                            section_recyclerView.scrollBy(0, 999999);//最后一组
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Applies the indicator adjustment after all tabs exist.
        TabLayoutUtil.INSTANCE.setIndicator(tabLayout, 10, 10);
    }

    private void initIcons() {
        // Cleared first because initIcons runs again after each save.
        if (added_app_layout.getChildCount() > 0)
            added_app_layout.removeAllViews();
        List<DynamicLayoutContentBean> contentBeen = NineGridDataPreferences.getNineGrid(DynamicTypeUtil.Companion.getParserSingleDynamicTags("roleType", userBean.currentGroupId), "Home").getItems();
        for (int i = 0; i < contentBeen.size(); i++) {
            DynamicLayoutContentBean contentBean = contentBeen.get(i);
            // The "more" entry is a placeholder and gets no icon in the strip.
            if (contentBean.getItemID().equals("more"))
                continue;
            ImageView img = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtil.dp2px(24), DensityUtil.dp2px(24));
            // The margin test uses the index in the saved list, which also counts a skipped "more"
            // entry.
            if (i != 0) {
                layoutParams.leftMargin = DensityUtil.dp2px(10);
            }
            Glide.with(img.getContext()).load(contentBean.getImageURL()).into(img);
            added_app_layout.addView(img, layoutParams);
        }
    }

    /**
     * 列表为空时补上“更多”按钮，否则移除末尾的“更多”按钮
     */
    private void checkDefaultItem() {
        // Examples: [] becomes [more]; [more] stays; [A, more] becomes [A]; [more, A] is left
        // unchanged because only the last entry is checked.
        if (dragAdapter.getData().size() == 0) {
            dragAdapter.addData(defaultContentBean);
        } else if (dragAdapter.getData().size() != 1) {
            if (dragAdapter.getData().get(dragAdapter.getData().size() - 1).getItemID().equals(defaultContentBean.getItemID()))
                dragAdapter.getData().remove(dragAdapter.getData().size() - 1);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.edit_text:
                // Enters edit mode: the title buttons swap, the icon strip hides and the drag grid
                // appears.
                onShowCenterTitle(R.string.title_my_app_edit);
                onTitleButtonVisible("MENU_CLOSE", false);
                onTitleButtonVisible("close", true);
                onTitleButtonVisible("complete", true);

                setVisibility(my_app_icon_layout, false);
                setVisibility(drag_layout, true);
                // 处理“更多”按钮
                checkDefaultItem();
                dragAdapter.notifyDataSetChanged();
                // The section grid is marked from the saved home items, not from the current drag
                // list.
                sectionAdapter.setContentBeanList(NineGridDataPreferences.getNineGrid(DynamicTypeUtil.Companion.getParserSingleDynamicTags("roleType", userBean.currentGroupId), "Home").getItems());
                sectionAdapter.setEditing(true);
                sectionAdapter.notifyDataSetChanged();
                isEditing = true;
                break;
        }
    }

    private void setVisibility(View v, boolean isVisibility) {
        if (isVisibility)
            v.setVisibility(View.VISIBLE);
        else
            v.setVisibility(View.GONE);
    }

    @Override
    public void onMenuClick(String id) {
        super.onMenuClick(id);
        if (id.equals("close")) {
            cancel();
        } else if (id.equals("complete")) {   //完成编辑
            // Loads the stored home group so only its items are replaced and its other fields are
            // kept.
            DynamicLayoutBean dynamicLayoutBean = NineGridDataPreferences.getNineGrid(DynamicTypeUtil.Companion.getParserSingleDynamicTags("roleType", userBean.currentGroupId), "Home");

            List<DynamicLayoutContentBean> beanList = dragAdapter.getData();

            // Order follows the on-screen drag order, starting at 0. Example: [A, B] gets orders 0
            // and 1 and is saved as [A, B, more], with "more" keeping its earlier order.
            for (int i = 0; i < beanList.size(); i++) {
                beanList.get(i).setOrder(i);
            }

            // Skipped when the list already ends with "more", for example a lone placeholder, so
            // it is not added twice.
            if (!dragAdapter.getData().get(dragAdapter.getData().size() - 1).getItemID().equals(defaultContentBean.getItemID()))
                beanList.add(defaultContentBean);

            dynamicLayoutBean.setItems(beanList);
            NineGridDataPreferences.saveNineGrid(DynamicTypeUtil.Companion.getParserSingleDynamicTags("roleType", userBean.currentGroupId), dynamicLayoutBean);
            // 首页的 DynamicView 只在动态布局库的“已编辑”标记存在时使用保存的宫格
            cn.com.talvonia.dynamiclayout.page.NineGridDataPreferences.saveNineGridEdited();
            // Rebuilds the icon strip from the list just saved, before edit mode is left.
            initIcons();

            // Makes finish report a result to the previous page.
            isEdit = true;
            cancel();
        }
    }

    private void cancel() {
        onShowCenterTitle(R.string.title_my_app);
        onTitleButtonVisible("MENU_CLOSE", true);
        onTitleButtonVisible("close", false);
        onTitleButtonVisible("complete", false);

        setVisibility(my_app_icon_layout, true);
        setVisibility(drag_layout, false);
        sectionAdapter.setEditing(false);
        sectionAdapter.notifyDataSetChanged();

        // Reloading from preferences discards unsaved adds, removals and reorders; after a save it
        // shows the stored list.
        dragAdapter.setNewData(NineGridDataPreferences.getNineGrid(DynamicTypeUtil.Companion.getParserSingleDynamicTags("roleType", userBean.currentGroupId), "Home").getItems());
        isEditing = false;
    }
    /**
     * 编辑状态下返回时退出编辑，否则关闭页面
     */
    @Override
    public void onBackPressed() {
        if (isEditing)  // 位于编辑状态下
            cancel();
        else
            super.onBackPressed();

    }

    /**
     * 保存过编辑时设置返回结果
     */
    @Override
    public void finish() {
        // A result code is set only when a save happened during this visit.
        if (isEdit)
            setResult(36889);
        super.finish();
    }
}
