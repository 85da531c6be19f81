package com.cybetix.android.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.cybetix.android.Activity.PostNotificationSettingActivity;
import com.cybetix.android.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: turn like, comment and tag notifications on or off. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"retrofit2", "com.cybetix.android.notify"})
public class PostNotificationSettingTest {
    @BeforeClass
    public static void backend() { Backend.start(); }

    @Test
    public void theSwitchesShowAndChangeWhichNotificationsArrive() throws Exception {
        Backend me = Backend.user("Ann", true), friend = Backend.user("Bob", false);
        me.call("post/set-like-comment-tag-notification", "type", "comment", "status", "0");
        PostNotificationSettingActivity screen = Robolectric.buildActivity(PostNotificationSettingActivity.class).setup().get();
        SwitchCompat like = screen.findViewById(R.id.likeSwitch), comment = screen.findViewById(R.id.commentSwitch);
        Backend.await(like::isChecked);
        assertFalse(comment.isChecked());

        like.setChecked(false);
        Backend.await(() -> { try { return "0".equals(settings(me, "like")); } catch (Exception e) { throw new RuntimeException(e); } });
        String post = me.call("post/share-post", "share_type", "text", "post_text", "hi", "is_post_discover", "1").getAsJsonArray("data").get(0).getAsJsonObject().get("post_id").getAsString();
        friend.call("post/like-dislike-post", "post_id", post, "action", "like");
        assertEquals(0, me.call("users/list-of-combine-notification", "notification_type", "all", "page_index", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("notifications").size());
        comment.setChecked(true);
        Backend.await(() -> { try { return "1".equals(settings(me, "comment")); } catch (Exception e) { throw new RuntimeException(e); } });
    }

    private static String settings(Backend me, String type) throws Exception {
        return me.call("post/get-like-comment-tag-notification").getAsJsonArray("data").get(0).getAsJsonObject().get(type).getAsString();
    }
}
