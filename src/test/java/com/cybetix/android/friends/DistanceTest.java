/*
 * Robolectric tests that seed a test backend with users, friendships and places, open the distance
 * or everyone screen as one user, and check the nested lists it builds: an outer list of
 * categories, each row holding an inner list of friends. placeFriends is the shared setup. It runs
 * before the activity is built. The tests then only poll, through await, until the adapters report
 * the expected counts and rows.
 */
package com.cybetix.android.friends;

import static com.cybetix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.DistanceActivity;
import com.cybetix.android.Activity.EveryoneActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Utility.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The distance and everyone screens list my categories, each with its friends, how far each is and when he was there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DistanceTest {
    @Test
    public void listsFriendsByCategory() throws Exception {
        // me is the account the screen runs as, once placeFriends has signed it in.
        String[] me = TestBackend.register("Dee"), bob = TestBackend.register("Bob"), cy = TestBackend.register("Cy");
        placeFriends(me, bob, cy);
        // The note is sent in the form CommonUtils.encodeString gives, the same form
        // ProfilePopupTest reads back from the backend. An empty category_id goes with it.
        TestBackend.post("users/edit-friend-profile", me, "to_user_id", bob[0], "category_id", "", "user_note", CommonUtils.encodeString("climbing buddy"));
        DistanceActivity screen = Robolectric.buildActivity(DistanceActivity.class).setup().get();
        assertEquals("Distance", screen.getTitle().toString());
        assertEquals("Search friends", String.valueOf(((TextView) screen.findViewById(R.id.etSearch)).getHint()));
        RecyclerView list = screen.findViewById(R.id.rvFriendsData);
        // Three outer rows are awaited although only one category holds friends, so each category
        // gets a row, empty or not. Row 0 is awaited too, because findViewHolderForAdapterPosition
        // returns null until the RecyclerView has laid that row out.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Friends", ((TextView) first.itemView.findViewById(R.id.text_cat_name)).getText().toString());
        RecyclerView friends = first.itemView.findViewById(R.id.rec_cat_frds);
        assertEquals(2, friends.getAdapter().getItemCount());
        // Touching the collapse image opens the category. The await for row 1 then makes sure both
        // friend rows are bound before their text is read.
        Screen.touch(first.itemView.findViewById(R.id.image_collapse));
        await(() -> friends.findViewHolderForAdapterPosition(1) != null);
        // Expected in row order, Bob then Cy, with one decimal. The home distance tab in
        // FriendsTabTest shows the same Bob as 4.30 miles.
        String[] distances = {"4.3 miles", "69.1 miles"};
        for (int i = 0; i < 2; i++) {
            View row = friends.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(distances[i], ((TextView) row.findViewById(R.id.tvDistance)).getText().toString());
            // The time text is only checked to be non-empty, so the test does not depend on the
            // clock.
            assertFalse(((TextView) row.findViewById(R.id.tvDistanceTime)).getText().toString().isEmpty());
        }
        View bobsRow = friends.findViewHolderForAdapterPosition(0).itemView;
        // Compares laid-out pixel bounds: the note's left edge must lie past the name's right
        // edge, so the two never overlap.
        assertTrue("name and note set apart", bobsRow.findViewById(R.id.text_friend_note).getLeft() > bobsRow.findViewById(R.id.tv_friend_name).getRight());
    }

    /** A category edited through its more button while a search shows only Bob still holds Cy once the search is cleared. */
    @Test
    public void editingACategoryDuringASearchKeepsItsOtherFriends() throws Exception {
        String[] me = TestBackend.register("Dot"), bob = TestBackend.register("Bob"), cy = TestBackend.register("Cy");
        placeFriends(me, bob, cy);
        DistanceActivity screen = Robolectric.buildActivity(DistanceActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvFriendsData);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        // The search field is opened through its icon before text is typed. setText then triggers
        // the screen's filter, and idling the main looper lets any work it posted finish before
        // row 0 is read.
        Screen.touch(screen.findViewById(R.id.iv_search));
        ((TextView) screen.findViewById(R.id.etSearch)).setText("bob");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // The lowercase query still matches Bob, so the first category shows one of its two
        // friends.
        assertEquals(1, ((RecyclerView) first.itemView.findViewById(R.id.rec_cat_frds)).getAdapter().getItemCount());
        Screen.touch(first.itemView.findViewById(R.id.iv_more));
        // The more button opens a dialog, and closing it through ivClose ends that edit while the
        // filter is still on.
        Screen.touch(ShadowDialog.getLatestDialog(), R.id.ivClose);
        ((TextView) screen.findViewById(R.id.etSearch)).setText("");
        shadowOf(Looper.getMainLooper()).idle();
        // Once the search is cleared, the first category must again hold both Bob and Cy, not just
        // the one the search showed.
        assertEquals(2, ((RecyclerView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rec_cat_frds)).getAdapter().getItemCount());
    }

    /** Bob is 6.9 km (4.3 miles) east of me, Cy 111.2 km (69.1 miles) north; each has sent his place, and the app acts as me, at my place. */
    static void placeFriends(String[] me, String[] bob, String[] cy) throws Exception {
        // Friendships come first, then each friend posts his own place with his own credentials;
        // me signs in last so the app runs as me.
        TestBackend.befriend(me, bob);
        TestBackend.befriend(me, cy);
        TestBackend.post("users/update-latitude-longitude", bob, "latitude", "51.5", "longitude", "0.1", "time_zone", "UTC");
        TestBackend.post("users/update-latitude-longitude", cy, "latitude", "52.5", "longitude", "0", "time_zone", "UTC");
        TestBackend.signIn(me);
        // The app's own place is set in its preferences rather than posted, so distances are
        // measured from 51.5, 0 as stored locally.
        MyApplication.getAppPref().setLatitude(51.5);
        MyApplication.getAppPref().setLongitude(0);
    }

    @Test
    public void everyoneListsFriendsByCategory() throws Exception {
        // No place is posted here. The everyone screen still lists Bob under Friends, in three
        // category rows as on the distance screen.
        String[] me = TestBackend.register("Eli"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        TestBackend.signIn(me);
        EveryoneActivity screen = Robolectric.buildActivity(EveryoneActivity.class).setup().get();
        assertEquals("Everyone", screen.getTitle().toString());
        assertEquals("Search friends", String.valueOf(((TextView) screen.findViewById(R.id.etSearch)).getHint()));
        RecyclerView list = screen.findViewById(R.id.rvFriendsData);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Friends", ((TextView) first.itemView.findViewById(R.id.text_cat_name)).getText().toString());
        assertEquals(1, ((RecyclerView) first.itemView.findViewById(R.id.rec_cat_frds)).getAdapter().getItemCount());
    }
}
