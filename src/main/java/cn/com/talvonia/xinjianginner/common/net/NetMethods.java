/*
 * Builds POST requests for the app's server endpoints on top of the framework's NetRequest, and
 * holds no mutable state of its own. Most public methods obtain a NetRequest and set the base URL
 * from ConstantValueXJ.EnvironmUrl, one of the path constants below, a JSON Content-Type header
 * and, for session-bound calls, the token from UserManager. They then attach a body and send it
 * asynchronously to the caller's INetResultListener. Those bodies are maps that wrap string fields
 * under a single "data" key. dynamicLayoutNetRequest and setRequest instead return an unsent
 * request whose body is an AES-encrypted string and whose parse listener unwraps the response's
 * "data" object; requestUpdate sends an encrypted body itself.
 */
package cn.com.talvonia.xinjianginner.common.net;

import android.text.TextUtils;

import cn.com.talvonia.xinjianginner.common.constant.ConstantValueXJ;
import cn.com.talvonia.xinjianginner.common.net.Encrypt.EncryptUtils;
import cn.com.talvonia.xinjianginner.common.net.bean.HttpObjectParser;
import cn.com.talvonia.xinjianginner.common.net.parser.HttpAccountParser;
import cn.com.talvonia.xinjianginner.common.net.parser.HttpEmpowerLoginPollingParser;
import cn.com.talvonia.xinjianginner.common.net.parser.HttpHomeCardParser;
import cn.com.talvonia.xinjianginner.common.net.parser.HttpHomeListParser;
import cn.com.talvonia.xinjianginner.common.net.parser.HttpRedPointsParser;
import cn.com.talvonia.xinjianginner.common.net.parser.HttpSingelResultParser;
import cn.com.talvonia.xinjianginner.common.net.parser.HttpSingelValueParser;
import cn.com.talvonia.xinjianginner.common.net.parser.HttpWaittingParser;
import cn.com.talvonia.xinjianginner.common.utils.device.DeviceIdUtil;

import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.net.crypt.AESCrypt;
import com.app.baseframework.net.define.INetResultListener;
import com.app.baseframework.net.define.IParseListener;
import com.app.baseframework.util.ApkUtil;
import com.cn.talvonia.taxtemplatebase.common.user.UserManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Only static helpers and constants; each call builds an independent request, so calls can be made
 * in any order and from any caller without shared state here.
 */
public class NetMethods {

    /**
     * Path constants for the home page lists; each is passed to setMethodUrl and combined with the
     * base URL from ConstantValueXJ.EnvironmUrl.getBaseUrl().
     */
    public static final String HTTP_NOTICE = "/zgptsq/app/tzgg.spring";//通知公告
    public static final String HTTP_NEWS = "/zgptsq/app/zczx.spring";//政策新闻
    public static final String HTTP_HOME_CARD = "/zgptsq/app/sk.spring";//首页代办列表
    public static final String HTTP_WAITTING = "/zgptsq/app/dbsx.spring";//我的待办事项

    /**
     * Path constants for the account, login, device-binding and authorized-login endpoints, all
     * under the same base URL as the home page paths.
     */
    public static final String HTTP_ACCOUNT_PWD_AND_VERCODE_LOGIN_OLD = "/zgptsq/user/zhsjhdl.spring";//账号密码加手机验证码登录
    public static final String HTTP_ACCOUNT_VERCODE_LOGIN = "/zgptsq/user/vercodedl.spring";//账号手机验证码登录
    public static final String HTTP_ACCOUNT_PWD_LOGIN = "/zgptsq/user/zhdl.spring";//账号密码登录
    public static final String HTTP_ACCOUNT_PWD_AND_VERCODE_LOGIN = "/zgptsq/user/sjhmmdl.spring";//手机号+验证码+密码登录
    public static final String HTTP_ACCOUNT_GET_VERCODE = "/zgptsq/user/vercode.spring";//取验证码
    public static final String HTTP_CHECK_VERCODE = "/zgptsq/user/checkvercode.spring";//检验验证码
    /**
     * Used by requestCheckBindDevice, whose response is handled with HttpSingelResultParser.
     */
    public static final String HTTP_CHECK_BIND_DEVICE = "/zgptsq/user/checkMacByPhone.spring";
    public static final String HTTP_BIND_DEVICE = "/zgptsq/user/bindMacByPhone.spring";//绑定设备
    public static final String HTTP_LOGIN_OUT = "/zgptsq/user/loginout.spring";//退出登录
    public static final String HTTP_APPLY_FOR_EMPOWERLOGIN = "/zgptsq/user/sqdlCheck.spring";//申请子用户授权登录
    public static final String HTTP_EMPOWERLOGIN_QRCODE = "/zgptsq/user/qrCode.spring";//获取二维码
    public static final String HTTP_EMPOWERLOGIN_POLLING = "/zgptsq/user/checkQrCode.spring";//子用户登录轮询
    public static final String HTTP_EMPOWERLOGIN_CONFIRM = "/zgptsq/center/updateQrCodeSfsq.spring";//确认授权
    public static final String HTTP_EMPOWERLOGIN_QRCODE_SCANDED = "/zgptsq/center/updateQrCodeSfsm.spring";//确认已扫描
    public static final String HTTP_EMPOWERLOGIN_CANCEL = "/zgptsq/center/qxsq.spring";//取消授权登录

