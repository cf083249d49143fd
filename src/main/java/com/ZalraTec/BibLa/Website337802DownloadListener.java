package com.ZalraTec.BibLa;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link to the system as an ACTION_VIEW intent of its URL.
 */
public class Website337802DownloadListener implements DownloadListener {

    private final Website337802 activity;

    public Website337802DownloadListener(Website337802 activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // Only the URL is passed on; user agent, disposition, MIME type and length are dropped, so
        // the receiver chooses by URL alone.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
