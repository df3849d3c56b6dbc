/*
 * Posts one app notification under id 1, such as a download progress notice. On Android O and
 * later it uses a channel-based Notification.Builder, and below O a NotificationCompat.Builder.
 * setNotification keeps a builder in a field, setProgressBar edits whichever builder is kept, and
 * sendNotification() posts it again, so progress changes appear only after each send.
 * sendNotification with text arguments builds and posts in one call and also replaces the kept
 * builder. The NotificationManager is fetched lazily once and shared by every method.
 */
package cn.com.talvonia.update.plugin;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class NotificationUtils extends ContextWrapper {
    /**
     * Stays null until getManager fills it, so read it only through that method.
     */
    private NotificationManager manager;
    /**
     * The same id names the channel created on O and the channel the O builder posts to, so the
     * two must match.
     */
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    /**
     * setNotification and the text form of sendNotification assign only one of these two builders
     * on a device, chosen by the SDK branch. sendNotification() and setProgressBar use whichever
     * one is non-null.
     */
    private Notification.Builder builder;
    private NotificationCompat.Builder compatBuilder;

    public NotificationUtils(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.O)
    public void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            getManager().createNotificationChannel(channel);
        }
    }

    private NotificationManager getManager() {
        if (manager == null) {
            manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return manager;
    }

    @TargetApi(Build.VERSION_CODES.O)
    public Notification.Builder getChannelNotification(String title, String content, int smallId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(getApplicationContext(), id)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(smallId)
                    .setAutoCancel(true);
            return builder;
        }
        // Below O nothing is built. Callers in this class reach this method only inside the O
        // check, so their build() calls never get null.
        return null;
    }

    public NotificationCompat.Builder getNotification_25(String title, String content, int smallId) {
        // A null channel id works here because setNotification and sendNotification pick this
        // builder only below O, where channels do not exist.
        compatBuilder = new NotificationCompat.Builder(getApplicationContext(), null)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallId)
                .setAutoCancel(true);
        return compatBuilder;
    }

    public void setNotification(String title, String content, int smallId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            getChannelNotification(title, content, smallId);
        } else {
            getNotification_25(title, content, smallId);
        }
    }

    public void sendNotification() {
        if (builder != null) {
            // Both posts use id 1, so each send replaces the notification shown before instead of
            // adding another.
            getManager().notify(1, builder.build());
        }
        if (compatBuilder != null) {
            getManager().notify(1, compatBuilder.build());
        }
    }

    public void sendNotification(String title, String content, int smallId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notification = getChannelNotification(title, content, smallId).build();
            getManager().notify(1, notification);
        } else {
            Notification notification = getNotification_25(title, content, smallId).build();
            getManager().notify(1, notification);
        }


    }

    public void setProgressBar(int max, int progress) {
        if (builder != null) {
            // The bar is determinate, e.g. max 100 and progress 40 fills 40%. The change shows
            // only after sendNotification() runs again.
            builder.setProgress(max, progress, false);
        }
        if (compatBuilder != null) {
            compatBuilder.setProgress(max, progress, false);
        }
    }

    public void closeNotification() {
        // cancelAll clears every notification this app has posted, not only id 1.
        getManager().cancelAll();
    }
}
