/*
 * Both methods receive the same raw scanned string. Only doAction is also given a Context to act
 * with.
 */
package com.talvonia.bundle.scan.define;

import android.content.Context;

/**
 * 扫码结果拦截器：fit 判断扫码内容是否归它处理，doAction 处理
 */
public interface IBaseScanInterceptor {

    boolean fit(String scanString);

    void doAction(Context context, String scanString);
}
