/*
 * Supplies banner pages. createView makes a stretched ImageView, and UpdateUI loads that page's
 * image address into it with Glide, showing the error image. UpdateUI relies on createView having
 * run first, since it uses the stored imageView.
 */
package com.beltero.www.enty;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.beltero.www.R;
import com.beltero.www.utils.ImageUtils;
import com.bigkoo.convenientbanner.holder.Holder;

public class LocalImageHolderView implements Holder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageUtils.loadImageViewLoding(context, data, imageView, R.mipmap.app_err_image, R.mipmap.app_err_image);
    }
}
