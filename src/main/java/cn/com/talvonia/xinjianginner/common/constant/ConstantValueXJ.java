/*
 * Keeps the server base addresses and the config-platform app id as private constants behind
 * static getters. Both address getters look up the system property on every call, so setting it at
 * runtime takes effect from the next call. While it is set, the business and configuration servers
 * resolve to the same address.
 */
package cn.com.talvonia.xinjianginner.common.constant;

/**
 * 新疆内网常量：服务器地址、配置平台appId
 */
public class ConstantValueXJ {

    /**
     * 系统属性 xj.server 指定后，所有服务器地址都指向它（如本机的测试服务器）
     */
    public static final String KEY_SERVER = "xj.server";

    /**
     * 环境地址
     */
    public static class EnvironmUrl {
        private static final String BASE_URL = "https://api.example";//业务服务器
        private static final String SMG_BASE_URL = "https://api.example/serviceApi";//配置、升级服务器

        /**
         * 业务服务器地址，页面地址中的 #serveraddress# 也替换为它
         */
        public static String getBaseUrl() {
            return System.getProperty(KEY_SERVER, BASE_URL);
        }

        /**
         * 在线配置、版本升级服务器地址
         */
        public static String getSmgBaseUrl() {
            return System.getProperty(KEY_SERVER, SMG_BASE_URL);
        }
    }

    /**
     * 配置平台的应用标识
     */
    public static class DynamicId {
        private static final String CONFIG_PLATFORM_APP_ID = "xjinner";

        public static String getConfigPlatformAppId() {
            return CONFIG_PLATFORM_APP_ID;
        }
    }
}
