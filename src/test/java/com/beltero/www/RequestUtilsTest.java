/*
 * Checks how RequestUtils opens a product from its id, link and coupon price. A logged-out user
 * gets a login popup that dims the window, while for a logged-in user the result depends on the
 * appopentaobao_onoff preference. The cart page and the footprint post are checked too.
 */
package com.beltero.www;

import android.content.Intent;
import android.widget.PopupWindow;

import com.beltero.www.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RequestUtilsTest extends AppTestBase {
    private static final String URL = "https://item.shop.example/2001";
    private static final String VIEW = Intent.ACTION_VIEW + " ";
    /**
     * The tests expect this redirect link, built from the fnuo id, when the switch is "1".
     */
    private static final String REDIRECT = VIEW + "http://www.shop.example/?act=gototaobao&ctrl=js&fnuo_id=2001";
    private MainActivity main;

    @Before
    public void openMain() {
        main = startMain();
    }

    private RequestUtils product(String yhqPrice, String url) {
        return new RequestUtils(main).setFnuoId("2001").setUrl(url).setYhqPrice(yhqPrice);
    }

    @Test
    public void loggedOutUserIsAskedToLogInFirst() {
        setPref("appopentaobao_onoff", "0");
        product("5.00", URL).showDetail();
        PopupWindow pop = popup();
        assertTrue(pop.isShowing());
        // The popup dims the window to 0.7 alpha; pressing ok opens login and restores the alpha
        // to 1.
        assertEquals(0.7f, main.getWindow().getAttributes().alpha, 0);
        pop.getContentView().findViewById(R.id.ok).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertEquals(1f, main.getWindow().getAttributes().alpha, 0);

        // Close only dismisses the popup, so no activity is started.
        product("5.00", URL).showDetail();
        popup().getContentView().findViewById(R.id.close).performClick();
        assertFalse(popup().isShowing());
        assertNull(started(main));

        // Cancel skips login and opens the product link as it is.
        product("5.00", URL).showDetail();
        popup().getContentView().findViewById(R.id.cancel).performClick();
        assertEquals(VIEW + URL, opened(main));

        // With a zero price and an empty link, cancel opens the detail page addressed by the id
        // 2001.
        product("0.00", "").showDetail();
        popup().getContentView().findViewById(R.id.cancel).performClick();
        assertEquals(VIEW + "https://item.taobao.com/item.htm?id=2001", opened(main));
    }

    @Test
    public void aLaterScreenShowsThePromptOnItsOwnWindow() {
        // getInstance is first called with an activity that is then finished. The next call must
        // show the prompt on the new activity's window and dim it to 0.7.
        RequestUtils.getInstance(main);
        main.finish();
        MainActivity next = startMain();
        RequestUtils.getInstance(next).setFnuoId("2001").setUrl(URL).setYhqPrice("5.00").showDetail();
        assertEquals(0.7f, next.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void couponOpensTheUrlOrTheRedirectBySwitch() {
        login();
        setPref("appopentaobao_onoff", "0");
        product("5.00", URL).showDetail();
        assertEquals(VIEW + URL, opened(main));
        // Switch "1" gives the redirect even for the price "0"; an empty switch value, below,
        // starts nothing at all.
        setPref("appopentaobao_onoff", "1");
        product("0", URL).showDetail();
        assertEquals(REDIRECT, opened(main));
        setPref("appopentaobao_onoff", "");
        product("5.00", URL).showDetail();
        assertNull(started(main));
    }

    @Test
    public void noCouponWithAUrlShowsTheUrl() {
        login();
        setPref("appopentaobao_onoff", "1");
        product("0.00", URL).showDetail();
        assertEquals(REDIRECT, opened(main));
    }

    @Test
    public void noCouponNoUrlOpensTheTradeDetailPage() {
        login();
        product("0.00", "").showDetail();
        assertEquals(VIEW + "https://item.taobao.com/item.htm?id=2001", opened(main));
    }

    @Test
    public void cartOpensAndFootprintPostsTokenAndGoods() throws Exception {
        // The cart opens without a login; the footprint post afterwards must carry both the token
        // and the goods id.
        new RequestUtils(main).showCart();
        assertEquals(VIEW + "https://h5.m.taobao.com/mlapp/cart.html", opened(main));
        login();
        String request = capture(() -> new RequestUtils(main).addfoot("2001"));
        assertTrue(request, request.contains("token=tk13800000000") && request.contains("goodsid=2001"));
    }
}
