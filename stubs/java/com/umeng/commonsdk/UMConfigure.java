// Stand-in for the Umeng analytics SDK's UMConfigure (com.umeng.commonsdk): an analytics service,
// so a plain stand-in. It keeps the log switch; MobclickAgent logs its calls while the switch is
// on and sends nothing anywhere.
package com.umeng.commonsdk;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean logEnabled;

    private UMConfigure() {
    }

    public static void init(android.content.Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // nothing to set up: no data leaves the device
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /** For the stand-in MobclickAgent. */
    public static boolean isLogEnabled() {
        return logEnabled;
    }
}
