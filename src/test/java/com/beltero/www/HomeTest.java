/*
 * Exercises the home tab of MainActivity against the reply files. It covers the banner, the
 * earnings header, the tab pages and their goods rows, pull to refresh, the pop-ups and the pinned
 * tab bar. Each test starts MainActivity afresh, first changing replies or preferences when it
 * needs a different case. It then waits on the main looper until the screen shows the expected
 * text.
 */
package com.beltero.www;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.beltero.www.adapter.HomeTitleAdapter;
import com.beltero.www.fragment.HomeComparePriceFragment;
import com.beltero.www.fragment.HomeFragment;
import com.beltero.www.fragment.HomeJDFragment;
import com.beltero.www.fragment.HomeTaoBaoFragment;
import com.beltero.www.ui.EarningRecordActivity;
import com.beltero.www.ui.TodayEarningActivity;
import com.beltero.www.ui.WebActivity;
import com.beltero.www.ui.login.LoginActivity;
import com.beltero.www.ui.service.ServiceActivity;
import com.beltero.www.ui.start.SplashActivity;
import com.beltero.www.utils.SPUtils;
import com.bigkoo.convenientbanner.ConvenientBanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HomeTest extends AppTestBase {
    /**
     * The home fragment is taken as the first fragment in the activity's manager.
     */
    private static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
    }

    /** The goods rows of the home tab page of the given type. */
    private static LinearLayout page(MainActivity main, String type) {
        // Matches on the page's type argument. It returns null until a page of that type exists,
        // which lets waitFor poll for it.
        for (Fragment page : home(main).getChildFragmentManager().getFragments()) {
            if (type.equals(page.getArguments().getString("type"))) {
                return (LinearLayout) page.getView();
            }
        }
        return null;
    }

    @Test
    public void bannerTurnsAndOpensTheTappedSlide() throws Exception {
        MainActivity main = startMain();
        ConvenientBanner<?> banner = main.findViewById(R.id.banner);
        // Both slides must be loaded before the banner's timer is advanced.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        // Five seconds of looper time turns the banner once, from slide 0 to slide 1, as the next
        // assertion expects.
        idleFor(5000);
        assertEquals(1, banner.getCurrentItem());
        // Tapping the banner's first child opens a web screen with the tapped slide's link in its
        // url extra.
        banner.getChildAt(0).performClick();
        Intent intent = started(main);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://www.shop.example/act/1", intent.getStringExtra("url"));
    }

    @Test
    public void earningsFillTotalsChartAndTabsAndSwipingMarksTheTitle() throws Exception {
        // The version check answers with a failure, so the header must still fill when that
        // request fails.
        reply("checkVersion", "{\"success\":\"0\",\"msg\":\"版本检查失败\"}");
        MainActivity main = startMain();
        waitFor(() -> "七日收益 36.20".equals(text(main, R.id.tv_seven_earning)));
        // The extra 600 ms lets the rest of the header and the title list settle after the
        // seven-day text appears.
        idleFor(600);
        assertEquals("累计总收益(元)", text(main, R.id.total_earning_text));
        assertEquals("128.50", text(main, R.id.total_earning_price));
        HomeTitleAdapter titles = (HomeTitleAdapter) ((RecyclerView) main.findViewById(R.id.recycler_title)).getAdapter();
        assertEquals(3, titles.getItemCount());
        assertTrue(titles.isCheckMap.get(0));
        // Moving the pager to page 2 must move the mark in the title adapter's isCheckMap from 0
        // to 2. This shows that page changes reach the title list.
        home(main).viewPager.setCurrentItem(2);
        assertTrue(titles.isCheckMap.get(2));
        assertFalse(titles.isCheckMap.get(0));
    }

    @Test
    public void tabPagesListTheirGoodsAndATapOpensOne() throws Exception {
        login();
        // With a token and appopentaobao_onoff at 0, tapping a goods row is expected to open its
        // address through a view intent.
        setPref("appopentaobao_onoff", "0");
        MainActivity main = startMain();
        // Waits for the third page to exist and for the first page to hold the two rows from the
        // goods reply.
        waitFor(() -> page(main, "3") != null && page(main, "1").getChildCount() == 2);
        List<Fragment> pages = home(main).getChildFragmentManager().getFragments();
        assertEquals(HomeTaoBaoFragment.class, pages.get(0).getClass());
        assertEquals(HomeJDFragment.class, pages.get(1).getClass());
        assertEquals(HomeComparePriceFragment.class, pages.get(2).getClass());
        View row = page(main, "1").getChildAt(0);
        assertEquals("纯棉T恤", text(row, R.id.goods_title));
        // The pager must be exactly as tall as the page's own content.
        assertEquals(page(main, "1").getHeight(), home(main).viewPager.getHeight());
        row.performClick();
        assertEquals(Intent.ACTION_VIEW + " https://item.shop.example/2001", opened(main));
    }

    @Test
    public void pullToRefreshReloadsAndPlaysTheSound() throws Exception {
        // The provider is called for each media source the app prepares, so the counter must reach
        // exactly one after the single refresh.
        int[] sounds = {0};
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            sounds[0]++;
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
        MainActivity main = startMain();
        waitFor(() -> "128.50".equals(text(main, R.id.total_earning_price)));
        // The new reply is written before the pull so the refresh loads it. The price field then
        // shows the reply's no-earnings text.
        reply("getIndex", "{\"success\":\"1\",\"msg\":\"ok\",\"data\":{\"leftStr\":\"累计总收益(元)\",\"earingsSum\":\"暂无收益\","
                + "\"rightStr\":\"七日收益 0.00\",\"seveEaring\":[],\"tab\":[{\"type\":\"1\",\"title\":\"淘宝\"}]}}");
        pullToRefresh(home(main).getView());
        waitFor(() -> "暂无收益".equals(text(main, R.id.total_earning_price)));
        assertEquals(1, sounds[0]);
    }

    @Test
    public void todaysSpecialCountsDownClosesAndOpensTheGoods() throws Exception {
        // startServer replaced getkuang with empty data; restoring the shipped file brings the
        // special-offer pop-up back.
        restore("getkuang");
        login();
        MainActivity main = startMain();
        waitFor(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        assertEquals("今日特惠 保温杯", text(pop, R.id.goods_title));
        // Showing the pop-up stores the goods id in the fnuo_id preference.
        assertEquals("1001", SPUtils.getPrefString(main, "fnuo_id", ""));
        // The countdown is first seen at 9. The test then waits up to 11 seconds of real time for
        // it to reach 0 and close the pop-up.
        waitFor(() -> "9".equals(text(pop, R.id.time)));
        waitFor(11000, () -> !popup().isShowing());
        assertEquals("0", text(pop, R.id.time));
        // The rob button is tapped after the pop-up has closed, and it still opens the portal
        // address carrying the stored goods id.
        pop.findViewById(R.id.btn_rob).performClick();
        assertEquals(Intent.ACTION_VIEW + " http://www.portal.example/?act=gototaobao&ctrl=js&fnuo_id=1001", opened(main));
    }

    @Test
    public void newVersionListsChangesCancelCanSkipItAndOkOpensTheDownload() throws Exception {
        // The shipped checkVersion reply offers a new version whose change list has two entries.
        restore("checkVersion");
        MainActivity main = startMain();
        waitFor(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        assertEquals(2, ((ListView) pop.findViewById(R.id.update_list)).getAdapter().getCount());
        ((CheckBox) pop.findViewById(R.id.update_check)).setChecked(true);
        pop.findViewById(R.id.cancel).performClick();
        assertEquals("2", SPUtils.getPrefString(main, "my_version", ""));
        // A reply offering version 3 is newer than the skipped one, so the next start must show
        // the pop-up again.
        reply("checkVersion", "{\"success\":\"1\",\"msg\":\"ok\",\"data\":{\"is_new\":\"1\",\"version\":\"3\",\"url\":\"https://www.shop.example/app.apk\",\"con\":[]}}");
        MainActivity again = startMain();
        // Waiting for a different content view keeps the first, dismissed pop-up from being taken
        // for the new one.
        waitFor(() -> popup().getContentView() != pop && popup().isShowing());
        popup().getContentView().findViewById(R.id.ok).performClick();
        assertEquals(Intent.ACTION_VIEW + " https://www.shop.example/app.apk", opened(again));
    }

    @Test
    public void firstLaunchRedPacketOpensToTheAmountAndLeadsToLogin() throws Exception {
        // startServer cleared isFirstIn; setting it again makes the main screen show the
        // red-packet pop-up.
        SplashActivity.isFirstIn = true;
        MainActivity main = startMain();
        waitFor(() -> popup() != null && popup().isShowing());
        View pop = popup().getContentView();
        assertEquals("200.00", text(pop, R.id.tv_higt_money));
        pop.findViewById(R.id.open).performClick();
        // 2.8 seconds of looper time lets the amount section replace the opening section.
        idleFor(2800);
        assertEquals(View.VISIBLE, pop.findViewById(R.id.ll_red_money).getVisibility());
        assertEquals(View.GONE, pop.findViewById(R.id.ll_red_open).getVisibility());
        // The login button must both start LoginActivity and dismiss the pop-up.
        pop.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
        assertFalse(popup().isShowing());
    }

    @Test
    public void serviceAllEarningsAndSevenDayRowsOpenTheirScreens() {
        MainActivity main = startMain();
        assertOpens(main, R.id.ll_home_service, ServiceActivity.class);
        // The all-earnings row is checked by hand because its intent also carries the p extra.
        main.findViewById(R.id.ll_all_earning).performClick();
        Intent intent = started(main);
        assertEquals(EarningRecordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1", intent.getStringExtra("p"));
        assertOpens(main, R.id.ll_earning_sevent, TodayEarningActivity.class);
    }

    @Test
    public void tabBarStaysAtTheTopOnceScrolledThere() throws Exception {
        // Eight goods rows make the page tall enough for the scroll view to carry the tab bar past
        // the top.
        StringBuilder goods = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            goods.append(i == 0 ? "" : ",").append("{\"fnuo_id\":\"").append(i).append("\",\"goods_title\":\"g\",\"goods_price\":\"1\"}");
        }
        reply("getGoods", "{\"success\":\"1\",\"msg\":\"ok\",\"data\":[" + goods + "]}");
        MainActivity main = startMain();
        waitFor(() -> page(main, "1") != null && page(main, "1").getChildCount() == 8);
        idleFor(100);
        View tab = main.findViewById(R.id.tab), topTab = main.findViewById(R.id.top_tab);
        assertEquals(tab.getTop(), topTab.getTop());
        // Scrolling 50 pixels past tab's top moves top_tab down by the same 50, keeping it at the
        // visible top. Scrolling back to 10 returns it over tab.
        main.findViewById(R.id.scrollView).scrollTo(0, tab.getTop() + 50);
        assertEquals(tab.getTop() + 50, topTab.getTop());
        main.findViewById(R.id.scrollView).scrollTo(0, 10);
        assertEquals(tab.getTop(), topTab.getTop());
    }
}
