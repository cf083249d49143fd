package com.ZalraTec.BibLa;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

/**
 * Loads the action bar background of a named theme from the colour resource
 * name + "_actionbar_background".
 */
public class ThemeLoader {

    //returns null when the app has no such colour
    public Drawable load(Context context, String name) {
        // Example: "classic" looks up R.color.classic_actionbar_background; getIdentifier gives 0
        // when no such colour exists.
        int id = context.getResources().getIdentifier(name + "_actionbar_background", "color", context.getPackageName());
        if (id == 0)
            return null;
        return new ColorDrawable(context.getResources().getColor(id));
    }
}
