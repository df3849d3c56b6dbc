/*
 * One dynamic layout item: id, display name, paths, extra info, owning dataID, image source, sort
 * order and an optional nested list for a second page. It has plain getters and setters for every
 * field and orders itself by the order field.
 */
package cn.com.talvonia.dynamiclayout.bean;

import java.util.List;

/**
 * 描述：动态布局中的一项（图标、名称、跳转路径）
 * 用处：按order排序，secondPageData为二级页面的项
 */

public class DynamicLayoutContentBean implements Comparable<DynamicLayoutContentBean> {
    private String itemID;
    private String itemName;
    private String path;
    private String visitPath;
    private String extraInfo;
    private String dataID;
    /**
     * DynamicAdapter treats 0 as no resource and then tries imageURL.
     */
    private int imageResId;
    /**
     * DynamicAdapter loads a value containing "http" as a URL and any other value as a path under
     * the app's assets.
     */
    private String imageURL;
    private int order;
    /**
     * Items of the same type shown on a second page; null unless set.
     */
    private List<DynamicLayoutContentBean> secondPageData;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getVisitPath() {
        return visitPath;
    }

    public void setVisitPath(String visitPath) {
        this.visitPath = visitPath;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getDataID() {
        return dataID;
    }

    public void setDataID(String dataID) {
        this.dataID = dataID;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public String getImageURL() {
        return imageURL;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public List<DynamicLayoutContentBean> getSecondPageData() {
        return secondPageData;
    }

    public void setSecondPageData(List<DynamicLayoutContentBean> secondPageData) {
        this.secondPageData = secondPageData;
    }

    /**
     * Sorts by order, ascending.
     */
    @Override
    public int compareTo(DynamicLayoutContentBean other) {
        // Relational tests avoid the overflow a subtraction would hit, e.g. Integer.MIN_VALUE
        // against 1 still yields -1. Equal orders yield 0, so a stable sort such as
        // Collections.sort keeps them in input order.
        return order < other.order ? -1 : (order == other.order ? 0 : 1);
    }
}
