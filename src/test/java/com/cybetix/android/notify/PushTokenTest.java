package com.cybetix.android.notify;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.cybetix.android.Utility.SharedPreferencePersistent;
import com.cybetix.android.start.AppLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: keep the push token the host hands out, for the sign-in calls that send it to the back end. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {
    @Test
    public void aTokenHandedOverByTheHostIsKept() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppLauncher.handPushToken(context, "token-1");
        assertEquals("token-1", new SharedPreferencePersistent(context).getFcmToken());
    }
}
