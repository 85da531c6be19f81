package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;
import static com.cybetix.android.groups.RoomChatBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetix.android.Activity.GroupInfoNewActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job: on the group's info screen the owner mutes the group, renames it and leaves it; the server keeps each change. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class GroupInfoTest {

    @BeforeClass
    public static void backend() throws Exception { GroupAdminSettingsTest.backend(); }

    @After
    public void reset() throws Exception { new GroupAdminSettingsTest().resetHeaderClient(); }

    @Test
    public void muteRenameAndLeave() throws Exception {
        JsonObject ann = RoomChatBase.register("Ann"), bob = RoomChatBase.register("Bob");
        String token = ann.get("auth_token").getAsString(), annId = ann.get("user_id").getAsString(), bobId = bob.get("user_id").getAsString();
        String groupId = post("group/create-group", token, "group_name", "SGlrZXJz", "members_id", bobId, "is_moderation", "0", "is_ticket", "0",
                "group_type", "public", "request_note", "0").getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        MyApplication.getAppPref().setUserID(Integer.parseInt(annId));
        MyApplication.getAppPref().setAuthToken(token);
        Intent open = new Intent(MyApplication.getInstance(), GroupInfoNewActivity.class).putExtra("group_id", groupId).putExtra("group_name", "SGlrZXJz")
                .putExtra("group_data", post("group/group-details-optimized", token, "user_id", annId, "group_id", groupId).getAsJsonArray("data").get(0).toString())
                .putExtra("security_data", post("group/get-group-permission", token, "user_id", annId, "group_id", groupId).toString());

        GroupInfoNewActivity screen = Robolectric.buildActivity(GroupInfoNewActivity.class, open).setup().get();
        TextView date = screen.findViewById(R.id.tvGroupDate);
        await(() -> date.getText().length() > 0);
        screen.findViewById(R.id.llMuteNotification).performClick();
        await(() -> details(token, annId, groupId).get("group_notification_status").getAsString().equals("0"));

        screen.findViewById(R.id.ivEditGroupName).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edtgroupName)).setText("Climbers");
        rename.findViewById(R.id.btnDone).performClick();
        await(() -> details(token, annId, groupId).get("group_name").getAsString().equals("Q2xpbWJlcnM="));

        screen.findViewById(R.id.llLeave).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertLeft).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isGroupLeft", false));
        assertFalse(details(bob.get("auth_token").getAsString(), bobId, groupId).get("group_members").toString().contains("\"user_id\":\"" + annId + "\""));
    }

    static JsonObject details(String token, String userId, String groupId) {
        try {
            return post("group/group-details-optimized", token, "user_id", userId, "group_id", groupId).getAsJsonArray("data").get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
