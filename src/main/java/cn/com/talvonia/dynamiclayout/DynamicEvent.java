/*
 * Holds process-wide settings for dynamic layouts in one lazily created instance. They cover grid
 * and list layout resources set globally or per tag, a loading view, click listeners, a
 * path-mapping listener and a transition flag. Per-tag getters return 0 for a tag that was never
 * set, which callers can treat as unset. Nothing here is synchronized apart from getInstance.
 */
package cn.com.talvonia.dynamiclayout;

import java.util.HashMap;

/**
 * 动态布局的全局设置：自定义的宫格/列表布局、加载视图、点击与映射事件
 */
public class DynamicEvent {

    private static DynamicEvent instance;

    /**
     * 全局的布局资源，0表示未设置，使用内置布局
     */
    private int gridViewResId = 0;
    private int gridItemViewResId = 0;
    private int listViewResId = 0;
    private int listItemViewResId = 0;

    /**
     * 按dataID设置的布局资源，优先于全局设置
     */
    private HashMap<String, Integer> gridViewResIds = new HashMap<>();
    private HashMap<String, Integer> gridItemViewResIds = new HashMap<>();
    private HashMap<String, Integer> listViewResIds = new HashMap<>();
    private HashMap<String, Integer> listItemViewResIds = new HashMap<>();

    /**
     * Custom loading view provider; null until setiDynamicLoading is called.
     */
    private IDynamicLoading iDynamicLoading;

    /**
     * 每次点击都会通知的监听，返回值不影响后续跳转
     */
    private HashMap<String, IDynamicClickListener> iDynamicClickListeners = new HashMap<>();

    /**
     * 点击监听，返回true时不再执行内置跳转
     */
    private IDynamicClickListener dynamicClickListener;

    /**
     * Set through setDynamicMappingListener and read through getDynamicNativeMappingListener; null
     * until set.
     */
    private IDynamicNativeMappingListener dynamicNativeMappingListener;

    /**
     * 跳转时是否使用转场动画
     */
    private boolean isStartAnim = false;

    /**
     * Synchronized so that concurrent first calls cannot create two instances; the other accessors
     * take no lock.
     */
    public static synchronized DynamicEvent getInstance() {
        if (instance == null) {
            instance = new DynamicEvent();
        }
        return instance;
    }

    public int getGridViewResId() {
        return gridViewResId;
    }

    public void setGridViewResId(int gridViewResId) {
        this.gridViewResId = gridViewResId;
    }

    public int getGridItemViewResId() {
        return gridItemViewResId;
    }

    public void setGridItemViewResId(int gridItemViewResId) {
        this.gridItemViewResId = gridItemViewResId;
    }

    public int getListViewResId() {
        return listViewResId;
    }

    public void setListViewResId(int listViewResId) {
        this.listViewResId = listViewResId;
    }

    public int getListItemViewResId() {
        return listItemViewResId;
    }

    public void setListItemViewResId(int listItemViewResId) {
        this.listItemViewResId = listItemViewResId;
    }

    /**
     * Reads only the per-tag map and does not fall back to gridViewResId, so the caller has to
     * combine the two.
     */
    public int getGridViewResIdByTag(String tag) {
        return getResId(gridViewResIds, tag);
    }

    /**
     * A later call for the same tag replaces the earlier id; HashMap also accepts a null tag as a
     * key.
     */
    public void setGridViewResIdByTag(String tag, int resId) {
        gridViewResIds.put(tag, resId);
    }

    public int getGridItemViewResIdByTag(String tag) {
        return getResId(gridItemViewResIds, tag);
    }

    public void setGridItemViewResIdByTag(String tag, int resId) {
        gridItemViewResIds.put(tag, resId);
    }

    public int getListViewResIdByTag(String tag) {
        return getResId(listViewResIds, tag);
    }

    public void setListViewResIdByTag(String tag, int resId) {
        listViewResIds.put(tag, resId);
    }

    public int getListItemViewResIdByTag(String tag) {
        return getResId(listItemViewResIds, tag);
    }

    public void setListItemViewResIdByTag(String tag, int resId) {
        listItemViewResIds.put(tag, resId);
    }

    /**
     * Unboxes the stored id and returns 0 when the tag has no entry; e.g. a map holding only
     * "home" gives 0 for "mine".
     */
    private int getResId(HashMap<String, Integer> resIds, String tag) {
        Integer resId = resIds.get(tag);
        return resId == null ? 0 : resId;
    }

    public IDynamicLoading getiDynamicLoading() {
        return iDynamicLoading;
    }

    public void setiDynamicLoading(IDynamicLoading iDynamicLoading) {
        this.iDynamicLoading = iDynamicLoading;
    }

    /**
     * Returns the live map, not a copy, so callers register and remove listeners by editing it
     * directly.
     */
    public HashMap<String, IDynamicClickListener> getiDynamicClickListeners() {
        return iDynamicClickListeners;
    }

    public IDynamicClickListener getDynamicClickListener() {
        return dynamicClickListener;
    }

    public void setDynamicClickListener(IDynamicClickListener dynamicClickListener) {
        this.dynamicClickListener = dynamicClickListener;
    }

    public IDynamicNativeMappingListener getDynamicNativeMappingListener() {
        return dynamicNativeMappingListener;
    }

    public void setDynamicMappingListener(IDynamicNativeMappingListener dynamicNativeMappingListener) {
        this.dynamicNativeMappingListener = dynamicNativeMappingListener;
    }

    public boolean isStartAnim() {
        return isStartAnim;
    }

    /**
     * Only stored here; read back through isStartAnim.
     */
    public void setStartAnim(boolean startAnim) {
        isStartAnim = startAnim;
    }
}
