package com.cybetix.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.cybetix.android.Activity.DiscoverActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.OtherUserProfileActivity;
import com.cybetix.android.Adapter.HighLightPagerAdapter;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.MeFragment;
import com.cybetix.android.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Jobs 3 and 4: another user's profile and back to the tab tapped there; Discover. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class ProfileTest {
    private ProfileBackend backend;

    @BeforeClass
    public static void port() throws Exception { ProfileBackend.freePort(); }

    @After
    public void stop() throws Exception { if (backend != null) backend.stop(); }

    @Test
    public void otherUsersProfileShowsThemAndReturnsToTheTappedTab() throws Exception {
        backend = new ProfileBackend();
        String[] me = backend.register("Ann"), bob = backend.register("Bob");
        backend.befriend(me, bob);
        ProfileBackend.signIn(me);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.startActivityForResult(new Intent(home, OtherUserProfileActivity.class).putExtra("otherUserId", bob[0]).putExtra("isFromP2PList", true), 1003);
        Intent started = shadowOf(home).getNextStartedActivityForResult().intent;
        OtherUserProfileActivity profile = Robolectric.buildActivity(OtherUserProfileActivity.class, started).setup().get();
        ProfileBackend.await(() -> "Bob Test".equals(((TextView) profile.findViewById(R.id.textUserName)).getText().toString()));
        profile.findViewById(R.id.relativeTabME).performClick();
        assertTrue(profile.isFinishing());
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, shadowOf(profile).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof MeFragment);
    }

    @Test
    public void discoverShowsPostsSharedToDiscover() throws Exception {
        backend = new ProfileBackend();
        String[] me = backend.register("Ann"), cat = backend.register("Cat");
        backend.befriend(me, cat);
        backend.post("post/share-post", cat, "share_type", "image", "original_image", "", "edited_image", "", "is_post_discover", "1");
        backend.post("post/share-post", cat, "share_type", "image", "original_image", "", "edited_image", "");
        ProfileBackend.signIn(me);
        WorkManagerImpl.setDelegate(null);
        WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        DiscoverActivity discover = Robolectric.buildActivity(DiscoverActivity.class).setup().get();
        ViewPager pager = discover.findViewById(R.id.viewPager);
        ProfileBackend.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0 && pager.findViewWithTag(0) != null);
        assertEquals(1, ((HighLightPagerAdapter) pager.getAdapter()).getFriendPostList().stream().filter(p -> cat[0].equals(p.getUser_id())).count());
        assertEquals("Test", ((TextView) pager.findViewWithTag(0).findViewById(R.id.tvUserName)).getText().toString().split(" ")[1]);
    }
}
