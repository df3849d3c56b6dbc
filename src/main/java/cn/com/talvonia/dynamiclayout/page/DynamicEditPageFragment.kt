/*
 * Hosts an editor for a grid of chosen items: a strip of icons for the current choice, a draggable
 * grid holding the editable copy, and a sectioned list of every optional item with one tab per
 * section. The chosen layout is loaded lazily from saved preferences or by data id; initData
 * flattens the optional groups into header and item rows, and initView then builds the list, the
 * icon strip, the drag grid and the tabs in that order. The list has to exist first, because the
 * drag grid pushes its data into the section adapter and that push is skipped while the adapter is
 * null. Tapping the edit text enters edit mode, completing writes the drag grid's order back to
 * preferences, and cancelling or going back restores the saved state.
 */
package cn.com.talvonia.dynamiclayout.page

import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearSmoothScroller
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.talvonia.dynamiclayout.DynamicUtil
import cn.com.talvonia.dynamiclayout.R
import cn.com.talvonia.dynamiclayout.bean.DynamicConstantValue
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutBean
import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean
import cn.com.talvonia.dynamiclayout.bean.NineGridSection
import cn.com.talvonia.dynamiclayout.page.adapter.NineDragAdapter
import cn.com.talvonia.dynamiclayout.page.adapter.NineGridSectionAdapter

import com.app.baseframework.manager.ImageCacheManager
import com.app.baseframework.util.DensityUtil
import com.app.baseframework.util.StringUtil
import com.app.baseframework.view.toast.ToastTools
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback

import kotlin.math.ceil

class DynamicEditPageFragment : Fragment(), DynamicPageEditEvent.OnEdit {

    companion object {
        /**
         * @param dataId : 当前编辑数据的接口
         */
        fun newInstance(dataId: String): DynamicEditPageFragment {
            // The bundle key written here is the one mDataID reads back; a missing argument
            // becomes an empty id there.
            val fragment = DynamicEditPageFragment()
            val data = Bundle()
            data.putString("DYNAMIC_KEY_DATAID", dataId)
            fragment.arguments = data
            return fragment
        }
    }

    /**
     * Read lazily, so it needs arguments to be set before first use; a missing value falls back to
     * an empty string.
     */
    private val mDataID: String by lazy { arguments?.getString("DYNAMIC_KEY_DATAID") ?: "" }

    private val mSelectedBean: DynamicLayoutBean by lazy {
        val nineBean = NineGridDataPreferences.getNineGrid() ?: DynamicUtil.getDynamicLayoutByDataId(mDataID)
        nineBean.items.sort()
        // Saved preferences take precedence over the layout looked up by data id. The list is
        // sorted first, the "more" entry is kept aside for the save, and then dropped, so the grid
        // only holds real apps.
        defaultContentBean = nineBean.items.firstOrNull { it.itemID == DynamicConstantValue.moreItemId } ?: defaultContentBean
        nineBean.items.removeAll { it.itemID == DynamicConstantValue.moreItemId }
        nineBean
    }

    //可选全部应用
    private val mOptionalData: List<DynamicLayoutBean> by lazy {
        DynamicUtil.getCurrentDynamicDataList()
            .filter { mSelectedBean.dataIDs.contains(it.dataID) }
            .filter { it.items.isNotEmpty() }
    }

    //“更多”，由 mSelectedBean 在移除前取出
    private var defaultContentBean: DynamicLayoutContentBean = DynamicLayoutContentBean()

    /**
     * Throws if used before onCreateView or after the view is destroyed, so every helper that uses
     * it must run while the view exists.
     */
    private val rootView: View
        get() = view!!

    private var mItemTouchHelper: ItemTouchHelper? = null
    private var mItemDragAndSwipeCallback: ItemDragAndSwipeCallback? = null
    private var mStartEdit: DynamicPageEditEvent.StartEdit? = null
    private var isEdit: Boolean = false

    /**
     * True between tapping edit and finishing or cancelling; while true, item clicks in the list
     * are ignored and back leaves edit mode instead of the activity.
     */
    var isEditing: Boolean = false

