package com.cybetix.android.account;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.BlockedUserListActivity;
import com.cybetix.android.R;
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
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0); list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSingleBlockedListUnblock).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomRetry).performClick();
        TestBackend.await(() -> TestBackend.post("users/list-of-blocked-users", me, "user_id", me[0]).getAsJsonArray("data").size() == 0);
        TestBackend.await(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
