/*
 * Holds the mutable description of one HTTP call: base and method URL, header, query and file
 * parameters, body, content type, result type, listeners, and flags for HTTPS, RestFull
 * placeholders, long connections and encryption. A request is created by obtain() with defaults or
 * through Builder, filled with setters and adders, and sent by the doRequest methods, each of
 * which creates a new NetConnection. getFullUrl joins the base and method URL and, for GET
 * requests only, appends or substitutes the query parameters. Parameter lists are kept by
 * reference, so a list adopted by a set*Params call receives later adds.
 */
package com.app.baseframework.net;

import android.content.Context;
import android.net.Uri;

import com.app.baseframework.net.bean.DefaultParser;
import com.app.baseframework.net.bean.NameValuePair;
import com.app.baseframework.net.crypt.AESCrypt;
import com.app.baseframework.net.define.IFileNetResultListener;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.net.define.IParseListener;
import com.app.baseframework.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 请求URL
 */
public class NetRequest {

    public static final String NET_URL_SPLIT = "/";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private List<NameValuePair> headerParams;
    private List<NameValuePair> queryParams;
    private List<NameValuePair> fileParams;
    private IParseListener parseListener;
    private INetResultListener resultListener;
    /**
     * GET is the default, and getFullMethodUrl puts query parameters into the URL only for GET.
     */
    private RequestMethod requestMethod = RequestMethod.Get;
    private String baseUrl;
    private String methodUrl;
    private String tag;
    private boolean isHttps;
    private boolean isRestFull;
    private boolean isLongConnection;
    private int timeout;
    /**
     * NetResponse.build parses with DefaultParser and returns its iParser() result when this is
     * DefaultParser, uses Gson for any other class, and returns the raw body string when this is
     * null.
     */
    private Class clazz;
    private int encryptSize;
    /**
     * Read by the encrypting addHeaderParam and addQueryParam overloads at the moment of the add.
     */
    private String encryptKey;
    private boolean isEncryptBody;
    private Object body = null;
    private ContentType contentType;


    /**
     * Defaults: DefaultParser as result class, Json content type, empty method URL, timeout 0 and
     * every flag false.
     */
    private NetRequest() {
        setHttps(false);
        setRestFull(false);
        setLongConnection(false);
        methodUrl = "";
        isEncryptBody = false;
        setClazz(DefaultParser.class);
        setTimeout(0);
        contentType = ContentType.Json ;
    }

    /**
     * The builder values below overwrite these defaults unconditionally. A builder field left
     * unset, other than the request method, replaces the default with null: without parser(...)
     * clazz is null and the response body comes back as a raw string.
     */
    private NetRequest(Builder builder){
        setHttps(false);
        setRestFull(false);
        setLongConnection(false);
        methodUrl = "";
        isEncryptBody = false;
        setClazz(DefaultParser.class);
        setTimeout(0);
        contentType = ContentType.Json ;

        // Only these ten fields come from the builder; the parse listener, file parameters and
        // encryption settings keep their constructor values.
        this.tag = builder.tag;
        this.baseUrl = builder.baseUrl;
        this.headerParams = builder.headerParams;
        this.queryParams = builder.queryParams;
        this.body = builder.body;
        this.clazz = builder.clazz;
        this.contentType = builder.contentType;
        this.methodUrl = builder.methodUrl;
        this.requestMethod = builder.requestMethod;
        this.resultListener = builder.resultListener;
    }


    public static NetRequest obtain() {
        return new NetRequest();
    }

    /**
     * 设置请求方式
     *
     * @param method
     */
    public void setRequestMethod(RequestMethod method) {
        this.requestMethod = method;
    }

