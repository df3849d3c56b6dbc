/*
 * Receives a web page's new and old horizontal and vertical scroll offsets.
 */
package com.app.baseframework.web.interfaces;

/**
 * 网页滚动监听
 */
public interface IWebScrollChanged {

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
