/*
 * Tests login and request results under Robolectric. A phone-and-code login must save a token that
 * later MQuery posts carry, and blank fields are refused with a toast alone. NetResult.isSuccess3
 * must tell a success reply, a failure reply and a failed connection apart.
 */
package com.beltero.www;

import android.widget.EditText;

import com.beltero.www.network.MQuery;
import com.beltero.www.network.NetResult;
import com.beltero.www.ui.login.LoginActivity;
import com.beltero.www.utils.Token;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NetworkLoginTest extends AppTestBase {
    private LoginActivity openLogin(String phone, String code) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_code)).setText(code);
        return login;
    }

    @Test
    public void loginSavesTokenThatLaterRequestsCarry() throws Exception {
        LoginActivity login = openLogin("13800000000", "");
        assertFalse(Token.isLogin());
        login.findViewById(R.id.btn_code).performClick();
        // The toast reads "verification code sent".
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.et_code)).setText("1234");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(login::isFinishing);
        // The expected token is "tk" plus the phone number entered.
        assertEquals("tk13800000000", Token.getNewToken());
        // The parameter map is empty, so the token in the captured request can only come from the
        // saved login.
        String request = capture(() -> new MQuery(login).okRequest().setParams2(new HashMap<>()).byPost("https://www.app-server.example/?ctrl=x", (s, b, e, f) -> { }));
        assertTrue(request, request.startsWith("/?ctrl=x ") && request.contains("token=tk13800000000"));
    }

    @Test
    public void emptyPhoneOrCodeIsRefusedAndNothingIsSent() throws Exception {
        LoginActivity login = openLogin("", "1234");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_code)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // The pause lets any wrongly started request finish before checking that the screen stayed
        // open and only two toasts appeared.
        Thread.sleep(300);
        waitFor(() -> true);
        assertFalse(login.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void isSuccess3TellsSuccessFailureReplyAndNetworkError() throws Exception {
        LoginActivity activity = openLogin("", "");
        final Boolean[] result = new Boolean[1];
        for (String url : new String[]{"http://h/?ctrl=getCode", "http://h/?ctrl=missing"}) {
            // Cleared on each pass so the wait cannot be met by the previous URL's result.
            result[0] = null;
            new MQuery(activity).okRequest().byPost(url, (success, body, e, flag) -> result[0] = NetResult.isSuccess3(activity, success, body, e));
            waitFor(() -> result[0] != null);
            // url.endsWith("getCode") expects true for getCode and false for missing.
            assertEquals(url.endsWith("getCode"), result[0]);
        }
        // The failure reply's msg, "no reply for missing", is what isSuccess3 shows as a toast.
        assertEquals("no reply for missing", ShadowToast.getTextOfLatestToast());
        // Pointing the server setting at port 1 on the loopback address makes the same getCode
        // post fail to connect.
        System.setProperty("app.server", "http://127.0.0.1:1");
        result[0] = null;
        new MQuery(activity).okRequest().byPost("http://h/?ctrl=getCode", (success, body, e, flag) -> result[0] = NetResult.isSuccess3(activity, success, body, e));
        waitFor(() -> result[0] != null);
        assertFalse(result[0]);
        assertEquals("网络连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
