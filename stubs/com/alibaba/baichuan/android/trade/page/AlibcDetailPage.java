package com.alibaba.baichuan.android.trade.page;

/** Stand-in for the Alibaba trade SDK: an item's detail page, addressed by its id. */
public class AlibcDetailPage extends AlibcPage {
    public AlibcDetailPage(String itemId) {
        super("https://item.taobao.com/item.htm?id=" + itemId);
    }
}
