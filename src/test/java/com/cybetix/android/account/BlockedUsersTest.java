/*
 * Ann blocks Bob through the back end, then unblocks him from the blocked-users screen, and the
 * test checks that the back end, the list, the empty-list message and the search filter all agree.
 */
package com.cybetix.android.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.BlockedUserListActivity;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BlockedUsersTest {
    @Test
    public void unblockingAUserRemovesItFromTheBlockedList() throws Exception {
        String[] me = TestBackend.signIn("Ann"), other = TestBackend.register("Bob");
        TestBackend.post("users/block-unblock-user", me, "to_user_id", other[0], "type", "block");

        BlockedUserListActivity a = Robolectric.buildActivity(BlockedUserListActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerViewBlockedList);
        // The list fills from the back end asynchronously; idling then runs the queued layout so
        // row 0's view holder exists.
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSingleBlockedListUnblock));
        // The unblock touch opens a confirmation dialog, which is laid out so its confirm button
        // can take the touch.
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomRetry));
        // The back end is checked first, then the adapter, which changes only after the reply is
        // handled on the main looper.
        TestBackend.await(() -> TestBackend.post("users/list-of-blocked-users", me, "user_id", me[0]).getAsJsonArray("data").size() == 0);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
        TestBackend.await(() -> a.findViewById(R.id.txtBlockedUserNoUserFound).getVisibility() == View.VISIBLE);
        ((EditText) a.findViewById(R.id.etTagFriendsSearch)).setText("Bob");
        // Searching for the unblocked name still shows no rows, so the filter does not bring an
        // unblocked user back.
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
