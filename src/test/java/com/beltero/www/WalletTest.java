/*
 * Opens MainActivity's wallet tab and checks the figures, arrow and grid shown there, a
 * pull-to-refresh reload, the screens its entries open and the invalid-link toast. It also checks
 * the login-gated share screen, whose pager updates ShareEarningFragment.share_img. Tests change
 * the wallet reply with reply before the next load to drive each case.
 */
package com.beltero.www;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.beltero.www.fragment.ShareEarningFragment;
import com.beltero.www.ui.ShareEarningActivity;
import com.beltero.www.ui.TodayEarningActivity;
import com.beltero.www.ui.WebActivity;
import com.beltero.www.ui.login.LoginActivity;
import com.beltero.www.ui.service.ServiceActivity;
import com.beltero.www.widget.LineGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WalletTest extends AppTestBase {
    /**
     * Waits for today's earnings to read "3.60", so every test starts from a loaded wallet.
     */
    private MainActivity wallet() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_wallet).performClick();
        waitFor(() -> "3.60".equals(text(main, R.id.today_earnings_price)));
        return main;
    }

    /**
     * Gives the resource id the arrow's drawable was created from, to compare against the up and
     * down mipmaps.
     */
    private static int arrow(MainActivity main) {
        return shadowOf(((ImageView) main.findViewById(R.id.img_down_up)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void walletShowsItsFiguresArrowAndGrid() throws Exception {
        MainActivity main = wallet();
        // The first fragment is hidden and the second, the wallet, is shown.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isHidden());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1).isVisible());
        // The labels mean "annualized yield" and "updated at".
        assertEquals("年化收益率", text(main, R.id.year_earnings_str));
        assertEquals("5.20%", text(main, R.id.year_earnings_price));
        assertEquals("更新于 12-17 10:00", text(main, R.id.up_time));
        assertEquals(R.mipmap.wallet_up, arrow(main));
        assertEquals(3, ((LineGridView) main.findViewById(R.id.list)).getAdapter().getCount());
    }

    @Test
    public void pullToRefreshLoadsTheWalletAgain() throws Exception {
        MainActivity main = wallet();
        // is_up "0" should turn the arrow down, and earingToday sets the new figure, 0.80.
        reply("wallet", "{\"success\":\"1\",\"msg\":\"ok\",\"data\":{\"earingTotal\":[],\"is_up\":\"0\",\"str\":\"\",\"earingToday\":\"0.80\"}}");
        pullToRefresh(main.getSupportFragmentManager().getFragments().get(1).getView());
        waitFor(() -> "0.80".equals(text(main, R.id.today_earnings_price)));
        assertEquals(R.mipmap.wallet_down, arrow(main));
    }

    @Test
    public void explanationAndTodayOpenTheirScreens() throws Exception {
        MainActivity main = wallet();
        assertOpens(main, R.id.ll_shaixuan, ServiceActivity.class);
        assertOpens(main, R.id.today_earnings_details, TodayEarningActivity.class);
    }

    @Test
    public void tutorialOpensItsLinkOrSaysItIsInvalid() throws Exception {
        MainActivity main = wallet();
        assertOpens(main, R.id.earnings_about, WebActivity.class);
        // A new MainActivity is needed to load the empty earingUrl. The tutorial then toasts that
        // the returned link is invalid.
        reply("wallet", "{\"success\":\"1\",\"msg\":\"ok\",\"data\":{\"earingTotal\":[],\"earingUrl\":\"\",\"is_up\":\"1\",\"earingToday\":\"0.80\"}}");
        MainActivity again = startMain();
        waitFor(() -> "0.80".equals(text(again, R.id.today_earnings_price)));
        again.findViewById(R.id.earnings_about).performClick();
        assertEquals("返回的链接无效！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareEarningNeedsLoginThenPagesTheImages() throws Exception {
        MainActivity main = wallet();
        // Without a login the share entry opens LoginActivity instead.
        assertOpens(main, R.id.earnings_the_sun, LoginActivity.class);
        login();
        assertOpens(main, R.id.earnings_the_sun, ShareEarningActivity.class);
        // Cleared so the wait below cannot pass on a value left by an earlier test.
        ShareEarningFragment.share_img = null;
        ShareEarningActivity share = Robolectric.buildActivity(ShareEarningActivity.class).setup().get();
        ViewPager pager = share.findViewById(R.id.vPager);
        waitFor(() -> "share1.png".equals(ShareEarningFragment.share_img));
        // There are two pages; turning to the second switches share_img to share2.png.
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        waitFor(() -> "share2.png".equals(ShareEarningFragment.share_img));
    }
}
