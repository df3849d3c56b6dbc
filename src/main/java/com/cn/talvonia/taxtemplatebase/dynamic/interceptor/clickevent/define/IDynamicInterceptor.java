/*
 * Base for click interceptors. Each carries a priority that the click manager sorts on, decides in
 * fit from the item's JSON extra info, and acts in doAction, and the two helpers read a single key
 * from that JSON.
 */
package com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 点击事件,拦截定义 处理动态布局IDynamicBean得子类点击事件, 如点击tubroo子项的跳转url
 * <p>
 */

public abstract class IDynamicInterceptor {
    /**
     * This default is always overwritten, since the only constructor sets the priority.
     */
    public int priority = 1073741823;

    public IDynamicInterceptor(int priority) {
        this.priority = priority;
    }

    /**
     * @return true：拦截，不再走下面的拦截器， false:不拦截
     */
    public abstract boolean doAction(Context context, DynamicLayoutContentBean scanString);

    /**
     * @param scanString 扩展信息(json)
     * @return true：处理，调用doAction，false：不管
     */
    public abstract boolean fit(String scanString);

    /**
     * Parses the whole JSON on each call; unparsable text yields false rather than an exception.
     */
    public boolean checkKey(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.has(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A missing key or unparsable text yields null, which the subclasses treat as no match.
     */
    public String getKey(String json, String key) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            return jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
