package com.cybetix.android.Retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Interface.OnApiResponseListener;
import com.cybetix.android.kotlinDataModel.LoginModel;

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

import stubs.backend.BackendServer;

/** Sign-in: a send-otp call through ApiController reaches the back-end stand-in and comes back as a LoginModel. */
@RunWith(RobolectricTestRunner.class)
public class ApiControllerBackendTest {
    @BeforeClass
    public static void backend() throws IOException {
        if (System.getProperty("cybetix.baseUrl") == null) System.setProperty("cybetix.baseUrl", BackendServer.start(0).baseUrl());
        try { BackendServer.start(URI.create(MyApplication.BASE_URL).getPort()); } catch (IOException alreadyRunning) { }
    }

    @Test
    public void sendOtpForNewPhoneNumberAnswersWithCode() throws Exception {
        BlockingQueue<Object> replies = new ArrayBlockingQueue<>(1);
        ApiController controller = new ApiController(RuntimeEnvironment.getApplication(), new OnApiResponseListener() {
            @Override public void onSuccess(Object mAny) { replies.add(mAny); }
            @Override public void onFailure(Throwable t) { replies.add(t); }
        }, false);
        controller.callLoginWithPhone("5550100" + System.nanoTime() % 1000, "+1", "Android", "", "");
        Object answer = null;
        for (int i = 0; i < 200 && (answer = replies.poll(100, TimeUnit.MILLISECONDS)) == null; i++) shadowOf(Looper.getMainLooper()).idle();
        LoginModel reply = (LoginModel) answer;
        assertNotNull(reply);
        assertEquals(1, reply.getSuccess());
        assertEquals("new", reply.getData().get(0).getUserStatus());
        assertEquals(4, reply.getData().get(0).getActivationCode().length());
    }
}
