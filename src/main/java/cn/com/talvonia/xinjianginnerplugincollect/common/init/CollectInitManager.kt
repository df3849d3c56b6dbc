package cn.com.talvonia.xinjianginnerplugincollect.common.init

object CollectInitManager {

    /**
     * 初始化
     */
    fun init(initBean: CollectInitBean) {
        PreferencesInitManager.getInstance().collectInitBean = initBean
    }

    /**
     * 获取基础地址
     */
    fun getBaseUrl(): String {
        // Reads the bean saved by init, so init must run before either getter.
        return PreferencesInitManager.getInstance().collectInitBean.baseUrl
    }

    /**
     * 获取百度统计Mcode
     */
    fun getBaiduMCode(): String {
        return PreferencesInitManager.getInstance().collectInitBean.baiduMCode
    }
}
