package com.ZalraTec.BibLa;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Shows the About dialog on the app's very first start, remembered in the default
 * SharedPreferences.
 */
public class AppSetup {

    private static final String FIRST_START_DONE = "first_start_done";

    public static void setup(Activity activity) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // A missing key reads as false, so only a fresh install shows the dialog.
        if (!prefs.getBoolean(FIRST_START_DONE, false)) {
            activity.showDialog(0);
            // commit() writes before returning, so the next start already sees the flag.
            prefs.edit().putBoolean(FIRST_START_DONE, true).commit();
        }
    }
}
