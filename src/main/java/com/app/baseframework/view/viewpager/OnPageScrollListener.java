/*
 * Receives carousel page events: the selected position, also reported as the first, last or a
 * middle page, plus raw scroll offsets and scroll-state changes.
 */
package com.app.baseframework.view.viewpager;

/**
 * 轮播页切换回调，由PageChangeHandler转发
 */
public interface OnPageScrollListener {

    void onPageSelected(int position);

    /**
     * 切换到最后一页
     */
    void onEndPage();

    /**
     * 切换到第一页
     */
    void onStartPage();

    /**
     * 切换到中间的页
     */
    void onOtherPage(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
}
