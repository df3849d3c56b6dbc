package com.talvonia.configlibrary

import com.app.baseframework.net.define.INetResultListener

/**
 * 在线配置请求的结果监听：开始、成功（缓存已按需更新之后）、失败
 */
interface IGetOnlineConfigNetResultListener : INetResultListener
