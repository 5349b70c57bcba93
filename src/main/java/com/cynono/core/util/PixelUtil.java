package com.cynono.core.util;

import android.content.Context;

public class PixelUtil {

    /**
     * dp times the display density, rounded: 40 dp at density 3 gives 120 px.
     */
    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
