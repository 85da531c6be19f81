package com.cybetix.android.friends;

import com.cybetix.android.Application.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendServer;

/** The back-end stand-in on MyApplication.BASE_URL (started here unless already running), with users made through its endpoints. */
final class FriendsBackend {
    private BackendServer server;
    private final OkHttpClient http = new OkHttpClient();

    FriendsBackend() throws Exception {
        mainThreadReplies(true);
        try { server = BackendServer.start(URI.create(MyApplication.BASE_URL).getPort()); } catch (java.io.IOException alreadyRunning) { }
    }

    private static Object offDevicePlatform;

    /**
     * As on a device, Retrofit hands replies to the main looper: it does so only on the platform it
     * takes for Android, so that platform is put in place (until stop) and ApiClient's clients rebuilt.
     */
    static void mainThreadReplies(boolean onDevice) throws Exception {
        java.lang.reflect.Field unsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        unsafeField.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) unsafeField.get(null);
        java.lang.reflect.Field platform = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        Object base = unsafe.staticFieldBase(platform);
        long offset = unsafe.staticFieldOffset(platform);
        if (onDevice) {
            java.lang.reflect.Constructor<?> android = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
            android.setAccessible(true);
            if (offDevicePlatform == null) offDevicePlatform = unsafe.getObject(base, offset);
            unsafe.putObject(base, offset, android.newInstance());
        } else if (offDevicePlatform != null) {
            unsafe.putObject(base, offset, offDevicePlatform);
        }
        for (String name : new String[]{"retrofit", "retrofitWithHeader", "apiInterface", "apiInterfaceWithHeader"}) {
            java.lang.reflect.Field cached = com.cybetix.android.Retrofit.ApiClient.class.getDeclaredField(name);
            cached.setAccessible(true);
            cached.set(null, null);
        }
    }

    /** Before MyApplication loads: its BASE_URL on a free port, so parallel runs on one machine don't meet. */
    static void freePort() throws Exception {
        if (System.getProperty("cybetix.baseUrl") != null) return;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            System.setProperty("cybetix.baseUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/api/");
        }
    }

    /** Registers a user with a phone number of its own; returns {user_id, auth_token}. */
    String[] register(String first) throws Exception {
        JsonObject d = post("users/register-user", null, "first_name", first, "last_name", "Test", "country_code", "+1", "mobile_number", "7" + System.nanoTime() % 1000000000L)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        return new String[]{d.get("user_id").getAsString(), d.get("auth_token").getAsString()};
    }

    /** Makes the app act as this user. */
    static void signIn(String[] user) {
        MyApplication.getAppPref().setUserID(Integer.parseInt(user[0]));
        MyApplication.getAppPref().setAuthToken(user[1]);
    }

    JsonObject post(String path, String[] as, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder req = new Request.Builder().url(MyApplication.BASE_URL + path).post(form.build());
        if (as != null) req.header("auth_token", as[1]);
        return new JsonParser().parse(http.newCall(req.build()).execute().body().string()).getAsJsonObject();
    }

    /** Makes two users friends: a sends a request, b accepts it. */
    void befriend(String[] a, String[] b) throws Exception {
        post("users/add-friend", a, "to_user_id", b[0], "category_id", "", "user_note", "");
        post("users/accept-reject-friend", b, "to_user_id", a[0], "type", "Accept", "category_id", "", "user_note", "");
    }

    void stop() throws Exception {
        if (server != null) server.stop();
        mainThreadReplies(false);
    }
}
