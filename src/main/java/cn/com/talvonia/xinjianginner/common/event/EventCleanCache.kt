package cn.com.talvonia.xinjianginner.common.event

/**
 * 清除缓存
 */
class EventCleanCache
