/*
 * Reads a cached position from the platform location service and reports it to one listener,
 * either as "latitude,longitude" or as an error message. startLocation stores the listener. If the
 * GPS provider is on, it shows a loading indicator and reads the last known fix. If the provider
 * is off, it asks the user to open location settings. The listener lives in a field of the single
 * instance, so a later call replaces the earlier caller's listener. No live updates are requested,
 * so results come only from cached fixes.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

import com.app.baseframework.base.BaseApplication;

public class AndroidLocation {

    private LocationManager locationManager;

    private onLocationListener listener;

    /**
     * Uses the application context, so the long-lived singleton holds no activity.
     */
    private AndroidLocation() {
        locationManager = (LocationManager) BaseApplication.app.getSystemService(Context.LOCATION_SERVICE);
    }

    public static AndroidLocation getInstance() {
        return AandroidLocationHolder.mInstance;
    }

    /**
     * The context is used only to show the loading indicator and the settings dialog; the position
     * itself comes from the application-wide manager.
     */
    public void startLocation(Context context, onLocationListener listener) {
        this.listener = listener;
        //判断GPS是否正常启动
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            // The indicator is shown only for AppBaseActivity contexts, and hiding it is outside
            // this class.
            if (context instanceof AppBaseActivity) {
                ((AppBaseActivity) context).iShowLoading(true);
            }
            getLocation();
        } else {
            //返回开启GPS导航设置界面
            toggleGPS(context);
        }
    }

    /**
     * With an Activity, this shows a non-cancellable dialog whose positive button opens the system
     * location settings with request code 0. That path delivers no result, so a new startLocation
     * call is needed to get a position. With any other context, the listener gets a failure right
     * away.
     */
    private void toggleGPS(final Context context) {
        if(context instanceof Activity)
            new TalvoniaAlertDialog(context, 20483)
                    .setContent("请打开GPS")
                    .setNoCancelable()
                    .setNoCanceledOnTouchOutside()
                    .setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
                        @Override
                        public void onClickPositive() {
                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            ((Activity) context).startActivityForResult(intent, 0);
                        }
                    }).show();
        else
            listener.onReceiveLocation(false, "请打开GPS");
    }

    @SuppressWarnings("MissingPermission")
    private void getLocation() {
        // Failure is reported only when both fine and coarse permission are denied; coarse alone
        // still reaches the network provider below.
        if (ActivityCompat.checkSelfPermission(BaseApplication.app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BaseApplication.app, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            listener.onReceiveLocation(false, "请开启定位权限");
        } else {
            // Both fixes are cached values and may be stale. GPS is tried first, then network, and
            // failure is reported only when both are null. GPS needs fine permission.
            Location location = ActivityCompat.checkSelfPermission(BaseApplication.app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    ? locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
            if(location != null){
                // For example, a fix at 12.5, -3.25 is reported as "12.5,-3.25", using default
                // double formatting.
                listener.onReceiveLocation(true, location.getLatitude() + "," + location.getLongitude());
            }else{
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if(location != null){
                    listener.onReceiveLocation(true, location.getLatitude() + "," + location.getLongitude());
                }else{
                    listener.onReceiveLocation(false, "定位失败");
                }
            }
        }
    }

    /**
     * The holder defers construction, and with it the system service lookup, until the first
     * getInstance call.
     */
    private static class AandroidLocationHolder {
        public static final AndroidLocation mInstance = new AndroidLocation();
    }

    /**
     * When isOk is true the string holds "lat,lng"; when it is false the string is a user-facing
     * error message.
     */
    public interface onLocationListener{
        void onReceiveLocation(boolean isOk, String address);
    }
}
