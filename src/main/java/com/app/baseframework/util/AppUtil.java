/*
 * Gives a device identifier, taking ANDROID_ID first and falling back to a value persisted through
 * PreferencesUtil.
 */
package com.app.baseframework.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class AppUtil {

    /**
     * 本机设备标识（ANDROID_ID），取不到时生成一个并保存，以后一直用它
     */
    public static String getLocalDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (StringUtil.isBlank(deviceId)) {
            deviceId = PreferencesUtil.getString("KEY_LOCAL_DEVICE_ID");
            if (StringUtil.isBlank(deviceId)) {
                // A blank stored value (getString returns an empty string when unset) means none
                // was generated yet, so a 32-character dashless UUID is created and committed.
                deviceId = RandomUtil.getUnicode();
                PreferencesUtil.putString("KEY_LOCAL_DEVICE_ID", deviceId);
            }
        }
        return deviceId;
    }
}
