package com.cybetix.android.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.EventListFragment;
import com.cybetix.android.Fragment.FriendsFragment;
import com.cybetix.android.Fragment.GroupChatFragment;
import com.cybetix.android.Fragment.MeFragment;
import com.cybetix.android.Fragment.P2PMessageFragment;
import com.cybetix.android.Fragment.PostNotificationFragment;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Utility.SharedPreferencePersistent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Jobs 1 and 2: the main screen's tabs with their badge counts, and the tab or chat that a notification names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainScreenTest {
    private static Fragment shown(MainActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void eachTabShowsItsScreenAndBadges() throws Exception {
        String[] me = TestBackend.signIn("Ann"), bob = TestBackend.register("Bob");
        TestBackend.post("users/add-friend", bob, "to_user_id", me[0], "category_id", "", "user_note", "");
        new SharedPreferencePersistent(MyApplication.getInstance()).setMessageTabCount(3);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(home) instanceof FriendsFragment);
        TestBackend.await(() -> "1".equals(((TextView) home.findViewById(R.id.txtActionBarBadgeCount)).getText().toString()));
        assertEquals(View.VISIBLE, home.btnCounterP2Pmsg.getVisibility());
        assertEquals("3", home.btnCounterP2Pmsg.getText().toString());
        assertEquals(View.GONE, home.btnCounterEvents.getVisibility());

        int[] tabs = {R.id.relativeTabNotification, R.id.relativeTabEvents, R.id.relativeTabP2Pmsg, R.id.relativeTabME};
        Class<?>[] screens = {PostNotificationFragment.class, EventListFragment.class, P2PMessageFragment.class, MeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            assertEquals(screens[i], shown(home).getClass());
        }
    }

    @Test
    public void aNotificationOpensTheTabOrChatItNames() throws Exception {
        String[] me = TestBackend.signIn("Cy");
        String group = TestBackend.post("group/create-group", me, "group_name", "Hikers", "is_moderation", "0", "is_ticket", "off",
                "group_type", "public", "request_note", "0").getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("navigation_type", "nav_event_list")).setup();
        MainActivity home = screen.get();
        assertTrue(shown(home) instanceof EventListFragment);
        screen.newIntent(new Intent().putExtra("navigation_type", "nav_group_chat").putExtra("_groupId", group));
        Fragment chat = shown(home);
        assertTrue(chat instanceof GroupChatFragment);
        assertEquals(group, chat.getArguments().getString("group_id"));
    }
}
