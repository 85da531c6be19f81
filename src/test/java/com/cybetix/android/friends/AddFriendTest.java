/*
 * Drives the user search on the add-friend screen against real backend accounts. One test finds a
 * user by a name prefix and sends a request into the second category with a note. After the other
 * side accepts, it checks that the new friend sits in that category. The other test sets up an
 * incoming request, an outgoing request, a friendship and a user in follower mode. It then
 * rejects, cancels and unfriends through the search rows, and follows and unfollows in the
 * business search. The two static helpers find a bound row by its shown name, and type a keyword
 * once the fragment reports a given search mode.
 */
package com.cybetix.android.friends;

import com.cybetix.android.TestBackend;
import static com.cybetix.android.Screen.bringIntoView;
import static com.cybetix.android.Screen.layOut;
import static com.cybetix.android.Screen.touch;
import static com.cybetix.android.friends.FriendsTabTest.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.FragmentSearchUser;
import com.cybetix.android.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 and 4: find a user by name on the add-friend screen and send a friend request into a category; reject, cancel, unfriend, follow. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, qualifiers = "h800dp") // a screen tall enough for the search tab to lay out all its rows under the tab labels
public class AddFriendTest {
    @Test
    public void searchByNameThenSendRequest() throws Exception {
        String[] me = TestBackend.register("Cora"), dan = TestBackend.register("Dandelion");
        TestBackend.signIn(me);
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        // The search fragment is attached later, and its action-bar field appears only after that.
        // The test therefore waits for the field before typing into it.
        screen.callFragmentSearchUser();
        await(() -> screen.findViewById(R.id.etSearchUserActionbar) != null);
        ((EditText) screen.findViewById(R.id.etSearchUserActionbar)).setText("dandel");
        RecyclerView list = screen.findViewById(R.id.recyclerViewSearchUser);
        // Typing starts the search; the first row's holder exists only once results have been
        // bound.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Dandelion Test", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtSingleSearchUserUsername)).getText().toString());

        touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnSingleSearchUserAction));
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView categories = dialog.findViewById(R.id.recyclerViewCategorySelection);
        layOut(dialog);
        // Position 1 is the second category. The dialog is laid out before and after the touch so
        // that the rows and the send button have sizes and positions to hit.
        touch(categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.relative_category));
        layOut(dialog);
        ((EditText) dialog.findViewById(R.id.etPopupProfileUserNote)).setText("met at work");
        touch(dialog.findViewById(R.id.btnCategorySelectionSendReq));
        // A one-slot array lets the lambda keep the last fetched list for the assertion after the
        // wait, since a lambda may only capture effectively final locals.
        JsonArray[] pending = new JsonArray[1];
        await(() -> {
            try { pending[0] = TestBackend.post("users/list-of-pending-requests", dan).getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("friends"); }
            catch (Exception e) { throw new RuntimeException(e); }
            return pending[0].size() == 1;
        });
        assertEquals(me[0], pending[0].get(0).getAsJsonObject().get("user_id").getAsString());
        // Dan accepts with an empty category. My side of the friendship must then carry the id of
        // my second category, the one picked in the dialog.
        TestBackend.post("users/accept-reject-friend", dan, "to_user_id", me[0], "type", "accept", "category_id", "", "user_note", "");
        assertEquals(TestBackend.post("users/list-of-category", me).getAsJsonArray("data").get(1).getAsJsonObject().get("category_id").getAsString(),
                TestBackend.post("users/list-of-friends", me).getAsJsonArray("data").get(0).getAsJsonObject().get("category_id").getAsString());
    }

    /** A touch on a control of a shown dialog, once its window is attached and laid out. */
    static View row(RecyclerView list, String name) {
        // Walks the adapter positions and returns the item view whose username text equals name.
        // Positions without a bound holder are skipped. It returns null when there is no adapter
        // or no bound row matches.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h != null && name.equals(((TextView) h.itemView.findViewById(R.id.txtSingleSearchUserUsername)).getText().toString())) return h.itemView;
        }
        return null;
    }

    static RecyclerView search(SearchUserActivity screen, String mode, String keyword) throws Exception {
        // Types only once the fragment's static USER_MODE equals the wanted mode and the search
        // field exists. Otherwise the keyword could land in the previous mode's search. The caller
        // waits for the rows itself.
        await(() -> FragmentSearchUser.USER_MODE != null && FragmentSearchUser.USER_MODE.equals(mode) && screen.findViewById(R.id.etSearchUserActionbar) != null);
        ((EditText) screen.findViewById(R.id.etSearchUserActionbar)).setText(keyword);
        return screen.findViewById(R.id.recyclerViewSearchUser);
    }

    @Test
    public void rejectCancelUnfriendThenFollow() throws Exception {
        String[] me = TestBackend.register("Quin"), asks = TestBackend.register("Xyloa"), asked = TestBackend.register("Xylob"), friend = TestBackend.register("Xyloc"), shop = TestBackend.register("Xylos");
        TestBackend.post("users/add-friend", asks, "to_user_id", me[0], "category_id", "", "user_note", "");
        TestBackend.post("users/add-friend", me, "to_user_id", asked[0], "category_id", "", "user_note", "");
        TestBackend.befriend(me, friend);
        TestBackend.post("users/set-and-get-follower-mode-details", shop, "action", "set", "follower_mode", "1");
        TestBackend.signIn(me);
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        screen.callFragmentSearchUser();
        RecyclerView list = search(screen, "both", "xylo");
        String[] names = {"Xyloa Test", "Xylob Test", "Xyloc Test"};
        // The button for each row, in order: the bottom action for Xyloa's incoming request, and
        // the primary action for the other two. After each, the row's button must read the
        // add-friend text again.
        int[] buttons = {R.id.btnDialogBottomAction, R.id.btnDialogPrimaryAction, R.id.btnDialogPrimaryAction};
        for (int i = 0; i < 3; i++) {
            String name = names[i];
            await(() -> row(list, name) != null);
            bringIntoView(row(list, name).findViewById(R.id.btnSingleSearchUserAction));
            touch(row(list, name).findViewById(R.id.btnSingleSearchUserAction));
            touch(ShadowDialog.getLatestDialog(), buttons[i]);
            await(() -> row(list, name) != null && screen.getString(R.string.addFriend).equals(((TextView) row(list, name).findViewById(R.id.btnSingleSearchUserAction)).getText().toString()));
        }
        // Every user matching "xylo" must now be no_friends to me.
        for (com.google.gson.JsonElement u : TestBackend.post("users/search-users", me, "keyword", "xylo").getAsJsonArray("data").get(0).getAsJsonObject().getAsJsonArray("users"))
            assertEquals("no_friends", u.getAsJsonObject().get("friend").getAsString());

        touch(screen.findViewById(R.id.txtFollow));
        // The follow tab searches in "business" mode.
        RecyclerView follow = search(screen, "business", "xylos");
        // Each step waits for the button label, touches it, then waits for is_follow to match:
        // "Follow" leads to "1", and "UnFollow" returns it to "0".
        for (String[] step : new String[][]{{"Follow", "1"}, {"UnFollow", "0"}}) {
            await(() -> row(follow, "Xylos Test") != null && step[0].equals(((TextView) row(follow, "Xylos Test").findViewById(R.id.btnFollowUnFollow)).getText().toString()));
            touch(row(follow, "Xylos Test").findViewById(R.id.btnFollowUnFollow));
            TestBackend.await(() -> step[1].equals(TestBackend.post("users/check-follow-unfollow", me, "other_id", shop[0]).getAsJsonArray("data").get(0).getAsJsonObject().get("is_follow").getAsString()));
        }
    }
}
