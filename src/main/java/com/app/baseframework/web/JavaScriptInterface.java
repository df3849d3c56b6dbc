/*
 * Bridges JavaScript calls from web pages into native actions. Each exec call records the type and
 * callback id, takes the "data" field out of the JSON payload, and posts the rest to the Handler
 * created with this object. In that posted work, a callback waiting in WebEvent under responseId
 * receives the raw payload first. Otherwise a request-type listener from webUtil or WebEvent may
 * answer, and only after that does the built-in switch run. Replies, including the error for
 * unsupported types, go back to the page through webUtil.sendMsgToJs via the two sendMsg helpers.
 * Both exec overloads are synchronized, but the posted work runs later, so getCurrentType and
 * getCallbackId report the latest call.
 */
package com.app.baseframework.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;
import com.app.baseframework.view.dialog.choosedialog.bean.ChooseItemBean;
import com.app.baseframework.web.bean.JsErrorBean;
import com.app.baseframework.web.interfaces.ICallJsCallBack;
import com.app.baseframework.web.js.JSIManager;
import com.app.baseframework.web.nativefunction.CallPhone;
import com.app.baseframework.web.nativefunction.Camera;
import com.app.baseframework.web.nativefunction.Contact;
import com.app.baseframework.web.nativefunction.Photo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptInterface {

    /**
     * A listener returning this stops the built-in handling and the error reply, but only for
     * types not registered in JSIManager.
     */
    public static final String UnSent = "unsent";
    /**
     * Same text that both sendMsg helpers treat as an error reply.
     */
    public static final String Error = "error";
    private String currentType;
    private String callbackId;

    public String getCurrentType() {
        return currentType;
    }

    public String getCallbackId() {
        return callbackId;
    }

    /**
     * Names matched by isDefaultType, by exact, case-sensitive equality.
     */
    private static String[] types = {
            "openView", "closeView", "callPhone", "webBrowser", "navBar",
            "navBarHidden", "navBarTitle", "waittingView", "openAppView", "addBubbleActions", "saveDataForPreview", "bubbleHeaderHidden"
    };

    /**
     * Linear scan: "openView" gives true, while "OpenView", null or any unlisted type gives false.
     */
    public static boolean isDefaultType(String type) {
        boolean isBe = false;
        for (String defaultType : types) {
            if (defaultType.equals(type)) {
                isBe = true;
                break;
            }
        }
        return isBe;
    }

    private WebUtil webUtil;

    private Context context;
    private Activity activity;
    /**
     * Created on the constructing thread, so the posted work runs on that thread's looper rather
     * than on the thread that called exec.
     */
    private Handler handler = new Handler();
    private Fragment fragment;
    private String result;
    private boolean isAppView = false;
    private IHandleWebContentListener mContentListener;

    public JavaScriptInterface(Context context, WebUtil webUtil, IHandleWebContentListener l) {
        this(context, null, webUtil, l);
    }

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException; a
     * non-null fragment makes contact, camera and photo start from the fragment.
     */
    public JavaScriptInterface(Context context, Fragment fragment, WebUtil webUtil, IHandleWebContentListener l) {
        this.fragment = fragment;
        this.context = context;
        activity = (Activity) context;
        this.webUtil = webUtil;
        this.mContentListener = l;
    }

    @JavascriptInterface
    public synchronized void exec(final String type, final String data) {
        // Short form: empty callback id and response id, so the reply goes to an empty callback
        // id.
        exec("", type, data, "", "");
    }

    @JavascriptInterface
    public synchronized void exec(final String callbackId, final String type, final String data, String SMGNativeMetaInfo, final String responseId) {
        currentType = type;
        this.callbackId = callbackId;
        isAppView = false;
        result = "";
        // This is a substring test, so a payload such as {"metadata":1} still reaches getString,
        // which throws; the exception is logged and result stays empty.
        if (StringUtil.isNotBlank(data) && data.contains("data")) {
            try {
                result = new JSONObject(data).getString("data");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A final copy lets the Runnable use this call's value even if a later exec overwrites the
        // field before the work runs.
        final String result = this.result;
        handler.post(new Runnable() {
            @Override
            public void run() {
                boolean isAppView = false;
                // A pending native-to-JS call waiting for this response takes the data
                ICallJsCallBack iCallJsCallBack = WebEvent.getInstance().getJsCallBackHashMap().get(responseId);
                if (iCallJsCallBack != null) {
                    iCallJsCallBack.jsCallBack(data);
                } else {
                    String replyMsg = "";
                    // A listener set on this webUtil takes precedence over the global one on
                    // WebEvent; for types registered in JSIManager, its reply is sent back and
                    // handling ends here.
                    if (webUtil.getHandleRequestTypeListener() != null) {
                        replyMsg = webUtil.getHandleRequestTypeListener().handleRequestType(context, callbackId, type, data,webUtil);
                        if (JSIManager.getInstance().isExist(type)) {
                            sendMsg(callbackId, type, replyMsg, webUtil);
                            return;
                        }
                    } else if (WebEvent.getInstance().getHandleRequestTypeListener() != null) {
                        replyMsg = WebEvent.getInstance().getHandleRequestTypeListener().handleRequestType(context, callbackId, type, data,webUtil);
                        if (JSIManager.getInstance().isExist(type)) {
                            sendMsg(callbackId, type, replyMsg, webUtil);
                            return;
                        }
                    }
                    // For other types, any reply other than UnSent falls through to the switch
                    // below.
                    if (UnSent.equals(replyMsg)) {
                        return;
                    }
                    switch (type) {
                        case "webBrowser":
                            // Only http or https URLs are opened externally through ACTION_VIEW;
                            // anything else is dropped without a reply.
                            if (!URLUtil.isHttpUrl(result) && !URLUtil.isHttpsUrl(result)) {
                                return;
                            }
                            Uri uri = Uri.parse(result);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            activity.startActivity(intent);
                            return;
                        case "callPhone":
                            CallPhone.call(context, result);
                            return;
                        // There is no break here: openAppView sets the local flag and falls into
                        // the openView code, so both open the web screen and differ only in
                        // Key_IsAppView.
                        case "openAppView":
                            isAppView = true;
                        case "openView":
                            intent = new Intent();
                            Bundle bundle = new Bundle();
                            // A data field holding an http(s) URL is used directly; otherwise the
                            // payload is read as an object with url and optional title and
                            // screenOrientation.
                            if (StringUtil.isNotBlank(data) && data.contains("data") && (URLUtil.isHttpUrl(result) || URLUtil.isHttpsUrl(result))) {
                                bundle.putString(WebActivity.Key_Url, result);
                            } else {
                                String url = "";
                                String pageTitle = "";
                                String screenOrientation = "";
                                try {
                                    JSONObject obj = new JSONObject(data);
                                    url = obj.getString("url");
                                    if (data.contains("title")) {
                                        pageTitle = obj.getString("title");
                                        // An empty title becomes a single space, so a title that
                                        // was sent is passed on as non-empty text.
                                        if (pageTitle.equals("")) {
                                            pageTitle = " ";
                                        }
                                    }

                                    if (data.contains("screenOrientation")) {
                                        screenOrientation = obj.getString("screenOrientation");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                if (StringUtil.isNotEmpty(pageTitle)) {
                                    bundle.putString(WebActivity.Key_Title, pageTitle);
                                }
                                if (StringUtil.isNotEmpty(screenOrientation)) {
                                    bundle.putString(WebActivity.Key_ScreenOrientation, screenOrientation);
                                }
                                bundle.putString(WebActivity.Key_Url, url);
                            }
                            bundle.putBoolean(WebActivity.Key_IsAppView, isAppView);
                            intent.putExtras(bundle);
                            // WebEvent may name the screen class; without one, WebNewActivity is
                            // started, and its result comes back through this activity's
                            // onActivityResult.
                            if (WebEvent.getInstance().getWebClass() == null) {
                                intent.setClass(activity, WebNewActivity.class);
                            } else {
                                intent.setClass(activity, WebEvent.getInstance().getWebClass());
                            }
                            activity.startActivityForResult(intent, 0x9999);
                            return;
                        case "closeView":
                            // Closes the whole hosting activity, not just the page.
                            activity.finish();
                            return;
                        case "navBar":
                            // Opens url in a new instance of the current activity class. The title
                            // falls back to a single space when it is missing or empty, and a
                            // missing url leaves both values empty.
                            String actionUrl = "";
                            String actionTitle = "";
                            JSONObject obj = null;
                            try {
                                obj = new JSONObject(data);
                                actionUrl = obj.getString("url");
                                actionTitle = obj.getString("title");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent = new Intent();
                            bundle = new Bundle();
                            String navTitle = " ", navUrl = actionUrl;
                            if (StringUtil.isNotEmpty(actionTitle)) {
                                navTitle = actionTitle;
                            }
                            bundle.putString(WebActivity.Key_Title, navTitle);
                            bundle.putString(WebActivity.Key_Url, navUrl);
                            intent.putExtras(bundle);
                            intent.setClass(activity, activity.getClass());
                            context.startActivity(intent);
                            return;
                        case "contact":
                            if (fragment == null) {
                                Contact.openContact(activity);
                            } else {
                                Contact.openContact(fragment);
                            }
                            return;
                        case "navBarHidden":
                            // Note the mapping: "0" calls onChangeTitleBarHidden(true) and "1"
                            // calls it with false; any other value, or no listener, does nothing.
                            String navbarHidden = JsonUtil.parserJsonString(data, "data");
                            if (mContentListener == null) {
                                return;
                            }
                            if (navbarHidden.equals("0")) {
                                if (mContentListener != null) {
                                    mContentListener.onChangeTitleBarHidden(true);
                                }
                            } else if (navbarHidden.equals("1")) {
                                if (mContentListener != null) {
                                    mContentListener.onChangeTitleBarHidden(false);
                                }
                            }
                            return;
                        case "bubbleHeaderHidden":
                            // Same mapping as navBarHidden: "0" passes true and "1" passes false
                            // to onChangeBubbleHeaderHidden.
                            String headerHidden = JsonUtil.parserJsonString(data, "data");
                            if (mContentListener == null) {
                                return;
                            }
                            if (headerHidden.equals("0")) {
                                if (mContentListener != null) {
                                    mContentListener.onChangeBubbleHeaderHidden(true);
                                }
                            } else if (headerHidden.equals("1")) {
                                if (mContentListener != null) {
                                    mContentListener.onChangeBubbleHeaderHidden(false);
                                }
                            }
                            return;
                        case "navBarTitle":
                            // The data text is passed unchanged as the new title.
                            String title = JsonUtil.parserJsonString(data, "data");
                            if (mContentListener == null) {
                                return;
                            }
                            if (mContentListener != null) {
                                mContentListener.onChangeTitleContent(title);
                            }
                            return;
                        case "waittingView":
                            // Only "1" shows the waiting view; every other value hides it.
                            String waitting = JsonUtil.parserJsonString(data, "data");
                            if (mContentListener == null) {
                                return;
                            }
                            if ("1".equals(waitting)) {
                                if (mContentListener != null) {
                                    mContentListener.onShowWaitingView(true);
                                }
                            } else {
                                if (mContentListener != null) {
                                    mContentListener.onShowWaitingView(false);
                                }
                            }
                            return;
                        case "addBubbleActions":
                            // Reads the actions text from the payload and gives the parsed
                            // ChooseItemBean list to webUtil; without an actions key, the empty
                            // text is what gets parsed.
                            if (webUtil != null) {
                                String actions = "";
                                try {
                                    actions = new JSONObject(data).getString("actions");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                List<ChooseItemBean> list = (List<ChooseItemBean>) JsonUtil.getClazzByGson(actions, ChooseItemBean.class);
                                webUtil.setChooseItemBeans(list);
                            }
                            return;
                        case "saveDataForPreview":
                            // Stores the whole raw payload as this activity's result; a
                            // WebActivity that opened this screen hands it to its page in
                            // onActivityResult.
                            intent = new Intent();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("saveDataForPreview", data);
                            intent.putExtras(bundle2);
                            activity.setResult(WebActivity.WebActivity_Result_Code_One, intent);
                            return;
                        case "camera":
                            // result "0" opens the plain camera flow, and any other value,
                            // including empty, opens the Base64 variant.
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
                            return;
                        case "photo":
                            // Same choice as camera: "0" selects the plain photo picker, anything
                            // else the Base64 variant.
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
                            return;
                    }
                    // Reached only by types that no case above returns from; the page gets an
                    // error bean with code 1002.
                    JsErrorBean jsErrorBean = new JsErrorBean("1002", "\u5ba2\u6237\u7aef\u4e0d\u652f\u6301\u6b64\u4ea4\u4e92\u7c7b\u578b");
                    sendMsg(callbackId, type, "error", jsErrorBean, webUtil);
                }
            }
        });
    }

    /**
     * Maps a listener reply to a JS reply. A blank reply sends an empty payload, the literal
     * "error" sends an empty payload with the code 1999 bean, and anything else is sent as is.
     */
    private void sendMsg(String callbackId, String type, String replyMsg, WebUtil webUtil) {
        JsErrorBean jsErrorBean = new JsErrorBean("1999", "未知错误");
        if (StringUtil.isBlank(replyMsg)) {
            webUtil.sendMsgToJs(callbackId, type, "");
        } else if (replyMsg.equals("error")) {
            webUtil.sendMsgToJs(callbackId, type, "", jsErrorBean);
        } else {
            webUtil.sendMsgToJs(callbackId, type, replyMsg);
        }
    }

    /**
     * Same mapping with the caller's bean; exec passes "error", so there the given bean is what
     * gets sent.
     */
    private void sendMsg(String callbackId, String type, String replyMsg, JsErrorBean jsErrorBean, WebUtil webUtil) {
        if (StringUtil.isBlank(replyMsg)) {
            webUtil.sendMsgToJs(callbackId, type, "");
        } else if (replyMsg.equals("error")) {
            webUtil.sendMsgToJs(callbackId, type, "", jsErrorBean);
        } else {
            webUtil.sendMsgToJs(callbackId, type, replyMsg);
        }
    }
}
