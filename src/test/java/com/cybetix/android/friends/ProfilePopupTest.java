/*
 * Robolectric tests of the profile popup opened from the distance screen. openPopup finds the
 * first friend of the first category, opens that category if needed, long-presses the friend and
 * returns the popup once its username has loaded. The tests then touch rows of the popup and its
 * confirmation dialog and poll the test backend until the change shows there. FriendsTabTest also
 * uses shown to detect the popup.
 */
package com.cybetix.android.friends;

import static com.cybetix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.DistanceActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Utility.CommonUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A long press on a friend opens the profile popup: change category and note, block, and Remove unfriends them, each row by touch. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProfilePopupTest {
    /**
     * Scans every dialog Robolectric has shown. It returns the view with the given id from the
     * first dialog of the given type that is still showing and holds that view, or null if none
     * does.
     */
    static View shown(Class<?> type, int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing() && d.findViewById(id) != null) return d.findViewById(id);
        return null;
    }

    /** A touch on a control of a shown dialog, once its window is attached and laid out. */
    /** Long-presses the first friend of the first category, which holds the given number of friends; returns the popup. */
    static Dialog openPopup(DistanceActivity screen, int friendCount) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rvFriendsData);
        RecyclerView[] friends = new RecyclerView[1];
        // The inner list is stored in an array so the lambda can hand it out. The wait ends only
        // when the first category reports the expected friend count, which tells a refreshed list
        // from an old one.
        await(() -> list.findViewHolderForAdapterPosition(0) != null
                && (friends[0] = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rec_cat_frds)).getAdapter() != null && friends[0].getAdapter().getItemCount() == friendCount);
        // Touched only when the inner list is hidden, so an open category is not touched again.
        if (!friends[0].isShown()) com.cybetix.android.Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_collapse));
        // Waits, with FriendsTabTest's await, for the first friend row to have a height, so the
        // press lands on laid-out bounds.
        FriendsTabTest.await(() -> friends[0].findViewHolderForAdapterPosition(0) != null && friends[0].findViewHolderForAdapterPosition(0).itemView.getHeight() > 0);
        // The 700 here, where other touches pass 0, makes this the long press that opens the
        // popup.
        com.cybetix.android.Screen.touch(friends[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_friend), 700);
        // A non-empty username shows that the popup's data has loaded, not just its layout.
        await(() -> shown(ProfilePopupActivityDialog.class, R.id.txtPopupProfileUsername) != null
                && ((android.widget.TextView) shown(ProfilePopupActivityDialog.class, R.id.txtPopupProfileUsername)).getText().length() > 0);
        // Returns the first showing popup; null if it has already closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof ProfilePopupActivityDialog && d.isShowing()) return d;
        return null;
    }

    @Test
    public void changeCategoryAndNoteThenBlock() throws Exception {
        String[] me = TestBackend.register("Lou"), bob = TestBackend.register("Bob"), cy = TestBackend.register("Cy");
        TestBackend.befriend(me, bob);
        TestBackend.befriend(me, cy);
        TestBackend.signIn(me);
        String family = TestBackend.post("users/list-of-category", me).getAsJsonArray("data").get(1).getAsJsonObject().get("category_id").getAsString();
        DistanceActivity screen = Robolectric.buildActivity(DistanceActivity.class).setup().get();
        Dialog popup = openPopup(screen, 2);
        RecyclerView categories = popup.findViewById(R.id.recyclerView_ViewPopupProfile);
        // The popup lists three categories; row 1 is Family, matching entry 1 of list-of-category.
        await(() -> categories.getAdapter() != null && categories.getAdapter().getItemCount() == 3);
        com.cybetix.android.Screen.layOut(popup);
        int ink = ((android.widget.TextView) categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtSinglePopupListViewItem)).getCurrentTextColor();
        // A contrast ratio above 4.5 against white is the readability bar used here for the
        // category names.
        org.junit.Assert.assertTrue("the category names read on the white popup", androidx.core.graphics.ColorUtils.calculateContrast(ink, android.graphics.Color.WHITE) > 4.5);
        // Touching row 1 picks Family for Bob before the note is typed and Save is touched.
        com.cybetix.android.Screen.touch(categories.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearMainActivity));
        ((EditText) popup.findViewById(R.id.etPopupProfileUserNote)).setText("neighbour");
        com.cybetix.android.Screen.layOut(popup);
        com.cybetix.android.Screen.touch(popup.findViewById(R.id.btnPopupProfileSave));
        // Polls until the backend reports Bob in Family with the note stored in its encoded form.
        await(() -> {
            JsonObject bobSeen = TestBackend.post("users/get-user-details", me, "other_id", bob[0]).getAsJsonArray("data").get(0).getAsJsonObject();
            return bobSeen.get("category_id").getAsString().equals(family) && bobSeen.get("friend_note").getAsString().equals(CommonUtils.encodeString("neighbour"));
        });

        // Bob has left the first category, so it now holds only Cy and this popup is Cy's, as the
        // blocked-user check confirms.
        Dialog again = openPopup(screen, 1);
        com.cybetix.android.Screen.layOut(again);
        com.cybetix.android.Screen.touch(again.findViewById(R.id.linearPopupProfileBlockFriend), 0);
        // The block row opens a confirmation, and its OK button is touched through the latest
        // dialog.
        com.cybetix.android.Screen.touch(ShadowDialog.getLatestDialog(), R.id.btnOKPurpleNormal);
        await(() -> TestBackend.post("users/list-of-blocked-users", me).getAsJsonArray("data").size() == 1);
        assertEquals(cy[0], TestBackend.post("users/list-of-blocked-users", me).getAsJsonArray("data").get(0).getAsJsonObject().get("user_id").getAsString());
    }

    @Test
    public void unfriendFromThePopup() throws Exception {
        String[] me = TestBackend.register("Kit"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        TestBackend.signIn(me);
        DistanceActivity screen = Robolectric.buildActivity(DistanceActivity.class).setup().get();
        Dialog popup = openPopup(screen, 1);
        com.cybetix.android.Screen.layOut(popup);
        com.cybetix.android.Screen.touch(popup.findViewById(R.id.linearPopupProfileRemoveFriend), 0);
        com.cybetix.android.Screen.touch(ShadowDialog.getLatestDialog(), R.id.btnOKPurpleNormal);
        // The removal has gone through once my friend list is empty.
        await(() -> TestBackend.post("users/list-of-friends", me).getAsJsonArray("data").size() == 0);
    }
}
