/*
 * The launcher records whether this is the first run, then posts to BASESETTING without a dialog.
 * Whatever the reply, it then opens MainActivity and finishes. A good reply first copies each key
 * of data into SPUtils as a string, so other screens read the settings from preferences.
 */
package com.beltero.www.ui.start;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.beltero.www.MainActivity;
import com.beltero.www.network.MQuery;
import com.beltero.www.network.NetResult;
import com.beltero.www.network.OkhttpUtils;
import com.beltero.www.network.Urls;
import com.beltero.www.utils.SPUtils;

import java.io.IOException;

/**
 * The launcher: stores each key of the base settings in SPUtils, then opens MainActivity.
 */
public class SplashActivity extends Activity implements OkhttpUtils.OkhttpListener {
    /** True on the app's first launch only. */
    public static boolean isFirstIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the write below. An empty stored value means no earlier launch, and the
        // write of "0" makes every later launch read false.
        isFirstIn = SPUtils.getPrefString(this, "isFirstIn", "").equals("");
        SPUtils.setPrefString(this, "isFirstIn", "0");
        new MQuery(this).okRequest().setFlag("set").showDialog(false).byPost(Urls.BASESETTING, this);
    }

    @Override
    public void onAccessComplete(boolean success, String body, IOException e, String flag) {
        if (NetResult.isSuccess3(this, success, body, e)) {
            JSONObject data = JSONObject.parseObject(body).getJSONObject("data");
            for (String key : data.keySet()) {
                SPUtils.setPrefString(this, key, data.getString(key));
            }
        }
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
