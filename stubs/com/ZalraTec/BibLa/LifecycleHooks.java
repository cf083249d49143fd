// Stand-in for the ad-banner module that this source does not hold. No ad network is part of
// the app, so every hook does nothing.
package com.ZalraTec.BibLa;

import android.app.Activity;
import android.widget.LinearLayout;

public class LifecycleHooks {

    public static void setupLayout(Activity activity, LinearLayout layout, LayoutMode mode) {
    }

    public static void onBackPressed(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }
}
