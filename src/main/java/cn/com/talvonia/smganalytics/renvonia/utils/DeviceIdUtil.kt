/*
 * Builds a per-app device identifier once and caches it in SMGAnalyticsPreferencesData under the
 * app name, so later calls return the stored value. On a cache miss it joins the telephony device
 * id, the Wi-Fi MAC address and the Android ID, each stripped of colons and hyphens. It uses a
 * random UUID when all three are empty. Each source helper returns an empty string when its
 * permission is missing or its lookup throws.
 */
package cn.com.talvonia.smganalytics.renvonia.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.support.v4.content.ContextCompat
import android.telephony.TelephonyManager
import android.text.TextUtils

import com.app.baseframework.util.ApkUtil

import java.util.UUID

object DeviceIdUtil {

    fun getDeviceId(context: Context): String {

        val deviceId = SMGAnalyticsPreferencesData.getInstance().getDeviceId(ApkUtil.getAppName())
        // A non-empty cached value wins, so the sources below are read only on the first call for
        // this app name.
        if (!TextUtils.isEmpty(deviceId)){
            return deviceId
        }else{
            val imei = getIMIEStatus(context)
            val mac = getLocalMac(context)
            val androidId = getAndroidId(context)
            // For example, a MAC of AA:BB:CC:11:22:33 contributes AABBCC112233, and an empty
            // source adds nothing.
            var theId = format(imei) + format(mac) + format(androidId)
            if (TextUtils.isEmpty(theId)) {
                theId = UUID.randomUUID().toString()
            }
            SMGAnalyticsPreferencesData.getInstance().saveDeviceId(ApkUtil.getAppName(), theId)
            return theId
        }
    }

    @SuppressLint("MissingPermission")
    private fun getIMIEStatus(context: Context): String {
        var deviceId = ""
        // Without READ_PHONE_STATE the empty default is returned before the telephony lookup is
        // attempted.
        if (ContextCompat.checkSelfPermission(context,Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            return deviceId
        }
        try {
            val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            deviceId = tm.deviceId
        } catch (e: Exception) {
        }

        return deviceId
    }

    @SuppressLint("MissingPermission")
    private fun getLocalMac(context: Context): String {
        var macAddress = ""
        if (ContextCompat.checkSelfPermission(context,Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED){
            return macAddress
        }
        try {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            macAddress = wifiInfo.macAddress
        } catch (e: Exception) {
        }

        return macAddress
    }

    private fun getAndroidId(context: Context): String {
        var androidId = ""
        try {
            androidId = Settings.Secure.getString(context.contentResolver,
                Settings.Secure.ANDROID_ID)
        } catch (e: Exception) {
        }

        return androidId
    }

    private fun format(str: String?): String {
        if (TextUtils.isEmpty(str)) {
            return ""
        }
        // The early return above means the non-null assertion is only reached with a non-empty
        // string.
        return str!!.replace(":", "").replace("-", "")
    }

}
