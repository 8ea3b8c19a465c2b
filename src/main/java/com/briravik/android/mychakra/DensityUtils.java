/*
 * Converts density-independent pixels to whole screen pixels; at density 3.0, 76 dp rounds to 228.
 */
package com.briravik.android.mychakra;

import android.content.res.Resources;
import android.util.TypedValue;

public class DensityUtils {

    public static int dpToPx(float dp) {
        Resources r = App.getAppContext().getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

}
