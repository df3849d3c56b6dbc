/*
 * Holds the event app name, user UUID, release-environment flag and an optional IP that defaults
 * to null.
 */
package cn.com.talvonia.smganalytics.renvonia.bean

data class Analytics17WinConfigBean(var eventApp: String, var userUuid: String, var isReleaseEnvironment: Boolean, var IP: String? = null)
