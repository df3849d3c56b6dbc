/*
 * A read-only key and value pair. It has getters only, and both return null until the fields are
 * filled.
 */
package com.talvonia.configlibrary;

/**
 * 在线参数：OnlineConfigUtils 缓存的 records 中的一条
 */
public class OnlineConfigBean {

    /**
     * 参数名
     */
    private String onlineParamKey;

    /**
     * 参数值
     */
    private String onlineParamValue;

    public String getOnlineParamKey() {
        return onlineParamKey;
    }

    public String getOnlineParamValue() {
        return onlineParamValue;
    }
}
