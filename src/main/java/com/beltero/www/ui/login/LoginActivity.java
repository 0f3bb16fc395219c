/*
 * Two buttons share onClick, and both need a non-empty phone. The code button posts the phone to
 * GETCODE, and the login button posts phone and code to LOGIN. onAccessComplete tells the replies
 * apart by flag: "code" shows a notice, and the login reply stores data.token under "token" in
 * SPUtils, where Token reads it, then closes the screen.
 */
package com.beltero.www.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.beltero.www.R;
import com.beltero.www.network.MQuery;
import com.beltero.www.network.NetResult;
import com.beltero.www.network.OkhttpUtils;
import com.beltero.www.network.Urls;
import com.beltero.www.utils.SPUtils;
import com.beltero.www.utils.T;

import java.io.IOException;
import java.util.HashMap;

/**
 * Quick login: a code is sent to the phone, phone and code log in and the token is saved.
 */
public class LoginActivity extends Activity implements View.OnClickListener, OkhttpUtils.OkhttpListener {
    private MQuery mq;
    private EditText et_phone, et_code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Built on the activity, so id looks views up in this layout and its requests show a
        // progress dialog.
        mq = new MQuery(this);
        et_phone = findViewById(R.id.et_phone);
        et_code = findViewById(R.id.et_code);
        mq.id(R.id.btn_code).clicked(this);
        mq.id(R.id.btn_login).clicked(this);
    }

    @Override
    public void onClick(View v) {
        // Both fields are read and trimmed on each tap, so surrounding spaces are not sent.
        String phone = et_phone.getText().toString().trim();
        String code = et_code.getText().toString().trim();
        if (phone.equals("")) {
            T.showMessage(this, "请输入手机号");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Only the code button skips the code check; any other clicked view is treated as login
        // and needs the code too.
        if (v.getId() == R.id.btn_code) {
            mq.okRequest().setParams(map).setFlag("code").byPost(Urls.GETCODE, this);
        } else if (code.equals("")) {
            T.showMessage(this, "请输入验证码");
        } else {
            map.put("code", code);
            mq.okRequest().setParams(map).setFlag("login").byPost(Urls.LOGIN, this);
        }
    }

    @Override
    public void onAccessComplete(boolean success, String body, IOException e, String flag) {
        if (!NetResult.isSuccess3(this, success, body, e)) {
            return;
        }
        // Any flag other than "code" is taken as the login reply.
        if (flag.equals("code")) {
            T.showMessage(this, "验证码已发送");
        } else {
            // Saving under "token" makes Token.isLogin true and lets setParams2 send the token.
            SPUtils.setPrefString(this, "token", JSONObject.parseObject(body).getJSONObject("data").getString("token"));
            finish();
        }
    }
}
