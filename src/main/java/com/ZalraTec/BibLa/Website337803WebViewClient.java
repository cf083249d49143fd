/*
 * Ties page loading to the owning screen's progress indicator: each page start calls showProgress
 * and each page finish calls hideProgress, after the default WebViewClient handling runs.
 */
package com.ZalraTec.BibLa;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the action bar spinner while a page loads.
 */
public class Website337803WebViewClient extends WebViewClient {

    private final Website337803 activity;

    public Website337803WebViewClient(Website337803 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showProgress();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A finished page hides what onPageStarted showed.
        super.onPageFinished(view, url);
        activity.hideProgress();
    }
}
