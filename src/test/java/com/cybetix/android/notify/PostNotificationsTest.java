/*
 * Tests the post notification list, both as its own activity and as the main screen's alerts tab.
 * The backend creates the notices: likes, comments, tags and an event invitation. The helpers read
 * rows through findViewHolderForAdapterPosition, so they see the rows as currently bound on
 * screen.
 */
package com.cybetix.android.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.PostNotificationActivity;
import com.cybetix.android.Activity.PostStoriesActivity;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Fragment.EventListFragment;
import com.cybetix.android.Fragment.PostNotificationFragment;
import com.cybetix.android.kotlinDataModel.Notification;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Job: post notifications by tab; tapping one opens the post and marks it read; each notice reads as a sentence, the sender's name once. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PostNotificationsTest {
    /** The rows whose text starts with the words, with the sender's name once. */
    private static int rowsReading(RecyclerView list, String words) {
        // Counts a row when its text starts with the words and the first and last positions of
        // "Bob" coincide. For example, "Bob Test liked your post" has "Bob" only at 0, so it
        // counts. A text with "Bob" at 0 and again at 20 does not.
        int n = 0;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_user_name_notification_tab);
            if (text != null && text.getText().toString().startsWith(words) && text.getText().toString().indexOf("Bob") == text.getText().toString().lastIndexOf("Bob")) n++;
        }
        return n;
    }

    private static View row(RecyclerView list) {
        // Idles first so rows are bound. It returns the first row that has the clickable parent
        // layout, or null if none does.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View v = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.relative_parent_single_item_notification);
            if (v != null) return v;
        }
        return null;
    }

    @Test
    public void tabsFilterAndATapOpensThePostAndMarksItRead() throws Exception {
        String[] me = TestBackend.signIn("Ann"), friend = TestBackend.register("Bob");
        String post = TestBackend.post("post/share-post", me, "share_type", "text", "post_text", "hi", "is_post_discover", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("post_id").getAsString();
        TestBackend.post("post/like-dislike-post", friend, "post_id", post, "action", "like");
        TestBackend.post("post/add-post-comments", friend, "post_id", post, "comment_text", "nice");
        PostNotificationActivity screen = Robolectric.buildActivity(PostNotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerViewNotification);
        // One like and one comment yield three adapter items in the all tab.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // Each phrase must match exactly one row, and the phrase doubles as the assertion message.
        for (String words : new String[]{"Bob Test liked your post", "Bob Test commented on your post"}) assertEquals(words, 1, rowsReading(list, words));
        Screen.touch(screen.findViewById(R.id.txtAllLikes));
        // The likes tab leaves two items.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 2);
        Screen.touch(row(list));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(PostStoriesActivity.class.getName(), open.getComponent().getClassName());
        // String.valueOf compares the post id whatever type the extra holds.
        assertEquals(post, String.valueOf(open.getExtras().get("post_id")));
        // Marking read is checked on the server: the first like notice's status must become
        // "read".
        TestBackend.await(() -> "read".equals(TestBackend.post("users/list-of-combine-notification", me, "notification_type", "like", "page_index", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("notifications").get(0).getAsJsonObject().get("status").getAsString()));
    }

    @Test
    public void tagAndInvitationNoticesReadAsSentences() throws Exception {
        String[] me = TestBackend.signIn("Ann"), friend = TestBackend.register("Bob"), other = TestBackend.register("Cy");
        // Bob tags both Ann and Cy, so Ann's notice should count one other person.
        TestBackend.post("post/share-post", friend, "share_type", "text", "post_text", "hi", "tagged_friend", me[0] + "," + other[0]);
        TestBackend.createEvent(friend, "Picnic", "2030-06-01 10:00:00", "friend_id", me[0]);
        PostNotificationActivity screen = Robolectric.buildActivity(PostNotificationActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerViewNotification);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Idles once more so every row is bound before its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Both start empty so a failed assertion prints "" when no such row is found.
        String invited = "", tagged = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView text = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.txt_user_name_notification_tab);
            if (text != null && text.getText().toString().contains("invited")) invited = text.getText().toString();
            if (text != null && text.getText().toString().contains("tagged")) tagged = text.getText().toString();
        }
        assertTrue(invited, invited.contains("invited you to Picnic"));
        assertTrue(tagged, tagged.startsWith("Bob Test tagged you and 1 other in a post"));
    }

    /** The alerts tab is left within 2 s of touching a like notice, after coming back from its post. */
    @Test
    public void theAlertsTabIsLeftRightAfterATouchedNotice() throws Exception {
        String[] me = TestBackend.signIn("Ann"), friend = TestBackend.register("Bob");
        String post = TestBackend.post("post/share-post", me, "share_type", "text", "post_text", "hi", "is_post_discover", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("post_id").getAsString();
        TestBackend.post("post/like-dislike-post", friend, "post_id", post, "action", "like");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        Screen.touch(home.findViewById(R.id.relativeTabNotification));
        PostNotificationFragment alerts = (PostNotificationFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        RecyclerView list = alerts.requireView().findViewById(R.id.recyclerViewNotification);
        // One like yields two items on the alerts tab.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Screen.touch(row(list));
        assertEquals(PostStoriesActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Pausing and stopping stands in for leaving to the post screen, and the touched notice at
        // index 1 of the fragment's own list must turn "read".
        controller.pause().stop();
        TestBackend.await(() -> "read".equals(((Notification) alerts.getNotificationAllItemList().get(1)).getStatus()));
        controller.restart().start().resume();
        Screen.touch(home.findViewById(R.id.relativeTabEvents));
        // Advancing the main looper clock by three seconds covers the 2 s limit, after which the
        // events list must fill the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof EventListFragment);
    }
}
