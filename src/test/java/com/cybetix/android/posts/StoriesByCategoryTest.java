/*
 * Checks the highlights part of the main screen and the category page it opens, against a local
 * backend set up through TestBackend. Users are registered, made friends and given posts in a
 * chosen category before any activity is built. Robolectric does not launch activities that a
 * screen starts, so each test reads the started intent from the shadow and builds that activity
 * itself. choose() also hands the result back to the main screen by hand. Helpers find a
 * category's row by its shown name, count its stories, read a user's category id from the backend,
 * and list the owners of the highlights pager's posts.
 */
package com.cybetix.android.posts;

import static com.cybetix.android.TestBackend.await;
import static com.cybetix.android.TestBackend.post;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybetix.android.Activity.FriendsStoriesActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.StoriesHighlightActivity;
import com.cybetix.android.Adapter.HighLightPagerAdapter;
import com.cybetix.android.Screen;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Collectors;

/** Stories by category, opened from the highlights' category name on the main screen, list a friend's post under the friend's category, a photo's tile showing the photo. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // real text measures: the category name is as wide as its word
public class StoriesByCategoryTest {
    @Test
    public void friendsPostIsListedUnderTheirCategory() throws Exception {
        // Cat is only registered; Ann is signed in, so the screens run as Ann.
        String[] friend = TestBackend.register("Cat"), me = TestBackend.signIn("Ann");
        TestBackend.befriend(friend, me);
        // Cat shares an image post with empty image fields into Cat's place-0 category.
        post("post/share-post", friend, "share_type", "image", "original_image", "", "edited_image", "", "category_id", category(friend, 0));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The highlights are opened first; the category name touched next belongs to that part of
        // the main screen.
        Screen.touch(home.findViewById(R.id.imgMainHighlights));
        Screen.touch(home.findViewById(R.id.tv_category_name));
        // The intent of the activity the main screen started is read and built by hand.
        Intent i = shadowOf(home).getNextStartedActivity();
        StoriesHighlightActivity a = Robolectric.buildActivity(StoriesHighlightActivity.class, i).setup().get();
        org.junit.Assert.assertEquals("Search friends", String.valueOf(((TextView) a.findViewById(R.id.etSearch)).getHint()));
        // The search bar opens from its icon; a touch in the field (not on its clear cross) keeps it open.
        Screen.touch(a.findViewById(R.id.iv_search));
        Screen.touch(a.findViewById(R.id.etSearch));
        org.junit.Assert.assertTrue(a.findViewById(R.id.etSearch).isShown());
        RecyclerView cats = a.findViewById(R.id.rvFriendsData);
        // Waits until the category list has rows, then idles so they are laid out before view
        // holders are read.
        await(() -> cats.getAdapter() != null && cats.getAdapter().getItemCount() > 0);
        shadowOf(Looper.getMainLooper()).idle();
        int stories = 0;
        View story = null;
        // Adds up the stories of every category row and keeps the first tile of a non-empty row; a
        // later non-empty row replaces an earlier one.
        for (int p = 0; p < cats.getAdapter().getItemCount(); p++) {
            RecyclerView row = cats.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.rec_cat_frds);
            stories += row.getAdapter().getItemCount();
            if (row.getAdapter().getItemCount() > 0) story = row.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlPostLayout);
        }
        // Cat's one post must appear exactly once across all categories together.
        org.junit.Assert.assertEquals(1, stories);
        // Compares the resource the tile's drawable was created from against the text placeholder.
        org.junit.Assert.assertNotEquals("a photo's tile shows no text placeholder", R.mipmap.placeholder_text_file, shadowOf(((ImageView) story.findViewById(R.id.ivPost)).getDrawable()).getCreatedFromResId());
        Screen.touch(story);
        // The main looper is run 400 ms ahead before the started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        org.junit.Assert.assertEquals(FriendsStoriesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void highlightIconsSayWhatTheyAreAndTheCategoryNameReadsOnEitherPage() throws Exception {
        // Only Ann is needed, with no friends and no posts, which makes this the light page the
        // last check refers to.
        TestBackend.signIn("Ann");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.touch(home.findViewById(R.id.imgMainHighlights));
        int[] icons = {R.id.iv_discover, R.id.iv_distance, R.id.iv_everyone};
        String[] words = {"Discover", "Distance", "Everyone"};
        // Each icon's label is the second child of the icon's parent, e.g. iv_discover's parent
        // holds Discover at index 1.
        for (int i = 0; i < 3; i++) org.junit.Assert.assertEquals(words[i], ((TextView) ((ViewGroup) home.findViewById(icons[i]).getParent()).getChildAt(1)).getText().toString());
        TextView category = home.findViewById(R.id.tv_category_name);
        // ColorUtils.calculateContrast gives the WCAG contrast ratio, and 4.5 is the WCAG AA level
        // for normal text. The background must be a plain ColorDrawable, or the cast throws.
        org.junit.Assert.assertTrue(ColorUtils.calculateContrast(category.getCurrentTextColor(), ((ColorDrawable) category.getBackground()).getColor()) >= 4.5);
        standsOut(home.findViewById(R.id.iv_add_friend)); // on the light page without posts
    }

    /** The control, drawn, stands out from the page drawn just under it. */
    private static void standsOut(View control) {
        // Draws the whole window as a bitmap, so the control is compared in place with what lies
        // around it.
        Bitmap screen = Screen.drawn(control.getRootView());
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // The sample is the control's center, e.g. at (100, 200) with size 40 by 20 it is (120,
        // 210). The page is sampled one control height lower, at (120, 230), which must lie inside
        // the bitmap or getPixel throws.
        int x = at[0] + control.getWidth() / 2, y = at[1] + control.getHeight() / 2;
        // The two pixels must differ by a contrast ratio of at least 3.
        org.junit.Assert.assertTrue(ColorUtils.calculateContrast(screen.getPixel(x, y), screen.getPixel(x, y + control.getHeight())) >= 3);
    }

    /** A category chosen on the category page shows only the highlights of the friends kept in it, and All shows them all again. */
    @Test
    public void chosenCategoryShowsOnlyItsFriendsHighlights() throws Exception {
        // Bob and Cat are both made friends of Ann, the signed-in user.
        String[] bob = TestBackend.register("Bob"), cat = TestBackend.register("Cat"), me = TestBackend.signIn("Ann");
        TestBackend.befriend(bob, me);
        TestBackend.befriend(cat, me);
        // Ann moves Cat into Ann's place-1 category, leaving Bob in the place-0 one.
        post("users/edit-friend-profile", me, "to_user_id", cat[0], "category_id", category(me, 1), "user_note", "");
        // Each friend shares a text highlight into their own place-0 category.
        for (String[] friend : new String[][]{bob, cat}) post("post/share-post", friend, "share_type", "text", "post_text", "hi", "is_high_light", "1", "category_id", category(friend, 0));
        // Location was granted before: the friends tab asks for it otherwise, and the host answers first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.touch(home.findViewById(R.id.imgMainHighlights));
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Both friends' highlights must be in the pager before filtering; owners() gives their ids
        // in numeric order.
        await(() -> owners(pager).equals(bob[0] + "," + cat[0]));
        standsOut(home.findViewById(R.id.iv_add_friend)); // on the dark page with posts
        // Choosing Family is expected to leave only Cat, the friend Ann moved.
        choose(home, "Family");
        await(() -> owners(pager).equals(cat[0]));
        // All must bring both friends back.
        choose(home, "All");
        await(() -> owners(pager).equals(bob[0] + "," + cat[0]));
    }

    /** A category edited through its more button while a search shows only Bob's post still holds Cat's once the search is cleared. */
    @Test
    public void editingACategoryDuringASearchKeepsItsOtherPosts() throws Exception {
        String[] bob = TestBackend.register("Bob"), cat = TestBackend.register("Cat"), me = TestBackend.signIn("Ann");
        TestBackend.befriend(bob, me);
        TestBackend.befriend(cat, me);
        // Both friends share image posts into their place-0 category, which this test expects
        // under the Friends row.
        for (String[] friend : new String[][]{bob, cat}) post("post/share-post", friend, "share_type", "image", "original_image", "", "edited_image", "", "category_id", category(friend, 0));
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.touch(home.findViewById(R.id.imgMainHighlights));
        Screen.touch(home.findViewById(R.id.tv_category_name));
        StoriesHighlightActivity a = Robolectric.buildActivity(StoriesHighlightActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView cats = a.findViewById(R.id.rvFriendsData);
        // stories() gives -1 while the row is not laid out, so waiting for 2 also waits for
        // layout.
        await(() -> stories(cats, "Friends") == 2);
        Screen.touch(a.findViewById(R.id.iv_search));
        ((TextView) a.findViewById(R.id.etSearch)).setText("bob");
        // Searching for bob must cut the Friends row down to Bob's one post.
        await(() -> stories(cats, "Friends") == 1);
        // The more button of the Friends row opens a dialog, whose close control is touched next.
        Screen.touch(row(cats, "Friends").findViewById(R.id.ivMore));
        Screen.touch(org.robolectric.shadows.ShadowDialog.getLatestDialog(), R.id.ivClose);
        ((TextView) a.findViewById(R.id.etSearch)).setText("");
        // With the search emptied, both posts must come back.
        await(() -> stories(cats, "Friends") == 2);
    }

    /** The laid-out row of the named category, or null. */
    private static View row(RecyclerView cats, String name) {
        // Idling first runs pending layout, so visible rows have view holders.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns at once while the list has no adapter; rows that are not laid out give a null
        // holder and are skipped.
        for (int p = 0; cats.getAdapter() != null && p < cats.getAdapter().getItemCount(); p++) {
            RecyclerView.ViewHolder row = cats.findViewHolderForAdapterPosition(p);
            // contentEquals compares the name with the shown text whatever CharSequence type holds
            // it.
            if (row != null && name.contentEquals(((TextView) row.itemView.findViewById(R.id.text_cat_name)).getText())) return row.itemView;
        }
        return null;
    }

    /** How many stories the named category's row lists, -1 while it is not laid out. */
    private static int stories(RecyclerView cats, String name) {
        View row = row(cats, name);
        // -1 when the row is missing, otherwise the item count of the row's inner story list.
        return row == null ? -1 : ((RecyclerView) row.findViewById(R.id.rec_cat_frds)).getAdapter().getItemCount();
    }

    /** The user's category at the place (0: the one that friends are put in). */
    public static String category(String[] user, int place) throws Exception {
        // place indexes the backend's category array for the user; an index past its end throws.
        return post("users/list-of-category", user, "user_id", user[0]).getAsJsonArray("data").get(place).getAsJsonObject().get("category_id").getAsString();
    }

    private static String owners(ViewPager pager) {
        // Ids are sorted as integers, so ids 12 and 3 give 3,12 where a text sort would give 12,3.
        // With no adapter the result is empty, and no awaited value equals that.
        return pager.getAdapter() == null ? "" : ((HighLightPagerAdapter) pager.getAdapter()).getFriendPostList().stream().map(p -> p.getUser_id()).sorted(java.util.Comparator.comparing(Integer::valueOf)).collect(Collectors.joining(","));
    }

    /** The category page opened from the highlights' category name, the category's play control touched, its choice handed back. */
    private static void choose(MainActivity home, String name) throws Exception {
        Screen.touch(home.findViewById(R.id.tv_category_name));
        // This start asks for a result, so the request intent is read from the shadow's for-result
        // record.
        Intent i = shadowOf(home).getNextStartedActivityForResult().intent;
        StoriesHighlightActivity a = Robolectric.buildActivity(StoriesHighlightActivity.class, i).setup().get();
        RecyclerView cats = a.findViewById(R.id.rvFriendsData);
        // A one-element array lets the lambda below hand the found control out.
        View[] play = new View[1];
        await(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            // Re-scans every laid-out row on each poll; a later row with the same name would
            // overwrite an earlier match.
            for (int p = 0; cats.getAdapter() != null && p < cats.getAdapter().getItemCount(); p++) {
                RecyclerView.ViewHolder row = cats.findViewHolderForAdapterPosition(p);
                if (row != null && name.contentEquals(((TextView) row.itemView.findViewById(R.id.text_cat_name)).getText())) play[0] = row.itemView.findViewById(R.id.image_play);
            }
            return play[0] != null;
        });
        // The control is scrolled into view before it is touched.
        Screen.bringIntoView(play[0]);
        Screen.touch(play[0]);
        // The category page's result code and intent are passed back to the main screen by hand,
        // and idling then lets it act on them.
        shadowOf(home).receiveResult(i, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }
}
