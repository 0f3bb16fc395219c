/*
 * Checks the Me tab of MainActivity, the order-list screen and the share-callback screen. With no
 * token every row leads to login, while with a token each row opens its own screen. The profile
 * also reloads when the tab is shown again.
 */
package com.beltero.www;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.beltero.www.distrube.DistributionActivity;
import com.beltero.www.ui.FindOrderActivity;
import com.beltero.www.ui.MeEarningActivity;
import com.beltero.www.ui.MessageActiviy;
import com.beltero.www.ui.SettingActivity;
import com.beltero.www.ui.WithdrawalActivity;
import com.beltero.www.ui.invite.InviteActivity;
import com.beltero.www.ui.login.LoginActivity;
import com.beltero.www.ui.person.PersonalMsgActivity;
import com.beltero.www.ui.service.ServiceActivity;
import com.beltero.www.utils.SPUtils;
import com.beltero.www.widget.PagerSlidingTabStrip;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class MeTest extends AppTestBase {
    /**
     * ROWS and SCREENS are parallel arrays of eight entries each; once logged in, the row at index
     * i must open the screen at index i.
     */
    private static final int[] ROWS = {R.id.rl_head, R.id.rl_new, R.id.rl_service, R.id.rl_share,
            R.id.rl_distribution, R.id.rl_earnings, R.id.rl_withdrawal, R.id.rl_forder};
    private static final Class<?>[] SCREENS = {PersonalMsgActivity.class, MessageActiviy.class, ServiceActivity.class,
            InviteActivity.class, DistributionActivity.class, MeEarningActivity.class, WithdrawalActivity.class, FindOrderActivity.class};

    /**
     * Every test here starts the main screen and switches to the Me tab before reading its views.
     */
    private MainActivity me() {
        MainActivity main = startMain();
        main.findViewById(R.id.tab_me).performClick();
        return main;
    }

    @Test
    public void loggedOutHeadAsksToLogInAndEveryRowButSettingsOpensLogin() {
        MainActivity main = me();
        assertEquals("请先登录！", text(main, R.id.user_name));
        assertEquals("登录后开始购物赚钱吧！", text(main, R.id.tip));
        for (int row : ROWS) {
            assertOpens(main, row, LoginActivity.class);
        }
        // The settings button is found in the third fragment's own view, and it opens settings
        // even without a token.
        main.getSupportFragmentManager().getFragments().get(2).getView().findViewById(R.id.right).performClick();
        assertEquals(SettingActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void loggedInProfileFillsOnResumeAndWhenTheTabIsShownAgain() throws Exception {
        login();
        MainActivity main = me();
        waitFor(() -> "小贝".equals(text(main, R.id.user_name)));
        assertEquals("ID：10086", text(main, R.id.tip));
        assertEquals("https://www.shop.example/super", SPUtils.getPrefString(main, "appsupermodeUrl", ""));
        // The changed reply is expected to show only after the tab is left and shown again.
        reply("getUserInfo", "{\"success\":\"1\",\"msg\":\"ok\",\"data\":{\"nickname\":\"大贝\",\"tid\":\"7\"}}");
        main.findViewById(R.id.tab_home).performClick();
        main.findViewById(R.id.tab_me).performClick();
        // Advancing 1.6 seconds of looper time first runs delayed work queued by the tab switch.
        idleFor(1600);
        waitFor(() -> "大贝".equals(text(main, R.id.user_name)));
    }

    @Test
    public void loggedInRowsOpenTheirScreens() {
        login();
        MainActivity main = me();
        for (int i = 0; i < ROWS.length; i++) {
            assertOpens(main, ROWS[i], SCREENS[i]);
        }
    }

    @Test
    public void orderTabsListTheOrdersAndATitleSelectsItsPage() throws Exception {
        FindOrderActivity orders = Robolectric.buildActivity(FindOrderActivity.class).setup().get();
        ViewPager pager = orders.findViewById(R.id.vPager);
        PagerSlidingTabStrip tabs = orders.findViewById(R.id.tabs);
        // The fourth title comes from the order pager's adapter, which shows that the strip built
        // a title for each page.
        assertEquals("无效", ((TextView) tabs.getChildAt(3)).getText().toString());
        waitFor(() -> ((ListView) pager.getChildAt(0)).getCount() == 2);
        assertEquals("纯棉T恤    ¥1.20    进行中", ((ListView) pager.getChildAt(0)).getItemAtPosition(0));
        // Tapping the third title goes through the strip's click listener to setCurrentItem, and
        // onPageSelected then marks only that title.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(tabs.getChildAt(2).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void shareCallbackScreenStartsFromItsManifestEntry() {
        // Resolving the intent checks that WBShareActivity is declared under the app's package,
        // and starting it must not finish it at once.
        Intent intent = new Intent().setClassName("com.beltero.www", WBShareActivity.class.getName());
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        assertFalse(Robolectric.buildActivity(WBShareActivity.class, intent).setup().get().isFinishing());
    }
}
