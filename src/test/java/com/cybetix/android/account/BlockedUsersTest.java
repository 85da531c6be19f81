package com.cybetix.android.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.BlockedUserListActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class BlockedUsersTest {
    private static JsonObject post(String path, String token, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder r = new Request.Builder().url(MyApplication.BASE_URL + path).post(form.build());
        if (token != null) r.header("auth_token", token);
        return new JsonParser().parse(new OkHttpClient().newCall(r.build()).execute().body().string()).getAsJsonObject();
    }

    private static JsonObject user(String name) throws Exception {
        return post("users/register-user", null, "first_name", name, "email", name + System.nanoTime() + "@test.invalid").getAsJsonArray("data").get(0).getAsJsonObject();
    }

    private static void await(BooleanSupplier c) throws InterruptedException {
        for (int i = 0; i < 400 && !c.getAsBoolean(); i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25); }
        assertTrue(c.getAsBoolean());
    }

    /** ApiClient keeps its header client (with the token it was built under) for the whole run. */
    @org.junit.After
    public void freshClients() throws Exception {
        for (String n : new String[]{"retrofitWithHeader", "apiInterfaceWithHeader"}) {
            java.lang.reflect.Field f = com.cybetix.android.Retrofit.ApiClient.class.getDeclaredField(n); f.setAccessible(true); f.set(null, null);
        }
    }

    @Test
    public void unblockingAUserRemovesItFromTheBlockedList() throws Exception {
        try { BackendServer.start(URI.create(MyApplication.BASE_URL).getPort()); } catch (java.io.IOException alreadyRunning) { }
        JsonObject me = user("Ann"), other = user("Bob");
        String token = me.get("auth_token").getAsString();
        post("users/block-unblock-user", token, "to_user_id", other.get("user_id").getAsString(), "type", "block");
        MyApplication.getAppPref().setUserID(me.get("user_id").getAsInt());
        MyApplication.getAppPref().setAuthToken(token);
        freshClients();

        BlockedUserListActivity a = Robolectric.buildActivity(BlockedUserListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerViewBlockedList);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0); list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSingleBlockedListUnblock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomRetry).performClick();
        await(() -> {
            try { return post("users/list-of-blocked-users", token, "user_id", me.get("user_id").getAsString()).getAsJsonArray("data").size() == 0; }
            catch (Exception e) { return false; }
        });
        await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
