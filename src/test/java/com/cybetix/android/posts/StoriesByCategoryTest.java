package com.cybetix.android.posts;

import static com.cybetix.android.TestBackend.await;
import static com.cybetix.android.TestBackend.post;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.StoriesHighlightActivity;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 8: stories by category, opened from Discover's category name, list a friend's post under the friend's category. */
@RunWith(RobolectricTestRunner.class)
public class StoriesByCategoryTest {
    @Test
    public void friendsPostIsListedUnderTheirCategory() throws Exception {
        String[] friend = TestBackend.register("Cat"), me = TestBackend.signIn("Ann");
        TestBackend.befriend(friend, me);
        post("post/share-post", friend, "share_type", "text", "post_text", "hi", "is_post_discover", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), StoriesHighlightActivity.class).putExtra("categoryID", "");
        RecyclerView cats = Robolectric.buildActivity(StoriesHighlightActivity.class, i).setup().get().findViewById(R.id.rvFriendsData);
        await(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() > 0);
        cats.measure(0, 0); cats.layout(0, 0, 1000, 20000);
        int stories = 0;
        for (int p = 0; p < cats.getAdapter().getItemCount(); p++) {
            RecyclerView row = cats.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.rec_cat_frds);
            stories += row.getAdapter().getItemCount();
        }
        org.junit.Assert.assertEquals(1, stories);
    }
}
