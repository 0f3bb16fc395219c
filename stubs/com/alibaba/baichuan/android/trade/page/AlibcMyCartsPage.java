package com.alibaba.baichuan.android.trade.page;

/** Stand-in for the Alibaba trade SDK: the shopping cart page. */
public class AlibcMyCartsPage extends AlibcPage {
    public AlibcMyCartsPage() {
        super("https://h5.m.taobao.com/mlapp/cart.html");
    }
}
