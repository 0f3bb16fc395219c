/*
 * Wraps either a root view or an activity, plus a current view. id sets the current view by
 * lookup, and text, image, visibility and clicked act on the view id picked last, so id must come
 * first in each chain. okRequest starts an OkhttpUtils on the wrapped context.
 */
package com.beltero.www.network;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltero.www.R;
import com.beltero.www.utils.ImageUtils;

/**
 * id() picks a view under the root; the other calls act on it and return this.
 */
public class MQuery {
    private final View root;
    /**
     * Only one of root and activity is set, and id searches root when it is present.
     */
    private final Activity activity;
    private final Context context;
    /**
     * This stays null until id is called. An id that is not found also sets it to null, and the
     * next call on it then throws.
     */
    private View view;

    public MQuery(View root) {
        this.root = root;
        this.activity = null;
        this.context = root.getContext();
    }

    public MQuery(Activity activity) {
        this.root = null;
        this.activity = activity;
        this.context = activity;
    }

    public MQuery id(int id) {
        view = root != null ? root.findViewById(id) : activity.findViewById(id);
        return this;
    }

    public MQuery text(String text) {
        ((TextView) view).setText(text);
        return this;
    }

    public MQuery image(String url) {
        // Uses the error image as the placeholder too.
        ImageUtils.loadImageViewLoding(context, url, (ImageView) view, R.mipmap.app_err_image, R.mipmap.app_err_image);
        return this;
    }

    public MQuery image(int resId) {
        ((ImageView) view).setImageResource(resId);
        return this;
    }

    public MQuery visibility(int visibility) {
        view.setVisibility(visibility);
        return this;
    }

    public MQuery clicked(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public OkhttpUtils okRequest() {
        // Each call makes a fresh builder, so params and flag never carry over between requests.
        return new OkhttpUtils(context);
    }
}
