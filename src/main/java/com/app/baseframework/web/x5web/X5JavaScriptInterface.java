/*
 * Bridges calls made from page JavaScript to native Android actions for an X5 web page. Each exec
 * call stores its type and callback id, pulls the "data" field out of the JSON payload, and posts
 * the rest of the work to the Handler's thread. On that thread the call goes, in order, to a
 * callback registered for the response id, then to a request-type listener (the web util's own, or
 * else the global one in X5WebEvent), and finally to the built-in switch of default actions.
 * Replies and errors go back to JavaScript through sendMsg and X5WebUtil.sendMsgToJs.
 */
package com.app.baseframework.web.x5web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean;
import com.app.baseframework.web.bean.JsErrorBean;
import com.app.baseframework.web.interfaces.ICallJsCallBack;
import com.app.baseframework.web.js.X5JSIManager;
import com.app.baseframework.web.nativefunction.CallPhone;
import com.app.baseframework.web.nativefunction.Camera;
import com.app.baseframework.web.nativefunction.Contact;
import com.app.baseframework.web.nativefunction.Photo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户端和js交互响应
 */

public class X5JavaScriptInterface {

    /**
     * Cast from the constructor's context; used to start, finish and set results on the hosting
     * screen.
     */
    private Activity activity;
    private Context context;
    /**
     * Type and callback id of the most recent exec call, overwritten on every call and exposed
     * only through the getters.
     */
    private String currentType;
    private String result;
    private IHandleX5WebContentListener mContentListener;
    /**
     * Created on the thread that builds this object, so every posted Runnable runs on that
     * thread's looper rather than on the JavaScript bridge thread.
     */
    private Handler handler = new Handler();
    private X5WebUtil webUtil;
    private boolean isAppView = false;
    /**
     * Null when built through the three-argument constructor; contact, camera and photo then open
     * from the activity instead of the fragment.
     */
    private Fragment fragment;
    private String callbackId;

    /**
     * A listener returns Error to make sendMsg attach an error bean, and returns UnSent to skip
     * the built-in switch.
     */
    public static final String Error = "error";// 处理出错
    public static final String UnSent = "unsent";// 不发送

    /**
     * 默认的type
     */
    private static String[] types = {
            "openView",//openView 打开页面
            "closeView",//closeView 关闭页面
            "callPhone",//callPhone 拨打电话
            "webBrowser",//webBrowser 跳转到浏览器
            "navBar",//navBar 跳转到新界面
            "navBarHidden",//navBarHidden 隐藏顶部导航条
            "navBarTitle",//navBarTitle  设置导航条标题
            "waittingView",//waittingView 显示等待菊花
            "openAppView",//openAppView 打开app页面
            "addBubbleActions",//addBubbleActions 添加长按自定义事件
            "saveDataForPreview",//预览界面返回数据
            "bubbleHeaderHidden",//bubbleHeaderHidden 隐藏右分享header
            "bubbleType",//bubbleType 修改分享样式（分享、分享和MORE样式、MORE样式）
            "closeMultView",//多级跳转关闭界面
    };

    /**
     * 是否是默认的type
     *
     * @param type
     * @return
     */
    public static boolean isDefaultType(String type) {
        // Linear scan over the fixed type list; a null type matches nothing and yields false.
        // Types handled in exec but absent from the list, such as "contact", "camera" and "photo",
        // also yield false.
        boolean result = false;
        for (String string : types) {
            if (string.equals(type)) {
                result = true;
                break;
            }
        }
        return result;
    }

