/*
 * Checks the profile screens that list posts by day, against a local backend set up through
 * TestBackend. Each test registers users and posts first, builds the profile or main screen, and
 * waits on its lists. Where a screen starts another activity, the test reads the intent from the
 * shadow and builds that activity itself. The date filter is driven through the calendar dialog,
 * and the category view through a dialog opened from the toolbar. postsOfFirstDay reads the nested
 * list inside the first day's row through its data binding.
 */
package com.cybetix.android.profile;

import static com.cybetix.android.TestBackend.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.AllPostActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.databinding.RowMeTabCategoryBinding;
import com.cybetix.android.databinding.RowMeTabPostBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

/** A user's profile lists their posts by date, each day opening its posts, filtered to one day and back, or to what one category sees, and a day's events open from it, on a day with no post too. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePostsByDateTest {
    @Test
    public void postsAreListedByDateAndFilteredToADay() throws Exception {
        // Ann is signed in and made friends with Bob, whose profile she opens.
        String[] bob = TestBackend.register("Bob"), me = TestBackend.signIn("Ann");
        TestBackend.befriend(me, bob);
        // Bob's one discover post makes one day on his profile.
        TestBackend.post("post/share-post", bob, "share_type", "text", "post_text", "hi", "is_post_discover", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherUserProfileActivity.class).putExtra("otherUserId", bob[0]);
        OtherUserProfileActivity a = Robolectric.buildActivity(OtherUserProfileActivity.class, i).setup().get();
        RecyclerView days = a.findViewById(R.id.recPosts);
        // Waits for exactly one day row, then idles so it is laid out before its date is touched.
        await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touch(days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_post_date));
        // The day's activity is built from the intent the profile screen started and must list
        // that one post.
        AllPostActivity day = Robolectric.buildActivity(AllPostActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        await(() -> ((RecyclerView) day.findViewById(R.id.recyclerViewAllPost)).getAdapter().getItemCount() == 1);
        Screen.touch(a.findViewById(R.id.imageCalendar));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls over months and years, e.g. on 1 March it gives the last day of
        // February.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        // The picker is laid out so its OK button can be touched.
        Screen.layOut(picker);
        Screen.touch(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // Yesterday has no post, so the empty layout must show and the day list must be empty.
        await(() -> a.findViewById(R.id.layoutNoPost).getVisibility() == View.VISIBLE);
        assertEquals(0, days.getAdapter().getItemCount());
        Screen.touch(a.findViewById(R.id.imageCalendar));
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        // Choosing today again must bring the one day back and hide the empty layout.
        picker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        Screen.layOut(picker);
        Screen.touch(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        await(() -> days.getAdapter().getItemCount() == 1);
        assertTrue(days.isShown());
        assertEquals(View.GONE, a.findViewById(R.id.layoutNoPost).getVisibility());
    }

    @Test
    public void longPressOnAFriendsAvatarInADaysPostsOpensOnlyThePopup() throws Exception {
        String[] bob = TestBackend.register("Bob"), me = TestBackend.signIn("Ann");
        TestBackend.befriend(me, bob);
        TestBackend.post("post/share-post", bob, "share_type", "text", "post_text", "hi", "is_post_discover", "1");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherUserProfileActivity.class).putExtra("otherUserId", bob[0]);
        OtherUserProfileActivity a = Robolectric.buildActivity(OtherUserProfileActivity.class, i).setup().get();
        RecyclerView days = a.findViewById(R.id.recPosts);
        await(() -> days.getAdapter() != null && days.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        Screen.touch(days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text_post_date));
        AllPostActivity day = Robolectric.buildActivity(AllPostActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        RecyclerView posts = day.findViewById(R.id.recyclerViewAllPost);
        // Waits until the one post row is laid out with a height, so the avatar inside it can be
        // touched.
        await(() -> posts.getAdapter().getItemCount() == 1 && posts.findViewHolderForAdapterPosition(0) != null && posts.findViewHolderForAdapterPosition(0).itemView.getHeight() > 0);
        // The avatar is touched with the argument 700, the long press of the test's name.
        Screen.touch(posts.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.dpUserAllPostAdapter), 700);
        // Any shown dialog counts, as long as it is the profile popup and is still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProfilePopupActivityDialog && d.isShowing()));
        // The same touch must not also start an activity from the day screen.
        assertNull("the profile screen does not open over the popup", shadowOf(day).getNextStartedActivity());
    }

    @Test
    public void meTabDayOpensThatDaysPosts() throws Exception {
        // Ann alone: one post of her own, and a birth date set through the backend.
        String[] me = TestBackend.signIn("Ann");
        TestBackend.post("post/share-post", me, "share_type", "text", "post_text", "hi");
        TestBackend.post("users/edit-profile", me, "birth_date", "1992-06-20");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.touch(home.findViewById(R.id.relativeTabME));
        // The Me list may not exist until the tab is built, so the wait checks the view, its
        // adapter and a count of one.
        await(() -> home.findViewById(R.id.recyclerViewMePost) != null && ((RecyclerView) home.findViewById(R.id.recyclerViewMePost)).getAdapter() != null
                && ((RecyclerView) home.findViewById(R.id.recyclerViewMePost)).getAdapter().getItemCount() == 1);
        RecyclerView days = home.findViewById(R.id.recyclerViewMePost);
        shadowOf(Looper.getMainLooper()).idle();
        // The birth date 1992-06-20 must read Jun 20, 1992.
        assertEquals("my own birthday shows its year", "Jun 20, 1992", ((TextView) home.findViewById(R.id.txtMeBirthdate)).getText().toString());
        // A left edge past the other view's right edge means the two views do not overlap
        // horizontally.
        assertTrue("the friend count stands apart from the birthday", home.findViewById(R.id.txtCountFriends).getLeft() > home.findViewById(R.id.txtMeBirthdate).getRight());
        assertFalse("the loading picture is not over the posts", home.findViewById(R.id.easyGifView).isShown());
        Screen.touch(days.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearSingleMePostImageGridChild));
        // This day opens for a result, so its intent comes from the for-result record.
        AllPostActivity day = Robolectric.buildActivity(AllPostActivity.class, shadowOf(home).getNextStartedActivityForResult().intent).setup().get();
        await(() -> ((RecyclerView) day.findViewById(R.id.recyclerViewAllPost)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void ownProfileViewedAsACategoryShowsOnlyPostsSharedWithIt() throws Exception {
        String[] me = TestBackend.signIn("Ann");
        // Ann's categories come from the backend, and the first two each get one post.
        com.google.gson.JsonArray cats = TestBackend.post("users/list-of-category", me).getAsJsonArray("data");
        for (int c = 0; c < 2; c++) TestBackend.post("post/share-post", me, "share_type", "text", "post_text", "hi", "category_id", cats.get(c).getAsJsonObject().get("category_id").getAsString());
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OtherUserProfileActivity.class).putExtra("otherUserId", me[0]);
        OtherUserProfileActivity a = Robolectric.buildActivity(OtherUserProfileActivity.class, i).setup().get();
        RecyclerView days = a.findViewById(R.id.recPosts);
        // The first day must hold both posts before filtering.
        await(() -> postsOfFirstDay(days) == 2);
        // True once the latest dialog is showing and holds the category list.
        Callable<Boolean> open = () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.recCategory) != null;
        // Touches the toolbar only while the dialog is not open, so a slow open is not answered by
        // a second touch.
        await(() -> {
            if (!open.call()) Screen.touch(a.findViewById(R.id.containerTextToolbarMe));
            return open.call();
        });
        RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.recCategory);
        // The dialog is laid out so its rows have view holders.
        Screen.layOut(ShadowDialog.getLatestDialog());
        // Touching the category text of the third row, reached through its binding, must cut the
        // first day to one post.
        Screen.touch(((RowMeTabCategoryBinding) DataBindingUtil.getBinding(rows.findViewHolderForAdapterPosition(2).itemView)).textMeTabCategory);
        await(() -> postsOfFirstDay(days) == 1);
    }

    private static int postsOfFirstDay(RecyclerView days) {
        // Returns 0 when there is no adapter or no day, so the awaits keep polling; otherwise it
        // idles and counts the inner list of the first day row.
        if (days.getAdapter() == null || days.getAdapter().getItemCount() == 0) return 0;
        shadowOf(Looper.getMainLooper()).idle();
        return ((RowMeTabPostBinding) DataBindingUtil.getBinding(days.findViewHolderForAdapterPosition(0).itemView)).recSubPost.getAdapter().getItemCount();
    }

    @Test
    public void aDayWithAnEventAndNoPostListsTheEventAndOpensIt() throws Exception {
        String[] me = TestBackend.signIn("Ann");
        // The event is created for today at 10:00, with LocalDate.now() printed in ISO
        // year-month-day form before the time.
        String event = TestBackend.createEvent(me, "Picnic", java.time.LocalDate.now() + " 10:00:00");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screen.touch(home.findViewById(R.id.relativeTabME));
        // The events line appears once the Me tab has loaded.
        await(() -> home.findViewById(R.id.txtSingleMePostEvents) != null);
        TextView row = home.findViewById(R.id.txtSingleMePostEvents);
        // Only the end of the text is checked.
        assertTrue(row.getText().toString().endsWith("Picnic"));
        Screen.touch(row);
        // Touching the line must add the event chat fragment under its tag, with the new event's
        // id as its eventId argument.
        await(() -> home.getSupportFragmentManager().findFragmentByTag("EventChatFragment") != null);
        assertEquals(event, home.getSupportFragmentManager().findFragmentByTag("EventChatFragment").getArguments().getString("eventId"));
    }
}
