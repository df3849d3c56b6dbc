/*
 * Maps a Baidu reverse-geocoding reply; getAddress yields formatted_address, or null when result
 * is missing.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.net.response;

public class BaiduInverseGeocoderResponse {
    public int status;
    public Result result;

    public String getAddress() {
        return result != null ? result.formatted_address : null;
    }

    public class Result {
        public String formatted_address;
        public String sematic_description;
    }
}
