/*
 * Carries app version and device details for a web page. It has setters only, and every field, the
 * version code included, is a String that stays null until it is set.
 */
package com.cn.talvonia.taxtemplatebase.webview.js.impl.bean;

/**
 * 原生app 版本号、设备等信息
 */
public class NativeGetAppVersionBean {
    private String appId;
    private String versionCode;
    private String versionName;
    /**
     * Stored exactly as given; this class applies no format.
     */
    private String screenSize;
    private String platform;
    private String devicemodel;
    private String deviceUUID;
    private String systemversion;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setScreenSize(String screenSize) {
        this.screenSize = screenSize;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setDevicemodel(String devicemodel) {
        this.devicemodel = devicemodel;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public void setSystemversion(String systemversion) {
        this.systemversion = systemversion;
    }
}
