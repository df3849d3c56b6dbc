/*
 * Launches the scan screen through the router and passes its result to registered interceptors.
 * The onStartScan overloads fill in defaults and reach the five-argument form, which builds a
 * capture URI with style, flash, album and tips parameters and navigates to it. Only an Activity
 * context is navigated with SCAN_REQUEST_CODE, which onActivityResult expects. onActivityResult
 * then requires a non-empty SCAN_CONTENT extra and hands it to checkContent, where the first
 * matching interceptor handles it. The interceptor list is static and shared by the single lazily
 * created instance.
 */
package com.talvonia.bundle.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.app.baseframework.util.StringUtil;
import com.talvonia.bundle.scan.define.IBaseScanInterceptor;
import com.talvonia.smgrouter.SMGRouterManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码封装类
 */
public class IScanResultManager {

    /**
     * 扫码请求码
     */
    public static final int SCAN_REQUEST_CODE = 3;

    private static boolean isScanPic = true;

    /**
     * The holder class is initialized only when getInstance first touches it, and JVM class
     * initialization runs that creation once.
     */
    private static final class ScanResultManagerHolder {
        private static IScanResultManager instance = new IScanResultManager();
    }

    /**
     * Public and static, so registrations last for the process and the order of addition decides
     * priority in checkContent; this class never removes entries.
     */
    public static List<IBaseScanInterceptor> mInterceptor = new ArrayList<>();

    public static final IScanResultManager getInstance() {
        return ScanResultManagerHolder.instance;
    }

    public void addInterceptor(IBaseScanInterceptor iScanInterceptor) {
        mInterceptor.add(iScanInterceptor);
    }

    private IScanResultManager() {

    }

    public static final String FUNCTION_ID = "FUNCTION_ID";

    /**
     * 处理扫码结果<br>
     *
     * @param result
     *            result， 扫码结果
     * @return true, 扫码结果继续 <br>
     *         false ，被拦截
     */
    public boolean checkContent(Context ctx, String result) {

        // Stops at the first match, so a later interceptor that also fits never sees the result;
        // an empty list returns true.
        for (IBaseScanInterceptor interceptor : mInterceptor) {
            if (interceptor.fit(result)) {
                interceptor.doAction(ctx, result);
                return false;
            }
        }
        return true;
    }
    public void onStartScan(Context ctx) {
        onStartScan(ctx, false);
    }
    /**
     * Defaults showFlash and hideAlbum to "1" and tips to empty.
     */
    public void onStartScan(Context ctx, Boolean isMutl) {
        onStartScan(ctx,isMutl,"1","1");
    }

    public void onStartScan(Context ctx, Boolean isMutl, String showFlash, String hideAlbum) {
        onStartScan(ctx, "",isMutl, showFlash, hideAlbum);
    }

    public void onStartScan(final Context ctx, String tips, Boolean isMutl, String showFlash, String hideAlbum) {
        NavigationCallback navigationCallback = new NavigationCallback() {
            @Override
            public void onFound(Postcard postcard) {
            }

            @Override
            public void onLost(Postcard postcard) {

            }

            @Override
            public void onArrival(Postcard postcard) {

            }

            @Override
            public void onInterrupt(Postcard postcard) {

            }
        };

        final Uri uri;
        // isMutl is unboxed here, so a null Boolean throws NullPointerException. style=1 selects
        // continuous and style=0 single scanning, and tips is encoded and appended only when
        // non-empty, e.g. "a b" becomes &tips=a%20b.
        if (isMutl) {
            //连扫模式
            if (StringUtil.isEmpty(tips)) {
                uri = Uri.parse("smgtextemp://smglocal/scan/capture?showFlash="+showFlash+"&style=1&hideAlbum="+hideAlbum);
            } else {
                uri = Uri.parse("smgtextemp://smglocal/scan/capture?showFlash="+showFlash+"&style=1&hideAlbum="+hideAlbum+"&tips="+Uri.encode(tips));
            }
        } else {
            //单扫模式
            if (StringUtil.isEmpty(tips)) {
                uri = Uri.parse("smgtextemp://smglocal/scan/capture?showFlash="+showFlash+"&style=0&hideAlbum="+hideAlbum);
            } else {
                uri = Uri.parse("smgtextemp://smglocal/scan/capture?showFlash="+showFlash+"&style=0&hideAlbum="+hideAlbum+"&tips="+Uri.encode(tips));
            }
        }

        Postcard p = SMGRouterManager.Companion.getInstance().onAction(uri);
        if (ctx instanceof Activity) {
            p.navigation((Activity) ctx, SCAN_REQUEST_CODE, navigationCallback);
        } else {
            p.navigation(ctx, navigationCallback);
        }
    }

    public boolean onActivityResult(Context ctx, int requestCode, int resultCode, Intent data) {
        // A false return covers both an interceptor consuming the result and there being no
        // non-empty result to check.
        if (requestCode == SCAN_REQUEST_CODE) {
            if (resultCode == 36866) {
                String result = data.getStringExtra("SCAN_CONTENT");
                if (!StringUtil.isEmpty(result)) {
                    return checkContent(ctx, result);
                }
            }
        }
        return false;
    }
}
