/*
 * Robolectric tests of the top-friends list, each setting up accounts, friendships and a chosen
 * list through TestBackend before signing in. One test replaces a top friend through
 * SelectSingleFriendActivity, hands its result back to the listing screen, and then polls the
 * server until the saved list changes. The others check that friends fill the slots when no list
 * was chosen, and that one's own profile shows a top friend's name and picture. Every check waits
 * on a RecyclerView's adapter or bound rows, because they fill in after the screen is built.
 */
package com.cybetix.android.profile;

import com.cybetix.android.TestBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Activity.SelectSingleFriendActivity;
import com.cybetix.android.Activity.TopFriendsListingActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Replace one of my top six friends with another friend, and the list is saved; my profile shows them by name and picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class TopFriendsTest {
    @Test
    public void chosenFriendReplacesTopFriendAndIsSaved() throws Exception {
        String[] me = TestBackend.register("Ann"), bob = TestBackend.register("Bob"), cat = TestBackend.register("Cat");
        TestBackend.befriend(me, bob);
        TestBackend.befriend(me, cat);
        // Bob becomes Ann's only top friend, which leaves Cat as the one friend who can replace
        // him.
        TestBackend.post("users/set-user-top-six-friend", me, "friend_id", bob[0]);
        TestBackend.signIn(me);
        TopFriendsListingActivity top = Robolectric.buildActivity(TopFriendsListingActivity.class).setup().get();
        RecyclerView list = top.findViewById(R.id.recyclerTopFriends);
        // Row 0 must be bound before its replace icon can be touched.
        TestBackend.await(() -> list.findViewHolderForAdapterPosition(0) != null);
        // The replace icon starts the single-friend picker for result, and that recorded intent is
        // built as the picker below.
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageUpdateFriend));
        Intent started = shadowOf(top).getNextStartedActivityForResult().intent;
        SelectSingleFriendActivity select = Robolectric.buildActivity(SelectSingleFriendActivity.class, started).setup().get();
        RecyclerView friends = select.findViewById(R.id.rv_all_frd);
        TestBackend.await(() -> friends.findViewHolderForAdapterPosition(0) != null);
        // Of Ann's two friends only one is offered. With Bob already in the list, that is Cat.
        assertEquals(1, friends.getAdapter().getItemCount());
        Screen.touch(friends.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_check_uncheck));
        Screen.touch(select.findViewById(R.id.iv_done));
        // The picker's result goes back to the listing screen as the answer to the request it
        // started.
        shadowOf(top).receiveResult(started, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        // The server is polled until the saved list has exactly one entry and it is Cat; that is a
        // replacement, not an addition. A failed request counts as not yet, so polling goes on.
        TestBackend.await(() -> {
            try {
                JsonArray saved = TestBackend.post("users/get-user-top-six-friend", me).getAsJsonArray("data");
                return saved.size() == 1 && cat[0].equals(saved.get(0).getAsJsonObject().get("user_id").getAsString());
            } catch (Exception e) { return false; }
        });
    }

    /** A user who never chose top friends sees the first of their friends, each with its replace icon. */
    @Test
    public void withNoListChosenTheFriendsFillTheSlots() throws Exception {
        String[] me = TestBackend.register("Dee"), bob = TestBackend.register("Bob"), cat = TestBackend.register("Cat");
        TestBackend.befriend(me, bob);
        TestBackend.befriend(me, cat);
        TestBackend.signIn(me);
        TopFriendsListingActivity top = Robolectric.buildActivity(TopFriendsListingActivity.class).setup().get();
        RecyclerView list = top.findViewById(R.id.recyclerTopFriends);
        // With two friends and no chosen list, the adapter is expected to hold exactly those two.
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void ownProfileShowsTopFriendsNameAndPicture() throws Exception {
        String[] me = TestBackend.register("Ann"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        TestBackend.post("users/set-user-top-six-friend", me, "friend_id", bob[0]);
        TestBackend.signIn(me);
        // The profile is opened with the signed-in user's own id, and without the isFromP2PList
        // extra that the other profile tests pass.
        OtherUserProfileActivity profile = Robolectric.buildActivity(OtherUserProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OtherUserProfileActivity.class).putExtra("otherUserId", me[0])).setup().get();
        RecyclerView top = profile.findViewById(R.id.recTopFriend);
        TestBackend.await(() -> top.getAdapter() != null && top.getAdapter().getItemCount() == 1);
        // Idling lets the list lay out its row, so the view holder at position 0 is not null
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        View row = top.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Bob Test", ((TextView) row.findViewById(R.id.text_user_name)).getText().toString());
        // A non-null drawable means some picture was set on the row's image.
        assertNotNull(((ImageView) row.findViewById(R.id.image_profile)).getDrawable());
    }
}
