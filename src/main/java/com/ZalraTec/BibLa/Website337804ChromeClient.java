/*
 * Answers each geolocation permission prompt from a page with the owning screen's
 * geolocationEnabled field, read at the moment of that prompt.
 */
package com.ZalraTec.BibLa;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

/**
 * Answers a page's geolocation request with the screen's geolocationEnabled field.
 */
public class Website337804ChromeClient extends WebChromeClient {

    private final Website337804 activity;

    public Website337804ChromeClient(Website337804 activity) {
        this.activity = activity;
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Passing false for retain keeps this answer from outliving the current page.
        callback.invoke(origin, activity.geolocationEnabled, false);
    }
}
