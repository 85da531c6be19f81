/*
 * Two tests open AllPostActivity on Ann's own posts through an intent and watch the grid's item
 * count as it loads from the test backend. The first makes three posts, two tied to one event and
 * one of those also tagging Bob. It narrows the grid to the event through the event filter dialog,
 * then to Bob through SelectFriendsActivity, expecting 3, then 2, then 1. The second switches tabs
 * and checks that each visit leaves exactly the two posts in the grid.
 */
package com.cybetix.android.posts;

import static com.cybetix.android.TestBackend.await;
import static com.cybetix.android.TestBackend.post;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.Activity.SelectFriendsActivity;
import com.cybetix.android.ActivityDialog.HashTaggedFilterActivityDialog;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** My posts' grid filtered to an event picked in the event filter, then to a friend picked as tagged; a tab visited again shows its posts once. */
@RunWith(RobolectricTestRunner.class)
public class PostGridFiltersTest {
    @Test
    public void gridIsFilteredByEventThenByTaggedFriend() throws Exception {
        String[] me = TestBackend.signIn("Ann"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        // The picker opens on its Nearby tab: Bob near my place
        TestBackend.post("users/update-latitude-longitude", bob, "latitude", "51.5", "longitude", "0.1", "time_zone", "UTC");
        // Ann's own location is set to 51.5, 0, close to Bob's 51.5, 0.1 sent just above.
        com.cybetix.android.Application.MyApplication.getAppPref().setLatitude(51.5);
        com.cybetix.android.Application.MyApplication.getAppPref().setLongitude(0);
        // createEvent returns the event id, which the posts below carry as event_id.
        String event = TestBackend.createEvent(me, "Fair", "2030-01-01 10:00:00");
        post("post/share-post", me, "share_type", "text", "post_text", "a", "event_id", event);
        // Only post "b" has both the event and Bob, so the counts go 3, 2 after the event filter,
        // and 1 with both filters.
        post("post/share-post", me, "share_type", "text", "post_text", "b", "event_id", event, "tagged_friend", bob[0]);
        post("post/share-post", me, "share_type", "text", "post_text", "c");
        // otherUserId is Ann's own id, so the grid lists her posts; the date extras are empty.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AllPostActivity.class).putExtra("otherUserId", Integer.parseInt(me[0])).putExtra("intSelectedCategoryID", 0)
                .putExtra("strStartDate", "").putExtra("strEndDate", "").putExtra("date", "").putExtra("showDateFilter", true);
        AllPostActivity a = Robolectric.buildActivity(AllPostActivity.class, i).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerViewAllPost);
        await(() -> grid.getAdapter().getItemCount() == 3);
        // The filter panel is opened first, then its event filter, which shows a dialog.
        Screen.touch(a.findViewById(R.id.relativeFilterInPostAllPost));
        Screen.touch(a.findViewById(R.id.relativeHashTagFilterAllPost));
        // The dialog is picked out by type from all dialogs shown.
        Dialog d = ShadowDialog.getShownDialogs().stream().filter(x -> x instanceof HashTaggedFilterActivityDialog).findFirst().get();
        RecyclerView events = d.findViewById(R.id.recyclerViewTagFriends);
        // Only the one event should be listed.
        await(() -> events.getAdapter().getItemCount() == 1);
        Screen.layOut(d);
        assertEquals(Color.WHITE, ((TextView) d.findViewById(R.id.txtTagFriendsTitle)).getCurrentTextColor());
        // The event dialog reuses the tag-friends layout ids; touching the search icon shows the
        // search field with an events hint.
        Screen.touch(d.findViewById(R.id.imgTagFriendsSearch));
        assertEquals("Search events", String.valueOf(((EditText) d.findViewById(R.id.etTagFriendsSearch)).getHint()));
        Screen.layOut(d);
        // The first and only event row is touched, then Done closes the dialog and Apply reloads
        // the grid.
        Screen.touch(events.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearSingleTagFriends));
        Screen.layOut(d);
        Screen.touch(d.findViewById(R.id.btnDonePeopleTaggedFilter));
        Screen.touch(a.findViewById(R.id.btnApplyFilterAllPost));
        await(() -> grid.getAdapter().getItemCount() == 2);
        Screen.touch(a.findViewById(R.id.relativePeopleTagFilterAllPost));
        // The people filter starts SelectFriendsActivity for a result; Robolectric does not run
        // it, so it is built from the captured intent.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        SelectFriendsActivity select = Robolectric.buildActivity(SelectFriendsActivity.class, pick).setup().get();
        RecyclerView friends = select.findViewById(R.id.rv_all_frd);
        await(() -> friends.findViewHolderForAdapterPosition(0) != null);
        // Bob is Ann's only friend, so the first row is Bob.
        Screen.touch(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_all_frd_item));
        Screen.touch(select.findViewById(R.id.iv_done));
        // The picker's result intent is sent back to the grid activity as a successful result for
        // the captured request.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // Applying again keeps the event filter and adds Bob, leaving only post "b".
        Screen.touch(a.findViewById(R.id.btnApplyFilterAllPost));
        await(() -> grid.getAdapter().getItemCount() == 1);
    }

    @Test
    public void tabVisitedAgainShowsItsPostsOnce() throws Exception {
        String[] me = TestBackend.signIn("Ann");
        post("post/share-post", me, "share_type", "text", "post_text", "a");
        post("post/share-post", me, "share_type", "text", "post_text", "b");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AllPostActivity.class).putExtra("otherUserId", Integer.parseInt(me[0])).putExtra("intSelectedCategoryID", 0)
                .putExtra("strStartDate", "").putExtra("strEndDate", "").putExtra("date", "").putExtra("showDateFilter", true);
        AllPostActivity a = Robolectric.buildActivity(AllPostActivity.class, i).setup().get();
        RecyclerView grid = a.findViewById(R.id.recyclerViewAllPost);
        await(() -> grid.getAdapter().getItemCount() == 2);
        for (int tab : new int[]{R.id.txtStatusAllPost, R.id.txtAllAllPost}) {
            // The main looper is moved on one second before each tab touch, so pending delayed
            // work runs first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Screen.touch(a.findViewById(tab));
            // Waiting for at least 2 rather than exactly 2 lets the load finish even if it
            // overshoots.
            await(() -> grid.getAdapter().getItemCount() >= 2);
            // About two seconds of real time with the main looper idled between sleeps lets a late
            // extra load land, so the exact count of 2 can catch duplicated rows.
            for (int n = 0; n < 40; n++) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle(); }
            assertEquals(2, grid.getAdapter().getItemCount());
        }
    }
}
