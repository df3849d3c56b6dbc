/*
 * One parameter of a network request sent from a web page, either plain or a file.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl.bean;

/**
 * 网页发起网络请求的一个参数
 */
public class JSNetParam {
    /**
     * "0" 普通参数，"1" 文件参数（value 为文件路径）
     */
    public String type;
    public String key;
    public String value;
    /**
     * 文件参数的文件名
     */
    public String name;
}
