package com.alibaba.baichuan.android.trade.model;

/** Stand-in for the Alibaba trade SDK: how a page opens. */
public class AlibcShowParams {
    public final OpenType openType;
    public final boolean isClose;

    public AlibcShowParams(OpenType openType, boolean isClose) {
        this.openType = openType;
        this.isClose = isClose;
    }
}
