package com.alibaba.baichuan.trade.biz.context;

/** Stand-in for the Alibaba trade SDK: what a trade did. */
public enum AlibcResultType {
    TYPECART, TYPEPAY
}
