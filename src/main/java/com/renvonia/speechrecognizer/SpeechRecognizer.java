/*
 * Wraps the Baidu speech EventManager so that a screen can run recognition behind a progress
 * dialog and receive the results through a listener. A constructor registers the listener on a new
 * EventManager. start() checks runtime permissions, re-creates the EventManager, shows the full or
 * the simple dialog and sends asr.start with JSON parameters. Status messages reach a Handler,
 * which moves the dialog's volume level and, on one status, closes the dialog and releases
 * everything. A static flag allows one live instance at a time, so release() must run before
 * another instance is constructed.
 */
package com.renvonia.speechrecognizer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.renvonia.speechrecognizer.recognization.IRecogListener;
import com.renvonia.speechrecognizer.recognization.MessageStatusRecogListener;
import com.renvonia.speechrecognizer.recognization.RecogEventAdapter;
import com.renvonia.speechrecognizer.recognization.offline.OfflineRecogParams;
import com.renvonia.speechrecognizer.util.AudioLogger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class SpeechRecognizer {

    private static final String TAG = "SpeechRecognizer";

    private Context context;
    private FragmentManager fragmentManager;
    /**
     * 识别监听器
     */
    private EventListener eventListener;
    /**
     * 讲话弹框
     */
    private SpeechSayingDialog sayingDialog;
    /**
     * 简洁的讲话的弹窗
     */
    private SpeechSayingSimpleDialog sayingSimpleDialog;

    /**
     * 百度语音服务
     */
    private EventManager asr;
    /**
     * 处理消息的handle容器
     */
    private Handler handler;

    /**
     * 常量，录音权限使用的请求码
     */
    public static final int RECORD_AUDIO_PERMISSON_REQUESTCODE = 12345;

    /**
     * 是否进行了初始化
     */
    private static boolean isInited = false;

    /**
     * 离线命令词引擎是否加载完成，避免重复加载
     */
    private static boolean isOfflineEngineLoaded = false;
    /**
     * 是否启用离线语音识别，暂时不启用
     */
    private boolean enableOffline = false;

    /**
     * 语音识别是否是简洁模式
     */
    public boolean isSimpleSayingMode = false;

    /**
     * 简洁模式是否是深色背景
     */
    public boolean isSimpleModeDarkBackgound = false;

    /**
     * Function: 暴露给客户端的语音结果接口
     */
    public interface ISpeechRecognizer {
        /**
         * 正在说的内容
         * @param saying 说话的内容
         */
        void iSaying(String saying);

        /**
         * 语音识别结果
         * @param result
         */
        void iResult(String result);
    }

    /**
     * 构造函数
     * @param context activity上下文
     * @param fragmentManager activity fragment
     * @param eventListener 事件监听器
     */
    public SpeechRecognizer(Context context, FragmentManager fragmentManager, EventListener eventListener) {
        // Here the given EventListener is registered directly. Nothing else holds the Handler that
        // constrocter creates, so handleMsg never runs on this path.
        constrocter(context, fragmentManager, eventListener);
    }

    /**
     * 构造器
     * @param context activity上下文
     * @param fragmentManager activity fragmebnt
     * @param iSpeechRecognizer 语音结果回调接口
     */
    public SpeechRecognizer(Context context, FragmentManager fragmentManager, ISpeechRecognizer iSpeechRecognizer) {
        // The Handler must exist before the listener is built, because the listener is given it.
        // constrocter later replaces the field with a new Handler, but both instances forward to
        // handleMsg.
        initHandleMsg();
        //使用 事件状态监听器
        constrocter(context, fragmentManager, new MessageStatusRecogListener(handler, iSpeechRecognizer));
    }

    /**
     * 构造器
     * @param context activity上下文
     * @param fragmentManager activity 的 fragment
     * @param recogListener 识别监听器
     */
    public SpeechRecognizer(Context context, FragmentManager fragmentManager, IRecogListener recogListener) {
        this(context, fragmentManager, new RecogEventAdapter(recogListener));
    }

    /**
     * 构造函数
     * @param context activity上下文
     */
    private void constrocter(Context context, FragmentManager fragmentManager, IRecogListener recogListener) {
        constrocter(context, fragmentManager, new RecogEventAdapter(recogListener));
    }

    /**
     * 构造函数
     * @param context activity上下文
     */
    private void constrocter(Context context, FragmentManager fragmentManager, EventListener eventListener) {
        // isInited is static, so this guard covers every instance: constructing a recognizer while
        // an earlier one is unreleased logs and throws. release() is the only place that clears
        // the flag.
        if (isInited) {
            AudioLogger.error(TAG, "还未调用release()，请勿新建一个新类");
            throw new RuntimeException("还未调用release()，请勿新建一个新类");
        }
        initHandleMsg();
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.eventListener = eventListener;
        initRecog();
    }

    /**
     * 初始化语音识别服务
     */
    private void initRecog() {
        // start() calls this method on every run, so the flag is set again after a release().
        isInited = true;
        // The listener is unregistered from the previous EventManager before a new one is created.
        // This keeps it registered on exactly one manager when start() re-initialises.
        if (asr != null) {
            asr.unregisterListener(eventListener);
        }
        asr = EventManagerFactory.create(context, "asr");
        asr.registerListener(eventListener); //  EventListener 中 onEvent方法
        if (enableOffline) {
            loadOfflineEngine(OfflineRecogParams.fetchOfflineParams());
        }
    }


    /**
     * 初始化handler
     */
    private void initHandleMsg() {
        // Handler() binds to the looper of the thread that runs the constructor, so handleMsg
        // updates the dialogs on that thread. When the recognizer is built from an activity's
        // onCreate, that is the main thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                SpeechRecognizer.this.handleMsg(msg);
            }
        };
    }

    /**
     * 处理 Handle Msg
     * @param msg 消息
     */
    private void handleMsg(Message msg) {
        // The listener sets msg.what to a status code and arg2 to its value. For codes 2, 3 and 4,
        // arg2 becomes the volume level of the dialog that matches the current mode, unless arg2
        // equals 1.
        switch (msg.what) { // 处理MessageStatusRecogListener中的状态回调
            case 2:
            case 3:
            case 4:
                if (isSimpleSayingMode) {
                    if (msg.arg2 != 1 && sayingSimpleDialog != null) {
                        sayingSimpleDialog.setLevel(msg.arg2);
                    }
                } else {
                    if (msg.arg2 != 1 && sayingDialog != null) {
                        sayingDialog.setLevel(msg.arg2);
                    }
                }
                break;
            // For code 6, only arg2 equal to 1 acts: the current mode's dialog is dismissed and
            // nulled, then everything is released. The simple dialog is closed here because
            // release() dismisses only the full dialog.
            case 6:
                if (msg.arg2 == 1) {
                    if (isSimpleSayingMode) {
                        if (sayingSimpleDialog != null) {
                            sayingSimpleDialog.dismiss();
                            sayingSimpleDialog = null;
                        }
                    } else {
                        if (sayingDialog != null) {
                            sayingDialog.dismiss();
                            sayingDialog = null;
                        }
                    }
                    // 关闭弹框后释放识别资源
                    release();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 初始化离线引擎
     *
     * @param params 包含许可文件信息的参数及license文件信息
     */
    private void loadOfflineEngine(Map<String, Object> params) {
        // Parameters go out as JSON. The flag set afterwards makes release() send the matching
        // unload.
        String json = new JSONObject(params).toString();
        AudioLogger.info(TAG + ".Debug", "loadOfflineEngine params:" + json);
        asr.send("asr.kws.load", json, null, 0, 0);
        isOfflineEngineLoaded = true;
    }


    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    // 语音识别服务外部调用配置
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * 设置语音识别使用的 样式
     * @param isSimpleSayingMode 是否是简洁模式
     */
    public void setIsSimpleSayingMode(boolean isSimpleSayingMode) {
        // This flag is read when start() builds a dialog and when handleMsg picks which dialog to
        // update. Changing it during a recognition makes status messages look at the other mode's
        // dialog field.
        this.isSimpleSayingMode = isSimpleSayingMode;
    }
    /**
     * Function:设置简单模式的显示背景色，深色，只有在简洁模式下生效
     */
    public void setIsSimpleModeDarkBackgound(boolean isSimpleModeDarkBackgound) {
        // Read only in start(params) when the simple dialog is created, so a change takes effect
        // at the next start().
        this.isSimpleModeDarkBackgound = isSimpleModeDarkBackgound;
    }

    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~
    // 语音识别服务外部调用
    //~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~

    /**
     * 识别权限申请
     *
     * @return false为有一些权限未通过，true为权限通过
     */
    private boolean initPermission() {
        // Every listed permission is checked, not only audio, and all missing ones are requested
        // together under one request code.
        String permissions[] = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        ArrayList<String> toApplyList = new ArrayList<String>();
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(context, perm)) {
                // 缺少权限到权限列表集合中待申请
                toApplyList.add(perm);
            }
        }
        String tmpList[] = new String[toApplyList.size()];
        if (!toApplyList.isEmpty()) {
            // The context must be an Activity for this request. Returning false stops start()
            // here, and the activity's permission callback restarts it once every permission is
            // granted.
            ActivityCompat.requestPermissions((Activity) context, toApplyList.toArray(tmpList), RECORD_AUDIO_PERMISSON_REQUESTCODE);
            return false;
        }
        return true;
    }

    private boolean verifyPermissions(int[] grantResults) {
        // An empty result array counts as granted, because the loop finds no denial.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 权限回调处理方法
     * @param requestCode 请求码
     * @param permissions 权限列表
     * @param grantResults 授权结果列表
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A single denial leaves recognition unstarted. start() checks the permissions again
        // before recognising.
        if (requestCode == RECORD_AUDIO_PERMISSON_REQUESTCODE && verifyPermissions(grantResults)) {
            // 重新开始
            start();
        }
    }


    public void start() {
        // A new EventManager is created on every start, which is what lets start() work again
        // after release() has nulled it.
        if (initPermission()) {
            /**
             * 再次初始化语音识别服务
             */
            initRecog();
            Map<String, Object> params = new LinkedHashMap<>();
            // 识别参数设置
            params.put("accept-audio-volume", false);
            // 静音超时后停止语音输入
            params.put("vad.endpoint-timeout", 1500);
            // Putting the same key a second time keeps its first position in the LinkedHashMap but
            // replaces its value. The JSON sent is therefore
            // {"accept-audio-volume":true,"vad.endpoint-timeout":1500}.
            params.put("accept-audio-volume", true);
            start(params);
        }
    }

    /**
     * Function:开始识别音频
     * @param params 识别音频参数
     */
    private void start(Map<String, Object> params) {
        // Any previous dialog of the chosen mode is dismissed if it is still attached, then
        // dropped, so each start shows one new dialog. A dialog of the other mode is left as it
        // is.
        if (isSimpleSayingMode) {
            if (sayingSimpleDialog != null) {
                if (sayingSimpleDialog.isAdded()) {
                    sayingSimpleDialog.dismiss();
                }
                sayingSimpleDialog = null;
            }
            sayingSimpleDialog = new SpeechSayingSimpleDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isSimpleDialogDarkBackground", isSimpleModeDarkBackgound);
            sayingSimpleDialog.setArguments(bundle);
            sayingSimpleDialog.setIAudioSayingListener(new SpeechSayingSimpleDialog.IAudioSayingListener() {
                @Override
                public void iRelease() {
                    // Closing the simple dialog releases the whole recognizer.
                    release();
                }
            });
            sayingSimpleDialog.show(fragmentManager, sayingSimpleDialog.getClass().getName());
        } else {
            if (sayingDialog != null) {
                if (sayingDialog.isAdded()) {
                    sayingDialog.dismiss();
                }
                sayingDialog = null;
            }
            sayingDialog = new SpeechSayingDialog();
            sayingDialog.setIAudioSayingListener(new SpeechSayingDialog.IAudioSayingListener() {
                @Override
                public void iRestart() {
                    // A restart cancels the running recognition. start() then re-checks
                    // permissions, re-creates the EventManager and replaces this dialog with a new
                    // one.
                    cancel();
                    start();
                }

                @Override
                public void iStop() {
                    stop();
                }

                @Override
                public void iRelease() {
                    release();
                }
            });
            sayingDialog.show(fragmentManager, sayingDialog.getClass().getName());
        }
        String json;
        json = new JSONObject(params).toString();
        AudioLogger.info(TAG + ".Debug", "asr params(识别参数，反馈请带上此行日志):" + json);
        // asr is non-null here because the public start() calls initRecog before reaching this
        // method.
        asr.send("asr.start", json, null, 0, 0);
    }

    /**
     * 提前结束录音等待识别结果。
     */
    public void stop() {
        AudioLogger.info(TAG, "停止录音");
        // This call needs a live EventManager: asr is null after release() until the next start().
        asr.send("asr.stop", "{}", null, 0, 0);
    }

    /**
     * 取消本次识别，取消后将立即停止不会返回识别结果。
     * cancel 与stop的区别是 cancel在stop的基础上，完全停止整个识别流程，
     */
    public void cancel() {
        AudioLogger.info(TAG, "取消识别");
        if (asr != null) {
            asr.send("asr.cancel", "{}", null, 0, 0);
        }
    }

    /**
     * 释放语音识别所有资源
     */
    public void release() {
        // Does nothing once asr is null, so a second call after the dialog's close button, status
        // 6 or onDestroy has no effect.
        if (asr != null) {
            // Only the full dialog is dismissed here; the simple dialog field is left as it is.
            if (sayingDialog != null) {
                sayingDialog.dismiss();
                sayingDialog = null;
            }
            cancel();
            if (isOfflineEngineLoaded) {
                asr.send("asr.kws.unload", null, null, 0, 0);
                isOfflineEngineLoaded = false;
            }
            // 必须与registerListener成对出现，否则会产生异常
            asr.unregisterListener(eventListener);
            asr = null;
            // Clearing the static flag is what allows a new SpeechRecognizer to be constructed.
            isInited = false;
        }
    }
}
