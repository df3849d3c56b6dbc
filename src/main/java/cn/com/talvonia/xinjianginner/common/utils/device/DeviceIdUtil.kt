/*
 * Provides one device identifier per app name, cached in DeviceIdPreferencesData. On the first
 * request it joins the phone device ID, the Wi-Fi MAC address and the Android ID. Each part has
 * colons and hyphens removed and becomes "" when it is missing, unreadable or lacks permission. If
 * all three parts are empty, a random UUID is used instead. The result is saved, so later reads
 * return the cached value without querying the system.
 */
package cn.com.talvonia.xinjianginner.common.utils.device

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.app.baseframework.base.BaseApplication
import com.app.baseframework.util.ApkUtil
import java.util.UUID

object DeviceIdUtil {

    val deviceId: String
        get() {
            // A stored non-empty value is returned at once; the system is only queried when
            // nothing is cached for this app name.
            var deviceId = DeviceIdPreferencesData.getInstance().getDeviceId(ApkUtil.getAppName())
            if (!TextUtils.isEmpty(deviceId))
                return deviceId
            val context = BaseApplication.app
            val imieStatus = getIMIEStatus(context)
            val mac = getLocalMac(context)
            val androidId = getAndroidId(context)
            // For example, a MAC of "aa:bb:cc" contributes "aabbcc"; empty parts simply drop out
            // of the join.
            deviceId = format(imieStatus) + format(mac) + format(androidId)
            if (TextUtils.isEmpty(deviceId)) {
                // The random value is saved below, so it stays the same on later calls for as long
                // as the stored entry remains.
                deviceId = UUID.randomUUID().toString()
            }
            DeviceIdPreferencesData.getInstance().saveDeviceId(ApkUtil.getAppName(), deviceId)
            return deviceId
        }

    @SuppressLint("MissingPermission")
    private fun getIMIEStatus(context: Context): String {
        // Without READ_PHONE_STATE, TelephonyManager is never touched and this part is "".
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.READ_PHONE_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ""
        } else try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // A null device ID or any thrown exception both yield "".
            tm.deviceId ?: ""
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * 获取设置的MAC地址
     *
     * @param context 上下文
     * @return mac地址
     */
    @SuppressLint("MissingPermission")
    private fun getLocalMac(context: Context): String {
        return if (ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.ACCESS_WIFI_STATE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ""
        } else try {
            // wifi mac地址
            val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            // Without ACCESS_WIFI_STATE, or when any exception is thrown, this part is "".
            val info = wifi.connectionInfo
            info.macAddress
        } catch (e: Exception) {
            ""
        }

    }

    /**
     * 获取安卓设备的唯一标识Android_id
     *
     * @return 安卓设备的唯一标识Android_id
     */
    private fun getAndroidId(context: Context): String {
        var AndroidId = ""
        try {
            // If the lookup throws, the empty initial value is returned.
            AndroidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
        }

        return AndroidId
    }

    /**
     * Null or empty input maps to "" so the concatenation never contains "null".
     */
    private fun format(str: String?): String {
        var str = str
        if (TextUtils.isEmpty(str)) {
            str = ""
        } else {
            str = str!!.replace(":", "").replace("-", "")
        }
        return str
    }
}
