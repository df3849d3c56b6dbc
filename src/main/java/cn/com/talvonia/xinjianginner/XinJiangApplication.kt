/*
 * Application entry that configures shared managers at start-up. It sets server addresses,
 * analytics, default user types, dynamic click rules and path mappings, scan handling, JS
 * interfaces and routing, then sets the web container class. Each step registers objects or values
 * with a singleton manager or static field. onCreate runs the steps in a fixed order after the
 * base class start-up.
 */
package cn.com.talvonia.xinjianginner

import cn.com.talvonia.smganalytics.SMGAnalyticsManager
import cn.com.talvonia.smganalytics.renvonia.bean.Analytics17WinConfigBean
import cn.com.talvonia.smganalytics.renvonia.request.SMGAnalytics17WinRequest
import cn.com.talvonia.smganalytics.umeng.bean.AnalyticsUMConfigBean
import cn.com.talvonia.xinjianginner.activity.web.TaxWebviewActivity
import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ
import cn.com.talvonia.xinjianginner.common.dynamic.mapping.DynamicCleanCache
import cn.com.talvonia.xinjianginner.common.dynamic.mapping.DynamicLogout
import cn.com.talvonia.xinjianginner.common.dynamic.mapping.DynamicMappingRouter
import cn.com.talvonia.xinjianginner.common.dynamic.mapping.DynamicMoreApp
import cn.com.talvonia.xinjianginner.common.dynamic.mapping.DynamicUpdateApp
import cn.com.talvonia.xinjianginner.common.dynamic.rule.DynamicNavBarHiddenBefore
import cn.com.talvonia.xinjianginner.common.dynamic.rule.DynamicNeedLogin
import cn.com.talvonia.xinjianginner.common.dynamic.rule.DynamicParser
import cn.com.talvonia.xinjianginner.common.dynamic.rule.DynamicTrace
import cn.com.talvonia.xinjianginner.common.js.JSIAESEncrypt
import cn.com.talvonia.xinjianginner.common.js.JSIGetDeviceId
import cn.com.talvonia.xinjianginner.common.js.JSIGetStatusBarHeight
import cn.com.talvonia.xinjianginner.common.js.JSISMGTaxUserDataType
import cn.com.talvonia.xinjianginner.common.js.JSIShowLoginView
import cn.com.talvonia.xinjianginner.common.js.JSIShowMap
import cn.com.talvonia.xinjianginner.common.router.SMGDynamicRouterInterceptor
import cn.com.talvonia.xinjianginner.common.scan.ScanEmpowerLoginInterceptor
import cn.com.talvonia.xinjianginnerlib.common.base.XinJingBaseApplication
import cn.com.talvonia.xinjianginnerplugincollect.common.init.CollectInitBean
import cn.com.talvonia.xinjianginnerplugincollect.common.init.CollectInitManager
import cn.com.talvonia.xinjianginnerplugincollect.common.net.NetMethods
import cn.com.talvonia.xinjianginnerlib.common.user.bean.CompanyBean
import cn.com.talvonia.xinjianginnerlib.common.user.bean.UserCommonBean

import com.app.baseframework.web.WebEvent
import com.app.baseframework.web.js.JSIManager
import com.cn.talvonia.taxtemplatebase.common.user.UserManager
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicClickManager
import com.cn.talvonia.taxtemplatebase.dynamic.DynamicMappingManager
import com.cn.talvonia.taxtemplatebase.scan.ScanResultManager
import com.cn.talvonia.taxtemplatebase.smgrouter.SMGRouterBox
import com.talvonia.notice.NoticeManager

/**
 * 新疆内网APP入口：用户类型、动态布局点击规则与映射、扫码、JS接口、路由、网页容器
 */
