/*
 * Shows one status-bar notification at a time, either plain text that opens an activity when
 * tapped or a custom progress layout. Each entry point gets the system NotificationManager, builds
 * a new Notification.Builder in the shared nBuilder, and turns it into mNotification. Later calls
 * to setProgressBar, showNotification and closeNotification then act on that last notification
 * through these fields. notificationByLayout only builds, so the caller must call showNotification
 * to display it.
 */
package com.app.baseframework.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import com.app.baseframework.R;
import com.app.baseframework.base.BaseApplication;

/** 通知栏管理器
 *
 */
public class NotificationMsgManager {
    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private RemoteViews contentView;
    private Notification.Builder nBuilder;

    /** 通知栏纯文
     *
     * @param smallIcon 设置通知图标
     * @param tickerText 设置状态栏的显示的信息
     * @param contentTitle 设置通知栏显示标题
     * @param contentText 设置通知栏显示内容
     * @param activityCls  设置通知栏跳转
     */
    public void notificationByMessage(int smallIcon, String tickerText, String contentTitle, String contentText, Class<?> activityCls) {
        initNotificationManager();
        initNotification(smallIcon, contentTitle, contentText);
        PendingIntent pendingIntent = getNewIntent(activityCls);
        nBuilder.setContentTitle(contentTitle);
        nBuilder.setContentText(contentText);
        nBuilder.setContentIntent(pendingIntent);
        buildNotification();
        showNotification();
    }

    /** 通知栏自定义布局
     *
     * @param smallIcon
     * @param isNotifyProgress 是否需要进度条布局
     * @param contentTitle
     * @param contentText
     */
    public void notificationByLayout(int smallIcon, boolean isNotifyProgress, String contentTitle, String contentText){
        initNotificationManager();
        initNotification(smallIcon, contentTitle, contentText);
        if (isNotifyProgress) {
            initRemoteViews(smallIcon, contentText);
        }
        buildNotification();
    }

    private void initNotification(int smallIcon, String contentTitle, String contentText) {
        nBuilder = new Notification.Builder(BaseApplication.app);
        nBuilder.setTicker(contentText);//通知首次出现在通知栏，带上升动画效果的
        nBuilder.setContentTitle(contentTitle);
        nBuilder.setContentText(contentText);
        // A zero icon id falls back to this module's ic_launcher drawable.
        int smallIconRes = smallIcon == 0 ? R.drawable.ic_launcher : smallIcon;
        nBuilder.setSmallIcon(smallIconRes);
    }

    private void initRemoteViews(int smallIcon, CharSequence contentText) {
        // The notify_progressbar layout must provide the textView1 and iv_notify_icon views that
        // are filled here.
        contentView = new RemoteViews(BaseApplication.app.getPackageName(), R.layout.notify_progressbar);
        contentView.setTextViewText(R.id.textView1, contentText);
        smallIcon = smallIcon == 0 ? R.drawable.ic_launcher : smallIcon;
        contentView.setImageViewResource(R.id.iv_notify_icon, smallIcon);
        nBuilder.setContent(contentView);
    }

    private void buildNotification() {
        // API 12-15 使用 getNotification，API 16 及以上使用 build
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 16) {
            mNotification = nBuilder.getNotification();
        } else if (Build.VERSION.SDK_INT >= 16){
            mNotification = nBuilder.build();
        }
    }

    // 使用系统提供的管理者服务;
    private void initNotificationManager() {
        mNotificationManager =
                (NotificationManager) BaseApplication.app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private PendingIntent getNewIntent(Class<?> activityCls) {
        Intent intent = new Intent(BaseApplication.app, activityCls);
        return PendingIntent.getActivity(BaseApplication.app, 0, intent, 0);
    }

    // 更新进度条
    public void setProgressBar(int viewId, int max, int progress) {
        if(contentView != null) {
            // This changes only the RemoteViews object; showNotification must be called again to
            // push the new progress to the status bar.
            contentView.setProgressBar(viewId, max, progress, false);
        }
    }

    //显示通知栏
    public void showNotification(){
        if(mNotificationManager!=null&&mNotification!=null){
            //显示通知栏
            mNotificationManager.notify(1, mNotification);
        }
    }

    //主动关闭通知栏
    public void closeNotification() {
        if(mNotificationManager != null) {
            // cancelAll removes every notification this app has posted, not just id 1.
            mNotificationManager.cancelAll();
        }
    }
}
