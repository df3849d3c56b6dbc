/*
 * Saves and reads one device ID under a single fixed preferences key through one shared instance.
 * Unlike the per-app store, every caller reads and overwrites the same value.
 */
package cn.com.talvonia.xinjianginner.common.utils.device.old;

import com.app.baseframework.util.PreferencesUtil;

public class DeviceInfoPreferences extends PreferencesUtil {

    // 设备ID
    private final String KEY_DEVICE_INFO = "KEY_DEVICE_INFO";

    public static DeviceInfoPreferences getInstance()
    {
        return PreferencesDataInstance.instance;
    }

    /**
     * 保存授权的设备ID
     * @param deviceId
     */
    public void saveDeviceId(String deviceId)
    {

        putString(KEY_DEVICE_INFO, deviceId);

    }

    /**
     * 获取授权的设备ID
     */
    public String getDeviceId()
    {
        // Returns "" when nothing has been saved yet.
        return getString(KEY_DEVICE_INFO, "");
    }

    private static class PreferencesDataInstance {

        public static final DeviceInfoPreferences instance = new DeviceInfoPreferences();
    }
}
