package com.app.baseframework.util.image;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.app.baseframework.util.StringUtil;

/**
 * @description 图片链接工具类
 */
public class ImageUrlUtil {

    public static String getUrl(String url) {
        String newurl = "";
        if (StringUtil.isEmpty(url)) {
            newurl = "";
        } else if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
            newurl = TextUtils.concat("https://", url).toString();
        } else {
            newurl = url;
        }
        return newurl;
    }
}
