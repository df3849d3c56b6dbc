/*
 * Holds one parameter and has no setters, so it cannot change after construction; key and value
 * are not checked, and either may be null.
 */
package com.app.baseframework.net.bean;

/**
 * 请求参数键值对；文件参数时 value 为 File、InputStream、byte[] 或文件路径，并带文件名
 */
public class NameValuePair {

    private String key;
    private Object value;
    private String fileName;

    public NameValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Only this constructor sets fileName; with the other it stays null, and UrlNetStack then
     * falls back to the File's own name when the value is a File.
     */
    public NameValuePair(String key, Object value, String fileName) {
        this.key = key;
        this.value = value;
        this.fileName = fileName;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String getFileName() {
        return fileName;
    }
}
