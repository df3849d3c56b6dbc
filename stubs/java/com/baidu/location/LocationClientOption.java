// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): how the
// LocationClient locates (mode, coordinate system, repeat interval).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        /** Satellite and network. */
        Hight_Accuracy,
        /** Network only. */
        Battery_Saving,
        /** Satellite only. */
        Device_Sensors
    }

    private LocationMode locationMode = LocationMode.Hight_Accuracy;
    private String coorType = "gcj02";
    private int scanSpan;
    private boolean needAddress;

    public LocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /** Milliseconds between fixes; below 1000 one fix per start(). */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /** Asks for the address with the fix; the stand-in client has none to give. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