class XinJiangApplication : XinJingBaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // initServer runs first, so the static service URLs are already overridden when
        // initAnalytics and the later steps run.
        initServer()
        initAnalytics()
        initUser()
        initDynamicClick()
        initScan()
        initJS()
        initRouter()
        //动态布局、页面中的网页都用本应用的网页容器打开
        WebEvent.getInstance().setWebClass(TaxWebviewActivity::class.java)
    }

    /**
     * 设置了 xj.server 时，配置平台以外的服务（公告、埋点、采集插件、地图地址解析）也指向它
     */
    private fun initServer() {
        // Elvis return: when the system property is absent, every service keeps its existing
        // address.
        val server = System.getProperty(ConstantValueXJ.KEY_SERVER) ?: return
        // Example: a server value S gives S/serviceApi for both notice URLs and S for both
        // analytics URLs. The geocoder URLs become S/reverse_geocoding/v3/ and S/geocoding/v3/.
        // Debug and release builds get the same address.
        NoticeManager.BASE_URL_DEBUG = "$server/serviceApi"
        NoticeManager.BASE_URL_RELEASE = "$server/serviceApi"
        SMGAnalytics17WinRequest.BASE_URL_BETA = server
        SMGAnalytics17WinRequest.BASE_URL_PRO = server
        // The collect plugin is initialised here only when a server is set.
        CollectInitManager.init(CollectInitBean(server, ""))
        NetMethods.BAIDU_INVERSE_GEOCODER_URL = "$server/reverse_geocoding/v3/"
        NetMethods.BAIDU_GEOCODER_URL = "$server/geocoding/v3/"
    }

    /**
     * 埋点：友盟和自有采集（地址由 initServer 指定），动态布局点击（DynamicTrace）和页面的 nativeAnalytics 由此发送
     */
    private fun initAnalytics() {
        // The platform app id comes from ConstantValueXJ.DynamicId, and the last flag is the
        // negation of BuildConfig.ISBETA.
        SMGAnalyticsManager.initAnalytics(applicationContext, AnalyticsUMConfigBean("YOUR_UMENG_APP_KEY"),
                Analytics17WinConfigBean(ConstantValueXJ.DynamicId.getConfigPlatformAppId(), "", !BuildConfig.ISBETA))
    }

    /**
     * 登录用户、纳税人的默认类型
     */
    private fun initUser() {
        // Registers class objects, not instances, as the default account and company types.
        UserManager.getInstance().setDefaultAccoutBean(UserCommonBean::class.java)
        UserManager.getInstance().setDefaultCompamyBean(CompanyBean::class.java)
    }

    /**
     * 动态布局点击：规则按优先级（数字小的先）在模板内置规则之间执行，映射按路径匹配
     */
    private fun initDynamicClick() {
        // The priorities used are 0, 2, 3 and 2147483644, which is Integer.MAX_VALUE minus 3, so
        // the last rule sorts after the others added here.
        DynamicClickManager.getInstance().addInterceptor(DynamicTrace(0)) //埋点，不拦截
        DynamicClickManager.getInstance().addInterceptor(DynamicNeedLogin(2)) //需要登录
        DynamicClickManager.getInstance().addInterceptor(DynamicParser(3)) //地址带上token，不拦截
        DynamicClickManager.getInstance().addInterceptor(DynamicNavBarHiddenBefore(2147483644)) //在模板的 DynamicNavBarHidden 之前打开网页

        // Mapping interceptors take no priority argument; they are added in this order.
        DynamicMappingManager.getInstance().addInterceptor(DynamicMappingRouter())
        DynamicMappingManager.getInstance().addInterceptor(DynamicCleanCache())
        DynamicMappingManager.getInstance().addInterceptor(DynamicLogout())
        DynamicMappingManager.getInstance().addInterceptor(DynamicUpdateApp())
        DynamicMappingManager.getInstance().addInterceptor(DynamicMoreApp())
        //首页宫格的“更多”项与我的应用（MyAppActivity、NineDragAdapter、MyNineAppData.txt）同用 itemID "more"
        cn.com.talvonia.dynamiclayout.bean.DynamicConstantValue.moreItemId = "more"
    }

    /**
     * 扫码：授权登录二维码
     */
    private fun initScan() {
        // This application adds only one scan interceptor.
        ScanResultManager.getInstance().addInterceptor(ScanEmpowerLoginInterceptor())
    }

    /**
     * 本应用的JS接口（common.js），后加入的优先，同名时替换模板的
     */
    private fun initJS() {
        JSIManager.getInstance().addInterceptor(JSIAESEncrypt())
        JSIManager.getInstance().addInterceptor(JSIGetDeviceId())
        JSIManager.getInstance().addInterceptor(JSIGetStatusBarHeight())
        JSIManager.getInstance().addInterceptor(JSISMGTaxUserDataType())
        JSIManager.getInstance().addInterceptor(JSIShowLoginView())
        JSIManager.getInstance().addInterceptor(JSIShowMap())
    }

    /**
     * 路由：ARouter 初始化，动态布局路由 smgdynamic
     */
    private fun initRouter() {
        // register receives BuildConfig.DEBUG and this application; the dynamic-layout route
        // interceptor is added after it, with priority 10000.
        SMGRouterBox.instance.register(BuildConfig.DEBUG, this)
        SMGRouterBox.instance.addInterceptor(SMGDynamicRouterInterceptor(10000))
    }
}
