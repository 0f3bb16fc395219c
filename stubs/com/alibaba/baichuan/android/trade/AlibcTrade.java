package com.alibaba.baichuan.android.trade;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.Map;

/**
 * Stand-in for the Alibaba trade SDK (not served by any registry): show opens the page's web
 * address with an ACTION_VIEW intent. No trade happens, so the callback is never called.
 */
public class AlibcTrade {
    public static int show(Activity activity, AlibcBasePage page, AlibcShowParams showParams,
                           Object taokeParams, Map<String, String> exParams, AlibcTradeCallback callback) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(page.getUrl())));
        return 0;
    }
}
