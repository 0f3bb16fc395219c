/*
 * Builds and sends one form-encoded POST. Callers chain the params, flag and dialog setters, then
 * byPost. byPost adds each param as a form field, shows a progress dialog when asked and the
 * context is an Activity, and enqueues the call on the shared client. Both the failure and the
 * response path go through deliver, which posts to the main looper, dismisses the dialog and gives
 * the listener the result with this request's flag, so one listener can tell its requests apart.
 */
package com.beltero.www.network;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.beltero.www.utils.Token;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One form POST. Setters return this; byPost sends it on OkHttp's thread and calls the listener
 * on the main thread with the flag. The system property app.server (e.g. http://127.0.0.1:8090),
 * when set, sends every request to that scheme, host and port, keeping path and query.
 */
public class OkhttpUtils {
    /**
     * Called on the main thread once per byPost. On a network failure success is false and e is
     * set; on any reply success is whether the HTTP status was 2xx.
     */
    public interface OkhttpListener {
        void onAccessComplete(boolean success, String body, IOException e, String flag);
    }

    /**
     * One client is shared by every instance, so calls reuse its connection pool and threads.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;
    /**
     * Defaults to empty, which sends a form with no fields.
     */
    private Map<String, String> params = new HashMap<>();
    private String flag = "";
    private boolean showDialog = true;

    public OkhttpUtils(Context context) {
        this.context = context;
    }

    public OkhttpUtils setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public OkhttpUtils setParams2(Map<String, String> params) {
        // Writes the token into the caller's own map, then uses that map as the params; while
        // logged out the value is the empty string.
        params.put("token", Token.getToken(context));
        return setParams(params);
    }

    public OkhttpUtils setFlag(String flag) {
        this.flag = flag;
        return this;
    }

    public OkhttpUtils showDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public void byPost(String url, final OkhttpListener listener) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue());
        }
        // An application context cannot host a dialog, so only an Activity gets one.
        final ProgressDialog dialog = showDialog && context instanceof Activity
                ? ProgressDialog.show(context, null, "加载中...") : null;
        // OkHttp calls back on its own thread, and this handler moves delivery to the main thread,
        // where views and toasts may be touched.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(route(url)).post(form.build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(false, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread. A non-2xx reply still passes its
                // body, with success false.
                deliver(response.isSuccessful(), response.body().string(), null);
            }

            private void deliver(final boolean success, final String body, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        listener.onAccessComplete(success, body, e, flag);
                    }
                });
            }
        });
    }

    /**
     * Reads the property on each call. Only the scheme, host and port come from app.server, while
     * the path and query of url stay. For example, an https url on port 443, with app.server set
     * to http on port 8090, leaves as http on port 8090.
     */
    static String route(String url) {
        String server = System.getProperty("app.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        HttpUrl to = HttpUrl.parse(server);
        return HttpUrl.parse(url).newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }
}
