/*
 * Drives the group options screen end to end against a local stub backend. A user is registered
 * and a public group created over HTTP, then the screen is opened for that group. The test opens
 * and closes the moderation info sheet, turns moderation on and saves. The result handed back by
 * the finishing screen and a fresh group-details request must both report moderation as "1". The
 * post and waitUntil helpers are reused by other test classes, and the static header client in
 * ApiClient is cleared after sign-in values are stored and again after each test.
 */
package com.cybetix.android.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import com.cybetix.android.Activity.GroupMoreOptionsActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.Retrofit.ApiClient;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendServer;

/** Job: an admin turns on moderation in the group's admin settings; the server keeps it and group info gets it back. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class GroupAdminSettingsTest {

    /**
     * Runs once per class, before any test. Retrofit's platform class picks its platform when it
     * is first loaded, from the java.vm.name property. Setting the property to Dalvik only for
     * that load, then putting it back, makes the instrumented Retrofit take its Android path while
     * the rest of the JVM still sees the real value.
     */
    @BeforeClass
    public static void backend() throws Exception {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        Class.forName("retrofit2.Platform");
        System.setProperty("java.vm.name", vm);
        try {
            // The stub server listens on the port taken from the app's base URL, so the app's own
            // calls reach it. An IOException, as when an earlier class in the same JVM already
            // holds the port, is swallowed and the running server is used.
            BackendServer.start(URI.create(MyApplication.BASE_URL).getPort());
        } catch (IOException alreadyRunning) {
        }
    }

    /**
     * Sends a blocking form POST to the stub backend and returns its JSON body as an object. kv
     * holds key and value in turn, and the loop stops at the last full pair, so with five entries
     * the fifth is dropped. The auth_token header is added only for a non-null token, as
     * registration is sent without one. A body that is not a JSON object makes getAsJsonObject
     * throw.
     */
    static JsonObject post(String path, String token, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i + 1 < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder req = new Request.Builder().url(MyApplication.BASE_URL + path).post(form.build());
        if (token != null) req.header("auth_token", token);
        return new JsonParser().parse(new OkHttpClient().newCall(req.build()).execute().body().string()).getAsJsonObject();
    }

    @Test
    public void moderationTurnedOnIsSavedAndReturned() throws Exception {
        // The mobile number is made unique with the nanosecond clock, so each run registers a new
        // user even if the backend is kept between classes.
        JsonObject user = post("users/register-user", null, "first_name", "Mira", "last_name", "Test", "country_code", "+1",
                "mobile_number", "5550" + System.nanoTime()).getAsJsonArray("data").get(0).getAsJsonObject();
        String token = user.get("auth_token").getAsString();
        // The user id and token go into the app's preferences first; clearing the header client
        // right after means no client built with earlier values is reused.
        MyApplication.getAppPref().setUserID(user.get("user_id").getAsInt());
        MyApplication.getAppPref().setAuthToken(token);
        resetHeaderClient();
        // The group starts with moderation at 0, so the later "1" can only come from the save.
        String groupId = post("group/create-group", token, "group_name", "Hikers", "is_moderation", "0", "is_ticket", "off", "group_type", "public", "request_note", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();

        Activity screen = Robolectric.buildActivity(GroupMoreOptionsActivity.class,
                new Intent(MyApplication.getInstance(), GroupMoreOptionsActivity.class).putExtra("groupId", groupId)).setup().get();
        ToggleButton moderation = screen.findViewById(R.id.tbModeration);
        ToggleButton publicGroup = screen.findViewById(R.id.tbJoinQRorURL);
        // The group was created public, so its toggle shows checked once the group's details have
        // filled the screen; the touches below wait for that.
        waitUntil(publicGroup::isChecked);
        BottomSheetBehavior<View> info = BottomSheetBehavior.from(screen.findViewById(R.id.rlBottomSheet));
        // The info icon should expand the bottom sheet; one second of main-looper time lets its
        // animation end before the state is read.
        Screen.touch(screen.findViewById(R.id.ivInfoModeration));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("the info sheet opens", BottomSheetBehavior.STATE_EXPANDED, info.getState());
        // The sheet is closed and given time to settle before the moderation toggle is touched.
        Screen.touch(screen.findViewById(R.id.ivInfoClose));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screen.touch(moderation);
        Screen.touch(screen.findViewById(R.id.tvSave));
        // Saving is expected to finish the screen; waitUntil keeps running the main looper until
        // isFinishing is true or 15 seconds pass.
        waitUntil(screen::isFinishing);

        // Both checks are needed: the finishing screen hands back RESULT_OK with isModerate "1",
        // and the server's own group-details answer must also give moderation_mode "1", so the
        // value was stored and not only shown.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("1", shadowOf(screen).getResultIntent().getStringExtra("isModerate"));
        assertEquals("1", post("group/group-details", token, "user_id", user.get("user_id").getAsString(), "group_id", groupId)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("moderation_mode").getAsString());
    }

    /** The header client keeps the preferences of the test that built it; each sign-in needs its own. */
    @org.junit.After
    public void resetHeaderClient() throws Exception {
        // Runs after each test and is also called straight after sign-in. Setting the static
        // apiInterfaceWithHeader field to null through reflection leaves nothing cached there for
        // the next request.
        java.lang.reflect.Field cached = ApiClient.class.getDeclaredField("apiInterfaceWithHeader");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    /**
     * Polls the condition on the test thread until it holds and fails with an AssertionError after
     * 15 seconds of wall time. Each round drains the paused main looper so posted UI work runs,
     * then sleeps 20 ms so work on other threads, such as network replies, can post its results.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
