package cn.com.talvonia.xinjianginner.common.event

/**
 * 手动检查更新
 */
class EventUpdateByHand
