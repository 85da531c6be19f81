package com.cybetix.android.notify;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cybetix.android.FCM.MyFirebaseInstanceIDService;
import com.cybetix.android.Utility.SharedPreferencePersistent;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: keep the push token the host hands out, for the sign-in calls that send it to the back end. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    @Test
    public void aRefreshedTokenIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(context, new FirebaseOptions.Builder().setApplicationId("1:42:android:1").setGcmSenderId("42").setApiKey("key").setProjectId("p").build());
        context.getSharedPreferences("com.google.android.gms.appid", 0).edit()
                .putString("|T|42|*", "{\"token\":\"token-1\",\"appVersion\":\"0\",\"timestamp\":" + System.currentTimeMillis() + "}").commit();
        Robolectric.setupService(MyFirebaseInstanceIDService.class).onTokenRefresh();
        assertEquals("token-1", new SharedPreferencePersistent(context).getFcmToken());
    }
}
