package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;
import static com.cybetix.android.groups.RoomChatBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cybetix.android.Activity.CreateGroupNewActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.XMPP.Connection.GroupJoinService;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: create a group with a friend picked in the invite screen; the server holds it with both members and the screen joins its room. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class CreateGroupTest {

    @BeforeClass
    public static void backend() throws Exception { GroupAdminSettingsTest.backend(); }

    @After
    public void reset() throws Exception { new GroupAdminSettingsTest().resetHeaderClient(); }

    @Test
    public void groupIsCreatedWithTheInvitedFriend() throws Exception {
        JsonObject ann = RoomChatBase.register("Ann"), bob = RoomChatBase.register("Bob");
        String token = ann.get("auth_token").getAsString(), bobId = bob.get("user_id").getAsString();
        MyApplication.getAppPref().setUserID(ann.get("user_id").getAsInt());
        MyApplication.getAppPref().setAuthToken(token);

        Activity screen = Robolectric.buildActivity(CreateGroupNewActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etGroupName)).setText("Climbers");
        screen.findViewById(R.id.tvInviteFriends).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectedUserId", bobId)
                .putExtra("arraySelectedUsername", "[{\"user_id\":\"" + bobId + "\",\"user_firstname\":\"Bob\",\"user_lastname\":\"Test\"}]"));
        screen.findViewById(R.id.tvDone).performClick();
        await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String groupId = shadowOf(screen).getResultIntent().getStringExtra("group_id");
        Intent join = shadowOf(screen).getNextStartedService();
        assertEquals(GroupJoinService.class.getName(), join.getComponent().getClassName());
        assertEquals(groupId, join.getStringExtra("groupId"));
        JsonObject group = post("group/group-details-optimized", token, "user_id", ann.get("user_id").getAsString(), "group_id", groupId)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        assertTrue(group.get("group_members").toString().contains("\"user_id\":\"" + bobId + "\""));
    }
}
