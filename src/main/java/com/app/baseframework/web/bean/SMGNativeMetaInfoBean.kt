package com.app.baseframework.web.bean

/**
 * The SMGNativeMetaInfo argument of a JS call, held by NativeJsBean.metaInfo.
 */
class SMGNativeMetaInfoBean
