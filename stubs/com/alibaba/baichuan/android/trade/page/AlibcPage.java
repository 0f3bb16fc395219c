package com.alibaba.baichuan.android.trade.page;

/** Stand-in for the Alibaba trade SDK: the page at a given address. */
public class AlibcPage extends AlibcBasePage {
    private final String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    @Override
    public String getUrl() {
        return url;
    }
}
