/*
 * Wraps a location client that is set up once and then restarted every 5 seconds until it is
 * stopped. The constructor registers the caller's listener. locate applies the static mode,
 * coordinate type and interval on its first call only, then starts the repeat loop. stopLocation
 * halts both the client and the loop.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.location;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MyLocation {

    public static final int LOCATION_HIGHT_ACCURACY = 1;
    public static final int LOCATION_NETWORK = 2;
    public static final int LOCATION_GPS = 3;
    /**
     * Static, so a mode set through any instance is seen by every instance that has not yet run
     * its first locate.
     */
    public static LocationClientOption.LocationMode mLocationMode = LocationClientOption.LocationMode.Battery_Saving;
    public static String coordinate = "gcj02";
    public static int timeSpan = 0;

    private boolean inited = false;
    private LocationClient mLocationClient;
    private InitMyLocation mAchieveMyLocation;
    /**
     * Created without a Looper argument, so it binds to the looper of the constructing thread, and
     * that thread must have one.
     */
    private Handler mHandler = new Handler();
    int count = 0;

    // 每5秒重新发起一次定位
    private Runnable mRunable = new Runnable() {
        @Override
        public void run() {
            // The runnable reposts itself after each restart, so the loop runs until stopLocation
            // removes it.
            startLocation();
            if (mHandler != null) {
                mHandler.postDelayed(mRunable, 5000);
            }
        }
    };

    public MyLocation(Context context, BDLocationListener listener) {
        super();
        mLocationClient = new LocationClient(context.getApplicationContext());
        mLocationClient.registerLocationListener(listener);// 注册定位监听接口
        mAchieveMyLocation = new InitMyLocation();
    }

    public void locate() {
        if (mLocationClient != null) {
            if (!inited) {
                mAchieveMyLocation.initLocation(timeSpan, mLocationMode, coordinate, mLocationClient);
                inited = true;
            }
            startLocation();
            // Each call posts another copy of the repeat runnable; stopLocation removes every
            // pending copy.
            mHandler.postDelayed(mRunable, 5000);
        }
    }

    private void startLocation() {
        // Stopping first forces a fresh request even while the client is already running.
        mLocationClient.stop();
        mLocationClient.start(); // 调用此方法开始定位
    }

    public void stopLocation() {
        mLocationClient.stop(); // 调用此方法停止定位
        mHandler.removeCallbacks(mRunable);
    }

    /**
     * An unknown code leaves the current mode unchanged.
     */
    public void setLocationMode(int mode) {
        switch (mode) {
            case LOCATION_HIGHT_ACCURACY:
                mLocationMode = LocationClientOption.LocationMode.Hight_Accuracy;
                break;
            case LOCATION_NETWORK:
                mLocationMode = LocationClientOption.LocationMode.Battery_Saving;
                break;
            case LOCATION_GPS:
                mLocationMode = LocationClientOption.LocationMode.Device_Sensors;
                break;
            default:
                break;
        }
    }
}
