/*
 * Pairs a package name with a gps string and, optionally, an address; the two-argument constructor
 * leaves address null.
 */
package cn.com.talvonia.xinjianginnerplugincollect.common.bean;

public class MapSelectBean {
    public String packageName, gps, address;

    public MapSelectBean(String packageName, String gps) {
        this.packageName = packageName;
        this.gps = gps;
    }

    public MapSelectBean(String packageName, String gps, String address) {
        this.packageName = packageName;
        this.gps = gps;
        this.address = address;
    }
}