    //可拖拽的九宫格
    private var mDragAdapter: NineDragAdapter? = null

    private val mData: MutableList<NineGridSection> = ArrayList()
    private var sectionAdapter: NineGridSectionAdapter? = null
    private var gridLayoutManager: GridLayoutManager? = null

    /**
     * isTouch is true while the finger is down or a fling is still running; isClick is true after
     * a tab tap until the next touch, so the scroll listener does not fight the tab-driven scroll.
     */
    private var isTouch = false
    private var isClick = false
    // 记住每个章节开始的位置
    private var posMap = HashMap<Int, Int>()
    /**
     * Maps each adapter row, header or item, to its tab index; posMap is the reverse for headers
     * only.
     */
    private var itemPosMap = HashMap<Int, Int>()

    private var smoothScroller: RecyclerView.SmoothScroller? = null

    /**
     * lastPos is the tab index of the final section and lastItemSize is that section's item count,
     * used to size the footer.
     */
    private var lastPos = 0
    private var lastItemSize = 0


    /**
     * Leaves edit mode and gives the drag grid a fresh copy of the saved items, which throws away
     * any unsaved drag, add or remove.
     */
    override fun onCancel() {
        view!!.findViewById<LinearLayout>(R.id.llMyAppIcon).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.llDrag).visibility = View.GONE
        sectionAdapter?.setEditing(false)
        sectionAdapter?.notifyDataSetChanged()
        mDragAdapter?.setNewData(ArrayList(mSelectedBean.items))
        mDragAdapter?.notifyDataSetChanged()
        isEditing = false
    }

    /**
     * Commits the drag grid: it makes the "more" entry the last item, numbers order from 0 by
     * position, saves, redraws the icon strip and then leaves edit mode through onCancel.
     */
    override fun onCompeted() {
        //添加默认数据
        val beanList = mDragAdapter?.data
        // Example: [A, B] becomes [A, B, more] before numbering, so A, B and more get orders 0, 1
        // and 2.
        if (beanList?.last()?.itemID != defaultContentBean.itemID) {
            beanList?.add(defaultContentBean)
        }
        //重新排序
        beanList?.forEachIndexed { index, dynamicLayoutContentBean ->
            dynamicLayoutContentBean.order = index
        }
        //保存更新数据
        mSelectedBean.items = beanList
        NineGridDataPreferences.saveNineGrid(mSelectedBean)
        showMyApps()
        isEdit = true
        NineGridDataPreferences.saveNineGridEdited()
        onCancel()
    }

    /**
     * Back leaves edit mode when editing; otherwise it closes the host activity.
     */
    override fun onBack() {
        if (isEditing) {
            onCancel()
        } else {
            activity?.finish()
        }
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // A host that implements StartEdit is told when editing starts; any other host gets no
        // such call.
        if (context is DynamicPageEditEvent.StartEdit) {
            mStartEdit = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.nine_edit_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
        initView()

    }

    /**
     * Builds mData as section rows, one item row per entry and a header before every group except
     * the first, because tab 0 scrolls to the top. Example with groups of 3, 2 and 4 items: rows
     * 0-2 map to tab 0, the header at row 3 (posMap[1]=3) and rows 4-5 to tab 1, the header at row
     * 6 (posMap[2]=6) and rows 7-10 to tab 2, which gives lastPos 2 and lastItemSize 4.
     */
    private fun initData() {
        var j = 0
        var k = 0
        mOptionalData.forEach {
            // Each group's items are sorted in place, so the list shows them in the same order as
            // the saved grid.
            it.items.sort()
            if (j != 0) {
                if (it.items.isNotEmpty()) {
                    val titleSection = NineGridSection(true, it.title)
                    mData.add(titleSection)
                    posMap[j] = k
                    itemPosMap[k] = j
                    k++
                } else {
                    j--
                }
            }
            //应用
            for (i in 0 until it.items.size) {
                val dynamicLayoutContentBean = it.items[i]
                val nineGridSection = NineGridSection(dynamicLayoutContentBean)
                mData.add(nineGridSection)
                itemPosMap[k] = j
                k++
            }
            if (it.items.isNotEmpty()) {
                lastItemSize = it.items.size
            }
            j++
        }
        lastPos = j - 1
    }

    /**
     * showSelectionList must run before showDragView, which hands the drag data to sectionAdapter.
     */
    private fun initView() {
        //可选全部应用
        showSelectionList()
        //我的应用
        showMyApps()
        //用于拖动的
        showDragView()
        showTabLayout()
    }

    /**
     * 我的首页的应用
     */
    private fun showMyApps() {
        val llMyApps = rootView.findViewById<LinearLayout>(R.id.llAppIcons)
        if (llMyApps.childCount > 0) {
            llMyApps.removeAllViews()
        }
        //icon
        val contentBeen = mSelectedBean
            .items
            .filter { DynamicConstantValue.moreItemId != it.itemID }

        for ((i, bean) in contentBeen.withIndex()) {

            val img = ImageView(context)
            val layoutParams = LinearLayout.LayoutParams(DensityUtil.dp2px(24f), DensityUtil.dp2px(24f))
            // Icons are 24dp squares, and every icon after the first gets a 10dp gap on the left.
            if (i != 0) {
                layoutParams.leftMargin = DensityUtil.dp2px(10f)
            }

            // Image source order: a resource id when non-zero, then a URL containing "http", else
            // a path under the app's assets.
            if (bean.imageResId != 0) {
                img.setImageResource(bean.imageResId)
            } else if (StringUtil.isNotBlank(bean.imageURL)) {
                if (bean.imageURL.contains("http")) {
                    ImageCacheManager.getInstance().loadImageUrl(img, bean.imageURL, DynamicConstantValue.defaultLoadingImg)
                } else {
                    ImageCacheManager.getInstance().loadImageUrl(img, "file:///android_asset/" + bean.imageURL, DynamicConstantValue.defaultLoadingImg)
                }
            }

            rootView.findViewById<LinearLayout>(R.id.llAppIcons).addView(img, layoutParams)
        }

        // Entering edit mode swaps the icon strip for the drag grid and tells the list which items
        // are selected, so its add or remove marks are correct.
        rootView.findViewById<TextView>(R.id.tvEdit).setOnClickListener {
            mStartEdit?.onStartEdit()

            rootView.findViewById<LinearLayout>(R.id.llMyAppIcon).visibility = View.GONE

            rootView.findViewById<LinearLayout>(R.id.llDrag).visibility = View.VISIBLE
            //添加默认数据
            checkDefaultItem()
            mDragAdapter?.notifyDataSetChanged()

            sectionAdapter?.setContentBeanList(mSelectedBean.items)
            sectionAdapter?.setEditing(true)
            sectionAdapter?.notifyDataSetChanged()
            isEditing = true
        }
    }

    /**
     * 用于拖动的九宫格
     */
    private fun showDragView() {
        rootView.findViewById<RecyclerView>(R.id.rvDrag).layoutManager = GridLayoutManager(context, mSelectedBean.numberInRow.toInt())

        // The adapter gets a copy, so drags do not change mSelectedBean.items until onCompeted
        // saves.
        val list: List<DynamicLayoutContentBean> = ArrayList(mSelectedBean.items)
        mDragAdapter = NineDragAdapter(list)
        mItemDragAndSwipeCallback = CustomItemDragAndSwipeCallback(mDragAdapter!!)
        mItemDragAndSwipeCallback!!.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
        mItemTouchHelper = ItemTouchHelper(mItemDragAndSwipeCallback!!)
        mItemTouchHelper!!.attachToRecyclerView(rootView.findViewById(R.id.rvDrag))
        mDragAdapter!!.enableDragItem(mItemTouchHelper!!)
        // A child click removes that entry, then the "more" placeholder is checked and the list's
        // selection marks are refreshed.
        mDragAdapter!!.setOnItemChildClickListener { adapter, _, position ->
            adapter.remove(position)
            checkDefaultItem()
            adapter.notifyDataSetChanged()
            sectionAdapter?.setContentBeanList(adapter.data as MutableList<DynamicLayoutContentBean>)
            sectionAdapter?.notifyDataSetChanged()
        }
        checkDefaultItem()

        rootView.findViewById<RecyclerView>(R.id.rvDrag)
            .adapter = mDragAdapter
        mDragAdapter!!.data?.let { sectionAdapter?.setContentBeanList(it) }
    }

    /**
     * 设置导航TabLayout
     */
    private fun showTabLayout() {
        mOptionalData.forEach {
            val tab = rootView.findViewById<TabLayout>(R.id.tab_layout).newTab()
            tab.text = it.title
            rootView.findViewById<TabLayout>(R.id.tab_layout).addTab(tab)
        }
        rootView.findViewById<TabLayout>(R.id.tab_layout).setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                /**
                 * 触摸滑动列表时不做响应
                 */
                if (!isTouch) {
                    isClick = true
                    val position = tab?.position!!
                    // The first group has no header and no posMap entry, so its tab goes straight
                    // to the top.
                    if (position == 0) {
                        rootView.findViewById<RecyclerView>(R.id.section_recyclerView).smoothScrollToPosition(0)
                    } else {
                        val pos = posMap[position]
                        smoothScroller?.targetPosition = pos ?: 0
                        gridLayoutManager?.startSmoothScroll(smoothScroller)
                        // The final section may be too short to reach the top, so the list is also
                        // scrolled as far down as it will go.
                        if (position == lastPos) {
                            rootView.findViewById<RecyclerView>(R.id.section_recyclerView).scrollBy(0, 999999)
                        }
                    }
                }
            }
        })
    }

    /**
     * 可选择的全部应用九宫格
     */
    private fun showSelectionList() {
        // Four columns, which the footer height calculation below also assumes.
        gridLayoutManager = GridLayoutManager(context, 4)
        rootView.findViewById<RecyclerView>(R.id.section_recyclerView)!!.layoutManager = gridLayoutManager
        sectionAdapter = NineGridSectionAdapter(R.layout.grid_section_item, R.layout.grid_section_header, mData)
        sectionAdapter!!.setOnItemClickListener { adapter1, view, position ->
            if (!isEditing) {
                val nineGridSection = adapter1.getItem(position) as NineGridSection?
                nineGridSection?.t?.let { DynamicUtil.onDynamicClickEvent(context, view, it) }
            }
        }

        // The selected state of the button stands for "already in the drag grid": selected removes
        // the entry with the same itemID, and unselected adds it.
        sectionAdapter!!.setOnItemChildClickListener { adapter12, v, position ->
            val view = if (v.id == R.id.add_delete_section_layout) v.findViewById<View>(R.id.add_delete_section_btn) else v
            val nineGridSection = adapter12.getItem(position) as NineGridSection
            val contentBean = nineGridSection.t
            if (view.isSelected) {//删除
                view.isSelected = false
                var temp: DynamicLayoutContentBean? = null
                for (i in 0 until (mDragAdapter?.data?.size ?: 0)) {
                    val bean = mDragAdapter?.getItem(i)
                    if (bean?.itemID == contentBean.itemID) {
                        temp = bean
                        break
                    }
                }
                if (temp != null) {
                    mDragAdapter?.data?.remove(temp)
                }
            } else {//添加

                //最大个数
                val count = mDragAdapter?.data?.size ?: 0
                // Capacity is one less than rows times columns; with maxRow 2 and numberInRow 4,
                // the eighth add is refused. The count includes the "more" entry while it is the
                // only one.
                if (count >= mSelectedBean.maxRow * mSelectedBean.numberInRow.toInt() - 1) {
                    ToastTools.showToast("已达${mSelectedBean.maxRow * mSelectedBean.numberInRow.toInt() - 1}个上限，无法继续添加")
                    return@setOnItemChildClickListener
                }
                view.isSelected = true
                mDragAdapter?.addData(contentBean)

            }
            // Selection and drag data change in both directions, so both adapters are refreshed
            // after the placeholder check.
            checkDefaultItem()
            val nineGridSectionAdapter = adapter12 as NineGridSectionAdapter
            mDragAdapter?.data?.let { nineGridSectionAdapter.setContentBeanList(it) }
            mDragAdapter?.notifyDataSetChanged()
            adapter12.notifyDataSetChanged()
        }

        rootView.findViewById<RecyclerView>(R.id.section_recyclerView)!!.adapter = sectionAdapter
        // Returns false so the RecyclerView still handles the event; the listener only records
        // touch state.
        rootView.findViewById<RecyclerView>(R.id.section_recyclerView)!!.setOnTouchListener { v, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> {
                    isTouch = true
                    isClick = false
                }
                MotionEvent.ACTION_MOVE -> {
                    isTouch = true
                    isClick = false
                }
                MotionEvent.ACTION_UP -> {
                    // If a fling continues after the finger lifts, isTouch stays true until
                    // onScrollStateChanged sees the idle state.
                    isTouch = (v as RecyclerView).scrollState != RecyclerView.SCROLL_STATE_IDLE
                }
            }
            return@setOnTouchListener false
        }

        /**
         * 让Tablayout随着Recyclerview滑动而滑动
         */
        rootView.findViewById<RecyclerView>(R.id.section_recyclerView)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Keeps the selected tab in step with the first visible row's section, except during a
            // scroll started by a tab tap.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                /**
                 * 点击时不做响应
                 */
                if (!isClick) {
                    val i = gridLayoutManager?.findFirstVisibleItemPosition()
                    val pos = i?.let { itemPosMap[it] }
                    if (pos != null) {
                        val tabAt = rootView.findViewById<TabLayout>(R.id.tab_layout).getTabAt(pos)
                        tabAt?.select()
                    }
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!isClick) {
                    val i = gridLayoutManager?.findFirstVisibleItemPosition()
                    val pos = i?.let { itemPosMap[it] }
                    if (pos != null) {
                        val tabAt = rootView.findViewById<TabLayout>(R.id.tab_layout).getTabAt(pos)
                        tabAt?.select()
                    }
                }
                // Touch state is cleared only once scrolling stops, which re-enables tab taps.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    isTouch = false
                }
            }
        })
        // Snapping to start puts the target header at the top of the list instead of scrolling
        // only until it becomes visible.
        smoothScroller = object : LinearSmoothScroller(context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                return gridLayoutManager?.computeScrollVectorForPosition(targetPosition)
            }

            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START
            }
        }

        val vto = rootView.findViewById<RecyclerView>(R.id.section_recyclerView)?.viewTreeObserver
        // Runs once, after the first layout, when the list's height is known; the listener removes
        // itself first.
        vto!!.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val obs: ViewTreeObserver = rootView.findViewById<RecyclerView>(R.id.section_recyclerView).viewTreeObserver
                obs.removeOnGlobalLayoutListener(this)
                // Footer height = list height − 55dp − rows of the last section × 72dp. For
                // example, 5 last items give ceil(5/4)=2 rows, so 144dp is taken off, leaving
                // space for the last section to scroll to the top.
                val i = ceil(lastItemSize.toDouble() / 4) * DensityUtil.dp2px(72f)
                val height = rootView.findViewById<RecyclerView>(R.id.section_recyclerView).height - DensityUtil.dp2px(55f) - i.toInt()
                sectionAdapter?.addFooterView(bottomView(height))
            }
        })

    }

    private fun bottomView(height: Int): View {
        val v = View(context)
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        v.setBackgroundColor(resources.getColor(R.color.colorBackground))
        v.layoutParams = layoutParams
        return v
    }

    /**
     * 空数据添加默认“更多”，有其他数据时移除“更多”
     */
    private fun checkDefaultItem() {
        mDragAdapter?.run {
            if (data.size == 0) {
                addData(defaultContentBean)
            } else if (data.size != 1) {
                data.removeAll { it.itemID == defaultContentBean.itemID }
            }
        }
    }
}
