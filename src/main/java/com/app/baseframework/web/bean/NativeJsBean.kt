/*
 * A data holder with a required type and metaInfo, plus nullable callbackId, responseId and
 * argument.
 */
package com.app.baseframework.web.bean

data class NativeJsBean(
    var callbackId: String?,
    var responseId: String?,
    var type: String,
    var argument: Any?,
    var metaInfo: SMGNativeMetaInfoBean
)
