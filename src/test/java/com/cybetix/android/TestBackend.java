package com.cybetix.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Utility.CommonUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.Callable;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendServer;

/** The back-end stand-in at MyApplication.BASE_URL (one a run), with users and their data made through its own endpoints. */
public final class TestBackend {
    private static final OkHttpClient HTTP = new OkHttpClient();

    /** Starts the back end where the app calls it, unless it runs already. */
    public static void start() throws Exception {
        try { BackendServer.start(URI.create(MyApplication.BASE_URL).getPort()); } catch (IOException alreadyRunning) { }
    }

    /** Registers a user; returns {user_id, auth_token}. */
    public static String[] register(String first) throws Exception {
        start();
        JsonObject d = post("users/register-user", null, "first_name", first, "last_name", "Test", "country_code", "+1",
                "mobile_number", String.valueOf(System.nanoTime())).getAsJsonArray("data").get(0).getAsJsonObject();
        return new String[]{d.get("user_id").getAsString(), d.get("auth_token").getAsString()};
    }

    /** Registers a user and makes the app act as it (stored as the app's sign-ins store it, chat login name included). */
    public static String[] signIn(String first) throws Exception { return signIn(register(first)); }

    public static String[] signIn(String[] user) {
        MyApplication.getAppPref().setUserID(Integer.parseInt(user[0]));
        MyApplication.getAppPref().setXMPPLoginUserName(user[0]);
        MyApplication.getAppPref().setAuthToken(user[1]);
        MyApplication.getAppPref().setLoggedInFlag(true);
        return user;
    }

    /** Makes two users friends: a sends a request, b accepts it. */
    public static void befriend(String[] a, String[] b) throws Exception {
        post("users/add-friend", a, "to_user_id", b[0], "category_id", "", "user_note", "");
        post("users/accept-reject-friend", b, "to_user_id", a[0], "type", "Accept", "category_id", "", "user_note", "");
    }

    /** Creates an event as the user; returns its id. */
    public static String createEvent(String[] as, String name, String start, String... more) throws Exception {
        String[] kv = {"event_name", CommonUtils.encodeString(name), "start_date", start, "end_date", start, "event_type", "public"};
        String[] all = new String[kv.length + more.length];
        System.arraycopy(kv, 0, all, 0, kv.length);
        System.arraycopy(more, 0, all, kv.length, more.length);
        return post("event/create-event", as, all).getAsJsonArray("data").get(0).getAsJsonObject().get("event_id").getAsString();
    }

    /** Calls an endpoint as the user (null: no token) with form fields given as name, value, ... */
    public static JsonObject post(String path, String[] as, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder req = new Request.Builder().url(MyApplication.BASE_URL + path).post(form.build());
        if (as != null) req.header("auth_token", as[1]);
        return new JsonParser().parse(HTTP.newCall(req.build()).execute().body().string()).getAsJsonObject();
    }

    /** The app's work requests run on a network that counts as connected. */
    public static void runWorkOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
    }

    /** Runs the main looper until the condition holds (the app's replies arrive there). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.call()) throw new AssertionError("timed out");
    }
}
