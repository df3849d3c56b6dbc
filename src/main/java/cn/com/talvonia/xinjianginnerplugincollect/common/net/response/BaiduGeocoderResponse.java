/*
 * Maps a Baidu geocoding reply; getLng and getLat read result.location and return 0 when result or
 * location is null.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

public class BaiduGeocoderResponse{
    public int status;
    public Result result;

    public double getLng() {
        return result != null && result.location != null ? result.location.lng : 0;
    }

    public double getLat() {
        return result != null && result.location != null ? result.location.lat : 0;
    }

    public class Result {
        public Location location;
    }

    public class Location {
        public double lng;
        public double lat;
    }
}
