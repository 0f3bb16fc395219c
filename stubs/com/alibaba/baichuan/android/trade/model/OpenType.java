package com.alibaba.baichuan.android.trade.model;

/** Stand-in for the Alibaba trade SDK: pages open as web pages. */
public enum OpenType {
    H5
}
