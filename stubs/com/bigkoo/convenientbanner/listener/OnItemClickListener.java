package com.bigkoo.convenientbanner.listener;

/** Stand-in for the ConvenientBanner widget: a tap on the page at a position. */
public interface OnItemClickListener {
    void onItemClick(int position);
}
