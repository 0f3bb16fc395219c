package com.bigkoo.convenientbanner.holder;

/** Stand-in for the ConvenientBanner widget: makes one Holder per page. */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
