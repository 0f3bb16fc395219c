package com.alibaba.baichuan.android.trade.page;

/** Stand-in for the Alibaba trade SDK: a page with its web address. */
public abstract class AlibcBasePage {
    public abstract String getUrl();
}
