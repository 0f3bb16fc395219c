package com.alibaba.baichuan.trade.biz.context;

import java.util.List;

/** Stand-in for the Alibaba trade SDK: a trade's result and, for a payment, its orders. */
public class AlibcTradeResult {
    public AlibcResultType resultType;
    public PayResult payResult;

    public static class PayResult {
        public List<String> paySuccessOrders;
        public List<String> payFailedOrders;
    }
}
