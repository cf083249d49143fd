/*
 * Resolves the package's launcher activities through the package manager, builds the chosen one
 * with Robolectric's full setup lifecycle, then reads its action bar, WebView and latest alert
 * dialog back out to print them.
 */
package com.ZalraTec.BibLa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/**
 * The app's start here: Robolectric is its host. Starts the launcher entry named by -Dscreen
 * (default: the first) with the optional page extra -Dpage, and prints what a user would see.
 * Left out of the normal test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> entries = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
        String screen = System.getProperty("screen", "");
        // Needs at least one launcher activity; an empty list makes get(0) throw.
        ResolveInfo chosen = entries.get(0);
        // Every entry is printed, and when several match, the last match wins; with no -Dscreen
        // the suffix is just "." which no class name ends with, so the first entry stays chosen.
        for (ResolveInfo entry : entries) {
            System.out.println("launcher entry: " + entry.activityInfo.name);
            if (entry.activityInfo.name.endsWith("." + screen))
                chosen = entry;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(chosen.activityInfo.packageName, chosen.activityInfo.name);
        String page = System.getProperty("page", "");
        // An empty -Dpage adds no extra, leaving the screen on its default page.
        if (!page.isEmpty())
            intent.putExtra("com.ZalraTec.BibLa.NAVIGATION_PAGE", page);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(chosen.activityInfo.name);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        WebView webView = activity.findViewById(R.id.webView1);
        System.out.println("screen: " + type.getSimpleName());
        // Assumes the chosen screen is a SherlockActivity; any other Activity type throws
        // ClassCastException here.
        System.out.println("action bar title: " + ((SherlockActivity) activity).getSupportActionBar().getTitle());
        System.out.println("webview url: " + shadowOf(webView).getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog can still be the latest after it was dismissed, so it is printed only while
        // showing, for example the About dialog a first start opens.
        if (dialog != null && dialog.isShowing())
            System.out.println("dialog: " + shadowOf(dialog).getTitle() + " / "
                    + ((TextView) dialog.findViewById(android.R.id.message)).getText());
    }
}
