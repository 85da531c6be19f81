/*
 * Robolectric tests of the home screen's friend tabs. Each test seeds the test backend, signs in,
 * builds MainActivity and switches tabs by touching its radio buttons. It then reads the outer
 * category list and the inner friend list held in each category row. Category labels carry their
 * friend count, as in Friends (2), and the tests poll for them because
 * findViewHolderForAdapterPosition is null until a row is laid out. The file's own await is also
 * used by ProfilePopupTest, and categoryName reads a label null-safely for the polling predicates.
 */
package com.cybetix.android.friends;

import com.cybetix.android.TestBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.function.BooleanSupplier;

/** The friends tab of the home screen lists my friends under their categories, a category opened by touch, a friend's row opens the profile popup; my note on a friend shows and finds them; a friend's photo shows on their story updates tile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class FriendsTabTest {
    /**
     * Polls up to 1000 times. Each pass advances the paused main looper by 20 ms of simulated time
     * and also sleeps 20 ms of real time, so work off the main thread gets time to run. After
     * about 20 s of both, the final assertTrue fails the test.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The condition is read once more here, so a condition that turns true during the last
        // pass still passes.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void allFriendsTabShowsFriendsByCategory() throws Exception {
        String[] me = TestBackend.register("Ann"), bob = TestBackend.register("Bob"), cy = TestBackend.register("Cy");
        TestBackend.befriend(me, bob);
        TestBackend.befriend(me, cy);
        // Bob gets a note, encoded as the app sends it; the later search for climb finds him
        // through it.
        TestBackend.post("users/edit-friend-profile", me, "to_user_id", bob[0], "category_id", "", "user_note", com.cybetix.android.Utility.CommonUtils.encodeString("climbing"));
        // Birth dates as the app sends them: Bob's birthday is today, Cy's tomorrow
        TestBackend.post("users/edit-profile", bob, "birth_date", java.time.LocalDate.now().withYear(1992).toString());
        // plusDays runs after withYear, so on 31 December Cy's date rolls to 1993-01-01, still
        // tomorrow by month and day.
        TestBackend.post("users/edit-profile", cy, "birth_date", java.time.LocalDate.now().withYear(1992).plusDays(1).toString());
        TestBackend.signIn(me);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rvFriendsData);
        // llDataContainer being shown marks the first load as done before the tab is switched.
        await(() -> list.getAdapter() != null && home.findViewById(R.id.llDataContainer).isShown());
        com.cybetix.android.Screen.touch(home.findViewById(R.id.rbAllFriends));
        // The label carries the friend count: two friends give Friends (2).
        await(() -> list.findViewHolderForAdapterPosition(0) != null && "Friends (2)".equals(
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCategoryName)).getText().toString()));
        // Touching the header opens Friends so its inner rvFriendsSubTab rows can bind.
        com.cybetix.android.Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlTabLayout), 0);
        RecyclerView friends = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvFriendsSubTab);
        await(() -> friends.getAdapter() != null && friends.findViewHolderForAdapterPosition(1) != null);
        TextView name = friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvUserName);
        assertEquals("Bob Test", name.getText().toString());
        // Only Bob's birthday falls today, so only his row shows the birthday icon.
        assertEquals(android.view.View.VISIBLE, friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivBirthday).getVisibility());
        assertEquals(android.view.View.GONE, friends.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivBirthday).getVisibility());
        // Uses laid-out bounds: the name's left edge may touch the photo's right edge but not
        // cross it.
        assertTrue("the name stands beside the photo", name.getLeft() >= friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivProfilePic).getRight());
        // The note shows as typed, not in the encoded form it was sent in.
        assertEquals("climbing", ((TextView) friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvNote)).getText().toString());
        com.cybetix.android.Screen.touch(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlMainLayout));
        // A plain touch on the row opens the profile popup; ProfilePopupTest.shown finds it among
        // the shown dialogs by its username view.
        await(() -> ProfilePopupTest.shown(com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog.class, R.id.txtPopupProfileUsername) != null);

        ((android.widget.EditText) home.findViewById(R.id.etFriendFeedSearch)).setText("climb");
        // The query matches the note, not a name, so only Bob stays and the single category reads
        // Friends (1).
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null && "Friends (1)".equals(
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCategoryName)).getText().toString()));
    }

    @Test
    public void aCategoryOpenedAmongSearchResultsIsTheOneThatStaysOpen() throws Exception {
        String[] me = TestBackend.register("Ann"), bob = TestBackend.register("Bob"), cy = TestBackend.register("Cy");
        TestBackend.befriend(me, bob);
        TestBackend.befriend(me, cy);
        // Entry 1 of the category list is taken as Family, which the later labels confirm. Cy is
        // moved there while Bob stays in Friends.
        String family = TestBackend.post("users/list-of-category", me).getAsJsonArray("data").get(1).getAsJsonObject().get("category_id").getAsString();
        TestBackend.post("users/edit-friend-profile", me, "to_user_id", cy[0], "category_id", family, "user_note", "");
        TestBackend.signIn(me);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rvFriendsData);
        await(() -> list.getAdapter() != null && home.findViewById(R.id.llDataContainer).isShown());
        com.cybetix.android.Screen.touch(home.findViewById(R.id.rbAllFriends));
        // Before any search, row 0 reads Friends (1), holding Bob alone.
        await(() -> "Friends (1)".equals(categoryName(list, 0)));
        ((android.widget.EditText) home.findViewById(R.id.etFriendFeedSearch)).setText("Cy");
        // Searching Cy leaves a single outer row, Family (1), which now sits at position 0.
        await(() -> list.getAdapter().getItemCount() == 1 && "Family (1)".equals(categoryName(list, 0)));
        // Search results show open: a touch closes Family, a second one opens it again
        for (int i = 0; i < 2; i++)
            com.cybetix.android.Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlTabLayout), 0);
        // After a trip to the story updates tab and back, the list again shows Friends at 0 and
        // Family at 1.
        com.cybetix.android.Screen.touch(home.findViewById(R.id.rbStoryUpdate));
        await(() -> home.findViewById(R.id.llDataContainer).isShown());
        com.cybetix.android.Screen.touch(home.findViewById(R.id.rbAllFriends));
        await(() -> home.findViewById(R.id.llDataContainer).isShown() && "Family (1)".equals(categoryName(list, 1)));
        // The open state followed the category Family, not row position 0, which it held during
        // the search and which now belongs to Friends.
        assertEquals("Family stays open", android.view.View.VISIBLE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rvFriendsSubTab).getVisibility());
        assertEquals("Friends was not opened", android.view.View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvFriendsSubTab).getVisibility());
    }

    /**
     * Returns null while the row is unbound, so callers put the literal first, as in "Family
     * (1)".equals(...), to stay null-safe.
     */
    private static String categoryName(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? null : ((TextView) row.itemView.findViewById(R.id.tvCategoryName)).getText().toString();
    }

    @Test
    public void storyUpdatesTileShowsAFriendsPhoto() throws Exception {
        String[] me = TestBackend.register("Ann"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        // Bob shares an image post with empty image fields into one of his categories, taken from
        // StoriesByCategoryTest.category.
        TestBackend.post("post/share-post", bob, "share_type", "image", "original_image", "", "edited_image", "", "category_id", com.cybetix.android.posts.StoriesByCategoryTest.category(bob, 0));
        TestBackend.signIn(me);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rvFriendsData);
        // Story updates is the tab that shows first, its categories with posts open
        await(() -> list.findViewHolderForAdapterPosition(0) != null && home.findViewById(R.id.llDataContainer).isShown());
        RecyclerView friends = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvFriendsSubTab);
        await(() -> friends.findViewHolderForAdapterPosition(0) != null);
        ImageView tile = friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPost);
        // getCreatedFromResId reports which resource the tile's drawable came from; it must not be
        // the text-file placeholder.
        org.junit.Assert.assertNotEquals("a photo's tile shows no text placeholder", R.mipmap.placeholder_text_file, shadowOf(tile.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void distanceTabShowsWhenAFriendsPlaceWasSeen() throws Exception {
        String[] me = TestBackend.register("Ava"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        TestBackend.post("users/update-latitude-longitude", bob, "latitude", "51.5", "longitude", "0.1", "time_zone", "UTC");
        TestBackend.signIn(me);
        // My place is set after sign-in as 51.5, 0, with Bob 0.1 degrees of longitude east of it.
        MyApplication.getAppPref().setLatitude(51.5);
        MyApplication.getAppPref().setLongitude(0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.rvFriendsData);
        await(() -> list.getAdapter() != null && home.findViewById(R.id.llDataContainer).isShown());
        com.cybetix.android.Screen.touch(home.findViewById(R.id.rbDistance));
        await(() -> list.findViewHolderForAdapterPosition(0) != null && "Friends (1)".equals(
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCategoryName)).getText().toString()));
        // Opening the category lets its friend rows bind.
        com.cybetix.android.Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlTabLayout), 0);
        // The array carries the inner list out of the lambda, which may only capture effectively
        // final locals. It is reassigned on each poll, since the outer row may be rebound.
        RecyclerView[] friends = new RecyclerView[1];
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && (friends[0] = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rvFriendsSubTab)).getAdapter() != null && friends[0].findViewHolderForAdapterPosition(0) != null);
        String seen = ((TextView) friends[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDistanceTime)).getText().toString();
        // The message is the text itself, so a failure shows what was printed. A missing time must
        // not show up as the word null.
        assertTrue(seen, !seen.isEmpty() && !seen.contains("null"));
        // This tab prints two decimals, 4.30, where DistanceActivity prints 4.3 for the same Bob.
        assertEquals("4.30 miles", ((TextView) friends[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDistance)).getText().toString());
    }
}