    /**
     * Used by requestRedPoints, the one request here that sends a token header but no body.
     */
    public static final String HTTP_RED_POINTS = "/zgptsq/sqgl/dspcnt.spring";//授权管理消息数

    /**
     * Public path constant that no method in this class passes to setMethodUrl;
     * dynamicLayoutNetRequest and requestUpdate use inline path literals instead.
     */
    public static final String APPLAYOUT_NEW = "/api/v1/dynamic/layout/get";



    /**
     * 请求首页动态配置
     */
    public static NetRequest dynamicLayoutNetRequest(String tag) {
        // Delegates with the fixed type "roleType", so the same tag string is both the request tag
        // and the second argument given to NetDataUtils.getRequestGRIDSubmit.
        return dynamicLayoutNetRequest("roleType", tag);
    }

    /**
     * 请求首页动态配置
     */
    public static NetRequest dynamicLayoutNetRequest(String dynamicTagType, String tag) {
        // The returned request is never sent here and gets no result listener or setClazz call, so
        // the caller must attach a listener and dispatch it.
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        netRequest.addHeaderParam("accept", "application/json");
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        // The token is read once while the request is built; a token changed later does not reach
        // an already built request.
        netRequest.addHeaderParam("token", UserManager.getInstance().getToken());
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        // The path is a literal rather than one of the class constants, so changing the endpoint
        // means editing this line.
        netRequest.setMethodUrl("/zgptsq/center/getSjx.spring");
        try {
            // The JSON from NetDataUtils is AES-encrypted into a string body; if building or
            // encrypting it throws, the exception is only printed and the request is returned
            // without a body set here.
            String encrypt = AESCrypt.getInstance().encrypt("YOUR_AES_KEY_16B", NetDataUtils.getRequestGRIDSubmit(dynamicTagType, tag));
            netRequest.setBody(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Unwraps the response for the framework: the raw JSON text goes in, and the serialized
        // "data" object comes out as the string the rest of the pipeline parses.
        netRequest.setParseListener(new IParseListener() {
            @Override
            public String parseData(String urlJson) {
                String data = null;
                try {
                    // For input {"code":0,"data":{"a":1}} this yields the string {"a":1}; the
                    // outer fields such as "code" are dropped and are not visible to later
                    // parsing.
                    JSONObject dataJsonObject = new JSONObject(urlJson);
                    // getJSONObject throws JSONException when "data" is missing or is not an
                    // object, for example an array or a string, so such responses fall through to
                    // the catch.
                    JSONObject json = dataJsonObject.getJSONObject("data");
                    String jsString = json.toString();
                    // Escaped newlines in the serialized "data" object are kept as they are.
                    data = jsString;
                } catch (JSONException e) {
                    // On malformed text or an unusable "data" field the exception is printed and
                    // the listener returns null, so downstream code must tolerate a null parse
                    // result.
                    e.printStackTrace();
                }
                return data;
            }
        });
        return netRequest;
    }

    /**
     * 检测版本
     */
    public static void requestUpdate(String tag, INetResultListener listener) {
        // Unlike the other senders, this targets the base URL from getSmgBaseUrl, not getBaseUrl,
        // and sends no token header.
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getSmgBaseUrl());
        netRequest.setMethodUrl("/api/v1/dynamic/layout/upgrade");
        // A null class is passed, and no parse listener is installed, so the response reaches the
        // listener without the "data" unwrapping used by dynamicLayoutNetRequest.
        netRequest.setClazz(null);
        netRequest.setTag(tag);
        netRequest.addHeaderParam("accept", "application/json");
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        try {
            // The body is the version JSON from getCheckData, AES-encrypted; an exception here is
            // printed and the request is still sent without a body set here.
            String encrypt = AESCrypt.getInstance().encrypt("YOUR_AES_KEY_16B", getCheckData());
            netRequest.setBody(encrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The value 10000 is passed to the framework's timeout setter; the other requests here
        // keep the framework default.
        netRequest.setTimeout(10000);
        // A null listener is allowed: the request is still sent, it just reports its result to no
        // listener set here.
        if (listener != null) {
            netRequest.setINetResultListener(listener);
        }
        netRequest.doRequestAsyn();
    }

    /**
     * Builds the plain JSON that requestUpdate encrypts, for example
     * {"versionName":"2.1","versionCode":21,"platform":"Android","appId":…}, using the installed
     * APK's values and the configured platform app id.
     */
    private static String getCheckData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("versionName", ApkUtil.getVersionName());
            jsonObject.put("versionCode", ApkUtil.getVersionCode());
            jsonObject.put("platform", "Android");
            jsonObject.put("appId", ConstantValueXJ.DynamicId.getConfigPlatformAppId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    /**
     * Reconfigures a caller-supplied request rather than obtaining one, and returns the same
     * instance; the caller must still set the method URL, tag and listener and send it.
     */
    public static NetRequest setRequest(NetRequest request, String body, boolean isEncryption) {
        // Overwrites any base URL the caller set, so every request passed through here goes to
        // this fixed host regardless of the ConstantValueXJ environment.
        request.setBaseUrl("https://api.example/serviceApi");
        request.setRequestMethod(RequestMethod.Post);
        // The class is cleared, leaving the parse listener below as the only response unwrapping
        // configured here.
        request.setClazz(null);
        // Only the accept and Content-Type headers are added; no token header is set here, so a
        // caller that needs one must add it itself.
        setHeader(request);
        try {
            // With isEncryption true the body string is AES-encrypted with the same key as the
            // other encrypted calls; with false the body is sent as given.
            if (isEncryption) {
                //是否加密
                String encrypt = AESCrypt.getInstance().encrypt("YOUR_AES_KEY_16B", body);
                request.setBody(encrypt);
            }
            else {
                request.setBody(body);
            }
        } catch (Exception e) {
        }
        // Same unwrapping as in dynamicLayoutNetRequest: the serialized "data" object is returned,
        // or null when the response cannot be parsed or lacks an object-valued "data".
        request.setParseListener(new IParseListener() {
            @Override
            public String parseData(String urlJson) {
                String data = null;
                try {
                    JSONObject dataJsonObject = new JSONObject(urlJson);
                    JSONObject json = dataJsonObject.getJSONObject("data");
                    String jsString = json.toString();
                    // As in dynamicLayoutNetRequest, escaped newlines are kept as they are.
                    data = jsString;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return data;
            }
        });
        return request;
    }

    /**
     * Called only by setRequest; the other builders add their headers inline and most of them omit
     * the accept header.
     */
    private static void setHeader(NetRequest netRequest) {
        netRequest.addHeaderParam("accept", "application/json");
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
    }

    /**
     * 请求验证码
     */
    public static void reqeustVerCode(String phoneNum, INetResultListener listener, String tag) {
        // Needs no session token, since it runs before login; the response goes to
        // HttpObjectParser.
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        netRequest.setClazz(HttpObjectParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        netRequest.setMethodUrl(HTTP_ACCOUNT_GET_VERCODE);
        // Builds the wire shape {"data":{"phoneNum":…}} that every map-bodied request in this
        // class shares.
        Map<String, Object> paramMap = new HashMap<>();
        Map<String, String> databodyMap = new HashMap<>();
        databodyMap.put("phoneNum", phoneNum);
        paramMap.put("data", databodyMap);
        netRequest.setBody(paramMap);
        // The listener is set even when null, and the request is sent asynchronously, so the
        // result arrives later through the listener, not as a return value.
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 账号验证码登录
     */
    public static void reqeustVerCodeLogin(String phoneNum, String verCode, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // All three login variants use HttpAccountParser, so their responses are handled by the
        // same parser.
        netRequest.setClazz(HttpAccountParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        netRequest.setMethodUrl(HTTP_ACCOUNT_VERCODE_LOGIN);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("phoneNum", phoneNum);
            databodyMap.put("verCode", verCode);
            // The device id is sent as "mac" with each login, which ties the login to this device;
            // an exception from reading it is caught below and the request is then sent without a
            // body.
            databodyMap.put("mac", DeviceIdUtil.INSTANCE.getDeviceId());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 账号密码登录
     */
    public static void reqeustPwdLogin(String account, String pwd, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        netRequest.setClazz(HttpAccountParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        netRequest.setMethodUrl(HTTP_ACCOUNT_PWD_LOGIN);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("account", account);
            // The password is passed through EncryptUtils.encrypt before being placed in the body,
            // as in every method here that sends "pwd"; the plain value never enters the map.
            databodyMap.put("pwd", EncryptUtils.encrypt(pwd));
            databodyMap.put("mac", DeviceIdUtil.INSTANCE.getDeviceId());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 手机号+验证码+密码登录
     */
    public static void reqeustPwdAndVerCodeLogin(String pwd, String phoneNum, String verCode, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        netRequest.setClazz(HttpAccountParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        netRequest.setMethodUrl(HTTP_ACCOUNT_PWD_AND_VERCODE_LOGIN);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            // Sends the password, phone number, verification code and device id together; the map
            // order does not matter because a HashMap keeps no order.
            databodyMap.put("pwd", EncryptUtils.encrypt(pwd));
            databodyMap.put("phoneNum", phoneNum);
            databodyMap.put("verCode", verCode);
            databodyMap.put("mac", DeviceIdUtil.INSTANCE.getDeviceId());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 账号退出登录
     */
    public static void reqeustLogout(String phoneNum, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        netRequest.setClazz(HttpObjectParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        try {
            // The token header is wrapped separately, so a failure reading the token skips only
            // the header and the body is still built and sent.
            netRequest.addHeaderParam("token", UserManager.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setMethodUrl(HTTP_LOGIN_OUT);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            // The phone number argument is sent under the key "account", not "phoneNum".
            databodyMap.put("account", phoneNum);
            // The token is sent both as a header and inside the body, so the same value is read
            // from UserManager twice.
            databodyMap.put("token", UserManager.getInstance().getToken());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 首页列表信息
     */
    public static void reqeustHomeList(INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // The list endpoints share HttpHomeListParser; the tag decides which endpoint is called.
        netRequest.setClazz(HttpHomeListParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        try {
            netRequest.addHeaderParam("token", UserManager.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only the exact tags "NOTICE" and "NEWS" choose a path; TextUtils.equals also accepts a
        // null tag without throwing, and any other tag leaves the method URL unset by this method.
        if (TextUtils.equals("NOTICE", tag)) {
            netRequest.setMethodUrl(HTTP_NOTICE);
        } else if (TextUtils.equals("NEWS", tag)) {
            netRequest.setMethodUrl(HTTP_NEWS);
        }
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            // Like the other token-bound home requests, the token appears both in the header and
            // in the body.
            databodyMap.put("token", UserManager.getInstance().getToken());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 首页Card列表信息
     */
    public static void reqeustHomeCard(INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // Same token handling as reqeustHomeList but with a fixed path and HttpHomeCardParser for
        // the response.
        netRequest.setClazz(HttpHomeCardParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        try {
            netRequest.addHeaderParam("token", UserManager.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setMethodUrl(HTTP_HOME_CARD);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("token", UserManager.getInstance().getToken());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 我的事宜列表信息
     */
    public static void reqeustWaitting(INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // Same structure as reqeustHomeCard; only the path and the HttpWaittingParser response
        // class differ.
        netRequest.setClazz(HttpWaittingParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        try {
            netRequest.addHeaderParam("token", UserManager.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setMethodUrl(HTTP_WAITTING);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("token", UserManager.getInstance().getToken());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 检验验证码
     */
    public static void checkVerCode(String phoneNum, String code, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // Checks a code obtained through reqeustVerCode for the same phone number; no token is
        // sent, since this runs before login.
        netRequest.setClazz(HttpObjectParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        netRequest.setMethodUrl(HTTP_CHECK_VERCODE);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("phoneNum", phoneNum);
            databodyMap.put("verCode", code);
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 检测当前账号是否有绑定设备
     */
    public static void requestCheckBindDevice(String phoneNum, String pwd, String verCode, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // The password is encrypted and the device id added, so the server can compare the
        // account's bound device with this one; the result goes to HttpSingelResultParser.
        netRequest.setClazz(HttpSingelResultParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        netRequest.setMethodUrl(HTTP_CHECK_BIND_DEVICE);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("phoneNum", phoneNum);
            databodyMap.put("pwd", EncryptUtils.encrypt(pwd));
            databodyMap.put("verCode", verCode);
            databodyMap.put("mac", DeviceIdUtil.INSTANCE.getDeviceId());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 换绑设备
     */
    public static void requestBindDevice(String phoneNum, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // Sends only the phone number and this device's id, with no password or token, and the
        // response goes to HttpObjectParser.
        netRequest.setClazz(HttpObjectParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        netRequest.setMethodUrl(HTTP_BIND_DEVICE);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("phoneNum", phoneNum);
            databodyMap.put("mac", DeviceIdUtil.INSTANCE.getDeviceId());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 申请子用户授权登录
     */
    public static void requestEmpowerLogin(String subAccount, String pwd, String account, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // Sub-user side of authorized login: no token header is sent, because the requesting user
        // is not logged in yet.
        netRequest.setClazz(HttpSingelResultParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        netRequest.setMethodUrl(HTTP_APPLY_FOR_EMPOWERLOGIN);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            // The password is encrypted as in the login calls; subAccount and account identify the
            // requesting user and the main account.
            databodyMap.put("pwd", EncryptUtils.encrypt(pwd));
            databodyMap.put("subAccount", subAccount);
            databodyMap.put("account", account);
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 取二维码
     */
    public static void requestEmpowerQRCode(String subAccount, String account, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // The QR code value comes back through HttpSingelValueParser, a parser separate from the
        // single-result calls.
        netRequest.setClazz(HttpSingelValueParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        netRequest.setMethodUrl(HTTP_EMPOWERLOGIN_QRCODE);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("subAccount", subAccount);
            databodyMap.put("account", account);
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 子用户轮询检测主用户是否同意登录
     */
    public static void requestEmpowerPolling(String subAccount, String account, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // Meant to be sent repeatedly by the caller; each call is an independent request, and this
        // class keeps no polling state or interval.
        netRequest.setClazz(HttpEmpowerLoginPollingParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        netRequest.setMethodUrl(HTTP_EMPOWERLOGIN_POLLING);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("subAccount", subAccount);
            databodyMap.put("account", account);
            // The device id is included so the server can match the poll to the device that
            // applied.
            databodyMap.put("mac", DeviceIdUtil.INSTANCE.getDeviceId());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 主用户向后台注册当前已扫描
     */
    public static void requestEmpowerScanQRCode(String subAccount, String account, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        netRequest.setClazz(HttpSingelResultParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        // Main-user side: the scanned, confirm and cancel requests all send the logged-in token in
        // both header and body, unlike the sub-user requests above.
        try {
            netRequest.addHeaderParam("token", UserManager.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setMethodUrl(HTTP_EMPOWERLOGIN_QRCODE_SCANDED);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            // The same subAccount and account pair as the sub-user's requests must be sent so the
            // server can find the pending authorization.
            databodyMap.put("subAccount", subAccount);
            databodyMap.put("account", account);
            databodyMap.put("token", UserManager.getInstance().getToken());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 主用户确认同意登录
     */
    public static void requestEmpowerConfirm(String subAccount, String account, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // Differs from requestEmpowerScanQRCode only in the path; body and headers are built the
        // same way.
        netRequest.setClazz(HttpSingelResultParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        try {
            netRequest.addHeaderParam("token", UserManager.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setMethodUrl(HTTP_EMPOWERLOGIN_CONFIRM);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("subAccount", subAccount);
            databodyMap.put("account", account);
            databodyMap.put("token", UserManager.getInstance().getToken());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 主用户取消授权
     */
    public static void requestEmpowerCancel(String subAccount, String account, INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // Same body and headers as requestEmpowerConfirm, sent to the cancel path instead.
        netRequest.setClazz(HttpSingelResultParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        try {
            netRequest.addHeaderParam("token", UserManager.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setMethodUrl(HTTP_EMPOWERLOGIN_CANCEL);
        try {
            Map<String, Object> paramMap = new HashMap<>();
            Map<String, String> databodyMap = new HashMap<>();
            databodyMap.put("subAccount", subAccount);
            databodyMap.put("account", account);
            databodyMap.put("token", UserManager.getInstance().getToken());
            paramMap.put("data", databodyMap);
            netRequest.setBody(paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

    /**
     * 授权管理消息数
     */
    public static void requestRedPoints(INetResultListener listener, String tag) {
        NetRequest netRequest = NetRequest.obtain();
        netRequest.setRequestMethod(RequestMethod.Post);
        netRequest.setTag(tag);
        // The count comes back through HttpRedPointsParser.
        netRequest.setClazz(HttpRedPointsParser.class);
        netRequest.setBaseUrl(ConstantValueXJ.EnvironmUrl.getBaseUrl());
        netRequest.addHeaderParam("Content-Type", "application/json;charset=UTF-8");
        try {
            netRequest.addHeaderParam("token", UserManager.getInstance().getToken());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // No body is set at all, so the token header is the only input the server receives from
        // this request.
        netRequest.setMethodUrl(HTTP_RED_POINTS);
        netRequest.setINetResultListener(listener);
        netRequest.doRequestAsyn();
    }

}
