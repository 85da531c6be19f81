/*
 * Runs MainActivity's Groups tab and the create-group screen under Robolectric against
 * TestBackend, signing in a new user in each test and making groups through the backend or the UI.
 * shown idles the main looper before reading the fragment container; listed and openedChat poll
 * through it until the expected fragment and state appear. The runtime does not launch started
 * activities. Each test builds them from the recorded intent and feeds their results back by hand,
 * in the order the real flow would.
 */
package com.cybetix.android.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.CreateGroupNewActivity;
import com.cybetix.android.Activity.GroupInfoNewActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.GroupChatFragment;
import com.cybetix.android.Fragment.GroupListFragment;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job: the Groups tab lists the user's groups (opened by its tab or a nav_group_list push), searches them, opens a group's chat and the create screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GroupsTabTest {
    /**
     * Idling first runs pending fragment transactions, so the container holds the fragment that
     * the last touch asked for.
     */
    private static Fragment shown(MainActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /**
     * Sends no members_id and returns the new group's id, taken from the first element of the data
     * array.
     */
    private static String group(String[] as, String name) throws Exception {
        return TestBackend.post("group/create-group", as, "group_name", com.cybetix.android.Utility.CommonUtils.encodeString(name), "is_moderation", "0",
                "is_ticket", "off", "group_type", "public", "request_note", "0").getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
    }

    /**
     * Waits until the chat fragment is shown and its title view's text equals name; contentEquals
     * compares the CharSequence without turning it into a String.
     */
    private static GroupChatFragment openedChat(MainActivity home, String name) throws Exception {
        TestBackend.await(() -> shown(home) instanceof GroupChatFragment && name.contentEquals(((TextView) home.findViewById(R.id.tvGroupName)).getText()));
        return (GroupChatFragment) shown(home);
    }

    /**
     * Both the adapter count and the attached child count must match, so rows are bound and laid
     * out before a test calls getChildAt.
     */
    private static RecyclerView listed(MainActivity home, int count) throws Exception {
        RecyclerView list = home.findViewById(R.id.rvGroupList);
        TestBackend.await(() -> shown(home) instanceof GroupListFragment && list.getAdapter() != null && list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    /** The friend picker coming back with nobody picked makes no group: the screen asks for a friend. */
    @Test
    public void noGroupWithoutAFriend() throws Exception {
        String[] me = TestBackend.signIn("Ivy");
        CreateGroupNewActivity screen = Robolectric.buildActivity(CreateGroupNewActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etGroupName)).setText("Loners");
        Screen.touch(screen.findViewById(R.id.tvInviteFriends));
        // The picker result carries an empty selectedUserId and an empty JSON array, which is the
        // no-friend case under test.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectedUserId", "").putExtra("arraySelectedUsername", "[]"));
        Screen.touch(screen.findViewById(R.id.tvDone));
        assertEquals(screen.getString(R.string.pleaseAddaltestOneFriend), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomAlertMessage)).getText().toString());
        // The user's group list must have zero entries, showing that no request created a group.
        assertEquals(0, TestBackend.post("group/list-of-group-optimized", me).getAsJsonArray("data").size());
    }

    /** Job: a group made from the tab opens with its name; back returns to the tab, its row opens it again, and leaving it returns to the tab without it. */
    @Test
    public void aGroupIsMadeOpenedAgainAndLeft() throws Exception {
        // friend[0] is Hal's user id, used both as the selected id and inside the picked-users
        // JSON.
        String[] me = TestBackend.signIn("Gil"), friend = TestBackend.register("Hal");
        // The nav_group_list navigation_type opens home directly on the group list, which must
        // start empty.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_group_list")).setup().get();
        listed(home, 0);
        Screen.touch(home.findViewById(R.id.ivCreateGroup));
        Intent create = shadowOf(home).getNextStartedActivity();
        CreateGroupNewActivity screen = Robolectric.buildActivity(CreateGroupNewActivity.class, create).setup().get();
        ((EditText) screen.findViewById(R.id.etGroupName)).setText("Climbers");
        Screen.touch(screen.findViewById(R.id.tvInviteFriends));
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectedUserId", friend[0])
                .putExtra("arraySelectedUsername", "[{\"user_id\":\"" + friend[0] + "\",\"user_firstname\":\"Hal\",\"user_lastname\":\"Test\"}]"));
        Screen.touch(screen.findViewById(R.id.tvDone));
        TestBackend.await(screen::isFinishing);
        // The create screen's result, once handed to home, opens the new group's chat.
        shadowOf(home).receiveResult(create, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
        openedChat(home, "Climbers");

        Screen.touch(home.findViewById(R.id.ivBack));
        // Back from the chat returns to a list of one row, and touching that row reopens the same
        // group.
        Screen.touch(listed(home, 1).getChildAt(0));
        GroupChatFragment chat = openedChat(home, "Climbers");

        // setAccessible lets the test read the field whatever its access, and the details icon is
        // touched only once the field is non-null.
        java.lang.reflect.Field loaded = GroupChatFragment.class.getDeclaredField("groupDetail"); // the details that the info screen is handed
        loaded.setAccessible(true);
        TestBackend.await(() -> loaded.get(chat) != null);
        Screen.touch(home.findViewById(R.id.ivGroupDetails));
        Intent info = shadowOf(home).getNextStartedActivity();
        GroupInfoNewActivity details = Robolectric.buildActivity(GroupInfoNewActivity.class, info).setup().get();
        TextView date = details.findViewById(R.id.tvGroupDate);
        TestBackend.await(() -> date.length() > 0);
        Screen.touch(details.findViewById(R.id.llLeave));
        Dialog sure = ShadowDialog.getLatestDialog();
        Screen.layOut(sure);
        Screen.touch(sure.findViewById(R.id.btnCustomAlertLeft));
        // Each poll moves the main looper 100 ms ahead, so delayed work from the leave flow runs
        // before isFinishing is checked.
        TestBackend.await(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); return details.isFinishing(); });
        // The leave result handed to home returns it to the list, which must now have no rows.
        shadowOf(home).receiveResult(info, Activity.RESULT_OK, shadowOf(details).getResultIntent());
        listed(home, 0);
    }

    @Test
    public void theTabListsSearchesAndOpensGroups() throws Exception {
        String[] me = TestBackend.signIn("Gil");
        // Two groups exist before home opens, so the list must reach two rows.
        group(me, "Hikers");
        String climbers = group(me, "Climbers");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_group_list")).setup().get();
        assertTrue(shown(home) instanceof GroupListFragment);
        RecyclerView list = home.findViewById(R.id.rvGroupList);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        ((EditText) home.findViewById(R.id.etSearchGroup)).setText("CLIMB");
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        // The adapter count drops first; the separate wait for one attached child makes sure
        // getChildAt(0) is the filtered row.
        TestBackend.await(() -> list.getChildCount() == 1);
        assertEquals("Climbers", ((TextView) list.getChildAt(0).findViewById(R.id.tvGroupName)).getText().toString());
        Screen.touch(list.getChildAt(0));
        Fragment chat = shown(home);
        assertTrue(chat instanceof GroupChatFragment);
        // The chat fragment receives the Climbers id as its group_id argument.
        assertEquals(climbers, chat.getArguments().getString("group_id"));

        // Touching the tab returns to the group list; the create icon must then start
        // CreateGroupNewActivity.
        Screen.touch(home.findViewById(R.id.relativeTabGroupMsg));
        assertTrue(shown(home) instanceof GroupListFragment);
        Screen.touch(home.findViewById(R.id.ivCreateGroup));
        assertEquals(CreateGroupNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
