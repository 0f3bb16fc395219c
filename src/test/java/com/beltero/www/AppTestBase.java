package com.beltero.www;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import java.util.function.BooleanSupplier;

import appserver.AppServer;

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
        replies = Files.createTempDirectory("replies");
        for (File file : new File("stubs/appserver/replies").listFiles()) {
            Files.copy(file.toPath(), replies.resolve(file.getName()));
        }
        server = AppServer.start(0, replies);
        System.setProperty("app.server", "http://127.0.0.1:" + server.getAddress().getPort());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SplashActivity.isFirstIn = false;
        Field single = RequestUtils.class.getDeclaredField("requestUtils");
        single.setAccessible(true);
        single.set(null, null);
    }

    @After
    public void stopServer() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop(0);
        System.clearProperty("app.server");
    }

    protected void reply(String name, String json) throws Exception {
        Files.write(replies.resolve(name + ".json"), json.getBytes(StandardCharsets.UTF_8));
    }

    /** Runs the action with the app pointed at a server that records the request it gets. */
    protected String capture(Runnable action) throws Exception {
        final String[] request = new String[1];
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] reply = "{\"success\":\"1\",\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
            request[0] = exchange.getRequestURI() + " " + body;
        });
        recorder.start();
        String appServer = System.getProperty("app.server");
        System.setProperty("app.server", "http://127.0.0.1:" + recorder.getAddress().getPort());
        try {
            action.run();
            waitFor(() -> request[0] != null);
            return URLDecoder.decode(request[0], "UTF-8");
        } finally {
            System.setProperty("app.server", appServer);
            recorder.stop(0);
        }
    }

    protected void login() {
        SPUtils.setPrefString(RuntimeEnvironment.getApplication(), "token", "tk13800000000");
    }

    /** Lets replies arrive on the main thread until the condition holds, for up to 5 s. */
    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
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
