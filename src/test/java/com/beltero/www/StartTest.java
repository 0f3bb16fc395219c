/*
 * Launches SplashActivity twice. The first launch must store the server's settings, open
 * MainActivity and set the static isFirstIn flag, which the second launch clears. A MainActivity
 * built from the forwarded intent then shows the stored title.
 */
package com.beltero.www;

import android.content.Intent;

import com.beltero.www.ui.start.SplashActivity;
import com.beltero.www.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {
    /**
     * Returns the intent the splash screen started, once it appears, after checking that the
     * splash is finishing.
     */
    private Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = started(splash)) != null);
        assertTrue(splash.isFinishing());
        return next[0];
    }

    @Test
    public void launcherStoresSettingsAndOpensMainFirstInOnlyOnce() throws Exception {
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SplashActivity.isFirstIn);
        // The stored top title reads "shopping rebate".
        assertEquals("购物返利", SPUtils.getPrefString(RuntimeEnvironment.getApplication(), "AppTopTitle", ""));
        assertEquals("0", SPUtils.getPrefString(RuntimeEnvironment.getApplication(), "appopentaobao_onoff", ""));
        launch();
        assertFalse(SplashActivity.isFirstIn);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("购物返利", text(main, R.id.home_top_title));
    }
}