    /**
     * 设置请求参数列表
     *
     * @param queryParams
     */
    public void setQueryParams(List<NameValuePair> queryParams) {
        // When no list exists yet, the caller's list is adopted as is, without key checks and
        // without copying.
        if (queryParams == null) {
            throw new UnsupportedOperationException("查询参数列表不能为NULL");
        }
        if (this.queryParams == null) {
            this.queryParams = queryParams;
        } else {
            // Otherwise each new pair needs a non-blank key and is added only if no current key
            // matches it ignoring case, so existing values win. Example: current [id=1], new
            // [ID=2, q=x, Q=y] gives [id=1, q=x]. Q is dropped because q was already appended.
            for (NameValuePair paramNew : queryParams) {
                if (StringUtil.isBlank(paramNew.getKey())) {
                    throw new UnsupportedOperationException("查询参数Key值不能为空");
                }
                boolean isAdd = true;
                for (NameValuePair paramCurrent : this.queryParams) {
                    if (paramNew.getKey().equalsIgnoreCase(paramCurrent.getKey())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    this.queryParams.add(paramNew);
                }
            }
        }
    }

    /**
     * 设置请求头列表
     *
     * @param headerParams
     */
    public void setHeaderParams(List<NameValuePair> headerParams) {
        if (headerParams == null) {
            throw new UnsupportedOperationException("查询参数列表不能为NULL");
        }
        // Same adopt-or-merge rule as setQueryParams: keys are compared ignoring case and the
        // first value kept wins.
        if (this.headerParams == null) {
            this.headerParams = headerParams;
        } else {
            for (NameValuePair paramNew : headerParams) {
                if (StringUtil.isBlank(paramNew.getKey())) {
                    throw new UnsupportedOperationException("查询参数Key值不能为空");
                }
                boolean isAdd = true;
                for (NameValuePair paramCurrent : this.headerParams) {
                    if (paramNew.getKey().equalsIgnoreCase(paramCurrent.getKey())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    this.headerParams.add(paramNew);
                }
            }
        }
    }


    /**
     * 设置文件参数列表
     *
     * @param fileParams
     */
    public void setFileParams(List<NameValuePair> fileParams) {
        if (fileParams == null) {
            throw new UnsupportedOperationException("流文件参数列表不能为NULL");
        }

        // Same adopt-or-merge rule as setQueryParams, comparing only keys, so a second file under
        // an existing key is dropped even if its filename differs.
        if (this.fileParams == null) {
            this.fileParams = fileParams;
        } else {
            for (NameValuePair paramNew : fileParams) {
                if (StringUtil.isBlank(paramNew.getKey())) {
                    throw new UnsupportedOperationException("查询参数Key值不能为空");
                }
                boolean isAdd = true;
                for (NameValuePair paramCurrent : this.fileParams) {
                    if (paramNew.getKey().equalsIgnoreCase(paramCurrent.getKey())) {
                        isAdd = false;
                        break;
                    }
                }
                if (isAdd) {
                    this.fileParams.add(paramNew);
                }
            }
        }
    }

    /**
     * 设置基地址
     *
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        // Only this setter rejects a blank base URL; Builder.url and doFileRequestAsyn assign the
        // field directly.
        if (StringUtil.isBlank(baseUrl)) {
            throw new UnsupportedOperationException("基础地址不能为空");
        }
        this.baseUrl = baseUrl;
    }

    /**
     * 设置方法地址
     *
     * @param methodUrl
     */
    public void setMethodUrl(String methodUrl) {
        // null or blank is allowed; getFullUrl then uses the base URL alone.
        this.methodUrl = methodUrl;
    }

    /**
     * 设置结果事件
     *
     * @param resultListener
     */
    public void setINetResultListener(INetResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * 获取结果监听器
     *
     * @return
     */
    public INetResultListener getINetResultListener() {
        return this.resultListener;
    }


    public IParseListener getParseListener() {
        return parseListener;
    }

    public void setParseListener(IParseListener parseListener) {
        this.parseListener = parseListener;
    }

    /**
     * 添加header参数
     *
     * @param key
     * @param value
     */
    public void addHeaderParam(String key, Object value) {
        // Appends without a duplicate check, unlike setHeaderParams, so the same key can appear
        // twice.
        if (StringUtil.isBlank(key)) {
            throw new UnsupportedOperationException("参数Key值不能为空");
        }
        if (headerParams == null) {
            headerParams = new ArrayList<NameValuePair>();
        }
        this.headerParams.add(new NameValuePair(key, value));
    }

    /**
     * 添加header参数，字符串值会被加密
     *
     * @param key
     * @param value
     */
    public void addHeaderParam(String key, Object value, boolean needEncrypt) {
        // String values are encrypted with encryptKey, so setEncrypt must be called first. If
        // encryption throws, the exception is printed and the header is not added.
        if (value instanceof String) {
            try {
                value = AESCrypt.getInstance().encrypt(encryptKey, (String)value);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        // Non-String values reach here unencrypted. The blank-key check runs only now, after
        // encryption has already happened.
        this.addHeaderParam(key, value);

    }

    /**
     * 添加参数
     *
     * @param key
     * @param value
     */
    public void addQueryParam(String key, Object value) {
        if (StringUtil.isBlank(key)) {
            throw new UnsupportedOperationException("参数Key值不能为空");
        }
        if (queryParams == null) {
            this.queryParams = new ArrayList<NameValuePair>();
        }

        this.queryParams.add(new NameValuePair(key, value));
    }

    /**
     * 添加参数，字符串值会被加密
     *
     * @param key    参数name
     * @param value  参数值
     */
    public void addQueryParam(String key, Object value, boolean encrpt) {

        // String values are encrypted with encryptKey, so setEncrypt must be called first. On
        // failure the parameter is not added.
        if (value instanceof String) {
            try {
                value = AESCrypt.getInstance().encrypt(encryptKey, (String)value);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        // Same as the header variant: non-String values are added unencrypted and the key is
        // checked after encryption.
        this.addQueryParam(key, value);
    }


    /**
     * 添加文件流
     *
     * @param key
     * @param value
     */
    public void addFileParam(String key, Object value) {
        // Files added without a name carry the filename "default".
        addFileParam(key, value, "default");
    }

    /**
     * 添加文件流
     *
     * @param key
     * @param value
     */
    public void addFileParam(String key, Object value,String filename) {
        if (StringUtil.isBlank(key)) {
            throw new UnsupportedOperationException("参数Key值不能为空");
        }

        if (this.fileParams == null) {
            this.fileParams = new ArrayList<NameValuePair>();
        }

        this.fileParams.add(new NameValuePair(key, value,filename));
    }


    /**
     * 设置内容类型
     *
     * @param contentType
     */
    public void setContentType(ContentType contentType){
        this.contentType = contentType ;
    }


    /**
     * 获取请求方式
     *
     * @return
     */
    public RequestMethod getRequestMethod() {
        return this.requestMethod;
    }

    /**
     * 获取当前请求所有参数
     *
     * @return
     */
    public List<NameValuePair> getQueryParams() {
        return this.queryParams;
    }

    /**
     * 获取当前请求所有文件参数
     *
     * @return
     */
    public List<NameValuePair> getFileParams() {
        return this.fileParams;
    }

    /**
     * 获取当前请求头所有参数
     *
     * @return
     */
    public List<NameValuePair> getHeaderParams() {
        return this.headerParams;
    }

    /**
     * 获取当前请求的基地址
     *
     * @return
     */
    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * 获取子URL
     *
     * @return
     */
    public String getMethodUrl() {
        return this.methodUrl;
    }

    /**
     * 是否HTTPS请求
     *
     * @return
     */
    public boolean isHttps() {
        return isHttps;
    }

    public void setHttps(boolean https) {
        isHttps = https;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    /**
     * Returns url unchanged unless queryParams is non-null and the method is GET. In RestFull mode
     * each "{key}" placeholder is replaced by the value's toString() and nothing is appended.
     * Example: "/user/{id}" with id=7 gives "/user/7". Parameters without a matching placeholder
     * and parameters with null values leave the URL untouched.
     */
    public String getFullMethodUrl(String url) {
        String returnUrl;
        StringBuilder subUrl = new StringBuilder(url);
        if (this.queryParams != null && this.requestMethod.equals(RequestMethod.Get)) {
            if (isRestFull) {
                returnUrl = subUrl.toString();
                for (NameValuePair param : this.queryParams) {
                    if (param.getValue() != null) {
                        // String.replace substitutes every occurrence, so a placeholder used twice
                        // is filled twice.
                        returnUrl = returnUrl.replace("{" + param.getKey() + "}", param.getValue().toString());
                    }
                }
                return returnUrl;
            } else {

                // Otherwise pairs are joined as key=value&... with each value URL-encoded, and
                // null values are skipped. Example: "/user" with id=7, name=null, q=a&b gives
                // "/user?id=7&q=a%26b". Double quotes are left for getFullUrl to escape.
                StringBuilder queryUrl = new StringBuilder();
                for (NameValuePair param : this.queryParams) {
                    if (param.getValue() != null) {
                        queryUrl.append(param.getKey());
                        queryUrl.append("=");
                        // Dates go through castToString first, so a Date value becomes "yyyy-MM-dd
                        // HH:mm:ss" and its space is percent-encoded here.
                        queryUrl.append(Uri.encode(castToString(param.getValue()), "\""));
                        queryUrl.append("&");
                    }
                }
                // When every value is null, queryUrl stays empty and no "?" is appended.
                if (queryUrl.length() > 0) {
                    if (queryUrl.charAt(queryUrl.length() - 1) == '&') {
                        queryUrl.deleteCharAt(queryUrl.length() - 1);
                    }
                    subUrl.append("?");
                    subUrl.append(queryUrl);
                }
            }
        }

        returnUrl = subUrl.toString();
        return returnUrl;
    }

    /**
    * 返回最终的地址，特殊符号替换后返回
    *
    * @return
    */
    public String getFullUrl() {
        StringBuilder sbUrl = new StringBuilder("");

        // A blank base yields an empty prefix and ignores the method URL entirely, so a GET with
        // id=7 would produce just "?id=7".
        if (this != null && !StringUtil.isBlank(this.getBaseUrl())) {
            sbUrl.append(this.getBaseUrl());
            if (!StringUtil.isBlank(this.getMethodUrl())) {
                // Only one trailing slash is removed from the base before the method URL is
                // attached.
                if (sbUrl.toString().endsWith(NET_URL_SPLIT)) {
                    sbUrl.deleteCharAt(sbUrl.length() - 1);
                }
                if (this.getMethodUrl().startsWith(NET_URL_SPLIT)) {
                    sbUrl.append(this.getMethodUrl());
                } else {
                    sbUrl.append(NET_URL_SPLIT);
                    sbUrl.append(this.getMethodUrl());
                }

            }
        }
        String returnFullUrl = getFullMethodUrl(sbUrl.toString());

        // Only spaces and double quotes are escaped, after the query is appended; every other
        // character of the base and method url passes through unchanged.
        return returnFullUrl.replace(" ", "%20").replace("\"", "%26quot%3b");
    }



    /**
     * Date values are formatted with the fixed pattern and Locale.CHINA using a new formatter per
     * call; everything else uses toString().
     */
    private String castToString(Object value) {
        if (value == null) return "";
        if (value instanceof Date) {
            SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT, Locale.CHINA);
            return sdf.format(value);
        }
        return value.toString();
    }

    public NetCall doRequestAsynWithResult(){
        return doRequestAsynWithResult(null);
    }

    /**
     * Passes a null context, so preNetRequest skips its connectivity check, and the NetCall is
     * discarded, so this call cannot be cancelled through NetQueue.
     */
    public void doRequestAsyn(){
        doRequestAsyn(null);
    }

    /**
     * 异步请求网络
     *
     * @param context    上下文环境
     */
    public void doRequestAsyn(Context context){
        // Each call builds a new NetConnection with the default user agent.
        NetConnection.obtain().executeAsync(context, this);
    }

    /**
     * 异步请求网络
     *
     * @param context    上下文环境
     */
    public NetCall doRequestAsynWithResult(Context context){
        return NetConnection.obtain().executeAsync(context, this);
    }


    public NetResponse doRequestSync() throws  Exception{
        return  doRequestSync(null);
    }

    /**
     * 同步请求网络
     * <p/>
     * 注意：在主线程中执行，会出现类ANR 请勿在主线程中执行。
     *
     * @param context    上下文环境
     * @return 请求结果
     * @throws Exception
     */
    public NetResponse doRequestSync(Context context) throws  Exception{
       // Runs on the caller's thread and returns only after the response is parsed or an exception
       // is thrown.
       return NetConnection.obtain().executeSync(context, this);
    }


    /**
     * 异步下载文件
     *
     * @param url 请求地址
     */
    public void doFileRequestAsyn(String url,IFileNetResultListener listener) {
        // Overwrites baseUrl and forces GET, but methodUrl and query parameters still take part in
        // getFullUrl, so a reused request may download from a longer URL than url.
        this.baseUrl = url;
        this.requestMethod = RequestMethod.Get;
        NetConnection.obtain().executeFileAsync(this,listener);
    }

    public Class getClazz() {
        return clazz;
    }

    public void setClazz(Class clazz) {
        this.clazz = clazz;
    }

    public boolean isRestFull() {
        return isRestFull;
    }

    public void setRestFull(boolean isRestFull) {
        this.isRestFull = isRestFull;
    }

    public int getEncryptSize() {
        return encryptSize;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    /**
     * Must be called before the encrypting adders: they read encryptKey when the value is added,
     * and changing the key later does not re-encrypt values already stored.
     */
    public void setEncrypt(int encryptSize, String encryptKey) {
        this.encryptSize = encryptSize;
        this.encryptKey = encryptKey;
    }

    /**
     * Uses 128 as the encrypt size.
     */
    public void setEncrypt(String encryptKey) {
        setEncrypt(128, encryptKey);
    }

    public boolean isEncryptBody() {
        return isEncryptBody;
    }

    public void setEncryptBody(boolean isEncryptBody) {
        this.isEncryptBody = isEncryptBody;
    }

    public Object getBody() {
        return body;
    }

    public void setBody(Object body) {
        this.body = body;
    }

    public boolean isLongConnection() {
        return isLongConnection;
    }

    public void setLongConnection(boolean isLongConnection) {
        this.isLongConnection = isLongConnection;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /**
     * Returns the content type, which is null on a request built through Builder without
     * encode(...).
     */
    public ContentType getContextType(){
        return this.contentType ;
    }


    /**
     * Fields left unset stay null and replace the constructor defaults; only the request method
     * defaults to GET, as on obtain(). HTTPS, RestFull, timeout, file params, parse listener and
     * encryption have no builder method and must be set on the built request.
     */
    public static class Builder{

        private List<NameValuePair> headerParams;

        private List<NameValuePair> queryParams;

        private INetResultListener resultListener;

        /**
         * The builder's only default; every other field starts null.
         */
        private RequestMethod requestMethod = RequestMethod.Get;

        private String baseUrl;

        private String methodUrl;

        private String tag;

        private Class clazz;

        private Object body = null;

        private ContentType contentType;


        public Builder(){

        }


        public Builder url(String baseUrl){
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder requestMethod(RequestMethod requestMethod){
            this.requestMethod = requestMethod;
            return this;
        }

        /**
         * Appends without a duplicate check, so the same key can be added twice.
         */
        public Builder query(String key, Object value){
            if (StringUtil.isBlank(key)) {
                throw new UnsupportedOperationException("参数Key值不能为空");
            }
            if (queryParams == null) {
                this.queryParams = new ArrayList<NameValuePair>();
            }
            this.queryParams.add(new NameValuePair(key, value));
            return this;
        }

        public Builder header(String key, Object value){
            if (StringUtil.isBlank(key)) {
                throw new UnsupportedOperationException("参数Key值不能为空");
            }
            if (headerParams == null) {
                headerParams = new ArrayList<NameValuePair>();
            }
            this.headerParams.add(new NameValuePair(key, value));
            return this;
        }


        public Builder resultListener(INetResultListener resultListener){
            this.resultListener = resultListener;
            return this;
        }

        public Builder method(String methodUrl){
            this.methodUrl = methodUrl;
            return this;
        }

        public Builder tag(String tag){
            this.tag = tag;
            return this;
        }

        /**
         * Without this call the built request has a null class and its response result is the raw
         * body string.
         */
        public Builder parser(Class clazz){
            this.clazz = clazz;
            return this;
        }

        public Builder body(Object body){
            this.body = body;
            return this;
        }


        public Builder encode(ContentType contentType){
            this.contentType = contentType;
            return this;
        }


        /**
         * The builder's lists are handed over by reference, so two requests built from one builder
         * share and mutate the same parameter lists.
         */
        public NetRequest build(){
            return new NetRequest(this);
        }

    }


}
