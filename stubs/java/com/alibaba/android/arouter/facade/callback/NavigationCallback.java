// Stand-in for ARouter's NavigationCallback: told what became of one navigation.
package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

public interface NavigationCallback {
    /** A class is registered for the path. */
    void onFound(Postcard postcard);

    /** No class is registered for the path. */
    void onLost(Postcard postcard);

    /** The activity was started, or the fragment / service instance handed back. */
    void onArrival(Postcard postcard);

    /** The navigation was stopped before it arrived. */
    void onInterrupt(Postcard postcard);
}
