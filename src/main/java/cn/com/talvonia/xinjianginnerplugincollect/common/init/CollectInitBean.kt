/*
 * Holds the server base address and statistics code that CollectInitManager stores and reads back.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.init

class CollectInitBean {

    // 服务器地址
    var baseUrl = ""
    // 百度统计Mcode
    var baiduMCode = ""

    constructor(baseUrl: String, baiduMCode: String) {
        this.baseUrl = baseUrl
        this.baiduMCode = baiduMCode
    }

}