    public String getCurrentType() {
        return currentType;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /**
     * 构造函数 <br/>
     * 做页面的跳转 不需要fragment
     *
     * @param activity
     */
    public X5JavaScriptInterface(Context activity, X5WebUtil webUtil, IHandleX5WebContentListener mContentListener) {
        // Delegates with a null fragment.
        this(activity, null, webUtil, mContentListener);
    }

    /**
     * 构造函数<br/>
     * 做拍照和相册的时候需要fragment
     *
     * @param context
     * @param fragment
     */
    public X5JavaScriptInterface(Context context, Fragment fragment, X5WebUtil webUtil, IHandleX5WebContentListener mContentListener) {
        this.fragment = fragment;
        this.context = context;
        // The context must be an Activity; otherwise the cast throws ClassCastException when the
        // object is built.
        this.activity = (Activity) context;
        this.webUtil = webUtil;
        this.mContentListener = mContentListener;
    }

    /**
     * 执行那种交互动作
     *
     * @param type        交互类型 比较重要
     * @param data        数据 json格式的
     */
    @JavascriptInterface
    public synchronized void exec(String type, String data) {
        // Runs the full form with empty callback id, object and response id. An empty response id
        // finds a registered callback only if one was stored under "".
        exec("", type, data, "", "");

    }

    /**
     * 执行那种交互动作
     *
     * @param deallbackId 要返回那个js回调函数
     * @param sMGNativeHandlerType 交互类型
     * @param data        数据 json格式的
     * @param object      对象
     * @param responseID  请求id/识别唯一性
     */
    @JavascriptInterface
    public synchronized void exec(String deallbackId, String sMGNativeHandlerType, String data, String object, String responseID) {
        // These fields are set under the object's lock, but the posted work reads its own
        // parameters and not these fields.
        currentType = sMGNativeHandlerType;
        callbackId = deallbackId;
        isAppView = false;
        result = "";
        if (StringUtil.isNotBlank(data) && data.contains("data")) {
            try {
                result = new JSONObject(data).getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A local copy, so the Runnable keeps this call's value even if a later exec overwrites
        // the field before the Runnable runs.
        final String result = this.result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean isAppView = false;
                // When a native-to-JS call has registered a callback under this response id, the
                // raw payload goes to that callback and no other handling happens.
                final ICallJsCallBack iCallJsCallBack = X5WebEvent.getInstance().getJsCallBackHashMap().get(responseID);
                if (iCallJsCallBack != null) {
                    iCallJsCallBack.jsCallBack(data);
                } else {
                    String handleType = "";
                    if (webUtil.getHandleRequestTypeListener() != null) {
                        // The web util's own listener takes precedence over the global one. For a
                        // type registered in X5JSIManager, the listener's return value is sent
                        // straight back to JavaScript, and the built-in switch is skipped.
                        handleType = webUtil.getHandleRequestTypeListener().handleRequestType(context, deallbackId, sMGNativeHandlerType, data, webUtil);
                        if (X5JSIManager.getInstance().isExist(sMGNativeHandlerType)) {
                            sendMsg(deallbackId, sMGNativeHandlerType, handleType, webUtil);
                            return;
                        }
                    } else if (X5WebEvent.getInstance().getHandleRequestTypeListener() != null) {
                        handleType = X5WebEvent.getInstance().getHandleRequestTypeListener().handleRequestType(context, deallbackId, sMGNativeHandlerType, data, webUtil);
                        if (X5JSIManager.getInstance().isExist(sMGNativeHandlerType)) {
                            sendMsg(deallbackId, sMGNativeHandlerType, handleType, webUtil);
                            return;
                        }
                    }

                    // Only an explicit UnSent stops default handling. A blank or other value from
                    // a listener falls through to the switch, as it does when no listener exists.
                    if (!UnSent.equals(handleType)) {
                        switch (sMGNativeHandlerType) {
                            case "openView":
                            case "openAppView"://打开Url
                                // Only openAppView sets the Key_IsAppView extra to true, which
                                // gives the opened screen an immersive status bar and a bottom
                                // slide animation.
                                if (sMGNativeHandlerType.equals("openAppView")) {
                                    isAppView = true;
                                }
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                if (StringUtil.isNotBlank(data) && data.contains("data") && (URLUtil.isHttpUrl(result) || URLUtil.isHttpsUrl(result))) {
                                    bundle.putString(X5WebActivity.Key_Url, result);
                                } else {
                                    String url = "";
                                    String title = "";
                                    String screenOrientation = "";
                                    try {
                                        JSONObject jsonData = new JSONObject(data);
                                        url = jsonData.getString(X5WebActivity.Key_Url);
                                        if (data.contains(X5WebActivity.Key_Title)) {
                                            title = jsonData.getString(X5WebActivity.Key_Title);
                                            // An empty title becomes a single space, so the
                                            // isNotEmpty check below still stores it in the
                                            // bundle.
                                            if (title.equals("")) {
                                                title = " ";
                                            }
                                        }
                                        if (data.contains(X5WebActivity.Key_ScreenOrientation)) {
                                            screenOrientation = jsonData.getString(X5WebActivity.Key_ScreenOrientation);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (StringUtil.isNotEmpty(title)) {
                                        bundle.putString(X5WebActivity.Key_Title, title);
                                    }
                                    if (StringUtil.isNotEmpty(screenOrientation)) {
                                        bundle.putString(X5WebActivity.Key_ScreenOrientation, screenOrientation);
                                    }
                                    // Ends the case without opening anything and without sending a
                                    // reply when the url is not http or https.
                                    if (!isWebUrl(url)) {
                                        break;
                                    }
                                    bundle.putString(X5WebActivity.Key_Url, url);
                                }
                                bundle.putBoolean(X5WebActivity.Key_IsAppView, isAppView);
                                intent.putExtras(bundle);
                                // A screen class registered globally in X5WebEvent replaces the
                                // default X5WebNewActivity.
                                if (X5WebEvent.getInstance().getWebClass() == null) {
                                    intent.setClass(activity, X5WebNewActivity.class);
                                } else {
                                    intent.setClass(activity, X5WebEvent.getInstance().getWebClass());
                                }
                                // Started for a result, so the new screen can hand preview data
                                // back through setResult (see saveDataForPreview).
                                activity.startActivityForResult(intent, 39321);
                                break;
                            case "closeView"://关闭当前Url
                                activity.finish();
                                break;
                            case "closeMultView"://关闭指定的多级跳转层级
                                // For example, {"data":"2"} passes 2 to
                                // BaseApplication.finishMultActivity. A non-numeric value is
                                // logged and ignored.
                                String numStr = JsonUtil.parserJsonString(data, "data");
                                try {
                                    BaseApplication.finishMultActivity(Integer.valueOf(numStr));
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "callPhone"://拨打电话
                                // Passes the extracted "data" value, for example {"data":"10086"}.
                                CallPhone.call(context, result);
                                break;
                            case "contact"://获取本地通讯录的电话和姓名
                                if (fragment == null) {
                                    Contact.openContact(activity);
                                } else {
                                    Contact.openContact(fragment);
                                }
                                break;
                            case "camera"://拍照
                                // "0" selects the plain variant, and any other value selects the
                                // Base64 variant. A payload without "data" leaves result as "", so
                                // it also takes the Base64 path.
                                if (result.equals("0")) {
                                    if (fragment == null) {
                                        Camera.openCamera(activity);
                                    } else {
                                        Camera.openCamera(fragment);
                                    }
                                } else {
                                    if (fragment == null) {
                                        Camera.openCameraWithBase64(activity);
                                    } else {
                                        Camera.openCameraWithBase64(fragment);
                                    }
                                }
                                break;
                            case "photo"://相册
                                if (result.equals("0")) {
                                    if (fragment == null) {
                                        Photo.openPhoto(activity);
                                    } else {
                                        Photo.openPhoto(fragment);
                                    }
                                } else {
                                    if (fragment == null) {
                                        Photo.openPhotoWithBase64(activity);
                                    } else {
                                        Photo.openPhotoWithBase64(fragment);
                                    }
                                }
                                break;
                            case "webBrowser"://浏览器打开网页
                                // Opens the external browser only for an http or https value; any
                                // other value is ignored with no reply.
                                if (URLUtil.isHttpUrl(result) || URLUtil.isHttpsUrl(result)) {
                                    Uri uri = Uri.parse(result);
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    activity.startActivity(it);
                                }
                                break;
                            case "navBar":
                                String url = "";
                                String title = "";
                                try {
                                    JSONObject jsons = new JSONObject(data);
                                    // Both keys are required. A missing title throws after url is
                                    // read, so url stays set, and the title then falls back to " "
                                    // below.
                                    url = jsons.getString(X5WebActivity.Key_Url);
                                    title = jsons.getString(X5WebActivity.Key_Title);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (!isWebUrl(url)) {
                                    break;
                                }
                                intent = new Intent();
                                bundle = new Bundle();
                                bundle.putString(X5WebActivity.Key_Title, StringUtil.isNotEmpty(title) ? title : " ");
                                bundle.putString(X5WebActivity.Key_Url, url);
                                intent.putExtras(bundle);
                                // Opens a new instance of the current activity's own class,
                                // started from the context rather than for a result.
                                intent.setClass(activity, activity.getClass());
                                context.startActivity(intent);
                                break;

                            case "navBarHidden"://顶部标题条是否隐藏

                                String isHidden = JsonUtil.parserJsonString(data, "data");
                                if (mContentListener != null) {
                                    // "0" hides the title bar and "1" shows it; any other value
                                    // changes nothing.
                                    if (isHidden.equals("0")) {  //隐藏顶部标题条
                                        mContentListener.onChangeTitleBarHidden(true);
                                    } else if (isHidden.equals("1")) {
                                        mContentListener.onChangeTitleBarHidden(false);
                                    }
                                }
                                break;

                            case "navBarTitle"://顶部标题
                                String titleResult = JsonUtil.parserJsonString(data, "data");
                                if (mContentListener != null) {
                                    mContentListener.onChangeTitleContent(titleResult);
                                }
                                break;

                            case "waittingView"://显示等待
                                String waittingResult = JsonUtil.parserJsonString(data, "data");
                                if (mContentListener != null) {
                                    // Only "1" shows the waiting view, and any other value hides
                                    // it.
                                    if ("1".equals(waittingResult)) {
                                        mContentListener.onShowWaitingView(true);
                                    } else {
                                        mContentListener.onShowWaitingView(false);
                                    }
                                }
                                break;
                            case "addBubbleActions"://长按事件自定义
                                if (webUtil != null) {
                                    String ext = "";
                                    try {
                                        // "actions" holds a JSON array that Gson maps to
                                        // ChooseItemBean items. These are stored on the web util
                                        // for the long-press menu.
                                        ext = new JSONObject(data).getString("actions");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    List<ChooseItemBean> mDatas = JsonUtil.getClazzByGson(ext, ChooseItemBean.class);
                                    webUtil.setChooseItemBeans(mDatas);
                                }
                                break;
                            case "saveDataForPreview"://预览界面返回保存草稿数据
                                Intent retIntent = new Intent();
                                Bundle savepreviewBundle = new Bundle();
                                // Puts the whole raw payload, not just "data", under the key that
                                // X5WebActivity.onActivityResult reads. This case only sets the
                                // result; the screen stays open until something finishes it, such
                                // as closeView.
                                savepreviewBundle.putString("saveDataForPreview", data);
                                retIntent.putExtras(savepreviewBundle);
                                activity.setResult(X5WebActivity.WebActivity_Result_Code_One, retIntent);
                                break;

                            case "bubbleHeaderHidden"://隐藏领红包的按钮
                                String bubbleHeaderHidden = JsonUtil.parserJsonString(data, "data");
                                if (mContentListener != null) {
                                    // "0" hides the header and "1" shows it; any other value
                                    // changes nothing.
                                    if (bubbleHeaderHidden.equals("0")) {  //隐藏领红包，展示分享按钮
                                        mContentListener.onChangeBubbleHeaderHidden(true);
                                    } else if (bubbleHeaderHidden.equals("1")) {
                                        mContentListener.onChangeBubbleHeaderHidden(false);
                                    }
                                }
                                break;
                            case "bubbleType"://分享样式
                                String bubbleTypeHidden = JsonUtil.parserJsonString(data, "data");

                                if (mContentListener != null) {
                                    // Maps "0", "1" and "2" to the three styles; any other value
                                    // is ignored.
                                    if (bubbleTypeHidden.equals("0")) {  //分享按钮
                                        mContentListener.onChangeBubbleType(0);
                                    } else if (bubbleTypeHidden.equals("1")) {  //分享按钮和MORE按钮
                                        mContentListener.onChangeBubbleType(1);
                                    } else if (bubbleTypeHidden.equals("2")) {  //只显示MORE按钮
                                        mContentListener.onChangeBubbleType(2);
                                    }
                                }
                                break;

                            default:
                                // Types that neither a listener nor this switch handles are
                                // answered with error code 1002.
                                JsErrorBean errorBean = new JsErrorBean("1002", "客户端不支持此交互类型");
                                sendMsg(deallbackId, sMGNativeHandlerType, Error, errorBean, webUtil);
                                break;
                        }
                    }
                }
            }
        });

    }

    /**
     * 发送回调
     *
     * @param deallbackId
     * @param sMGNativeHandlerType
     * @param handleType
     * @param webUtil
     */
    private void sendMsg(String deallbackId, String sMGNativeHandlerType, String handleType, X5WebUtil webUtil) {
        // Listener replies: a blank handleType sends an empty payload, Error sends the generic
        // 1999 error bean, and any other string is sent back as the payload.
        JsErrorBean errorBean = new JsErrorBean("1999", "未知错误");
        if (StringUtil.isBlank(handleType)) {
            webUtil.sendMsgToJs(deallbackId, sMGNativeHandlerType, "");
        } else if (handleType.equals(Error)) {
            webUtil.sendMsgToJs(deallbackId, sMGNativeHandlerType, "", errorBean);
        } else {
            webUtil.sendMsgToJs(deallbackId, sMGNativeHandlerType, handleType);
        }
    }

    private static boolean isWebUrl(String url) {
        // True only for URLs that URLUtil classifies as http or https; an empty string fails both
        // tests.
        return URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url);
    }

    /**
     * Same three-way reply as the four-argument version, but the caller supplies the error bean,
     * as the default branch does with code 1002.
     */
    private void sendMsg(String deallbackId, String sMGNativeHandlerType, String handleType, JsErrorBean errorBean, X5WebUtil webUtil) {
        if (StringUtil.isBlank(handleType)) {
            webUtil.sendMsgToJs(deallbackId, sMGNativeHandlerType, "");
        } else if (handleType.equals(Error)) {
            webUtil.sendMsgToJs(deallbackId, sMGNativeHandlerType, "", errorBean);
        } else {
            webUtil.sendMsgToJs(deallbackId, sMGNativeHandlerType, handleType);
        }
    }
}
