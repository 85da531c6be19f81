/*
 * A Robolectric test of group creation against the live back end and chat server, built on
 * RoomChatBase. It signs Ann in by setting her id and token in app preferences, connects her XMPP
 * session, and registers an invitation listener on Bob's client. It then drives
 * CreateGroupNewActivity, returning Bob from the invite screen as a fake activity result. Finally
 * it checks the screen's result, the join service it started, the group details on the server and
 * Bob's invitation to the room.
 */
package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.cybetix.android.Activity.CreateGroupNewActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.XMPP.Connection.XMPPConfiguration;
import com.cybetix.android.XMPP.Connection.GroupJoinService;
import com.google.gson.JsonObject;

import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Job: create a group with a friend picked in the invite screen; the server holds it with both members, the screen joins its room and the friend is invited to it. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class CreateGroupTest extends RoomChatBase {

    @Test
    public void groupIsCreatedWithTheInvitedFriend() throws Exception {
        JsonObject ann = register("Ann"), bobUser = register("Bob");
        String token = ann.get("auth_token").getAsString(), bobId = bobUser.get("user_id").getAsString();
        // Ann's id and token in preferences make the app act as her in its server calls.
        MyApplication.getAppPref().setUserID(ann.get("user_id").getAsInt());
        MyApplication.getAppPref().setAuthToken(token);
        chatServerWith(ann.get("user_id").getAsString(), bobId);
        MyApplication.getAppPref().setXMPPLoginUserName(ann.get("user_id").getAsString());
        // The new connection becomes the app's shared XMPP connection, and the test waits for it
        // to authenticate before the screen opens.
        Constant.mXMPPTCPConnection = new XMPPConfiguration(RuntimeEnvironment.getApplication()).getConnection();
        await(Constant.mXMPPTCPConnection::isAuthenticated);
        List<String> invitedTo = new CopyOnWriteArrayList<>();
        MultiUserChatManager.getInstanceFor(bob).addInvitationListener((conn, room, inviter, reason, password, message, invite) -> invitedTo.add(room.getRoom().toString()));

        Activity screen = Robolectric.buildActivity(CreateGroupNewActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.etGroupName)).setText("Climbers");
        Screen.touch(screen.findViewById(R.id.tvInviteFriends));
        // Instead of running the invite screen, the test answers the started intent with Bob's id
        // and a JSON array of his name as the invite screen would return them.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectedUserId", bobId)
                .putExtra("arraySelectedUsername", "[{\"user_id\":\"" + bobId + "\",\"user_firstname\":\"Bob\",\"user_lastname\":\"Test\"}]"));
        Screen.touch(screen.findViewById(R.id.tvDone));
        // Done sends the create request, and the screen finishing marks that it has completed.
        await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String groupId = shadowOf(screen).getResultIntent().getStringExtra("group_id");
        // The screen can start other services too; this loop skips them until it reaches
        // GroupJoinService.
        Intent join = shadowOf(screen).getNextStartedService();
        while (join != null && !GroupJoinService.class.getName().equals(join.getComponent().getClassName())) join = shadowOf(screen).getNextStartedService();
        assertTrue(join != null);
        // The join service is handed the same group id that the screen returns.
        assertEquals(groupId, join.getStringExtra("groupId"));
        JsonObject group = post("group/group-details-optimized", token, "user_id", ann.get("user_id").getAsString(), "group_id", groupId)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        // Membership is checked by Bob's user id string in the serialized member list.
        assertTrue(group.get("group_members").toString().contains("\"user_id\":\"" + bobId + "\""));
        // "Join by QR or link" as the create screen showed it is what the group was made with.
        assertEquals(((ToggleButton) screen.findViewById(R.id.tbJoinQRorURL)).isChecked() ? "public" : "private", group.get("group_type").getAsString());
        // The back end made the group's room, so Bob's invitation reaches him.
        await(() -> invitedTo.contains("group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN));
    }
}
