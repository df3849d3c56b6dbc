/*
 * Keeps small app state in preferences through the inherited get and put helpers: the banner tag
 * and a per-tag timestamp, the last seen app version, the privacy prompt flag, search history, the
 * gesture pattern, the gesture and fingerprint switches, and cached red points. Lists are stored
 * as Gson JSON strings and converted back with JsonUtil. A single shared instance comes from
 * getInstance. The switch getters also write: when their precondition is not met, they reset the
 * stored switch to false.
 */
package cn.com.talvonia.xinjianginner.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.com.talvonia.xinjianginner.common.authentication.AuthUtil;
import cn.com.talvonia.xinjianginner.common.net.bean.RedPointBean;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PreferencesUtil;
import com.app.baseframework.util.StringUtil;
import com.talvonia.configlibrary.OnlineConfigBean;

import java.util.ArrayList;
import java.util.List;

public class PreferencesDataManager extends PreferencesUtil {

    private final String KEY_BANNER_TAG = "KEY_BANNER_TAG";
    private final String KEY_BANNER_TIMESTAMP = "KEY_BANNER_TIMESTAMP";
    private final String KEY_LAUNCHER_PAGE = "KEY_LAUNCHER_PAGE";
    private final String KEY_LAUNCHER_GUIDE = "KEY_LAUNCHER_GUIDE";
    private final String KEY_VERSION_NAME = "KEY_VERSION_NAME";//版本号
    private final String SEARCH_HISTORY = "SEARCH_HISTORY";//搜索历史
    private final String KEY_PRIVATE = "KEY_PRIVATE";
    private final String KEY_GESTURE_LIST = "KEY_GESTURE_LIST";//手势密码数据
    private final String KEY_IS_OPENED_GESTURE = "KEY_IS_OPENED_GESTURE";//是否开启了手势密码
    private final String KEY_IS_OPENED_FINGERPRINT = "KEY_IS_OPENED_FINGERPRINT";//是否开启了指纹解锁
    private final String KEY_RED_POINTS_LIST = "KEY_RED_POINTS_LIST";// 缓存红点数据

    public PreferencesDataManager() {

    }


    public static PreferencesDataManager getInstance() {
        return PreferencesManagerInstance.instance;
    }

    /**
     * Holder class: the JVM creates the instance when getInstance first touches this class, giving
     * one lazily built object without locking.
     */
    private static class PreferencesManagerInstance {
        public static final PreferencesDataManager instance = new PreferencesDataManager();
    }

    /**
     * 获取缓存的在线参数
     */
    public List<OnlineConfigBean> getOnlineConfigs() {
        String str = getString("KEY_ONLINE_CONFIGS", "");
        return JsonUtil.getClazzByGson(str, OnlineConfigBean.class);

    }

    /**
     * 获取当前广告条的identity
     */
    public String getCurrentTag() {
        return getString(KEY_BANNER_TAG, "");

    }

    /**
     * 设置当前广告条的identity
     */
    public void setCurrentTag(String tag) {
        putString(KEY_BANNER_TAG, tag);
    }

    /**
     * 获取当前广告条的时间戳
     */
    public String getCurrentTimestamp() {
        // The key is the prefix plus the current tag, so tag A1 reads KEY_BANNER_TIMESTAMPA1. Each
        // tag keeps its own timestamp, and the tag should be set before its timestamp.
        return getString(KEY_BANNER_TIMESTAMP + getCurrentTag(), "");

    }

    /**
     * 设置当前广告条的时间戳
     */
    public void setCurrentTimestamp(String timestamp) {
        putString(KEY_BANNER_TIMESTAMP + getCurrentTag(), timestamp);
    }

    /**
     * 保存搜索历史
     */
    public void setSearchHistory(List<String> history) {
        putString(SEARCH_HISTORY, JsonUtil.getJsonStringByGson(history));

    }

    /**
     * 获取搜索历史
     */
    public List<String> getSearchHistory() {
        String str = getString(SEARCH_HISTORY, "");
        return JsonUtil.getClazzByGson(str, String.class);
    }

