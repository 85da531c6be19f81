package com.cybetix.android.posts;

import static com.cybetix.android.TestBackend.await;
import static com.cybetix.android.TestBackend.post;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.FriendsStoriesActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.StoriesHighlightActivity;
import com.cybetix.android.Screen;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 8: stories by category, opened from the highlights' category name on the main screen, list a friend's post under the friend's category. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text measures: the category name is as wide as its word
public class StoriesByCategoryTest {
    @Test
    public void friendsPostIsListedUnderTheirCategory() throws Exception {
        String[] friend = TestBackend.register("Cat"), me = TestBackend.signIn("Ann");
        TestBackend.befriend(friend, me);
        post("post/share-post", friend, "share_type", "text", "post_text", "hi", "is_post_discover", "1");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.touch(home.findViewById(R.id.imgMainHighlights));
        Screen.touch(home.findViewById(R.id.tv_category_name));
        Intent i = shadowOf(home).getNextStartedActivity();
        StoriesHighlightActivity a = Robolectric.buildActivity(StoriesHighlightActivity.class, i).setup().get();
        RecyclerView cats = a.findViewById(R.id.rvFriendsData);
        await(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        int stories = 0;
        View story = null;
        for (int p = 0; p < cats.getAdapter().getItemCount(); p++) {
            RecyclerView row = cats.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.rec_cat_frds);
            stories += row.getAdapter().getItemCount();
            if (row.getAdapter().getItemCount() > 0) story = row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlPostLayout);
        }
        org.junit.Assert.assertEquals(1, stories);
        Screen.touch(story);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        org.junit.Assert.assertEquals(FriendsStoriesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void highlightIconsSayWhatTheyAreAndTheCategoryNameReadsOnEitherPage() throws Exception {
        TestBackend.signIn("Ann");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.touch(home.findViewById(R.id.imgMainHighlights));
        int[] icons = {R.id.iv_discover, R.id.iv_distance, R.id.iv_everyone};
        String[] words = {"Discover", "Distance", "Everyone"};
        for (int i = 0; i < 3; i++) org.junit.Assert.assertEquals(words[i], ((TextView) ((ViewGroup) home.findViewById(icons[i]).getParent()).getChildAt(1)).getText().toString());
        TextView category = home.findViewById(R.id.tv_category_name);
        org.junit.Assert.assertTrue(ColorUtils.calculateContrast(category.getCurrentTextColor(), ((ColorDrawable) category.getBackground()).getColor()) >= 4.5);
    }
}
