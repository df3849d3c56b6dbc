/*
 * Describes one asset-backed web resource by its file path, suffix and text encoding, and works
 * out the MIME type and encoding to serve it with. A static suffix-to-MIME table is filled once
 * when the class loads. getMIMEType looks the stored suffix up in that table and falls back to
 * "text/plain". getEncode falls back to "utf-8" when no encoding was given.
 */
package com.cn.talvonia.taxtemplatebase.webview.preload;

import com.app.baseframework.util.StringUtil;

import java.util.HashMap;

/**
 * @Description :H5缓存模块的拦截器基类
 */
public class AbsPLInterceptor {

    /**
     * Keys are lower-case suffixes without the dot, and lookups are case-sensitive, so a suffix
     * "CSS" finds no entry and is served as text/plain.
     */
    private static HashMap<String, String> MIME = new HashMap<>();
    static {
        MIME.put("css", "text/css");
        MIME.put("scss", "text/css");
        MIME.put("js", "application/x-javascript");
        MIME.put("mp3", "audio/mpeg");
        MIME.put("wav", "audio/x-wav");
        MIME.put("bmp", "image/bmp");
        MIME.put("gif", "image/gif");
        MIME.put("jpg", "image/jpeg");
        MIME.put("html", "text/html");
        MIME.put("htm", "text/html");
        MIME.put("stm", "text/html");
        MIME.put("txt", "text/plain");
        MIME.put("woff", "application/x-font-woff");
        MIME.put("woff2", "application/x-font-woff2");
        MIME.put("ttf", "application/x-font-truetype");
        MIME.put("svg", "image/svg+xml");
        MIME.put("otf", "application/x-font-opentype");
        MIME.put("eot", "application/vnd.ms-fontobject");

    }

    /**
     * filename is the asset path without its suffix, for example "h5/js/app" with suffix "js".
     */
    public AbsPLInterceptor(String filename, String suffix, String encode) {

        this.filename = filename;
        this.suffix = suffix;
        this.encode = encode;
    }

    private String filename;
    private String suffix;

    private String encode;

    public String getFileName() {
        return filename;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * 根据后缀从常用的MIME类型表中取MIME类型，找不到时为"text/plain"
     */
    public String getMIMEType() {
        String suffix = getSuffix();
        String mimetype = "text/plain";
        if (!StringUtil.isEmpty(suffix)) {

            mimetype = MIME.get(suffix);// 在HashMap中按后缀查找对应的MIME类型值
            if (StringUtil.isEmpty(mimetype)){
                mimetype = "text/plain";

            }
        }
        return mimetype;
    }

    public String getEncode() {
        // An empty encoding given at construction is reported as utf-8, for example for a css
        // asset registered with "".
        return StringUtil.isEmpty(encode) ? "utf-8" : encode;
    }
}
