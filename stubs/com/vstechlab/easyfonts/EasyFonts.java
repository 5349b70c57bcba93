/*
 * Stand-in for the EasyFonts library, which no registry here serves: it returns the Roboto Black
 * face that Android itself ships, so no font file is needed.
 */
package com.vstechlab.easyfonts;

import android.content.Context;
import android.graphics.Typeface;

public class EasyFonts {

    public static Typeface robotoBlack(Context context) {
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
    }
}
