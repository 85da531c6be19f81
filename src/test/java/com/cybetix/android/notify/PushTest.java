/*
 * Each push is fed straight into a freshly set-up messaging service as a built remote message. The
 * test then reads, through Robolectric's notification-manager shadow, the notification that push
 * left and the last intent of its pending intent, which is the screen a tap would open. send
 * clears every notification first, so index 0 is always the push just handled. push adds a check
 * on the text and returns that last intent. Every test signs in through the shared test back end
 * first. The chat tests set the static open-chat id and leave it empty, since it outlives a single
 * test.
 */
package com.cybetix.android.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.PostNotificationActivity;
import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.FCM.MyFireBaseMessagingService;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Utility.Constant;
import com.google.firebase.messaging.RemoteMessage;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Job: each kind of push shows a notification that opens the right screen (no chat banner while that chat is open), chats of the same second each their own. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
// Real text measures, so that rows are laid out as on a device and their buttons can be touched
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PushTest {
    /**
     * One-to-one chat payload sent by user 7; the chat it opens is expected to carry "7" as its
     * friend id.
     */
    private static final String CHAT = "{\"from_user_id\":\"user_7@localhost\",\"to_user_id\":\"user_1@localhost\",\"message_type\":\"text\",\"message_time\":\"1700000000000\"}";

    /**
     * Builds one push with the given action tag, a text of "hello " plus the tag, and the payload.
     * The manager is returned so callers can read its shadow.
     */
    private static NotificationManager send(String tag, String data) {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Without this, a notification from an earlier push in the same test could sit at index 0
        // and be read in place of this one.
        nm.cancelAll();
        // A new service is set up for every call, so no state carries over from the previous push
        // in this path.
        Robolectric.setupService(MyFireBaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("42@gcm.googleapis.com")
                .setCollapseKey("k").addData("action_tag", tag).addData("message", "hello " + tag).addData("notification_data", data).build());
        return nm;
    }

    /**
     * Only "p2pChat" gets the chat payload; every other tag gets an empty JSON object. The last
     * saved intent is the one on top of the opened stack, so for a multi-intent pending intent it
     * is the screen the user lands on.
     */
    private static Intent push(String tag) {
        NotificationManager nm = send(tag, tag.equals("p2pChat") ? CHAT : "{}");
        // Throws if the push posted nothing; the test that expects no notification therefore calls
        // send and checks the count instead.
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("hello " + tag, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        return stack[stack.length - 1];
    }

    @Test
    public void friendPostAndEventPushesOpenTheirScreens() throws Exception {
        // Element 0 of each returned array is the user id, as its use as to_user_id shows. The
        // second user sends the signed-in user a request with an empty category and note.
        String[] me = TestBackend.signIn("Ann"), bob = TestBackend.register("Bob");
        TestBackend.post("users/add-friend", bob, "to_user_id", me[0], "category_id", "", "user_note", "");
        // The notification's own intent also launches the requests screen below, so the screen
        // starts with exactly what a tap would pass.
        Intent request = push("new_friend_request");
        assertEquals(SearchUserActivity.class.getName(), request.getComponent().getClassName());
        // The request is accepted by a touch on its row's Accept, which asks for a category
        SearchUserActivity requests = Robolectric.buildActivity(SearchUserActivity.class, request).setup().get();
        // A one-element array lets the lambda hand the row out, since a lambda can capture only
        // effectively final locals.
        View[] row = new View[1];
        // Polls until the first row is bound and has a height. Only then can its buttons be
        // touched, which is why native graphics mode is on.
        TestBackend.await(() -> {
            RecyclerView list = requests.findViewById(R.id.recyclerViewNotificationList);
            if (list == null || list.findViewHolderForAdapterPosition(0) == null) return false;
            row[0] = list.findViewHolderForAdapterPosition(0).itemView;
            return row[0].getHeight() > 0;
        });
        Screen.touch(row[0].findViewById(R.id.btnAcceptPendingRequest));
        // Accept does not accept at once; it opens a dialog holding the category list.
        assertTrue(ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewCategorySelection) != null);
        // Put off, then rejected by a touch on the row's Reject and a yes: the request is gone
        ShadowDialog.getLatestDialog().dismiss();
        Screen.touch(row[0].findViewById(R.id.btnRejectPendingRequest));
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnOKCustomAlert));
        // Polled, because the rejection reaches the back end some time after the touch. The first
        // data entry's friends array must end up empty.
        TestBackend.await(() -> TestBackend.post("users/list-of-pending-requests", me).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("friends").size() == 0);
        assertEquals(PostNotificationActivity.class.getName(), push("like").getComponent().getClassName());
        // The event push opens the home screen, and the "navigation_type" extra selects the event
        // list.
        Intent event = push("event");
        assertEquals(MainActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("nav_event_list", event.getStringExtra("navigation_type"));
    }

    @Test
    public void chatWhileAwayOpensTheChatUnlessItIsOpen() throws Exception {
        TestBackend.signIn("Ann");
        // An empty id means no one-to-one chat is open, so a banner is expected.
        Constant.currentOpenP2PUserId = "";
        Intent chat = push("p2pChat");
        assertEquals("nav_p2p_chat", chat.getStringExtra("navigation_type"));
        assertEquals("7", chat.getStringExtra("_friendID"));
        // A group's push in the same second opens the group's chat, not the one-to-one chat
        Notification group = shadowOf(send("chat", "{\"likeTimeStamp\":\"1\",\"group_id\":\"group_5@localhost\",\"message_time\":\"1700000000400\"}")).getAllNotifications().get(0);
        Intent[] stack = shadowOf(group.contentIntent).getSavedIntents();
        assertEquals("nav_group_chat", stack[stack.length - 1].getStringExtra("navigation_type"));
        // With the open chat set to the sender's id, the push must post nothing. send is used here
        // because push would fail on get(0).
        Constant.currentOpenP2PUserId = "7";
        assertEquals(0, shadowOf(send("p2pChat", CHAT)).size());
        // The static field outlives this test, so it is set back to empty.
        Constant.currentOpenP2PUserId = "";
    }

    /** A plain push after a chat's, to the same running service, shows its text and opens the home screen, not that chat. */
    @Test
    public void plainPushAfterAChatIsNotTakenForTheChat() throws Exception {
        TestBackend.signIn("Ann");
        Constant.currentOpenP2PUserId = "";
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // One service instance receives both messages, so anything it kept from the chat push
        // could leak into the plain one.
        MyFireBaseMessagingService service = Robolectric.setupService(MyFireBaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("42@gcm.googleapis.com").setCollapseKey("k")
                .addData("action_tag", "p2pChat").addData("message", "hello").addData("notification_data", CHAT).build());
        // Clears the chat's notification so that index 0 is the plain push's.
        nm.cancelAll();
        // This push has no action tag and no payload, only a message.
        service.onMessageReceived(new RemoteMessage.Builder("42@gcm.googleapis.com").setCollapseKey("k").addData("message", "Welcome").build());
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Welcome", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent[] stack = shadowOf(n.contentIntent).getSavedIntents();
        // A null navigation type means none of the chat or event routes was chosen.
        assertEquals(null, stack[stack.length - 1].getStringExtra("navigation_type"));
    }
}
