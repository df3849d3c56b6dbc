/*
 * Holds the collection plugin's startup settings. init stores the bean in PreferencesInitManager
 * and copies its address and code into ConstantValue globals.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.init

import cn.com.talvonia.xinjianginnerplugincollect.common.base.ConstantValue

object CollectInitManager {

    /**
     * 初始化
     */
    fun init(initBean: CollectInitBean) {
        PreferencesInitManager.getInstance().collectInitBean = initBean
        // The getters read the bean stored on the line above, so that store must come first.
        ConstantValue.PUBLIC_NET_BASE_ADDRESS = getBaseUrl()
        ConstantValue.BAIDU_MCODE = getBaiduMCode()
    }

    /**
     * 获取基础地址
     */
    fun getBaseUrl(): String {
        return PreferencesInitManager.getInstance().collectInitBean.baseUrl
    }

    /**
     * 获取百度统计Mcode
     */
    fun getBaiduMCode(): String {
        return PreferencesInitManager.getInstance().collectInitBean.baiduMCode
    }
}
