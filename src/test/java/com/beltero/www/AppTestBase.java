/*
 * Gives each test a fresh temporary copy of the reply files, served by AppServer on a free port,
 * plus helpers around it. reply and restore edit those files, and capture swaps in a recording
 * server for one request. waitFor and idleFor drive the main looper, and the rest read views,
 * preferences, pop-ups and started intents. startServer overrides the checkVersion and getkuang
 * replies (is_new 0, empty data) and clears SplashActivity.isFirstIn. Tests that need those
 * pop-ups therefore call restore or set the flag themselves.
 */
package com.beltero.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beltero.www.ui.start.SplashActivity;
import com.beltero.www.utils.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import appserver.AppServer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against the app server stand-in, started on a free port with a copy of the
 * shipped replies, and points the app at it through the app.server setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Path replies;
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // With a per-test copy, replies written by one test never reach the shipped files or the
        // next test.
        replies = Files.createTempDirectory("replies");
        for (File file : new File("stubs/appserver/replies").listFiles()) {
            Files.copy(file.toPath(), replies.resolve(file.getName()));
        }
        // Port 0 lets the system choose a free port, which is read back from the server's address
        // for the app.server property.
        server = AppServer.start(0, replies);
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
        // Every media source reports a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare the sounds the app loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        reply("checkVersion", "{\"success\":\"1\",\"msg\":\"ok\",\"data\":{\"is_new\":\"0\"}}");
        reply("getkuang", "{\"success\":\"1\",\"msg\":\"ok\",\"data\":[]}");
        SplashActivity.isFirstIn = false;
    }

    @After
    public void stopServer() throws Exception {
        // Idling the looper a few times before stopping gives replies still in flight a chance to
        // be handled while the server still answers.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        System.clearProperty("app.server");
    }

    /** Puts the shipped reply back where a test or setUp changed it. */
    protected void restore(String name) throws Exception {
        Files.copy(new File("stubs/appserver/replies/" + name + ".json").toPath(), replies.resolve(name + ".json"), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Writes or overwrites the named reply file in the per-test directory. Tests that change a
     * reply partway through rely on later requests getting the new body.
     */
    protected void reply(String name, String json) throws Exception {
        Files.write(replies.resolve(name + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the action with the app pointed at a server that records the request it gets. */
    protected String capture(Runnable action) throws Exception {
        // A one-element array lets the handler lambda publish what it saw, and waitFor polls it
        // from the test thread.
        final String[] request = new String[1];
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{\"success\":\"1\",\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
            // The request is recorded only after the reply has been sent, as the request URI, a
            // space, then the body.
            request[0] = exchange.getRequestURI() + " " + body;
        });
        recorder.start();
        String appServer = System.getProperty("app.server");
        // While the action runs, app.server names the recorder. The finally block restores the
        // earlier address and stops the recorder even when waiting times out.
        System.setProperty("app.server", "http://127.0.0.1:" + recorder.getAddress().getPort());
        try {
            action.run();
            waitFor(() -> request[0] != null);
            // URL-decoding the URI and form body lets tests compare plain text.
            return URLDecoder.decode(request[0], "UTF-8");
        } finally {
            System.setProperty("app.server", appServer);
            recorder.stop(0);
        }
    }

    protected void login() {
        // Storing a token preference is all this does; no request is made.
        setPref("token", "tk13800000000");
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        waitFor(5000, condition);
    }

    /** Lets replies arrive on the main thread until the condition holds. */
    protected void waitFor(long millis, BooleanSupplier condition) throws InterruptedException {
        // The looper is idled before every check, so a condition that holds after one idle returns
        // without sleeping. Once past the deadline the test fails with an assertion error.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    protected MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's clock by the given time, running delayed messages such as
        // timers without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts a refresh as a pull would, without the header's animation. */
    protected static void pullToRefresh(View screen) throws Exception {
        PtrFrameLayout frame = screen.findViewById(R.id.rotate_header_grid_view_frame);
        // PtrFrameLayout keeps its handler in the private field mPtrHandler; reading it by
        // reflection lets the test call onRefreshBegin directly.
        Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(frame)).onRefreshBegin(frame);
    }

    protected static PopupWindow popup() {
        // The most recent pop-up window the application has shown; tests check it for null before
        // any has appeared.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    protected static void setPref(String key, String value) {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), key, value);
    }

    protected static void assertOpens(Activity from, int viewId, Class<?> screen) {
        from.findViewById(viewId).performClick();
        // Reading the next started intent also consumes it, so each call checks only the activity
        // this click started.
        assertEquals(screen.getName(), started(from).getComponent().getClassName());
    }

    /** The action and address of the intent last started from the activity. */
    protected static String opened(Activity from) {
        Intent intent = started(from);
        // For example, the VIEW action followed by the address that was opened.
        return intent.getAction() + " " + intent.getDataString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
