package com.beltero.www.network;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.beltero.www.utils.T;

import java.io.IOException;

public class NetResult {
    /**
     * True when the request went through and the reply's success is "1"; otherwise shows the
     * reply's msg, or a network error, and gives false.
     */
    public static boolean isSuccess3(Context context, boolean success, String body, IOException e) {
        if (!success || body == null) {
            T.showMessage(context, "网络连接失败，请稍后重试");
            return false;
        }
        JSONObject json = JSONObject.parseObject(body);
        if ("1".equals(json.getString("success"))) {
            return true;
        }
        T.showMessage(context, json.getString("msg"));
        return false;
    }
}
