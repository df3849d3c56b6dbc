/*
 * Copies the caller's location mode, coordinate type and scan interval into a new Baidu
 * LocationClientOption and sets it on the given client.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.location;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 定位参数：定位模式、坐标系、定位间隔，交给定位客户端
 */
public class InitMyLocation {

    public void initLocation(int timeSpan, LocationClientOption.LocationMode mode, String coordinate, LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(mode);
        option.setCoorType(coordinate);
        option.setScanSpan(timeSpan);
        // Address results are requested on every call, whatever the arguments.
        option.setIsNeedAddress(true);
        client.setLocOption(option);
    }
}
