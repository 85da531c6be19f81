package com.cybetix.android.friends;

import static com.cybetix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.DistanceActivity;
import com.cybetix.android.Activity.EveryoneActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 2: the distance and everyone screens list my categories, each with its friends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class DistanceTest {
    @Test
    public void listsFriendsByCategory() throws Exception {
        String[] me = TestBackend.register("Dee"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        TestBackend.signIn(me);
        DistanceActivity screen = Robolectric.buildActivity(DistanceActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvFriendsData);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Friends", ((TextView) first.itemView.findViewById(R.id.text_cat_name)).getText().toString());
        assertEquals(1, ((RecyclerView) first.itemView.findViewById(R.id.rec_cat_frds)).getAdapter().getItemCount());
    }

    @Test
    public void everyoneListsFriendsByCategory() throws Exception {
        String[] me = TestBackend.register("Eli"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        TestBackend.signIn(me);
        EveryoneActivity screen = Robolectric.buildActivity(EveryoneActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvFriendsData);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        assertEquals("Friends", ((TextView) first.itemView.findViewById(R.id.text_cat_name)).getText().toString());
        assertEquals(1, ((RecyclerView) first.itemView.findViewById(R.id.rec_cat_frds)).getAdapter().getItemCount());
    }
}
