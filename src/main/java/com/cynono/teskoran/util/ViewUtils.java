package com.cynono.teskoran.util;

import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

public class ViewUtils {

    /**
     * A progress drawable in the given "#rrggbb" colour that grows from the left with
     * ProgressBar.setProgress.
     */
    public static ClipDrawable getClipDrawable(String color) {
        return new ClipDrawable(new ColorDrawable(Color.parseColor(color)), Gravity.LEFT,
                ClipDrawable.HORIZONTAL);
    }
}
