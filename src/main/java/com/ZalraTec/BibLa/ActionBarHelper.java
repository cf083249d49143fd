package com.ZalraTec.BibLa;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Styles the action bar and holds the menu items shared by all screens.
 */
public class ActionBarHelper {

    //display options of the action bar, from the integer resource action_bar_style
    public static int getActionBarStyle(Context context) {
        return context.getResources().getInteger(R.integer.action_bar_style);
    }

    /**
     * A null background leaves the bar's current background as it is; only the home button flag is
     * always set.
     */
    public static void applyTheme(ActionBar ab, boolean homeButtonEnabled, Drawable background) {
        ab.setHomeButtonEnabled(homeButtonEnabled);
        if (background != null)
            ab.setBackgroundDrawable(background);
    }

    /**
     * Sets the display options before the title, so a style that hides the title still keeps the
     * activity's title ready.
     */
    public static void applyStyle(Activity activity, ActionBar ab, int style) {
        ab.setDisplayOptions(style);
        ab.setTitle(activity.getTitle());
    }

    //called at each start; the bar may be null there
    public static void updateStyle(ActionBar ab, int style) {
        if (ab != null)
            ab.setDisplayOptions(style);
    }

    /**
     * Adds the shared items to the given menu; it does not clear items already in it.
     */
    public static void inflateMenu(MenuInflater menuInflater, Menu menu) {
        menuInflater.inflate(R.menu.default_options_menu, menu);
    }

    //returns false for items it does not know
    public static boolean handleMenuItem(Activity activity, MenuItem item) {
        if (item.getItemId() == R.id.about) {
            // Dialog id 0 is the About dialog, the same id AppSetup shows on the first start.
            activity.showDialog(0);
            return true;
        }
        return false;
    }
}
