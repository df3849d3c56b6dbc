package com.cn.talvonia.taxtemplatebase.common.event;

/**
 * 退出登录事件，通过 EventBus 发送，收到的页面自行关闭
 */
public class LogoutEvent {
}
