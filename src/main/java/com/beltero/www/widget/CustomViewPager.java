/*
 * Sizes the pager to the measured height of one registered fragment's view. setObjectForPosition
 * records each page's fragment by position, and resetHeight chooses the position and asks for a
 * new layout. onMeasure then measures that fragment's view and fixes the pager's height to it.
 */
package com.beltero.www.widget;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager as tall as the content of the page last passed to resetHeight, so that a
 * surrounding ScrollView scrolls the page as one.
 */
public class CustomViewPager extends ViewPager {
    private final Map<Integer, Fragment> pages = new HashMap<>();
    private int current;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(Fragment fragment, int position) {
        pages.put(position, fragment);
    }

    public void resetHeight(int position) {
        current = position;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Fragment page = pages.get(current);
        View content = page == null ? null : page.getView();
        if (content != null) {
            // An unspecified height lets the page's view report its full content height. With no
            // fragment for the position, or no view created yet, the parent's height spec is
            // passed on unchanged.
            content.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(content.getMeasuredHeight(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
