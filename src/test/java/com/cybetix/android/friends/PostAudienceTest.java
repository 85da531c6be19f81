package com.cybetix.android.friends;

import static com.cybetix.android.TestBackend.await;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.ActivityDialog.PrivacyDialogAllPost;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;
import com.cybetix.android.postDatabase.PostDetails;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Issue 13 job 11: the privacy dialog shows the post's audience and Done keeps it, moving the post to the album. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class PostAudienceTest {
    @Test
    public void doneKeepsThePostsCategories() throws Exception {
        String[] me = TestBackend.signIn("Pia");
        String cat = TestBackend.post("users/list-of-category", me).getAsJsonArray("data").get(1).getAsJsonObject().get("category_id").getAsString();
        String post = TestBackend.post("post/share-post", me, "share_type", "text", "post_text", "hi", "category_id", cat, "featured_type", "featured")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("post_id").getAsString();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PostDetails bean = new Gson().fromJson("{\"post_id\":\"" + post + "\",\"category_id\":\"" + cat + "\",\"featured_type\":\"featured\"}", PostDetails.class);
        PrivacyDialogAllPost dialog = new PrivacyDialogAllPost(activity, activity, bean, () -> { }, 0, edited -> { });
        dialog.show();
        RecyclerView list = dialog.findViewById(R.id.recyclerViewTagCategory);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 2);
        dialog.findViewById(R.id.ll_album).performClick();
        dialog.findViewById(R.id.btnTaggedFriendDone).performClick();
        await(() -> {
            com.google.gson.JsonObject p = TestBackend.post("post/get-post-details", me, "post_id", post).getAsJsonArray("data").get(0).getAsJsonObject()
                    .getAsJsonArray("posts").get(0).getAsJsonObject();
            return p.get("category_id").getAsString().equals(cat) && p.get("featured_type").getAsString().equals("not_featured");
        });
    }
}
