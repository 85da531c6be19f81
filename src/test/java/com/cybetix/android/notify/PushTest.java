package com.cybetix.android.notify;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.PostNotificationActivity;
import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.FCM.MyFireBaseMessagingService;
import com.cybetix.android.TestBackend;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job: each kind of push shows a notification that opens the right screen. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PushTest {
    private static Intent push(String tag) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
        Robolectric.setupService(MyFireBaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("42@gcm.googleapis.com")
                .setCollapseKey("k").addData("action_tag", tag).addData("message", "hello " + tag).build());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("hello " + tag, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    @Test
    public void friendPostAndEventPushesOpenTheirScreens() throws Exception {
        TestBackend.signIn("Ann");
        assertEquals(SearchUserActivity.class.getName(), push("new_friend_request").getComponent().getClassName());
        assertEquals(PostNotificationActivity.class.getName(), push("like").getComponent().getClassName());
        Intent event = push("event");
        assertEquals(MainActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("nav_event_list", event.getStringExtra("navigation_type"));
    }
}
