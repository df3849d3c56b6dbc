/*
 * Saves and reads a device ID for each application name, using the preferences storage inherited
 * from PreferencesUtil, through one shared instance. Each app name gets its own key, so IDs saved
 * for different apps do not overwrite each other.
 */
package cn.com.talvonia.xinjianginner.common.utils.device;

import com.app.baseframework.util.PreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceIdPreferencesData extends PreferencesUtil {

    // 设备ID
    private final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    public static DeviceIdPreferencesData getInstance()
    {
        return PreferencesDataInstance.instance;
    }

    /**
     * 保存授权的设备ID
     * @param deviceId
     */
    public void saveDeviceId(String appName, String deviceId)
    {
        try {
            // The key is the fixed prefix plus the UTF-8 URL-encoded app name, so "my app" is
            // stored under "KEY_DEVICE_IDmy+app". If encoding fails, nothing is saved.
            String KEY = KEY_DEVICE_ID + URLEncoder.encode(appName, "UTF-8");
            putString(KEY, deviceId);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取授权的设备ID
     */
    public String getDeviceId(String appName)
    {
        String data = "";
        try {
            String KEY = KEY_DEVICE_ID + URLEncoder.encode(appName, "UTF-8");
            // Returns "" when no ID has been saved for this app name or when the name cannot be
            // encoded.
            data = getString(KEY, "");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * The instance is created when this holder class is first loaded on the first getInstance
     * call, and the JVM's class initialisation makes that creation happen once.
     */
    private static class PreferencesDataInstance {

        public static final DeviceIdPreferencesData instance = new DeviceIdPreferencesData();
    }
}
