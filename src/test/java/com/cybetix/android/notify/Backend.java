package com.cybetix.android.notify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Retrofit.ApiClient;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/**
 * The back-end stand-in for these tests (one per JVM, where MyApplication.BASE_URL points) and signed-in users. Retrofit answers
 * on the main looper only when it sees Android, so test classes that use it take a sandbox of their own (instrumentedPackages)
 * in which it is loaded as on Android; the API client is pointed at each test's preferences for the auth token.
 */
final class Backend {
    static {
        try {
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            Class.forName("retrofit2.Platform");
            System.setProperty("java.vm.name", vm);
            if (System.getProperty("cybetix.baseUrl") == null) System.setProperty("cybetix.baseUrl", BackendServer.start(0).baseUrl());
        } catch (Exception e) { throw new RuntimeException(e); }
        try { BackendServer.start(URI.create(MyApplication.BASE_URL).getPort()); } catch (IOException alreadyRunning) { }
    }

    final String id, token;

    /** Call from @BeforeClass, before the sandbox loads MyApplication, so that BASE_URL points here. */
    static void start() { }

    private Backend(JsonObject user) { id = user.get("user_id").getAsString(); token = user.get("auth_token").getAsString(); }

    /** Registers a user; with app=true the app is signed in as that user. */
    static Backend user(String name, boolean app) throws Exception {
        Backend u = new Backend(post("users/register-user", null, "first_name", name, "email", name + UUID.randomUUID() + "@test.invalid")
                .getAsJsonArray("data").get(0).getAsJsonObject());
        if (app) {
            MyApplication.getAppPref().setUserID(Integer.parseInt(u.id));
            MyApplication.getAppPref().setAuthToken(u.token);
            MyApplication.getAppPref().setLoggedInFlag(true);
            new ApiClient(RuntimeEnvironment.getApplication());
        }
        return u;
    }

    JsonObject call(String path, String... kv) throws Exception { return post(path, token, kv); }

    static JsonObject post(String path, String token, String... kv) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(MyApplication.BASE_URL + path).openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("auth_token", token);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) b.append(i > 0 ? "&" : "").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        try (OutputStream o = c.getOutputStream()) { o.write(b.toString().getBytes(StandardCharsets.UTF_8)); }
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) { return new JsonParser().parse(s.next()).getAsJsonObject(); }
    }

    /** Runs the main looper until the condition holds (the app's replies arrive there). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }
}
