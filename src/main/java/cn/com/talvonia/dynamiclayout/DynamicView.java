/*
 * Builds a view from a DynamicLayoutBean in one of two modes. If the global data list holds beans
 * whose parent has this bean's data ID, each such child becomes a group (separator, title,
 * content) stacked in a scroll view, with one tab per group. Tapping a tab scrolls to its group,
 * and scrolling selects the tab of the group in view; isTouch and isClick stop the two from
 * driving each other. Otherwise a single grid, list or magic-mode list is shown for the bean
 * itself, and saved edits are merged in first for an editable grid.
 */
package cn.com.talvonia.dynamiclayout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.talvonia.dynamiclayout.bean.DynamicConstantValue;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean;
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;
import cn.com.talvonia.dynamiclayout.bean.DynamicTabLayoutInfoBean;
import cn.com.talvonia.dynamiclayout.page.NineGridDataPreferences;
import cn.com.talvonia.dynamiclayout.view.DynamicScrollView;

import com.app.baseframework.util.DensityUtil;
import com.app.baseframework.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DynamicView extends RelativeLayout {

    private Context context;
    private DynamicAdapter adapter;
    private DynamicLayoutBean layoutBean;
    /**
     * Forwarded to setResetHeight on the grid and list views built here; init forces it to true
     * when groups are shown.
     */
    private boolean isResetHeight;
    /**
     * Full height of the last group: its measured content plus the 10dp separator and the title
     * row height. It sizes the bottom spacer.
     */
    private int lastItemHeight = 0;
    /**
     * True from a touch down or move on the scroll view until the matching up or cancel; while
     * set, a tab selection does not scroll.
     */
    private boolean isTouch = false;
    /**
     * Set when a tab selection starts a scroll in code; while set, scroll changes do not reselect
     * tabs. The next touch down or move clears it.
     */
    private boolean isClick = false;
    /**
     * The caller's custom TabLayout if one was given, otherwise the one in the inflated layout;
     * stays null in single-view mode.
     */
    private TabLayout reallyTab;
    /**
     * Child beans in sorted order, so index i is both tab i and group i; stays null if init
     * returned early on a null bean.
     */
    List<DynamicLayoutBean> dynamicLayoutBeans;

    public DynamicView(Context context, DynamicLayoutBean layoutBean) {
        super(context);
        this.init(context, layoutBean, false, null);
    }

    public DynamicView(Context context, DynamicLayoutBean layoutBean, boolean isResetHeight) {
        super(context);
        this.init(context, layoutBean, isResetHeight, null);
    }

    public DynamicView(Context context, DynamicLayoutBean layoutBean, boolean isResetHeight, DynamicTabLayoutInfoBean tabLayout) {
        super(context);
        this.init(context, layoutBean, isResetHeight, tabLayout);
    }


    /**
     * A null bean leaves the view empty with every field unset. Otherwise the children found in
     * the global list decide between group mode and single-view mode.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(final Context context, DynamicLayoutBean layoutBean, final boolean isResetHeight, final DynamicTabLayoutInfoBean tabLayoutInfo) {
        if (layoutBean == null) {
            return;
        }
        // Stamps this bean's data ID onto each of its items before any view is built.
        layoutBean = setDataIdToItem(layoutBean);
        this.context = context;
        this.layoutBean = layoutBean;
        this.isResetHeight = isResetHeight;
        dynamicLayoutBeans = new ArrayList<>();
        List<DynamicLayoutBean> dynamicLayoutBeanList = DynamicUtil.getCurrentDynamicDataList();
        if (dynamicLayoutBeanList != null) {
            for (DynamicLayoutBean dynamicLayoutBean : dynamicLayoutBeanList) {
                // A child is any bean whose parent's data ID equals this one; beans with no parent
                // are skipped.
                if (dynamicLayoutBean.getParent() != null && layoutBean.getDataID().equals(dynamicLayoutBean.getParent().getDataID())) {
                    dynamicLayoutBeans.add(dynamicLayoutBean);
                }
            }
        }
        if (dynamicLayoutBeans.size() > 0) {
            this.isResetHeight = true;
            inflate(context, R.layout.nine_tabs, this);
            final View height_view = findViewById(R.id.height_view);
            final DynamicScrollView scrollView = (DynamicScrollView) findViewById(R.id.scrollView);
            final LinearLayout list_container = (LinearLayout) findViewById(R.id.list_container);
            int position = 0;
            // The tabs are built from this same sorted list, which keeps tab i matched to group i.
            Collections.sort(dynamicLayoutBeans);
            // Each group adds exactly three children to list_container: separator, title, content.
            // The index arithmetic in the tab and scroll listeners depends on this order.
            for (DynamicLayoutBean bean : dynamicLayoutBeans) {
                list_container.addView(lineView());
                list_container.addView(titleView(bean.getTitle()));
                // Children are built with border false, so the editable-grid merge is never
                // applied to them.
                View view = initView(context, bean, false);
                list_container.addView(view);
                if (position == dynamicLayoutBeans.size() - 1) {
                    // The 10dp matches lineView's height and the dimension is the title row, so
                    // this sums the last group's three views.
                    lastItemHeight = getViewHeight(view) + DensityUtil.dp2px(10) + getContext().getResources().getDimensionPixelSize(R.dimen.dynamic_group_title_height);
                }
                position++;
            }
            reallyTab = null;
            if (tabLayoutInfo != null) {
                reallyTab = tabLayoutInfo.getCustomTablayout();
            }
            // Only the built-in tab strip sits inside this layout, so only then is the scroll view
            // pushed down by the tab height.
            if (reallyTab == null) {
                reallyTab = (TabLayout) findViewById(R.id.tab_layout);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
                layoutParams.setMargins(0, (int) getResources().getDimension(R.dimen.dynamic_tablayout_height), 0, 0);
            }

            if (reallyTab != null) {
                reallyTab.setVisibility(VISIBLE);
                for (DynamicLayoutBean bean : dynamicLayoutBeans) {
                    TabLayout.Tab tab = reallyTab.newTab();
                    tab.setText(bean.getTitle());
                    reallyTab.addTab(tab);
                }

                reallyTab.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // While the user is dragging, selections made by the scroll listener must
                        // not start a scroll of their own.
                        if (!isTouch) {
                            // Marks the coming scroll as made in code, so onScrollChanged does not
                            // reselect tabs as it passes other groups.
                            isClick = true;
                            int index = tab.getPosition();
                            // Tab i maps to child 3*i, the separator that opens group i; tab 2
                            // scrolls to child 6, and tab 0 to child 0.
                            if (index != 0) {
                                index = index * 3;
                            }
                            View view = list_container.getChildAt(index);
                            if (view != null) {
                                scrollView.smoothScrollTo(0, view.getTop());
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

                scrollView.setOnTouchListener(new OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Returning false leaves every event to the scroll view's own handling;
                        // the flags only record the gesture state.
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_CANCEL:
                                isTouch = false;
                                break;
                            case MotionEvent.ACTION_UP:
                                isTouch = false;
                                break;
                            case MotionEvent.ACTION_DOWN:
                                isTouch = true;
                                isClick = false;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                isTouch = true;
                                isClick = false;
                                break;
                            case MotionEvent.ACTION_HOVER_MOVE:
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });

                final TabLayout finalReallyTab = reallyTab;
                scrollView.setOnScrollListener(new DynamicScrollView.OnScrollListener() {
                    @Override
                    public void onScrollChanged(int l, int t, int oldl, int oldt) {
                        if (!isClick) {
                            int tabCurrentPosition = 0;
                            // Visits only content views (children 2, 5, 8, ...) and selects the
                            // first group whose content bottom is at or below the offset t.
                            // Example: content with top 100 and height 300 wins for any t up to
                            // 400. The bottom spacer sits at index 3n after n groups, so it is
                            // never visited.
                            for (int i = 2; i < list_container.getChildCount(); i += 3) {
                                View view = list_container.getChildAt(i);
                                int height = view.getHeight();
                                int top = view.getTop();
                                if (height + top >= t) {
                                    finalReallyTab.getTabAt(tabCurrentPosition).select();
                                    break;
                                }
                                tabCurrentPosition++;
                            }
                        }
                    }
                });

                ViewTreeObserver vto = height_view.getViewTreeObserver();
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed at once so the spacer is added on the first layout pass only.
                        height_view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        // Spacer height is the laid-out height of height_view minus the last
                        // group's height and 45dp. Example: 1200 px, a 500 px last group and a
                        // 45dp value of 135 px give a 565 px spacer.
                        int websiteHeight = (height_view.getHeight() - lastItemHeight) - DensityUtil.dp2px(45);
                        list_container.addView(bottomView(websiteHeight));
                    }
                });
                if (tabLayoutInfo != null) {
                    // A default tab ID is turned into its position in the sorted child list,
                    // overwriting any default index already set. An ID with no match leaves the
                    // index unchanged.
                    if (!TextUtils.isEmpty(tabLayoutInfo.getDefaultSelectedTabId())) {
                        List<DynamicLayoutBean> tempList = dynamicLayoutBeans;
                        for (int i = 0; i < tempList.size(); i++) {
                            DynamicLayoutBean layoutBean1 = tempList.get(i);
                            if (TextUtils.equals(layoutBean1.getDataID(), tabLayoutInfo.getDefaultSelectedTabId())) {
                                tabLayoutInfo.setDefaultSelectedTabIndex(i);
                                break;
                            }
                        }

                    }
                    // The index must name an existing tab, and selection waits 200 ms, as in
                    // selectPosition.
                    if (tabLayoutInfo.getDefaultSelectedTabIndex() != null && (tabLayoutInfo.getDefaultSelectedTabIndex() >= 0 && tabLayoutInfo.getDefaultSelectedTabIndex() <= reallyTab.getTabCount() - 1)) {
                        reallyTab.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finalReallyTab.getTabAt(tabLayoutInfo.getDefaultSelectedTabIndex()).select();
                            }
                        }, 200);
                    }
                }
            }

        } else {
            // Single-view mode: border true lets initView merge saved edits for an editable grid.
            addView(initView(context, layoutBean, true));
        }
    }

    /**
     * 选中数据ID对应的tab
     */
    public void selectId(String dataId) {
        // Searches the sorted child list, so the position found is also the tab index; an empty or
        // unmatched ID does nothing.
        if (!TextUtils.isEmpty(dataId)) {
            for (int i = 0; i < this.dynamicLayoutBeans.size(); i++) {
                DynamicLayoutBean layoutBean = dynamicLayoutBeans.get(i);
                if (TextUtils.equals(layoutBean.getDataID(), dataId)) {
                    selectPosition(i);
                    return;
                }
            }
        }
    }

    /**
     * 延迟选中指定位置的tab
     */
    public void selectPosition(final int index) {
        // A missing tab strip or an out-of-range index is ignored. The range check runs now, but
        // the select runs 200 ms later.
        if (reallyTab != null && (index >= 0 && index <= reallyTab.getTabCount() - 1)) {
            reallyTab.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reallyTab.getTabAt(index).select();
                }
            }, 200);
        }
    }

    /**
     * Changes the given bean in place and returns it; a bean without items comes back unchanged.
     */
    private DynamicLayoutBean setDataIdToItem(DynamicLayoutBean layoutBean) {
        if (layoutBean == null || layoutBean.getItems() == null) {
            return layoutBean;
        }
        for (int i = 0; i < layoutBean.getItems().size(); i++) {
            DynamicLayoutContentBean itemBean = layoutBean.getItems().get(i);
            itemBean.setDataID(layoutBean.getDataID());
        }
        return layoutBean;
    }

    /**
     * 通过不同的数据源，生成不同的view
     */
    @SuppressLint("InflateParams")
    private View initView(Context context, DynamicLayoutBean layoutBean, boolean border) {
        // The returned view is detached and already has its adapter. The adapter field is replaced
        // on every call, so after group mode it holds the last group's adapter.
        View view;
        if (border) {
            layoutBean = handleEditLayoutBean(layoutBean);
        }
        List<DynamicLayoutContentBean> layoutContentBeans = layoutBean.getItems();
        // Sorts the bean's own item list in place by the items' compareTo order.
        Collections.sort(layoutContentBeans);
        // 0：宫格布局
        if (layoutBean.getLayoutType() == 0) {
            // Each layout resource is picked in three steps: one registered for this data ID, then
            // a global one, then the library default. A value of 0 counts as not registered.
            if (DynamicEvent.getInstance().getGridItemViewResIdByTag(layoutBean.getDataID()) != 0) {
                adapter = new DynamicAdapter(context, layoutContentBeans, DynamicEvent.getInstance().getGridItemViewResIdByTag(layoutBean.getDataID()));
            } else if (DynamicEvent.getInstance().getGridItemViewResId() != 0) {
                adapter = new DynamicAdapter(context, layoutContentBeans, DynamicEvent.getInstance().getGridItemViewResId());
            } else {
                adapter = new DynamicAdapter(context, layoutContentBeans, R.layout.nine_grid_item);
            }
            if (DynamicEvent.getInstance().getGridViewResIdByTag(layoutBean.getDataID()) != 0) {
                GridView gridView = (GridView) LayoutInflater.from(context).inflate(DynamicEvent.getInstance().getGridViewResIdByTag(layoutBean.getDataID()), null);
                // A custom grid resource may inflate any GridView; the reset-height flag is passed
                // on only when it is a CustomGridView.
                if (gridView instanceof CustomGridView) {
                    if (isResetHeight) {
                        CustomGridView customGridView = (CustomGridView) gridView;
                        customGridView.setResetHeight(true);
                    }
                }
                view = setGridView(gridView);
            } else if (DynamicEvent.getInstance().getGridViewResId() != 0) {
                GridView gridView = (GridView) LayoutInflater.from(context).inflate(DynamicEvent.getInstance().getGridViewResId(), null);
                if (gridView instanceof CustomGridView) {
                    if (isResetHeight) {
                        CustomGridView customGridView = (CustomGridView) gridView;
                        customGridView.setResetHeight(true);
                    }
                }
                view = setGridView(gridView);
            } else {
                // The default grid resource must inflate to a LineGridView, or this cast throws.
                LineGridView gridView = (LineGridView) LayoutInflater.from(context).inflate(R.layout.nine_grid, null);
                if (isResetHeight) {
                    gridView.setResetHeight(true);
                }
                view = setGridView(gridView);
            }

        // 1：列表布局
        } else if (layoutBean.getLayoutType() == 1) {
            if (DynamicEvent.getInstance().getListItemViewResIdByTag(layoutBean.getDataID()) != 0) {
                adapter = new DynamicAdapter(context, layoutContentBeans, DynamicEvent.getInstance().getListItemViewResIdByTag(layoutBean.getDataID()));
            } else if (DynamicEvent.getInstance().getListItemViewResId() != 0) {
                adapter = new DynamicAdapter(context, layoutContentBeans, DynamicEvent.getInstance().getListItemViewResId());
            } else {
                adapter = new DynamicAdapter(context, layoutContentBeans, R.layout.nine_list_item);
            }

            if (DynamicEvent.getInstance().getListViewResIdByTag(layoutBean.getDataID()) != 0) {
                ListView listView = (ListView) LayoutInflater.from(context).inflate(DynamicEvent.getInstance().getListViewResIdByTag(layoutBean.getDataID()), null);
                listView.setAdapter(adapter);
                if (listView instanceof CustomListView) {
                    if (isResetHeight) {
                        CustomListView customListView = (CustomListView) listView;
                        customListView.setResetHeight(true);
                    }
                }
                view = listView;

            } else if (DynamicEvent.getInstance().getListViewResId() != 0) {
                ListView listView = (ListView) LayoutInflater.from(context).inflate(DynamicEvent.getInstance().getListViewResId(), null);
                listView.setAdapter(adapter);
                if (listView instanceof CustomListView) {
                    if (isResetHeight) {
                        CustomListView customListView = (CustomListView) listView;
                        customListView.setResetHeight(true);
                    }
                }
                view = listView;
            } else {
                // The default list resource must inflate to a CustomListView, or this cast throws.
                CustomListView listView = (CustomListView) LayoutInflater.from(context).inflate(R.layout.nine_list, null);
                listView.setAdapter(adapter);
                if (isResetHeight) {
                    listView.setResetHeight(true);
                }
                view = listView;
            }

        } else {
            // Every other layout type becomes a magic-mode list with fixed resources and no per-ID
            // override. The transparent selector hides the press highlight.
            adapter = new DynamicAdapter(context, layoutContentBeans, R.layout.nine_magic_item, DynamicAdapter.MODE_MAGIC);
            CustomListView listView = (CustomListView) LayoutInflater.from(context).inflate(R.layout.nine_list, null);
            listView.setAdapter(adapter);
            listView.setSelector(new ColorDrawable(0));
            if (isResetHeight) {
                listView.setResetHeight(true);
            }
            view = listView;
        }
        return view;
    }

    private DynamicLayoutBean handleEditLayoutBean(DynamicLayoutBean layoutBean) {
        // Only editable grids are processed; any other bean passes through untouched and nothing
        // is saved.
        if (layoutBean.isEdit() && layoutBean.getLayoutType() == 0) {
            // Saved items replace the bean's items only when the edited flag is also set.
            if (NineGridDataPreferences.getNineGrid() != null && NineGridDataPreferences.getNineGridEdited()) {
                layoutBean.setItems(NineGridDataPreferences.getNineGrid().getItems());
            }
            if (layoutBean.getMaxRow() <= 0) {
                layoutBean.setMaxRow(DynamicConstantValue.INSTANCE.getEditLayoutMaxRows());
            }
            if (layoutBean.getItems() != null) {
                List<DynamicLayoutBean> allData = DynamicUtil.getCurrentDynamicDataList();
                if (allData == null) {
                    allData = new ArrayList<>();
                }
                List<DynamicLayoutContentBean> allOptionalItemDatas = new ArrayList<>();
                // Pools the items of every bean whose data ID is this bean's own or is listed in
                // its data IDs.
                for (DynamicLayoutBean bean : allData) {
                    if (bean != null && (layoutBean.getDataIDs().contains(bean.getDataID()) || TextUtils.equals(bean.getDataID(), layoutBean.getDataID()))) {
                        allOptionalItemDatas.addAll(bean.getItems());
                    }
                }
                List<DynamicLayoutContentBean> temp = new ArrayList<>();
                // Keeps each current item that has a pool entry with the same item ID. The pool
                // entry is kept with the current item's order copied onto it, items with no match
                // are dropped, and if the pool has duplicates the first one wins.
                for (DynamicLayoutContentBean itemBean : layoutBean.getItems()) {
                    for (DynamicLayoutContentBean optionalItemData : allOptionalItemDatas) {
                        if (TextUtils.equals(optionalItemData.getItemID(), itemBean.getItemID())) {
                            optionalItemData.setOrder(itemBean.getOrder());
                            temp.add(optionalItemData);
                            break;
                        }
                    }
                }
                layoutBean.setItems(temp);
                Collections.sort(layoutBean.getItems());
                // Makes sure the list ends with the more entry; it is appended after the sort, so
                // it is last, and it is not added again when already there.
                if (layoutBean.getItems().isEmpty()) {
                    layoutBean.getItems().add(getMoreItemBean());
                } else if (!layoutBean.getItems().isEmpty() && !DynamicConstantValue.INSTANCE.getMoreItemId().equals(layoutBean.getItems().get(layoutBean.getItems().size() - 1).getItemID())) {
                    layoutBean.getItems().add(getMoreItemBean());
                }
                // A blank numberInRow skips the cap. Otherwise it must parse as an integer here, or
                // Integer.valueOf throws NumberFormatException.
                if (StringUtil.isNotBlank(layoutBean.getNumberInRow()) && layoutBean.getItems().size() > layoutBean.getMaxRow() * (Integer.valueOf(layoutBean.getNumberInRow()))) {
                    // Caps the list at maxRow times numberInRow entries. Example: maxRow 2,
                    // numberInRow 4, 10 entries: subList keeps entries 0 to 6, then the more entry
                    // is inserted at index 6, giving 8. subList returns a view, so this insert
                    // also lands in the list it was taken from.
                    List<DynamicLayoutContentBean> result = layoutBean.getItems().subList(0, layoutBean.getMaxRow() * Integer.valueOf(layoutBean.getNumberInRow()) - 1);//包含起始下标，不包含结束下标
                    result.add(result.size() - 1, layoutBean.getItems().get(layoutBean.getItems().size() - 1));
                    layoutBean.setItems(result);
                }
            }
            // For an editable grid the merged bean is saved on every call, even when nothing
            // changed.
            NineGridDataPreferences.saveNineGrid(layoutBean);
        }
        return layoutBean;
    }

    /**
     * Reads the layoutBean field, not a parameter, so init must have set the field first. The path
     * gets the data ID as a query value, e.g. data ID 12 adds ?DYNAMIC_KEY_DATAID=12.
     */
    private DynamicLayoutContentBean getMoreItemBean() {
        DynamicLayoutContentBean more = new DynamicLayoutContentBean();
        more.setOrder(Integer.MAX_VALUE);
        more.setItemID(DynamicConstantValue.INSTANCE.getMoreItemId());
        more.setItemName(DynamicConstantValue.INSTANCE.getMoreItemTitle());
        more.setDataID(layoutBean.getDataID());
        more.setImageResId(DynamicConstantValue.INSTANCE.getMoreIconId());
        more.setPath(DynamicConstantValue.INSTANCE.getMoreItemPath() + "?DYNAMIC_KEY_DATAID=" + layoutBean.getDataID());
        return more;
    }

    private View setGridView(GridView gridView) {
        // The column count comes from the layoutBean field; in group mode that is the parent bean,
        // so every group grid takes the parent's numberInRow. A blank value keeps the inflated
        // layout's own setting, and a non-integer throws NumberFormatException.
        if (StringUtil.isNotBlank(layoutBean.getNumberInRow())) {
            gridView.setNumColumns(Integer.valueOf(layoutBean.getNumberInRow()));
        }
        gridView.setAdapter(adapter);
        return gridView;
    }

    /**
     * Returns the same field as getAdapter.
     */
    public DynamicAdapter getDynamicAdapter() {
        return adapter;
    }

    public DynamicLayoutBean getLayoutBean() {
        return layoutBean;
    }

    public DynamicAdapter getAdapter() {
        return adapter;
    }

    public boolean isResetHeight() {
        return isResetHeight;
    }

    public void setResetHeight(boolean isResetHeight) {
        // Rebuilds everything from the stored bean. The tab info is passed as null, so a caller's
        // custom tab strip and default tab are not applied again, and in group mode init sets the
        // flag back to true.
        this.isResetHeight = isResetHeight;
        removeAllViews();
        this.init(context, layoutBean, isResetHeight, null);

    }

    private View lineView() {
        View v = new View(getContext());
        v.setBackgroundColor(Color.parseColor("#F0F0F0"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(10));
        v.setLayoutParams(layoutParams);
        return v;
    }

    private View bottomView(int height) {
        // A plain spacer with no background; its height is worked out in the global layout
        // listener.
        View v = new View(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        v.setLayoutParams(layoutParams);
        return v;
    }


    private View titleView(String title) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.nine_title_item, null);
        TextView textView = (TextView) v.findViewById(R.id.title_text);
        textView.setText(title);
        return v;
    }

    private int getViewHeight(View view) {
        // Measures with no limit in either direction, giving the view's natural height before it
        // is attached.
        int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        return view.getMeasuredHeight();
    }
}
