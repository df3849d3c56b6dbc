/*
 * Turns a NetRequest into a running HTTP call. Each execute method first runs preNetRequest, which
 * rejects a null request, optionally logs it and checks connectivity when a context is given. It
 * then picks a request stack by platform level. Async calls wrap the stack in
 * DefaultNetResponseStack inside a NetAsyncTask and register it with the NetQueue singleton. Sync
 * calls run it on the caller's thread. File downloads skip the queue and start a
 * FileDownloadAsyncTask on the shared thread pool. The cookie store, HTTP context and debug flag
 * are static, so every instance shares them.
 */
package com.app.baseframework.net;

import android.content.Context;
import android.os.Build;

import com.app.baseframework.log.RLoger;
import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.net.bean.NameValuePair;
import com.app.baseframework.net.define.IFileNetResultListener;
import com.app.baseframework.net.define.INetRequestStack;
import com.app.baseframework.net.imp.ApacheNetStack;
import com.app.baseframework.net.imp.UrlNetStack;
import com.app.baseframework.net.thread.FileDownloadAsyncTask;
import com.app.baseframework.net.thread.NetAsyncTask;
import com.app.baseframework.util.NetUtil;
import com.app.baseframework.util.StringUtil;

import org.apache.http.client.CookieStore;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 网络连接栈结构
 */
public class NetConnection {

    private static final String DEFAULT_USERAGENT="android";
    private static final CookieStore cookieStore = new BasicCookieStore();
    private static final HttpContext httpContext = new BasicHttpContext();

    static {
        // Binds the shared cookie store under the attribute name Apache HttpClient reads for
        // cookies, so a client executed with httpContext keeps cookies across requests.
        httpContext.setAttribute("http.cookie-store", cookieStore);
    }

    private String mUserAgent;
    /**
     * Static, so openDebugModel switches logging on for every connection in the process; no method
     * in this class switches it off again.
     */
    private static boolean isStartDebug = false;


    /**
     * 打开网络Debug模式
     * <p>
     * Request日志将会打印到日志插件中
     * <p>
     * 注意，非必要，建议不开启此功能
     */
    public static void openDebugModel(){
        isStartDebug = true;
    }


    private NetConnection(){
        this(DEFAULT_USERAGENT);
    }


    private NetConnection(String userAgent){
        this.mUserAgent = userAgent;
    }

    /**
     * Each call creates a fresh instance; only the user agent is per instance, everything else
     * here is static.
     */
    public static NetConnection obtain(){
        return new NetConnection();
    }

    public static NetConnection obtain(String userAgent){
        return new NetConnection(userAgent);
    }

    /**
     * A blank agent, as from obtain("") or obtain(null), falls back to "android".
     */
    private String getUserAgent(){
        if (StringUtil.isBlank(mUserAgent)){
            return DEFAULT_USERAGENT;
        }
        return  mUserAgent;
    }


    /**
     * 异步请求网络
     *
     * @param context    上下文环境
     * @param request    请求参数
     */
    public NetCall executeAsync(Context context , NetRequest request){
        preNetRequest(context,request);

        // The task receives the result class and parse listener so that NetResponse.build can
        // convert the body off the main thread.
        NetAsyncTask asyncTask = new NetAsyncTask(
                new DefaultNetResponseStack(createNetStack(request),request.getClazz(),request.getParseListener())
                ,request.getINetResultListener(),request.getTag());

        // The returned NetCall carries the uuid under which the task is stored, which is the key
        // NetQueue.cancel needs.
        return NetQueue.getInstance().addQueue(asyncTask);
    }

    /**
     * 同步请求网络
     * <p/>
     * 注意：在主线程中执行，会出现类ANR 请勿在主线程中执行。
     *
     * @param context    上下文环境
     * @param request    请求参数
     * @return 请求结果
     * @throws Exception
     */
    public NetResponse executeSync(Context context , NetRequest request) throws Exception {
        preNetRequest(context,request);
        // Blocks the calling thread until the response is built; DefaultNetResponseStack repeats
        // the connectivity check with the application context even when context is null here.
        return new DefaultNetResponseStack(createNetStack(request),request.getClazz(),request.getParseListener()).startRequest();
    }

    private INetRequestStack createNetStack(NetRequest request){
        INetRequestStack stack;
        // Picks UrlNetStack on Gingerbread and later and ApacheNetStack below it; both get the
        // same request and resolved user agent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            stack = new UrlNetStack(request,getUserAgent());
        } else {
            stack = new ApacheNetStack(request,getUserAgent());
        }
        return  stack;
    }

    /**
     * 异步下载文件
     *
     * @param request
     */
    public void executeFileAsync(NetRequest request,IFileNetResultListener listener){
        // A null context makes preNetRequest skip the connectivity check; the download URL is
        // computed once here from the request's current state.
        preNetRequest(null,request);
        FileDownloadAsyncTask fileAsyncTask = new FileDownloadAsyncTask(createNetStack(request),listener,request.getFullUrl());
        fileAsyncTask.executeOnExecutor(ThreadPoolManager.getInstance().getThreadPool(false));
    }




    /**
     * The null check comes first because netLog reads the request, and logging comes before the
     * connectivity check, so a request rejected for lack of network is still logged.
     */
    private void preNetRequest(Context context , NetRequest request){
        if (request == null){
            throw  new UnsupportedOperationException("请求参数不能为NULL");
        }
        if (NetConnection.isStartDebug){
            netLog(request);
        }
        if (context != null && !NetUtil.isNetworkAvailable(context)) {
            throw new UnsupportedOperationException("当前网络不可用");
        }
    }



    private void netLog(NetRequest request) {
        // Any exception while building the log line, for example a pair whose value is null, is
        // printed and swallowed, so debug logging cannot stop the request.
        try {
            StringBuilder sb = new StringBuilder("");

            if (request != null) {
                sb.append("Request Method:[" + request.getRequestMethod().toString() + "] ");
                sb.append(" RequestUrl:[" + request.getFullUrl() + "]");

                StringBuilder sbHeader = new StringBuilder("");
                if (request.getHeaderParams() != null) {
                    for (NameValuePair entry : request.getHeaderParams()) {
                        sbHeader.append(entry.getKey() + ":" + entry.getValue().toString() + "  ");
                    }
                }
                sb.append(" RequestHeader:[" + sbHeader.toString() + "]");
                StringBuilder sbBody = new StringBuilder("");
                if (request.getQueryParams() != null) {
                    for (NameValuePair entry : request.getQueryParams()) {
                        sbBody.append(entry.getKey() + ":" + entry.getValue().toString() + "   ");
                    }
                }
                sb.append(" RequestBody:[" + sbBody.toString() + "]");
            }
            RLoger.debug(getClass().getName(), sb.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
