/*
 * Robolectric tests for the paging of the suggestions tab in SearchUserActivity, run against the
 * live back end. Twelve registered users are more than one page of 10. One test scrolls to the end
 * and expects the list to grow; the other opens the tab twice and expects each opening to hold
 * only the first page after the replies settle.
 */
package com.cybetix.android.friends;

import static com.cybetix.android.TestBackend.await;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.SearchUserActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The suggestions tab lists people I may know, a page at a time as I scroll. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class SuggestionsTest {
    @Test
    public void loadsTheNextPageOnScroll() throws Exception {
        // Twelve users are more than one page of 10, so a second page exists to load.
        for (int i = 0; i < 12; i++) TestBackend.register("Sug" + i);
        TestBackend.signIn("Jo");
        SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        com.cybetix.android.Screen.touch(screen.findViewById(R.id.txtSuggestion));
        await(() -> screen.findViewById(R.id.recyclerViewFriendSuggestion) != null);
        RecyclerView list = screen.findViewById(R.id.recyclerViewFriendSuggestion);
        // The first page holds exactly 10 suggestions.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling far past the end reaches the last row, which should trigger the next page.
        list.scrollBy(0, 100000);
        await(() -> list.getAdapter().getItemCount() > 10);
    }

    @Test
    public void reopeningTheTabShowsTheFirstPageOnly() throws Exception {
        for (int i = 0; i < 12; i++) TestBackend.register("Sug" + i);
        TestBackend.signIn("Jo");
        for (int open = 0; open < 2; open++) {
            SearchUserActivity screen = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
            com.cybetix.android.Screen.touch(screen.findViewById(R.id.txtSuggestion));
            await(() -> screen.findViewById(R.id.recyclerViewFriendSuggestion) != null);
            RecyclerView list = screen.findViewById(R.id.recyclerViewFriendSuggestion);
            await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
            // The reply to the opening request has time to arrive
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Each opening must still show exactly 10, so a second opening does not add a page of
            // its own.
            org.junit.Assert.assertEquals("opening " + (open + 1), 10, list.getAdapter().getItemCount());
        }
    }
}
