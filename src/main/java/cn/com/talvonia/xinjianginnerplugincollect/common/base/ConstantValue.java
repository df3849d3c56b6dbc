/*
 * Process-wide keys, request and result codes and settings for the plugin, mostly constants, plus
 * a few mutable statics for server addresses and push state. Field initialisers and the static
 * block run top to bottom when the class is first used, so the base address and map mcode come
 * from CollectInitManager then, and the URLs and cache paths built below are fixed at that moment.
 * The cache paths read the application's package name, so BaseApplication.app must already be set.
 * The config bean is kept as JSON in preferences.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.base;

import android.os.Environment;

import cn.com.talvonia.xinjianginnerplugincollect.common.bean.ConfigInfoBean;
import cn.com.talvonia.xinjianginnerplugincollect.common.init.CollectInitManager;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PreferencesUtil;

public class ConstantValue {
    public static final String root_sj_swjgdm = "16500000000";//税局预制跟机构代码

    public static final int VERIFICATION_CODE_LENGHT = 6;//验证码长度

    public static final String KEY_LOGIN_USER_NAME = "KEY_LOGIN_USER_NAME";

    public static final String KEY_IMAGE_URL = "KEY_IMAGE_URL";//图片链接
    public static final String KEY_IMAGE_STRING = "KEY_IMAGE_STRING";//图片base64
    public static final String KEY_IMAGE_BROWSE_TYPE = "KEY_IMAGE_BROWSE_TYPE";//图片浏览类型,可编辑/不可编辑

    public static final int IINKAGE_MULTIPLE = 1000;//长度限制,缩放自增倍数     

    public static final String KEY_TEMPLATE_ID = "KEY_TEMPLATE_ID";//任务模板id
    public static final String KEY_IS_EDIT = "KEY_IS_EDIT";//是否编辑模式
    public static final String KEY_HISTORY_TASK_TYPE_TAXER = "TYPE_TAXER";
    public static final String KEY_HISTORY_TASK_TYPE_NSR = "TYPE_NSR";
    public static final String KEY_TASK_RETURN_CAUSE = "KEY_TASK_RETURN_CAUSE"; //退回原因

    public static final String KEY_TASK_DATA = "KEY_TASK_DATA";
    public static final String KEY_TASK_ID = "KEY_TASK_ID";
    public static final String KEY_VERSION_UPDATE_PROMPT = "KEY_VERSION_UPDATE_PROMPT";//版本更新提示

    public static final String KEY_TASK_SCREEN_TIME_START = "KEY_TASK_SCREEN_TIME_START";//任务筛选时间开始字段
    public static final String KEY_TASK_SCREEN_TIME_END = "KEY_TASK_SCREEN_TIME_END";//任务筛选时间结束字段
    public static final String KEY_TASK_SCREEN_TASK_TYPE = "KEY_TASK_SCREEN_TASK_TYPE";//任务筛选任务类型
    public static final String KEY_CONTACT_ORGANIZATION = "KEY_CONTACT_ORGANIZATION";//搜索参数为机构id
    public static final String KEY_CONTACT_EMPLOYEES = "KEY_CONTACT_EMPLOYEES";//搜索参数为人员信息

    public static final String KEY_XG_MESSAGE = "KEY_XG_MESSAGE"; //用于基础模块初始化信鸽参数

    public static final String LEAVE_DETAILS_TYPE_EXAMINE = "LEAVE_DETAILS_TYPE_EXAMINE";//休假详情页面类型,显示审批
    public static final String LEAVE_DETAILS_TYPE_RECORD = "LEAVE_DETAILS_TYPE_RECORD";//休假详情页面类型,显示销假记录及批注
    public static final String KEY_LEAVE_DETAILS_TYPE = "KEY_LEAVE_DETAILS_TYPE";//休假详情界面类型
    public static final String KEY_LEAVE_EXMAINE_STATUS = "KEY_LEAVE_EXMAINE_STATUS";//休假审批状态
    public static final String KEY_LEAVE_EXMAINE_BATCH = "KEY_LEAVE_EXMAINE_BATCH";//休假审批配置
    /**
     * Result codes 626689 to 626695 in this class are all distinct; a new one must not reuse any
     * of them.
     */
    public static final int ACTIVITY_RESULT_CODE_LEAVE_EDIT = 626694;//编辑休假界面结果页面
    public static final int ACTIVITY_RESULT_CODE_LEAVE_DETAILS = 626695;//休假详情界面结果页面
    public static final String KEY_LEAVE_BEAN = "KEY_LEAVE_BEAN";//休假详情bean

    /**
     * 基础配置信息
     */
    public static final String KEY_CONFIG_INFO = "KEY_CONFIG_INFO";
    /**
     * Reads the JSON saved by setConfigInfo and parses it into a ConfigInfoBean; any exception
     * while reading or parsing gives null.
     */
    public static ConfigInfoBean getConfigInfo() {
        ConfigInfoBean configInfoBean = null;
        try {
            configInfoBean = (ConfigInfoBean) JsonUtil.getClazzByGson(PreferencesUtil.getString(KEY_CONFIG_INFO), ConfigInfoBean.class);
        } catch (Exception e) {
        }
        return configInfoBean;
    }

    /**
     * Stores the bean as JSON under KEY_CONFIG_INFO; a failure is dropped silently, so a later
     * getConfigInfo returns whatever was stored before.
     */
    public static void setConfigInfo(ConfigInfoBean configInfoBean) {
        try {
            PreferencesUtil.putString(KEY_CONFIG_INFO, JsonUtil.getJsonStringByGson(configInfoBean));
        } catch (Exception e) {
        }
    }

    /**
     * Needs a non-null bean; sets the base address from its net_address and resets BAIDU_MCODE,
     * but leaves PUBLIC_NET_APK_ADDRESS and the URLs built from it unchanged.
     */
    public static void initBetaConfigs(ConfigInfoBean configInfoBean) {
        ConstantValue.PUBLIC_NET_BASE_ADDRESS = configInfoBean.net_address;
        ConstantValue.BAIDU_MCODE = "05:69:08:B8:E8:04:68:A1:97:36:DA:18:D4:95:7B:DB:6C:84:B3:0D;cn.com.talvonia.xinjianginner";
    }

    private static void initBetaConfigs() {
        ConstantValue.PUBLIC_NET_BASE_ADDRESS = "http://203.0.113.10:6001";//地址
        ConstantValue.PUBLIC_NET_APK_ADDRESS = "http://203.0.113.10:6001";//apk地址
        ConstantValue.BAIDU_MCODE = "05:69:08:B8:E8:04:68:A1:97:36:DA:18:D4:95:7B:DB:6C:84:B3:0D;cn.com.talvonia.xinjianginner";//百度地图 mcode

    }

    private static void initProConfigs() {
        ConstantValue.PUBLIC_NET_BASE_ADDRESS = "http://etax.tax-office.example:8003";//地址
        ConstantValue.PUBLIC_NET_APK_ADDRESS = "http://203.0.113.10:7002";//apk地址
        ConstantValue.BAIDU_MCODE = "7B:69:BF:0F:8C:86:C6:10:21:AD:07:46:E6:B1:91:95:9F:9F:48:21;cn.com.talvonia.xinjianginner";//百度地图 mcode
    }

    /**
     * Starts empty; the static block below overwrites it with the base URL from CollectInitManager
     * when the class loads.
     */
    public static String PUBLIC_NET_BASE_ADDRESS = "";    //基础网络地址(ip+prot)
    /**
     * Left empty by the static block, so APK_URL and APK_VERSION_URL, built from it once at class
     * load, hold their path alone, such as "/xjgs/android/XJZG.apk"; assigning it later does not
     * rebuild them.
     */
    public static String PUBLIC_NET_APK_ADDRESS = "";    //apk网络地址(ip+prot)

    public static final String FILE_DOWN_URL = "/dcjgtjservice/dnfile";//文件下载默认地址加此路径

    /**
     * This default is replaced by the static block as soon as the class is initialised.
     */
    public static String BAIDU_MCODE = "7B:69:BF:0F:8C:86:C6:10:21:AD:07:46:E6:B1:91:95:9F:9F:48:21;cn.com.talvonia.xinjianginner";

    //网络地址
    static {
        // Whatever CollectInitManager returns at first use of this class is kept until something
        // reassigns these fields.
        ConstantValue.PUBLIC_NET_BASE_ADDRESS = CollectInitManager.INSTANCE.getBaseUrl();//地址
        ConstantValue.BAIDU_MCODE = CollectInitManager.INSTANCE.getBaiduMCode();//百度地图 mcode
    }

    //apk下载地址
    public static String APK_URL = PUBLIC_NET_APK_ADDRESS + "/xjgs/android/XJZG.apk";
    //版本更新地址
    public static String APK_VERSION_URL = PUBLIC_NET_APK_ADDRESS + "/xjgs/android/appversion.txt";
    //所有APP目录
    public static final String SDCARD_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
    //APP缓存
    public static final String APP_CACHE_DIRECTORY = SDCARD_ROOT + "/talvonia/" + BaseApplication.app.getPackageName();
    //APK下载
    public static final String APK_DOWNLAOD_DIRECTORY = APP_CACHE_DIRECTORY + "/download/";
    //存放Uudi文件的文件夹
    public static final String UUID_FILE = APP_CACHE_DIRECTORY + "/uuid";
    //APP图片缓存目录
    public static final String IMAGE_DIRECTORY = APP_CACHE_DIRECTORY + "/image";
    //录音缓存录音目录
    public static final String RECORD_DIRECTORY = APP_CACHE_DIRECTORY + "/record";
    //文件缓存目录
    public static final String FILE_CACHE_DIRECTORY = APP_CACHE_DIRECTORY + "/filecache";
    //文件日志目录
    public static final String FILE_LOG_DIRECTORY = APP_CACHE_DIRECTORY + "/logcache";
    //APK下载名称
    public static final String APK_DOWNLOAD_NAME = "downloadcache.apk";
    //百度地图包名
    public static final String PACKAGE_NAME_BAIDU_MAP = "com.baidu.BaiduMap";
    //高德地图包名
    public static final String PACKAGE_NAME_AUTONAVI_MAP = "com.autonavi.minimap";


    //fragment跳转请求码
    public static final int ACTIVITY_REQUEST_CODE_DEFAULT = 2305;
    //fragment跳转结果码
    //任务列表跳转任务详情界面结果码
    public static final int ACTIVITY_RESULT_CODE_TASK_ITEM = 626691;
    //任务筛选跳转返回筛选条件的结果码
    public static final int ACTIVITY_RESULT_CODE_TASK_SCREEN = 626690;
    //退回原因跳转任务详情的结果码
    public static final int ACTIVITY_RESULT_CODE_TASK_RETURN_CAUSE = 626689;
    //任务详情跳转图片浏览返回的结果码
    public static final int ACTIVITY_RESULT_CODE_IMAGE_BROWSE = 626692;
    //预览模板界面编辑扩展项界面结果页面
    public static final int ACTIVITY_RESULT_CODE_TEMP_PREVIEW_ITEM = 626693;

    //信鸽推送跳转页面的类型key
    public static String XG_PUSH_TYPE = "";
    //信鸽审批界面推送
    public static final String XG_PUSH_TYPE_PENDING_SIGN = "pendingSign";
    //信鸽任务详情界面推送
    public static final String XG_PUSH_TYPE_TASK_DETAIL = "taskDetail";
    //信鸽表单界面推送
    public static String XG_PUSH_TASK_ID = "";
}
