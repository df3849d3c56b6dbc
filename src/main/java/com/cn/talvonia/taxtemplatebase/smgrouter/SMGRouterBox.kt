/*
 * Routes navigation requests through an ordered chain of interceptors held by one shared instance.
 * The constructor installs five built-in interceptors and sorts them by priority; addInterceptor
 * appends more and sorts again. onAction offers the router type and path to each interceptor in
 * ascending priority order. It stops at the first one that both fits the type and reports the
 * action handled. register sets up ARouter for the application.
 */
package com.cn.talvonia.taxtemplatebase.smgrouter

import android.app.Application
import android.content.Context

import com.alibaba.android.arouter.facade.callback.NavigationCallback
import com.alibaba.android.arouter.launcher.ARouter
import com.app.baseframework.util.StringUtil
import com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.define.ISMGRouterInterceptor
import com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.imps.SMGDynamicRouterInterceptor
import com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.imps.SMGJSRouterInterceptor
import com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.imps.SMGLocalRouterInterceptor
import com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.imps.SMGPushRouterInterceptor
import com.cn.talvonia.taxtemplatebase.smgrouter.interceptor.imps.SMGScanRouterInterceptor

import java.util.ArrayList
import java.util.Collections

/**
 * 跳转控制器
 */
public class SMGRouterBox {

    /**
     * Kept sorted by ascending priority after every add, which is the order onAction walks.
     */
    private val mInterceptor =ArrayList<ISMGRouterInterceptor>();

    public  companion object {
        public val instance: SMGRouterBox
            get() = SMGRouterBoxHolder.instance

        public val SMGScanRouter:String="SMGScanRouter";  //扫一扫跳转
        public val SMGPushRouter:String="SMGPushRouter";  //推送相关的跳转
        public val SMGLocalRouter:String="SMGLocalRouter";   //本地跳转
        public val SMGDynamicRouter:String="SMGDynamicRouter";   //动态的跳转
        public val SMGJSRouter:String="SMGJSRouter";   //JS跳转
        public val NoRssult:Int=-1;

    }

    /**
     * The holder object is built on first access to instance, so only one SMGRouterBox is lazily
     * created.
     */
    private object SMGRouterBoxHolder {
        internal val instance = SMGRouterBox()
    }

    private constructor()
    {
        mInterceptor.add(SMGScanRouterInterceptor(10001));
        mInterceptor.add(SMGPushRouterInterceptor(10002));
        mInterceptor.add(SMGLocalRouterInterceptor(10003));
        mInterceptor.add(SMGDynamicRouterInterceptor(10004));
        mInterceptor.add(SMGJSRouterInterceptor(10005));
        sort();
    }
    
    public fun register(isDebug:Boolean,application: Application) {
        // Logging and debug mode are switched on before ARouter.init so they already apply during
        // initialisation.
        if (isDebug) {
            ARouter.openLog();   // 打印日志
            ARouter.openDebug(); // 开启调试模式
        }
        ARouter.init(application);
    }

    public fun addInterceptor(interceptor:ISMGRouterInterceptor){
        mInterceptor.add(interceptor);
        sort();
    }

    private fun  sort(){
        // Sorts by ascending priority, so 10001 runs before 10005. Collections.sort is stable, so
        // equal priorities keep their insertion order.
        val comp1 = kotlin.Comparator<ISMGRouterInterceptor> { lhs, rhs -> lhs.priority.compareTo(rhs.priority) }
        Collections.sort(mInterceptor,comp1);
    }

    public  fun onAction(context: Context,routerType:String,routerPath:String,requestcode:Int):Boolean{
        return  onAction(context,routerType,routerPath,requestcode,null);
    }

    public  fun onAction(context: Context,routerType:String,routerPath:String,requestcode:Int,callback: NavigationCallback?):Boolean{
      for (iSmgRouterInterceptor in mInterceptor)
      {
          // With an empty routerType no interceptor is asked, and the call ends with false.
          if(!StringUtil.isEmpty(routerType)){
              if (iSmgRouterInterceptor.fit(routerType)){
                  // An interceptor that fits but returns false does not end the loop; the next
                  // fitting one still gets a chance.
                  if(iSmgRouterInterceptor.doAction(context,routerType,routerPath,requestcode,callback)){
                      return  true;               //返回流转
                  }
              }
          }
      }
      // Reached when no interceptor fits the type, or when every fitting one declined the action.
      return  false;
    }

}
