package com.cybetix.android.notify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cybetix.android.Application.MyApplication;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import stubs.backend.BackendServer;

/** The back-end stand-in for these tests (one per JVM, where MyApplication.BASE_URL points) and signed-in users. */
final class Backend {
    static {
        try {
            if (System.getProperty("cybetix.baseUrl") == null) System.setProperty("cybetix.baseUrl", BackendServer.start(0).baseUrl());
        } catch (IOException e) { throw new RuntimeException(e); }
        try { BackendServer.start(URI.create(MyApplication.BASE_URL).getPort()); } catch (IOException alreadyRunning) { }
    }

    final String id, token;

    private Backend(JsonObject user) { id = user.get("user_id").getAsString(); token = user.get("auth_token").getAsString(); }

    /** Registers a user; with app=true the app is signed in as that user. */
    static Backend user(String name, boolean app) throws Exception {
        Backend u = new Backend(post("users/register-user", null, "first_name", name, "email", name + System.nanoTime() + "@test.invalid")
                .getAsJsonArray("data").get(0).getAsJsonObject());
        if (app) {
            MyApplication.getAppPref().setUserID(Integer.parseInt(u.id));
            MyApplication.getAppPref().setAuthToken(u.token);
            MyApplication.getAppPref().setLoggedInFlag(true);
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
