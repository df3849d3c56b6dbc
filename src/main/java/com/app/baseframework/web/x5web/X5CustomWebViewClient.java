/*
 * Keeps the WebView's parent container and the sibling error container in step with the load
 * outcome. onReceivedError sets isError, hides the container and shows either a custom error view
 * from X5WebEvent or the layout's error_layout, and a click on either sets isReload and reloads.
 * onPageFinished then reads both flags to hide or show the container and clears them, so each load
 * starts fresh. SSL errors cancel the load.
 */
package com.app.baseframework.web.x5web;

import android.view.View;
import android.view.ViewGroup;

import com.app.baseframework.R;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5CustomWebViewClient extends WebViewClient {
    private boolean isError;//判断是否为错误加载，如果不是则成功加载移除error页面
    private boolean isReload;//判断是否为点击加载

    /**
     * 返回false，由WebView自行加载url
     * @param view
     * @param url
     * @return
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    /**
     * Same as the String overload: the WebView loads every request itself.
     */
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }


    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
        isError = true;
        try {
            ((View) view.getParent()).setVisibility(View.GONE);
            // The WebView's parent must be its container and the grandparent must hold
            // error_container; any failed cast or lookup is caught and printed below.
            final ViewGroup error_container = (ViewGroup) ((ViewGroup) view.getParent().getParent()).findViewById(R.id.error_container);
            if (X5WebEvent.getInstance().getIx5WebReceivedError() != null) {
                //自定义错误界面view
                View error_view = X5WebEvent.getInstance().getIx5WebReceivedError().onError(view, new View.OnClickListener() {
                    //自定义错误页面按钮点击事件，重新加载
                    @Override
                    public void onClick(View view1) {
                        // isReload makes the next onPageFinished show the container again.
                        isReload = true;
                        ((View) view.getParent()).setVisibility(View.VISIBLE);
                        view.reload();
                        error_container.setVisibility(View.GONE);
                    }
                });
                //移除默认错误按钮。显示自定义错误事件
                if (error_view != null) {
                    error_container.removeAllViews();
                    error_container.setVisibility(View.VISIBLE);
                    error_container.addView(error_view);
                }
            } else {
                // Without a global error handler the layout's own error_layout is used, and
                // clicking it reloads the page.
                final View error_layout = error_container.findViewById(R.id.error_layout);
                if (error_layout != null) {
                    //显示默认错误页面
                    error_container.setVisibility(View.VISIBLE);
                    //设置点击刷新重新获取数据
                    error_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            isReload = true;
                            ((View) view.getParent()).setVisibility(View.VISIBLE);
                            view.reload();
                            error_container.setVisibility(View.GONE);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    /**
     * 加载完成后，加载成功时显示webview容器并隐藏错误页面，加载错误时隐藏webview容器
     */
    @Override
    public void onPageFinished(WebView view, String url) {

        try {
            // The reload flag is handled first and forces the container visible, then the error
            // flag decides. An error during this load hides the container again and clears the
            // flag, so the next load starts clean.
            if (isReload) {
                ((View) view.getParent()).setVisibility(View.VISIBLE);
                isReload = false;
            }
            if (isError) {
                ((View) view.getParent()).setVisibility(View.GONE);
                isError = false;
            } else {
                ((View) view.getParent()).setVisibility(View.VISIBLE);
                View error_container = ((ViewGroup) view.getParent().getParent()).findViewById(R.id.error_container);
                if (error_container != null) {
                    error_container.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Automatic image loading is switched on once a page finishes, whatever it was set to
        // before.
        if (!view.getSettings().getLoadsImagesAutomatically()) {
            view.getSettings().setLoadsImagesAutomatically(true);
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        //证书错误时取消加载
        handler.cancel();
    }
}
