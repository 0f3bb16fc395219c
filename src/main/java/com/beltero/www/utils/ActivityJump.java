/*
 * Starts the login screen, the in-app WebView for a url, or a page shown in H5 mode through the
 * Alibaba Baichuan trade SDK.
 */
package com.beltero.www.utils;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.beltero.www.ui.WebActivity;
import com.beltero.www.ui.login.LoginActivity;

public class ActivityJump {
    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * The extra name must match the "url" that WebActivity reads.
     */
    public static void toWebActivity(Activity activity, String url) {
        activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", url));
    }

    public static void toAliBaichuan(Activity activity, String url) {
        AlibcTrade.show(activity, new AlibcPage(url), new AlibcShowParams(OpenType.H5, false), null, null, null);
    }
}
