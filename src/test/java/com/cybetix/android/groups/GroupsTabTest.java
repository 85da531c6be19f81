package com.cybetix.android.groups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.CreateGroupNewActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.GroupChatFragment;
import com.cybetix.android.Fragment.GroupListFragment;
import com.cybetix.android.R;
import com.cybetix.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: the Groups tab lists the user's groups (opened by its tab or a nav_group_list push), searches them, opens a group's chat and the create screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GroupsTabTest {
    private static Fragment shown(MainActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private static String group(String[] as, String name) throws Exception {
        return TestBackend.post("group/create-group", as, "group_name", com.cybetix.android.Utility.CommonUtils.encodeString(name), "is_moderation", "0",
                "is_ticket", "off", "group_type", "public", "request_note", "0").getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
    }

    @Test
    public void theTabListsSearchesAndOpensGroups() throws Exception {
        String[] me = TestBackend.signIn("Gil");
        group(me, "Hikers");
        String climbers = group(me, "Climbers");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_group_list")).setup().get();
        assertTrue(shown(home) instanceof GroupListFragment);
        RecyclerView list = home.findViewById(R.id.rvGroupList);
        TestBackend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        ((EditText) home.findViewById(R.id.etSearchGroup)).setText("CLIMB");
        TestBackend.await(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals("Climbers", ((TextView) list.getChildAt(0).findViewById(R.id.tvGroupName)).getText().toString());
        list.getChildAt(0).performClick();
        Fragment chat = shown(home);
        assertTrue(chat instanceof GroupChatFragment);
        assertEquals(climbers, chat.getArguments().getString("group_id"));

        home.findViewById(R.id.relativeTabGroupMsg).performClick();
        assertTrue(shown(home) instanceof GroupListFragment);
        home.findViewById(R.id.ivCreateGroup).performClick();
        assertEquals(CreateGroupNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
