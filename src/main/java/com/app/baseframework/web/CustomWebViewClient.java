/*
 * Keeps every navigation inside the WebView and swaps between the page and an error view. When a
 * load fails, onReceivedError sets isError, hides the WebView's parent and shows error_container,
 * which it looks up through the parent's parent. That container is filled either by the error
 * callback registered on WebEvent or, without one, by its own error_layout wired to reload.
 * onPageFinished then reads and clears both flags, keeping the page hidden after an error and
 * otherwise showing it again and hiding the container.
 */
package com.app.baseframework.web;

import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.baseframework.R;

public class CustomWebViewClient extends WebViewClient {

    /**
     * Set when the user taps the error view to retry; the next onPageFinished re-shows the page
     * and clears it.
     */
    private boolean isReload = false;
    /**
     * Set by onReceivedError so that the onPageFinished following a failed load keeps the page
     * hidden; cleared there.
     */
    private boolean isError = false;

    /**
     * Returning false lets the WebView load every URL itself, in both the string form and the
     * request form of this callback.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
        isError = true;
        try {
            ((View) view.getParent()).setVisibility(View.GONE);
            // A lookup or cast failure on this view chain is caught below and only logged, leaving
            // the page hidden.
            final ViewGroup error_container = ((ViewGroup) ((ViewGroup) view.getParent().getParent()).findViewById(R.id.error_container));
            if (WebEvent.getInstance().getiWebReceivedError() != null) {
                View error_view = WebEvent.getInstance().getiWebReceivedError().onError(view, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isReload = true;
                        ((View) view.getParent()).setVisibility(View.VISIBLE);
                        view.reload();
                        error_container.setVisibility(View.GONE);
                    }
                });
                // A callback that returns null leaves the container untouched.
                if (error_view != null) {
                    error_container.removeAllViews();
                    error_container.setVisibility(View.VISIBLE);
                    error_container.addView(error_view);
                }
            } else {
                View error_layout = error_container.findViewById(R.id.error_layout);
                if (error_layout != null) {
                    error_container.setVisibility(View.VISIBLE);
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

    @SuppressWarnings("deprecation")
    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            // The reload flag is handled before the error flag, so a retry that fails again still
            // ends hidden.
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
        try {
            // Image loading is switched back on after every finished page, whatever the page
            // started with.
            if (!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Do not load pages whose certificate could not be verified
        handler.cancel();
    }
}
