/*
 * Checks the like/comment/tag notification settings screen against the backend. The switches show
 * the stored values, and a toggled switch writes its new value back. The server then applies that
 * value when a like would create a notification.
 */
package com.cybetix.android.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.cybetix.android.Activity.PostNotificationSettingActivity;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: turn like, comment and tag notifications on or off. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class PostNotificationSettingTest {
    @Test
    public void theSwitchesShowAndChangeWhichNotificationsArrive() throws Exception {
        String[] me = TestBackend.signIn("Ann"), friend = TestBackend.register("Bob");
        // The comment setting is turned off before the screen opens, while like keeps the
        // account's default and is expected checked. This shows the switch states come from the
        // server.
        TestBackend.post("post/set-like-comment-tag-notification", me, "type", "comment", "status", "0");
        PostNotificationSettingActivity screen = Robolectric.buildActivity(PostNotificationSettingActivity.class).setup().get();
        SwitchCompat like = screen.findViewById(R.id.likeSwitch), comment = screen.findViewById(R.id.commentSwitch);
        TestBackend.await(like::isChecked);
        assertFalse(comment.isChecked());

        // Unchecking the switch triggers its save, and the test polls until the server reports
        // "0".
        like.setChecked(false);
        TestBackend.await(() -> "0".equals(settings(me, "like")));
        String post = TestBackend.post("post/share-post", me, "share_type", "text", "post_text", "hi", "is_post_discover", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("post_id").getAsString();
        TestBackend.post("post/like-dislike-post", friend, "post_id", post, "action", "like");
        // With likes off, Bob's like must leave the combined notification list empty.
        assertEquals(0, TestBackend.post("users/list-of-combine-notification", me, "notification_type", "all", "page_index", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("notifications").size());
        comment.setChecked(true);
        TestBackend.await(() -> "1".equals(settings(me, "comment")));
    }

    /**
     * Reads data[0][type] from the settings endpoint as a string, "0" or "1" in these checks.
     */
    private static String settings(String[] me, String type) throws Exception {
        return TestBackend.post("post/get-like-comment-tag-notification", me).getAsJsonArray("data").get(0).getAsJsonObject().get(type).getAsString();
    }
}
