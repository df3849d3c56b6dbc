// Stand-in for the Baidu location SDK's BDLocationListener (com.baidu.location): receives a fix.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
