package cn.com.talvonia.smganalytics.renvonia.utils;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PreferencesUtil;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 描述：埋点的缓存
 * 用处：缓存时间戳
 */

public class SMGAnalyticsPreferencesData extends PreferencesUtil {

    /**
     * appName is appended to each key, so every app keeps its own timestamps and device id.
     */
    private final String KEY_EVENT_TIMESTAMP = "KEY_EVENT_TIMESTAMP";

    private final String KEY_DEVICE_ID = "KEY_DEVICE_ID";

    public SMGAnalyticsPreferencesData() {
    }

    /**
     * The holder class is initialised on the first call, and class initialisation creates the
     * instance exactly once. The public constructor still allows other instances.
     */
    public static SMGAnalyticsPreferencesData getInstance() {
        return PreferencesDataInstance.instance;
    }

    /**
     * 1.保存埋点事件的时间戳
     */
    public void setEventTimestamp(String appName, HashMap<String, Object> eventTimeMap) {
        // The whole map is stored as one JSON string, so each save replaces the previous map for
        // this app.
        putString(KEY_EVENT_TIMESTAMP + appName, JsonUtil.getJsonStringByGson(eventTimeMap));
    }

    /**
     * 2.获取埋点事件的时间戳Map集合
     *
     * @return 时间戳
     * 若为空, 返回空的Map
     */
    @SuppressWarnings("unchecked")
    public HashMap<String, Object> getEventTimestamp(String appName) {
        // TypeToken keeps the generic map type for Gson. The values are read as Long, so a saved
        // long 1700 reads back as 1700 (in an Object map it would come back as Double 1700.0).
        Type type = new TypeToken<HashMap<String, Long>>() {
        }.getType();
        HashMap<String, Object> timeMap = (HashMap<String, Object>) JsonUtil.getClazzByGson(getString(KEY_EVENT_TIMESTAMP + appName, ""), type);
        // Never returns null. When nothing is stored, the caller gets an empty map.
        if (timeMap == null) {
            timeMap = new HashMap<>();
        }
        return timeMap;
    }

    /**
     * 3.保存设备Id
     */
    public void saveDeviceId(String appName, String deviceId) {
        putString(KEY_DEVICE_ID + appName, deviceId);
    }

    /**
     * 4.获取设备Id
     */
    public String getDeviceId(String appName) {
        // Returns an empty string when no id has been saved for this app.
        return getString(KEY_DEVICE_ID + appName, "");
    }

    /**
     * 使用SingleFactory单例模式
     */
    private static class PreferencesDataInstance {
        public static final SMGAnalyticsPreferencesData instance = new SMGAnalyticsPreferencesData();
    }

}
