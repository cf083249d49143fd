/*
 * Opens the screens with Robolectric and checks what a user meets: the loaded asset URL, the bar
 * colour, the spinner, menu items, back navigation, state after recreation, downloads, the About
 * dialog and geolocation answers. Most tests open Website337801 through open() and read results
 * from the WebView shadow, the decor view tree and Robolectric's dialog and activity shadows. Each
 * test starts with empty preferences, so the first open() in a test shows the About dialog by
 * itself.
 */
package com.ZalraTec.BibLa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * What a user does on the screens, driven through them as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class WebsiteTest {

    /**
     * Key the screens read for the page to open; its value is appended to the screen's asset
     * folder.
     */
    private static final String PAGE_EXTRA = "com.ZalraTec.BibLa.NAVIGATION_PAGE";

    /**
     * Runs create, start, resume and visible; a null intent leaves Robolectric to supply a default
     * one with no extras.
     */
    private static Website337801 open(Intent intent) {
        return Robolectric.buildActivity(Website337801.class, intent).setup().get();
    }

    private static WebView webView(Activity activity) {
        return activity.findViewById(R.id.webView1);
    }

    /**
     * URL of the most recent load call as the shadow records it.
     */
    private static String loadedUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    //true while a ProgressBar shows anywhere in the window, as the action bar spinner does
    private static boolean spinnerShown(View view) {
        // isShown also requires every ancestor to be visible, so a spinner inside a hidden action
        // bar does not count.
        if (view instanceof ProgressBar && view.isShown())
            return true;
        // Depth-first over the view tree, stopping at the first visible ProgressBar.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (spinnerShown(((ViewGroup) view).getChildAt(i)))
                    return true;
        return false;
    }

    @Test
    public void eachScreenOpensItsPageUnderTheThemedBar() {
        Class<?>[] screens = {Website337801.class, Website337802.class, Website337803.class, Website337804.class};
        for (Class<?> screen : screens) {
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
            assertEquals("file:///android_asset/" + screen.getSimpleName() + "/index.html", loadedUrl(activity));
            // The framework's own action bar container, found by its id name in the android
            // package; its private mBackground field is read by reflection.
            View bar = activity.getWindow().getDecorView().findViewById(
                    Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
            // The expected colour is what ThemeLoader.load returns for the name classic, since
            // classic plus "_actionbar_background" names this resource.
            assertEquals(activity.getResources().getColor(R.color.classic_actionbar_background),
                    ((ColorDrawable) ReflectionHelpers.getField(bar, "mBackground")).getColor());
        }
    }

    @Test
    public void pageExtraOpensThatBundledPageAndEmptyOneTheDefault() {
        // The extra is appended as it stands: "/p.html" gives .../Website337801/p.html, so it
        // carries its own leading slash.
        assertEquals("file:///android_asset/Website337801/p.html",
                loadedUrl(open(new Intent().putExtra(PAGE_EXTRA, "/p.html"))));
        // An empty extra falls back to index.html rather than loading the bare folder.
        assertEquals("file:///android_asset/Website337801/index.html",
                loadedUrl(open(new Intent().putExtra(PAGE_EXTRA, ""))));
    }

    @Test
    public void refreshReloadsTheWebView() {
        Website337801 activity = open(null);
        // clickMenuItem returns whether the screen handled the item; refresh must count exactly
        // one reload.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.refresh));
        assertEquals(1, shadowOf(webView(activity)).getReloadInvocations());
    }

    @Test
    public void spinnerShowsWhileThePageLoads() {
        Website337801 activity = open(null);
        // Drains pending main-thread work so the window has settled before the first check.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = activity.getWindow().getDecorView();
        WebView webView = webView(activity);
        assertFalse(spinnerShown(decor));
        // The client's callbacks are called directly on the one the screen registered, in
        // start-then-finish order.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, loadedUrl(activity), null);
        assertTrue(spinnerShown(decor));
        shadowOf(webView).getWebViewClient().onPageFinished(webView, loadedUrl(activity));
        assertFalse(spinnerShown(decor));
    }

    /**
     * Activity back handling acts on key-up after a tracked key-down, so both events are sent.
     */
    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backWalksTheHistoryThenClosesTheScreen() {
        Website337801 activity = open(null);
        // With two entries the WebView can go back once; after that step it is on its first page,
        // so the second back closes the screen.
        shadowOf(webView(activity)).pushEntryToHistory("file:///android_asset/Website337801/index.html");
        shadowOf(webView(activity)).pushEntryToHistory("file:///android_asset/Website337801/p.html");
        pressBack(activity);
        assertEquals(1, shadowOf(webView(activity)).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreateBringsBackTheWebViewState() {
        // The controller is kept so recreate can run the destroy and re-create cycle with saved
        // instance state.
        ActivityController<Website337801> controller = Robolectric.buildActivity(Website337801.class).setup();
        shadowOf(webView(controller.get())).pushEntryToHistory("file:///android_asset/Website337801/p.html");
        controller.recreate();
        // The URL returning on the new WebView shows the screen saves and restores WebView state
        // across recreation.
        assertEquals("file:///android_asset/Website337801/p.html", webView(controller.get()).getUrl());
    }

    @Test
    public void downloadIsHandedToTheSystem() {
        Website337801 activity = open(null);
        // Taken from the WebView, so this also checks that the screen registered a listener.
        shadowOf(webView(activity)).getDownloadListener()
                .onDownloadStart("http://localhost/f.pdf", "agent", "attachment", "application/pdf", 10);
        // The URL reaches the intent unchanged as its data; the other download arguments play no
        // part.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://localhost/f.pdf", started.getDataString());
    }

    @Test
    public void aboutShowsTheAboutDialogAndUnknownItemsAreLeftToTheScreen() {
        Website337801 activity = open(null);
        // The first open shows the About dialog by itself, so it is dismissed before the menu
        // checks.
        ShadowDialog.getLatestDialog().dismiss();
        // Item id 12345 is unknown to the helper, so it must go unhandled and open no dialog.
        assertFalse(activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, 12345, 0, 0, "other")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.about));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title comes from R.string.app_name.
        assertEquals("BibLa", shadowOf(dialog).getTitle());
    }

    @Test
    public void aboutShowsByItselfOnTheFirstStartOnly() {
        // The first open stores first_start_done in the default SharedPreferences, so the second
        // open shows nothing new and the latest dialog is still the dismissed one.
        open(null);
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        first.dismiss();
        open(null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void geolocationIsAnsweredFromTheScreensField() {
        Website337801 activity = open(null);
        // Holds the three invoke arguments for checking after the call; an array because the
        // anonymous class can capture only final locals.
        final Object[] answer = new Object[3];
        shadowOf(webView(activity)).getWebChromeClient().onGeolocationPermissionsShowPrompt("http://localhost",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answer[0] = origin;
                        answer[1] = allow;
                        answer[2] = retain;
                    }
                });
        assertEquals("http://localhost", answer[0]);
        // A freshly opened screen is expected to deny geolocation.
        assertEquals(false, answer[1]);
        assertEquals(false, answer[2]);
    }

    @Test
    public void aThemeWithNoColourGivesNoBackground() {
        // No colour named missing_actionbar_background exists, so getIdentifier gives 0 and load
        // returns null.
        assertNull(new ThemeLoader().load(open(null), "missing"));
    }
}
