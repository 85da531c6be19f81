package com.cybetix.android.events;

import android.os.Looper;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/** The back-end stand-in at MyApplication.BASE_URL, with users and events made through its own endpoints. */
final class EventsBackend {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static BackendServer server;

    /** Retrofit answers on the main looper only when it sees Android; the test classes run retrofit2 in their own sandbox (instrumentedPackages). */
    static void start() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        if (System.getProperty("cybetix.baseUrl") == null)
            try (ServerSocket free = new ServerSocket(0)) { System.setProperty("cybetix.baseUrl", "http://127.0.0.1:" + free.getLocalPort() + "/api/"); }
        try { server = BackendServer.start(URI.create(MyApplication.BASE_URL).getPort()); } catch (IOException alreadyRunning) { server = null; }
    }

    /** Stops this class's back end and drops ApiClient's cached header client, for the classes that run next. */
    static void stop() throws Exception {
        if (server != null) server.stop();
        forgetClient();
    }

    /** Drops ApiClient's cached header client, which keeps the preferences of the application it was first made with. */
    static void forgetClient() throws Exception {
        for (String f : new String[]{"retrofitWithHeader", "apiInterfaceWithHeader", "mSharedPrefs"}) {
            java.lang.reflect.Field field = ApiClient.class.getDeclaredField(f);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Registers a user and makes the app act as it; returns {user_id, auth_token}. */
    static String[] signIn(String first) throws Exception {
        return signIn(register(first));
    }

    static String[] register(String first) throws Exception {
        JsonObject d = post("users/register-user", null, "first_name", first, "last_name", "Test", "country_code", "+1",
                "mobile_number", String.valueOf(System.nanoTime())).getAsJsonArray("data").get(0).getAsJsonObject();
        return new String[]{d.get("user_id").getAsString(), d.get("auth_token").getAsString()};
    }

    static String[] signIn(String[] user) throws Exception {
        MyApplication.getAppPref().setUserID(Integer.parseInt(user[0]));
        MyApplication.getAppPref().setAuthToken(user[1]);
        forgetClient();
        return user;
    }

    /** Creates an event as the user; returns its id. */
    static String createEvent(String[] as, String name, String start, String... more) throws Exception {
        String[] kv = {"event_name", CommonUtils.encodeString(name), "start_date", start, "end_date", start, "event_type", "public"};
        String[] all = new String[kv.length + more.length];
        System.arraycopy(kv, 0, all, 0, kv.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        return post("event/create-event", as, all).getAsJsonArray("data").get(0).getAsJsonObject().get("event_id").getAsString();
    }

    static JsonObject post(String path, String[] as, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder req = new Request.Builder().url(MyApplication.BASE_URL + path).post(form.build());
        if (as != null) req.header("auth_token", as[1]);
        return new JsonParser().parse(HTTP.newCall(req.build()).execute().body().string()).getAsJsonObject();
    }

    /** Runs the main looper until the condition holds (calls answer on background threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.call()) throw new AssertionError("timed out");
    }
}
