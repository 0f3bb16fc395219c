/*
 * Loads url into imageView with Glide, showing loadingRes until the image arrives and errorRes if
 * the load fails.
 */
package com.beltero.www.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageUtils {
    public static void loadImageViewLoding(Context context, String url, ImageView imageView, int loadingRes, int errorRes) {
        Glide.with(context).load(url).placeholder(loadingRes).error(errorRes).into(imageView);
    }
}
