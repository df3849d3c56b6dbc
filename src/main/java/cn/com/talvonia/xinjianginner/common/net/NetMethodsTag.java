/*
 * Holds the string constants that name each network call, and every value is distinct.
 */
package cn.com.talvonia.xinjianginner.common.net;

/**
 * 说明: 网络接口的标识
 */
public class NetMethodsTag {
    public static final String NOTICE = "NOTICE";                //公告
    public static final String NEWS = "NEWS";                    //获取新闻列表
    public static final String LOGIN_GET_VERCODE = "LOGIN_GET_VERCODE";                            //获取验证码
    public static final String LOGIN = "LOGIN";
    public static final String CHECK_VERCODE = "CHECK_VERCODE";                //校验验证码

    public static final String HOME_CARD="HOME_CARD";      //首页卡片展示


    /**
     * This value and those of GET_APP_VERSION, GET_LAUNCHER_PAGE and ONLINE_PARAMS are camelCase
     * and differ from their constant names, so they cannot be derived from the names.
     */
    public static final String GET_LATEST_INFO = "getLatestInfo";              //获取动态部署
    public static final String WAITTING = "WAITTING";                    //获取待办
    public static final String RED_POINTS = "RED_POINTS";                //获取红点

    public static final String GET_APP_VERSION 	="getAppVersion";  //获取版本升级数据
    public static final String GET_LAUNCHER_PAGE 	="getLauncherPage"; //获取启动页
    public static final String ONLINE_PARAMS = "onlineParams";  //获取在线支持参数

    public static final String BIND_DEVICE = "BIND_DEVICE";              //绑定设备
    public static final String CHECK_BIND_DEVICE = "CHECK_BIND_DEVICE";                //校验设备绑定

    /**
     * These six tags have no inline note, and like most others each value equals its constant's
     * name.
     */
    public static final String EMPOWER_LOGIN_CONFIRM = "EMPOWER_LOGIN_CONFIRM";
    public static final String EMPOWER_LOGIN_CANCEL = "EMPOWER_LOGIN_CANCEL";
    public static final String EMPOWER_LOGIN_APPLY_FOR = "EMPOWER_LOGIN_APPLY_FOR";
    public static final String EMPOWER_LOGIN_SCAN = "EMPOWER_LOGIN_SCAN";
    public static final String EMPOWER_LOGIN_GET_QRCODE = "EMPOWER_LOGIN_GET_QRCODE";
    public static final String EMPOWER_LOGIN_POLLING = "EMPOWER_LOGIN_POLLING";

}
