/*
 * Runs one location request through MyLocation with a 30-second timeout and reports success or
 * failure to one listener. startLocation checks permissions and the GPS provider, picks network
 * mode when a network is available and device-sensor mode otherwise, then starts locating and
 * schedules the timeout. The first result stops the repeating requests. An unsuccessful result in
 * network mode triggers one retry in GPS mode, and a failure in GPS mode is reported as final.
 * locationFlag marks a request in progress, so the timeout reports failure only while no result
 * has arrived.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.manager;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import cn.com.talvonia.xinjianginnerplugincollect.common.base.AppBaseActivity;
import cn.com.talvonia.xinjianginnerplugincollect.common.location.MyLocation;
import cn.com.talvonia.xinjianginnerplugincollect.common.utils.NetworkUtil;
import cn.com.talvonia.xinjianginnerplugincollect.common.view.dialog.TalvoniaAlertDialog;

import com.app.baseframework.base.BaseApplication;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class BDLocationManager {

    /**
     * True once the current attempt is in GPS mode; a failure in this state is final and gets no
     * retry.
     */
    private boolean locationGPS;

    private LocationManager locationManager;

    /**
     * Cleared on success, on final failure and by stopLocation, which turns any pending timeout
     * into a no-op.
     */
    private boolean locationFlag;

    /**
     * Created once and reused. Its callback reads the listener field, so results go to whoever
     * called startLocation last.
     */
    private MyLocation mMyLocation;

    private onLocationListener listener;

    /**
     * Bound to the looper of the thread that first calls getInstance; the timeout runs on that
     * thread.
     */
    private Handler handler = new Handler();

    // 定位超时处理
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // A timeout firing after success or final failure sees the flag cleared and does
            // nothing.
            if(locationFlag){
                mMyLocation.stopLocation();
                listener.onLocationFailure("定位超时");
            }
        }
    };

    public static BDLocationManager getInstance() {
        return LocationManagerHolder.mInstance;
    }

    public void startLocation(final Context context, onLocationListener listener) {
        this.listener = listener;

        if (ActivityCompat.checkSelfPermission(BaseApplication.app, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(BaseApplication.app, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Failure is reported only when both fine and coarse permission are denied.
            listener.onLocationFailure("没有启定位权限");
        }else{
            if(locationManager == null)
                locationManager = (LocationManager) BaseApplication.app.getSystemService(Context.LOCATION_SERVICE);

            // When GPS is off, only the settings dialog appears: no listener callback and no
            // timeout are scheduled.
            if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                new TalvoniaAlertDialog(context, 20483)
                        .setContent("打开GPS来允许巡查助手确定您的位置")
                        .setNoCancelable()
                        .setNoCanceledOnTouchOutside()
                        .setOnTalvoniaDialogClickListener(new TalvoniaAlertDialog.OnTalvoniaDialogClick() {
                            @Override
                            public void onClickPositive() {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                ((Activity) context).startActivityForResult(intent, 0);
                            }
                        }).show();
            }else{
                if (context instanceof AppBaseActivity){
                    ((AppBaseActivity) context).iShowLoading(true);
                    // The flag is set only for AppBaseActivity contexts, so for other contexts the
                    // timeout fires without reporting anything.
                    locationFlag = true;
                }
                // This must run before locate so the mode and the locationGPS state are chosen for
                // this attempt.
                initMyLocation(context, NetworkUtil.isNetworkAvailable(context));
                mMyLocation.locate();
                // Success does not remove this callback, but it clears locationFlag, so the timeout
                // does nothing. A new start drops an earlier pending timeout first.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 30000);
            }
        }
    }

    /**
     * Needs a prior startLocation that reached locating, because mMyLocation is created there. The
     * pending timeout is left queued but becomes inert.
     */
    public void stopLocation(){
        mMyLocation.stopLocation();
        locationFlag = false;
    }

    private void initMyLocation(final Context context, boolean isNetworkAvailable) {
        if (mMyLocation == null) {
            mMyLocation = new MyLocation(context, new BDLocationListener() {
                @Override
                public void onReceiveLocation(BDLocation location) {
                    // Any result stops the 5-second repeat loop, so each attempt produces at most
                    // one callback.
                    mMyLocation.stopLocation();
                    if(listener == null) return;
                    //61:GPS、161:IP、66:离线缓存。
                    if(location.getLocType() == 61 || location.getLocType() == 161 || location.getLocType() == 66){
                        //定位成功
                        locationFlag = false;
                        listener.onLocationSuccess(location);
                    }else{
                        //定位失败的时候
                        if(!locationGPS){
                            // Network mode failed, so the code switches to device sensors and
                            // locates again. Any further failure then takes the final branch.
                            mMyLocation.setLocationMode(MyLocation.LOCATION_GPS);
                            locationGPS = true;
                            mMyLocation.locate();
                        }else {
                            //定位失败
                            locationFlag = false;
                            // Cancels the timeout so it cannot report a second failure after this
                            // one.
                            handler.removeCallbacks(runnable);
                            listener.onLocationFailure("定位失败");
                        }
                    }
                }
            });
        }
        // Network state is checked again on every start, and locationGPS is reset with it, so each
        // new start in network mode gets its own GPS retry.
        if (isNetworkAvailable) {
            mMyLocation.setLocationMode(MyLocation.LOCATION_NETWORK);
            locationGPS = false;
        }else {
            mMyLocation.setLocationMode(MyLocation.LOCATION_GPS);
            locationGPS = true;
        }
    }

    public interface onLocationListener{
        void onLocationSuccess(BDLocation bdLocation);

        void onLocationFailure(String message);
    }

    private static class LocationManagerHolder {
        public static final BDLocationManager mInstance = new BDLocationManager();
    }
}
