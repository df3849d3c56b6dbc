package cn.com.talvonia.xinjianginner.common.event

/**
 * token过期，message 为提示信息
 */
class EventTokenExpired(val message: String)
