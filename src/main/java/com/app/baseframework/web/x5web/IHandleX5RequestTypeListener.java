package com.app.baseframework.web.x5web;

import android.content.Context;

/**
 * 处理X5网页中JS发来的交互请求
 */
public interface IHandleX5RequestTypeListener {

    /**
     * @param context    当前页面
     * @param callbackId JS回调id
     * @param type       交互类型
     * @param json       JS传来的数据(json)
     * @param webUtil    发起请求的X5WebUtil
     * @return 回传给JS的数据；"unsent"表示不回传，"error"表示处理出错
     */
    String handleRequestType(Context context, String callbackId, String type, String json, X5WebUtil webUtil);
}
