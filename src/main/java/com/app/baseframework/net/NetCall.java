/*
 * Each obtain builds a new instance with a fresh random UUID, fixed for its lifetime, so the uuid
 * tells calls apart.
 */
package com.app.baseframework.net;

import java.util.UUID;

/**
 * 一次异步请求的标识，可通过 uuid 在 NetQueue 中取消该请求
 */
public class NetCall {

    private final String uuid;

    private NetCall() {
        this.uuid = UUID.randomUUID().toString();
    }

    public static NetCall obtain() {
        return new NetCall();
    }

    public String getUuid() {
        return uuid;
    }
}
