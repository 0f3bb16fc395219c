/*
 * Makes the text view use the platform's default bold typeface.
 */
package com.beltero.www.utils;

import android.graphics.Typeface;
import android.widget.TextView;

public class TypefaceUtil {
    public static void setTypeface(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
