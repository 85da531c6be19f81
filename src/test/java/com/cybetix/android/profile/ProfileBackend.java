package com.cybetix.android.profile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cybetix.android.Application.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendServer;

/** The back-end stand-in on MyApplication.BASE_URL (started here unless already running), with users made through its endpoints. */
final class ProfileBackend {
    private BackendServer server;
    private final OkHttpClient http = new OkHttpClient();

    ProfileBackend() throws Exception {
        setRetrofitPlatform(true);
        try { server = BackendServer.start(URI.create(MyApplication.BASE_URL).getPort()); } catch (java.io.IOException alreadyRunning) { }
    }

    private static Object offDevice;

    /** Retrofit hands replies to the main looper only on the platform it takes for Android. */
    static void setRetrofitPlatform(boolean android) throws Exception {
        java.lang.reflect.Field f = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        f.setAccessible(true);
        sun.misc.Unsafe unsafe = (sun.misc.Unsafe) f.get(null);
        java.lang.reflect.Field platform = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM");
        Object base = unsafe.staticFieldBase(platform);
        long offset = unsafe.staticFieldOffset(platform);
        if (offDevice == null) offDevice = unsafe.getObject(base, offset);
        java.lang.reflect.Constructor<?> c = Class.forName("retrofit2.Platform$Android").getDeclaredConstructor();
        c.setAccessible(true);
        unsafe.putObject(base, offset, android ? c.newInstance() : offDevice);
        for (String name : new String[]{"retrofit", "retrofitWithHeader", "apiInterface", "apiInterfaceWithHeader"}) {
            java.lang.reflect.Field cached = com.cybetix.android.Retrofit.ApiClient.class.getDeclaredField(name);
            cached.setAccessible(true);
            cached.set(null, null);
        }
    }

    static void freePort() throws Exception {
        if (System.getProperty("cybetix.baseUrl") != null) return;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            System.setProperty("cybetix.baseUrl", "http://127.0.0.1:" + socket.getLocalPort() + "/api/");
        }
    }

    /** Registers a user; returns {user_id, auth_token}. */
    String[] register(String first) throws Exception {
        JsonObject d = post("users/register-user", null, "first_name", first, "last_name", "Test", "country_code", "+1", "mobile_number", "6" + System.nanoTime() % 1000000000L)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        return new String[]{d.get("user_id").getAsString(), d.get("auth_token").getAsString()};
    }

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

    void befriend(String[] a, String[] b) throws Exception {
        post("users/add-friend", a, "to_user_id", b[0], "category_id", "", "user_note", "");
        post("users/accept-reject-friend", b, "to_user_id", a[0], "type", "Accept", "category_id", "", "user_note", "");
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    void stop() throws Exception {
        if (server != null) server.stop();
        setRetrofitPlatform(false);
    }
}