    /**
     * 是否为新版本
     */
    public boolean isNewVersion(Context context) {

        String currentVersionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            currentVersionName = info.versionName;
            // The version is recorded only when it differs, so after an update the first call
            // returns true and later calls return false; a lookup failure returns false without
            // storing anything.
            String savedVersionName = getVersionName();

            if (StringUtil.equals(currentVersionName, savedVersionName)) {
                //不是新版本
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        setVersionName(currentVersionName);
        return true;
    }

    /**
     * 本地版本号更新
     */
    private void setVersionName(String versionName) {
        putString(KEY_VERSION_NAME, versionName);
    }

    /**
     * 获取版本号
     */
    private String getVersionName() {
        return getString(KEY_VERSION_NAME, "");
    }

    /**
     * 设置已同意过隐私条款
     */
    public void setPrivateAgreed() {
        // The stored flag means "show the prompt", not "agreed", so agreeing stores false and
        // getShowPrivate defaults to true when nothing was saved.
        putBoolean(KEY_PRIVATE, false);
    }

    /**
     * 若未点击过同意按钮则显示
     */
    public Boolean getShowPrivate() {
        return getBoolean(KEY_PRIVATE, true);
    }

    /**
     * 将手势密码数组序列化到sp里
     */
    public void setGestureAuthList(List<Integer> gestureAuthList) {
        putString(KEY_GESTURE_LIST, JsonUtil.getJsonStringByGson(gestureAuthList));
    }

    /**
     * 从sp里获取手势密码数组
     */
    public List<Integer> getGestureAuthList() {
        // Reads without a default and checks only for null; otherwise the list is whatever
        // JsonUtil converts from the stored text.
        if (null != getString(KEY_GESTURE_LIST)) {
            return JsonUtil.getClazzByGson(getString(KEY_GESTURE_LIST), Integer.class);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 判断是否拥有或者设置过手势密码
     */
    public boolean hasGestureAuthList() {
        List<Integer> gestureAuthList = getGestureAuthList();
        // True only for a non-null list with at least one entry.
        if (gestureAuthList != null && gestureAuthList.size() > 0) {
            return true;
        }

        return false;
    }

    /**
     * 专门针对手势认证业务,手势密码是否开启，true为开启
     */
    public boolean isOpenedGestrueAuth() {

        // Both a stored pattern and the switch are needed; otherwise the switch is rewritten to
        // false, so saving a pattern later does not turn it back on by itself.
        if (hasGestureAuthList() && getBoolean(KEY_IS_OPENED_GESTURE, false)) {
            return true;
        } else {
            setOpenedGestrueAuth(false);
            return false;
        }
    }

    /**
     * 设置手势密码解锁状态
     */
    public void setOpenedGestrueAuth(Boolean isOpen) {
        putBoolean(KEY_IS_OPENED_GESTURE, isOpen);
    }

    /**
     * 专门针对指纹解锁,指纹解锁是否开启，默认false为未开启
     */
    public boolean isOpenedFingerprintAuth(Context context) {

        // Same rule as for gestures: if the device reports fingerprint unavailable, the saved
        // switch is cleared and stays off until it is set again.
        if (AuthUtil.INSTANCE.isDeviceFingerprintAvailable(context) && getBoolean(KEY_IS_OPENED_FINGERPRINT, false)) {
            return true;
        } else {
            setOpenedFingerprintAuth(false);
            return false;
        }
    }

    /**
     * 设置指纹解锁状态
     */
    public void setOpenedFingerprintAuth(Boolean isOpen) {
        putBoolean(KEY_IS_OPENED_FINGERPRINT, isOpen);
    }

    /**
     * 保存红点业务
     */
    public void setRedPoints(List<RedPointBean> redPointList) {
        // A null list is saved as an empty string, which getRedPoints turns back into null.
        if (redPointList != null) {
            putString(KEY_RED_POINTS_LIST, JsonUtil.getJsonStringByGson(redPointList));
        } else {
            putString(KEY_RED_POINTS_LIST, "");
        }
    }

    /**
     * 获取红点业务list
     */
    public List<RedPointBean> getRedPoints() {

        //读取缓存
        if (!TextUtils.isEmpty(getString(KEY_RED_POINTS_LIST, ""))) {
            return JsonUtil.getClazzByGson(getString(KEY_RED_POINTS_LIST, ""), RedPointBean.class);
        }
        return null;
    }
}
