/*
 * Adds the user's token from UserManager to a clicked item's path and stores the result as its
 * visit path, for items whose extra info has PARSER_TYPE set to "tgc". It always returns false, so
 * the click continues to later interceptors, which can open the rewritten address.
 */
package com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.impl;

import android.content.Context;

import cn.com.talvonia.dynamiclayout.bean.DynamicLayoutContentBean;

import com.cn.talvonia.taxtemplatebase.common.user.UserManager;
import com.cn.talvonia.taxtemplatebase.dynamic.interceptor.clickevent.define.IDynamicInterceptor;

/**
 * Description: 将tgc放入跳url中
 * </p>
 *
 *
 *
 */

public class DynamicTgc extends IDynamicInterceptor {

    public DynamicTgc(int priority) {
        super(priority);
    }

    private static final  String RULE = "tgc";
    private static final  String key = "PARSER_TYPE";

    @Override
    public boolean fit(String scanString) {
        return checkKey(scanString, key) ? getKey(scanString, key).equals(RULE) : false;
    }

    @Override
    public boolean doAction(Context context, DynamicLayoutContentBean scanString) {
        if(scanString != null) {
            try {
                //scanString中的path这块可能存在参数和锚点，不做单纯拼接，防止出现错误
                if (scanString.getPath().contains("?")) {
                    // Example: path "a/b?x=1#top" with token T becomes "a/b?x=1&DZSWJ_TGC=T#top";
                    // path "a/b" becomes "a/b?DZSWJ_TGC=T".
                    scanString.setVisitPath(parserPath(scanString.getPath(), "&DZSWJ_TGC=" + UserManager.getInstance().getToken()));
                } else {
                    scanString.setVisitPath(parserPath(scanString.getPath(), "?DZSWJ_TGC=" + UserManager.getInstance().getToken()));
                }
            } catch (Exception e) {
                // A null path fails in contains and is caught here, leaving the visit path
                // unchanged.
                e.printStackTrace();
            }
        }
        return false;
    }

    private String parserPath(String path, String token) {
        // Only a path that splits into exactly two parts gets the token inserted before the "#".
        // With two or more "#", or a trailing "#" that split drops (so "a#" gives one part), the
        // token is appended at the very end.
        if(path.contains("#")) {
            String[] splits = path.split("#");
            if(splits.length == 2) {
                return splits[0] + token + "#" + splits[1];
            }
        }
        return path + token;
    }
}
