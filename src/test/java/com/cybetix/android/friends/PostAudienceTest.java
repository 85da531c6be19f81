/*
 * Robolectric tests of post privacy against the test backend. Two tests build a PostDetails from
 * hand-written JSON, open PrivacyDialogAllPost over a bare activity and touch the album row and
 * Done. They then poll the backend, or the dialog's callback, for the outcome. The third test puts
 * friends into different categories and, through grid, opens the owner's all-posts grid as each
 * viewer in turn to count what each one is shown.
 */
package com.cybetix.android.friends;

import static com.cybetix.android.Screen.touch;
import static com.cybetix.android.Screen.layOut;
import static com.cybetix.android.TestBackend.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.ActivityDialog.PrivacyDialogAllPost;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;
import com.cybetix.android.postDatabase.PostDetails;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The privacy dialog shows the post's audience and Done keeps it, moving the post to the album. A post is seen by its owner and the friends in its categories. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PostAudienceTest {
    @Test
    public void doneKeepsThePostsCategories() throws Exception {
        String[] me = TestBackend.signIn("Pia");
        // Entry 1 of the category list is a real category, so the post starts in it and featured.
        String cat = TestBackend.post("users/list-of-category", me).getAsJsonArray("data").get(1).getAsJsonObject().get("category_id").getAsString();
        String post = TestBackend.post("post/share-post", me, "share_type", "text", "post_text", "hi", "category_id", cat, "featured_type", "featured")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("post_id").getAsString();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The bean carries only post_id, category_id and featured_type, matching what was posted.
        PostDetails bean = new Gson().fromJson("{\"post_id\":\"" + post + "\",\"category_id\":\"" + cat + "\",\"featured_type\":\"featured\"}", PostDetails.class);
        PrivacyDialogAllPost dialog = new PrivacyDialogAllPost(activity, activity, bean, () -> { }, 0, edited -> { });
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerViewTagCategory);
        // More than two rows is taken as the categories having loaded.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        layOut(dialog);
        // Touching the album row then Done must keep the category but turn featured into
        // not_featured.
        touch(dialog.findViewById(R.id.ll_album));
        layOut(dialog);
        touch(dialog.findViewById(R.id.btnTaggedFriendDone));
        // Polls the post details until both fields hold: category unchanged, featured_type
        // not_featured.
        await(() -> {
            com.google.gson.JsonObject p = TestBackend.post("post/get-post-details", me, "post_id", post).getAsJsonArray("data").get(0).getAsJsonObject()
                    .getAsJsonArray("posts").get(0).getAsJsonObject();
            return p.get("category_id").getAsString().equals(cat) && p.get("featured_type").getAsString().equals("not_featured");
        });
    }

    @Test
    public void doneOnAPostDeletedMeanwhileKeepsTheOwnerSignedIn() throws Exception {
        String[] me = TestBackend.signIn("Pia");
        String post = TestBackend.post("post/share-post", me, "share_type", "text", "post_text", "hi", "category_id", "", "featured_type", "featured")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("post_id").getAsString();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostDetails bean = new Gson().fromJson("{\"post_id\":\"" + post + "\",\"category_id\":\"\",\"featured_type\":\"featured\"}", PostDetails.class);
        boolean[] answered = new boolean[1];
        // The third argument is the callback the dialog runs after Done; flipping answered lets
        // the test wait for it.
        PrivacyDialogAllPost dialog = new PrivacyDialogAllPost(activity, activity, bean, () -> answered[0] = true, 0, edited -> { });
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerViewTagCategory);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        TestBackend.post("post/delete-post", me, "post_id", post); // deleted on another device
        layOut(dialog);
        touch(dialog.findViewById(R.id.ll_album));
        layOut(dialog);
        touch(dialog.findViewById(R.id.btnTaggedFriendDone));
        // Once the callback has run, Done on the missing post must neither sign me out nor finish
        // the activity.
        await(() -> answered[0]);
        assertTrue(MyApplication.getAppPref().isUserLoggedIn());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPostIsSeenByTheFriendsOfItsCategories() throws Exception {
        String[] pia = TestBackend.register("Pia"), fay = TestBackend.register("Fay"), wes = TestBackend.register("Wes");
        JsonArray cats = TestBackend.post("users/list-of-category", pia).getAsJsonArray("data");
        String family = cats.get(1).getAsJsonObject().get("category_id").getAsString(), work = cats.get(2).getAsJsonObject().get("category_id").getAsString();
        // Each row holds a friend's first two entries, used as his credentials, plus the category
        // Pia puts him in: Fay in Family, Wes in Work.
        for (String[] f : new String[][]{{fay[0], fay[1], family}, {wes[0], wes[1], work}}) {
            TestBackend.post("users/add-friend", f, "to_user_id", pia[0], "category_id", "", "user_note", "");
            // Accepting with category_id is what places the friend; his own request sent none.
            TestBackend.post("users/accept-reject-friend", pia, "to_user_id", f[0], "type", "Accept", "category_id", f[2], "user_note", "");
        }
        TestBackend.post("post/share-post", pia, "share_type", "text", "post_text", "only me", "category_id", "");
        TestBackend.post("post/share-post", pia, "share_type", "text", "post_text", "family", "category_id", family);
        // Expected counts: Pia sees both posts across all categories (0) and one in Family. Fay,
        // in Family, sees only the family post. Wes, in Work, sees none, not even the post with no
        // category.
        grid(pia, pia[0], "0", false, 2);
        grid(pia, pia[0], family, false, 1);
        grid(fay, pia[0], "0", true, 1);
        grid(wes, pia[0], "0", true, 0);
    }

    /** The owner's all-posts grid, of one category (0: all), shows the viewer the expected number of posts once it has the answer. */
    private static void grid(String[] viewer, String owner, String category, boolean other, int expected) throws Exception {
        TestBackend.signIn(viewer);
        // Owner and category go in as ints, so Integer.parseInt requires both ids to be numeric
        // strings.
        Intent i = new Intent(MyApplication.getInstance(), AllPostActivity.class).putExtra("otherUserId", Integer.parseInt(owner)).putExtra("intSelectedCategoryID", Integer.parseInt(category))
                .putExtra("strStartDate", "").putExtra("strEndDate", "").putExtra("date", "").putExtra("isOtherUserProfile", other);
        AllPostActivity grid = Robolectric.buildActivity(AllPostActivity.class, i).setup().get();
        // The latest dialog right after setup is taken as the grid's progress dialog; it may be
        // null.
        Dialog progress = ShadowDialog.getLatestDialog();
        RecyclerView list = grid.findViewById(R.id.recyclerViewAllPost);
        // Waits for the progress dialog to be gone as well as for the count, so a count read
        // mid-load cannot pass early.
        await(() -> (progress == null || !progress.isShowing()) && list.getAdapter() != null && list.getAdapter().getItemCount() == expected);
    }
}
