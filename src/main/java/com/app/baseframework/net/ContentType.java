package com.app.baseframework.net;

/**
 * 请求内容类型
 */
public enum ContentType {
    /** Json 内容 */
    Json,
    /** multipart/form-data，可带文件 */
    Multipart
}
