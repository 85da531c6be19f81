/*
 * Robolectric tests that drive the profile and Discover screens against accounts made through
 * TestBackend. Each test registers fresh users, links them as friends or sends a request, stores
 * profile data or shares posts, then signs one user in. It then builds the activity under test and
 * waits on a condition over its views before asserting. The first test also hands the profile's
 * result back to MainActivity to check which tab it shows. The Discover tests read the pager's
 * adapter and the pages it has built, which are found by their position tag.
 */
package com.cybetix.android.profile;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cybetix.android.Activity.DiscoverActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Adapter.HighLightPagerAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.MeFragment;
import com.cybetix.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 3 and 4: another user's profile and back to the tab tapped there; Discover. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProfileTest {
    @Test
    public void otherUsersProfileShowsThemAndReturnsToTheTappedTab() throws Exception {
        // Each register call gives a String array whose element 0 is the user id, as the
        // otherUserId extra shows; the whole array is passed as the acting user to befriend, post
        // and signIn.
        String[] me = TestBackend.register("Ann"), bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        // Bob's birth date is stored here so the friend's view can be checked for the full date
        // with its year.
        TestBackend.post("users/edit-profile", bob, "birth_date", "1992-06-20");
        TestBackend.signIn(me);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Starting the profile through home for result, with request code 1003, makes Robolectric
        // record the intent. That intent is then built as a real activity, and at the end its
        // result is fed back to home.
        home.startActivityForResult(new Intent(home, OtherUserProfileActivity.class).putExtra("otherUserId", bob[0]).putExtra("isFromP2PList", true), 1003);
        // The same recorded intent is passed to receiveResult later, so home sees the result as
        // the answer to this request.
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        OtherUserProfileActivity profile = Robolectric.buildActivity(OtherUserProfileActivity.class, started).setup().get();
        // Registered users show as their name plus "Test". So this condition only holds once the
        // profile has loaded Bob's data, and the birthday below is read after that.
        TestBackend.await(() -> "Bob Test".equals(((TextView) profile.findViewById(R.id.textUserName)).getText().toString()));
        assertEquals("a friend sees Bob's birthday with its year", "Jun 20, 1992", ((TextView) profile.findViewById(R.id.textUserBirthday)).getText().toString());
        // Running the main looper's pending work completes layout. Without it, getLeft and
        // getRight could both still be 0 and the spacing check would fail.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the followers stand apart from the friends", profile.findViewById(R.id.textFollowerCount).getLeft() > profile.findViewById(R.id.textFriendCount).getRight());
        // Tapping the Me tab on another user's profile is expected to finish it with a result
        // naming that tab.
        Screen.touch(profile.findViewById(R.id.relativeTabME));
        assertTrue(profile.isFinishing());
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(profile).getResultIntent());
        // The idle lets the fragment change that follows the result commit before the container is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MeFragment);
    }

    @Test
    public void acceptingARequestOnTheProfileShowsThemAsAFriend() throws Exception {
        String[] me = TestBackend.register("Ann"), bob = TestBackend.register("Bob");
        // Bob sends Ann a request with an empty category and note, so his profile shows her a
        // request waiting on her.
        TestBackend.post("users/add-friend", bob, "to_user_id", me[0], "category_id", "", "user_note", "");
        TestBackend.signIn(me);
        OtherUserProfileActivity profile = Robolectric.buildActivity(OtherUserProfileActivity.class,
                new Intent().putExtra("otherUserId", bob[0]).putExtra("isFromP2PList", true)).setup().get();
        TextView state = profile.findViewById(R.id.textAddFriend);
        // The touch below needs the button finished with layout, not only showing "Pending";
        // otherwise it could land on a view with no size yet.
        TestBackend.await(() -> "Pending".equals(state.getText().toString()) && !profile.findViewById(R.id.containerAddFriend).isLayoutRequested());
        Screen.touch(profile.findViewById(R.id.containerAddFriend));
        // Tapping the pending request opens a confirm dialog, and btnYes in it accepts.
        Dialog ask = ShadowDialog.getLatestDialog();
        Screen.touch(ask, R.id.btnYes);
        TestBackend.await(() -> !ask.isShowing());
        // This checks the server side: Ann's friend list now holds exactly one entry, Bob.
        assertTrue("a friend now", TestBackend.post("users/list-of-friends", me).getAsJsonArray("data").size() == 1);
        assertFalse("no friend request button for a friend", profile.findViewById(R.id.containerAddFriend).isShown());
        assertTrue("the chat is open to a friend", profile.findViewById(R.id.imageChat).isShown());
        assertEquals("and the posts", View.VISIBLE, profile.findViewById(R.id.imagePost).getVisibility());
    }

    @Test
    public void discoverShowsPostsSharedToDiscover() throws Exception {
        String[] me = TestBackend.register("Ann"), cat = TestBackend.register("Cat");
        TestBackend.befriend(me, cat);
        // Of Cat's two shares, only this one carries is_post_discover "1"; the image fields are
        // left empty.
        TestBackend.post("post/share-post", cat, "share_type", "image", "original_image", "", "edited_image", "", "is_post_discover", "1");
        TestBackend.post("post/share-post", cat, "share_type", "image", "original_image", "", "edited_image", "");
        TestBackend.signIn(me);
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        ViewPager pager = discover.findViewById(R.id.viewPager);
        // Pages are tagged with their position, so tag 0 being found means the first page view
        // exists.
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0 && pager.findViewWithTag(0) != null);
        // Exactly one of Cat's posts must appear in the pager's list, so the share without the
        // discover flag is left out.
        assertEquals(1, ((HighLightPagerAdapter) pager.getAdapter()).getFriendPostList().stream().filter(p -> cat[0].equals(p.getUser_id())).count());
        // The second word of the shown name is "Test". A name with no space would give a
        // one-element array and throw here.
        assertEquals("Test", ((TextView) pager.findViewWithTag(0).findViewById(R.id.tvUserName)).getText().toString().split(" ")[1]);
    }

    @Test
    public void discoverVideoMutedAgainAfterLeavingFullScreenStaysMuted() throws Exception {
        String[] me = TestBackend.register("Ann"), cat = TestBackend.register("Cat");
        TestBackend.befriend(me, cat);
        // This is a text share, subtype "3", marked for Discover; the test expects its page to
        // carry the eye and mute controls.
        TestBackend.post("post/share-post", cat, "share_type", "text", "post_text", "SGk=", "post_text_subtype", "3", "is_post_discover", "1");
        TestBackend.signIn(me);
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        ViewPager pager = discover.findViewById(R.id.viewPager);
        TestBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0 && pager.findViewWithTag(0) != null);
        // Cat's page position is found by mapping the adapter's posts to user ids and taking the
        // first index of Cat's id.
        int at = ((HighLightPagerAdapter) pager.getAdapter()).getFriendPostList().stream().map(p -> p.getUser_id()).collect(java.util.stream.Collectors.toList()).indexOf(cat[0]);
        // The jump is done without smooth scrolling, and the idle lets the pager build that page
        // before it is looked up by its tag.
        pager.setCurrentItem(at, false);
        shadowOf(Looper.getMainLooper()).idle();
        View page = pager.findViewWithTag(at);
        // The taps follow the test name: eye, mute, eye twice more, then mute once. The final
        // single mute tap must leave the icon in its muted-again state.
        Screen.touch(page.findViewById(R.id.ivEye));
        Screen.touch(page.findViewById(R.id.ivMuteVideo));
        Screen.touch(page.findViewById(R.id.ivEye));
        Screen.touch(page.findViewById(R.id.ivEye));
        Screen.touch(page.findViewById(R.id.ivMuteVideo));
        // The drawable's shadow records the resource it was loaded from, which tells which mute
        // icon is showing.
        assertEquals("one tap on mute mutes again", R.drawable.ic_mute_off, shadowOf(((ImageView) page.findViewById(R.id.ivMuteVideo)).getDrawable()).getCreatedFromResId());
    }
}
