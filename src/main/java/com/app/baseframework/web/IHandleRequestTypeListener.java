package com.app.baseframework.web;

import android.content.Context;

/**
 * 处理JS发来的交互请求
 */
public interface IHandleRequestTypeListener {

    /**
     * @param context    当前页面
     * @param callbackId JS回调id
     * @param type       交互类型
     * @param json       JS传来的数据(json)
     * @param webUtil    发起请求的WebUtil
     * @return 回传给JS的数据；"unsent"表示不回传，"error"表示处理出错
     */
    String handleRequestType(Context context, String callbackId, String type, String json, WebUtil webUtil);
}
