/*
 * Builds a single-button alert dialog titled with the app name, whose message is the about_message
 * string formatted with the installed package's version name.
 */
package com.ZalraTec.BibLa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;

/**
 * Builds the About dialog: the app name and the manifest's version name.
 */
public class DialogFactory {

    public static Dialog createDialog(Activity activity) {
        // Stays as set here when the package lookup throws, so the dialog is still built.
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.app_name)
                .setMessage(activity.getString(R.string.about_message, version))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
