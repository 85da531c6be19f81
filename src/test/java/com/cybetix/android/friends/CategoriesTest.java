package com.cybetix.android.friends;

import com.cybetix.android.TestBackend;
import static com.cybetix.android.friends.FriendsTabTest.await;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.FriendsCategoriesActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 9: the category screen lists my friend categories in their order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class CategoriesTest {
    @Test
    public void listsMyCategories() throws Exception {
        String[] me = TestBackend.register("Hal");
        TestBackend.signIn(me);
        FriendsCategoriesActivity screen = Robolectric.buildActivity(FriendsCategoriesActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rvCategories);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Friends", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvCategoryName)).getText().toString());
    }
}
