/*
 * Builds one equally weighted title per adapter page in setViewPager, then registers itself as the
 * pager's page-change listener. A page change then both recolours the titles through mark and
 * reaches the optional delegate. setViewPager needs the pager to have its adapter already, because
 * it reads the count and the titles from it.
 */
package com.beltero.www.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of the pager's page titles: tapping a title selects its page, the selected title is
 * marked, and page changes are passed on to the listener set with setOnPageChangeListener.
 */
public class PagerSlidingTabStrip extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager.OnPageChangeListener delegate;
    /**
     * Title size in pixels, applied to titles that setViewPager builds later. It is 40 until
     * setTextSize changes it.
     */
    private int textSize = 40;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            TextView title = new TextView(getContext());
            title.setText(pager.getAdapter().getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            final int position = i;
            title.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Zero width with weight 1 gives each title an equal share of the row: four titles on
            // a 400-pixel strip get 100 pixels each.
            addView(title, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(this);
        // Marks the current page at once, since onPageSelected only fires on later changes.
        mark(pager.getCurrentItem());
    }

    public void setTextSize(int textSizePx) {
        textSize = textSizePx;
        // Resizes titles already built too, so the call works before or after setViewPager.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
        }
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /**
     * Only the title at position is selected and red, and every other title is dark grey. A
     * position outside the titles leaves none selected.
     */
    private void mark(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView title = (TextView) getChildAt(i);
            title.setSelected(i == position);
            title.setTextColor(i == position ? Color.RED : Color.DKGRAY);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (delegate != null) {
            delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The strip updates its own marking before the delegate hears of the change.
        mark(position);
        if (delegate != null) {
            delegate.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (delegate != null) {
            delegate.onPageScrollStateChanged(state);
        }
    }
}
