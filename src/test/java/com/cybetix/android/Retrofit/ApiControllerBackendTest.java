/*
 * Runs ApiController against a local BackendServer over real HTTP under Robolectric. backend()
 * starts one server whose URL fills the base-URL system property when unset, and another on the
 * port of MyApplication.BASE_URL; any IOException from that second start is swallowed. Each test
 * gives ApiController a listener that puts its reply in a one-slot queue. The test then alternates
 * polling that queue with idling the main looper until a reply arrives or 200 rounds pass.
 */
package com.cybetix.android.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Interface.OnApiResponseListener;
import com.cybetix.android.kotlinDataModel.LoginModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import android.os.Looper;
import static org.robolectric.Shadows.shadowOf;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.URI;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubs.backend.BackendServer;

/** Sign-in: a send-otp call through ApiController reaches the back-end stand-in and comes back as a LoginModel. */
@RunWith(RobolectricTestRunner.class)
public class ApiControllerBackendTest {
    @BeforeClass
    public static void backend() throws IOException {
        // A base URL already set from outside wins; otherwise a server started with port 0
        // supplies it.
        if (System.getProperty("cybetix.baseUrl") == null) System.setProperty("cybetix.baseUrl", BackendServer.start(0).baseUrl());
        try { BackendServer.start(URI.create(MyApplication.BASE_URL).getPort()); } catch (IOException alreadyRunning) { }
    }

    @Test
    public void sendOtpForNewPhoneNumberAnswersWithCode() throws Exception {
        // Capacity 1: a second reply would make add throw IllegalStateException inside the
        // callback.
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
        ApiController controller = new ApiController(RuntimeEnvironment.getApplication(), new OnApiResponseListener() {
            @Override public void onSuccess(Object mAny) { replies.add(mAny); }
            @Override public void onFailure(Throwable t) { replies.add(t); }
        }, false);
        // The nanoTime suffix varies the number between runs; for example, remainder 437 gives
        // 5550100437, and remainder 7 gives 55501007.
        controller.callLoginWithPhone("5550100" + System.nanoTime() % 1000, "+1", "Android", "", "");
        Object answer = null;
        // Polls up to 200 times for 100 ms each, about 20 s in all, idling the main looper between
        // polls so callbacks posted there run; the loop stops at the first reply.
        for (int i = 0; i < 200 && (answer = replies.poll(100, TimeUnit.MILLISECONDS)) == null; i++) shadowOf(Looper.getMainLooper()).idle();
        // A Throwable reply fails this cast with ClassCastException, while a timeout leaves null
        // for assertNotNull to catch.
        LoginModel reply = (LoginModel) answer;
        assertNotNull(reply);
        assertEquals(1, reply.getSuccess());
        assertEquals("new", reply.getData().get(0).getUserStatus());
        // Checks only that the activation code is 4 characters long, not its value.
        assertEquals(4, reply.getData().get(0).getActivationCode().length());
    }

    /** A role that the server refuses (the user is no admin of the group) reaches the listener as a failure. */
    @Test
    public void refusedGroupRoleReachesTheListenerAsFailure() throws Exception {
        // The time-based suffix gives each run a different mobile number.
        FormBody form = new FormBody.Builder().add("first_name", "Rae").add("last_name", "Test").add("country_code", "+1")
                .add("mobile_number", "5552" + System.nanoTime()).build();
        // Registers directly over OkHttp, outside ApiController, to get a user id and auth token.
        String reply = new OkHttpClient().newCall(new Request.Builder().url(MyApplication.BASE_URL + "users/register-user").post(form).build()).execute().body().string();
        JsonObject user = new JsonParser().parse(reply).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject();
        // Both values are stored before the ApiClient below is constructed.
        MyApplication.getAppPref().setUserID(user.get("user_id").getAsInt());
        MyApplication.getAppPref().setAuthToken(user.get("auth_token").getAsString());
        // The instance is discarded; only its construction matters here.
        new ApiClient(RuntimeEnvironment.getApplication());
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
        ApiController controller = new ApiController(RuntimeEnvironment.getApplication(), new OnApiResponseListener() {
            @Override public void onSuccess(Object mAny) { replies.add(mAny); }
            @Override public void onFailure(Throwable t) { replies.add(t); }
        }, false);
        // The arguments name the newly registered user; the assertion below expects a failure
        // callback.
        controller.callAssignRoleForGroup("2", "999999", user.get("user_id").getAsString(), "Lead");
        Object answer = null;
        for (int i = 0; i < 200 && (answer = replies.poll(100, TimeUnit.MILLISECONDS)) == null; i++) shadowOf(Looper.getMainLooper()).idle();
        // Passes only when a Throwable arrived; a success or a timeout, which leaves null, fails
        // it.
        assertTrue("the listener hears of the refusal", answer instanceof Throwable);
    }
}
