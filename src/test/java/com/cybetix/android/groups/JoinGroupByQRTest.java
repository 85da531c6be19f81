package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.ScanQRActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.GroupChatFragment;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.XMPP.Connection.GroupJoinService;
import com.cybetix.android.account.FollowerModeTest;
import com.google.gson.JsonObject;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.ArrayList;

import javax.imageio.ImageIO;

/** A second user scans a group's QR code from the Groups tab, joins the group, and its chat opens with a readable line saying so; one with "Join by QR or link: off" refuses the scan. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class JoinGroupByQRTest extends RoomChatBase {
    private JsonObject ann;
    private String groupId;
    private MainActivity home;
    private Intent started;

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scanningAGroupCodeFromTheTabJoinsItAndOpensItsChat() throws Exception {
        ScanQRActivity scanner = scan("public");
        runStartedService(GroupJoinService.class);
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertOK) != null);
        Screen.touch(ShadowDialog.getLatestDialog(), R.id.btnCustomAlertOK);
        shadowOf(home).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        Fragment[] shown = new Fragment[1];
        await(() -> (shown[0] = home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer)) instanceof GroupChatFragment
                && "Hikers".contentEquals(((TextView) home.findViewById(R.id.tvGroupName)).getText()));
        assertEquals(groupId, shown[0].getArguments().getString("group_id"));
        // The chat says that Ann joined by the code, in words that read on the chat's background.
        RecyclerView chat = home.findViewById(R.id.recyclerViewGroupMSG);
        await(() -> chat.getChildCount() > 0 && chat.getChildAt(0).findViewById(R.id.tvGeneralMessage) != null);
        TextView joined = chat.getChildAt(0).findViewById(R.id.tvGeneralMessage);
        Screen.draw(joined, "group-chat-joined-by-qr");
        assertEquals("Ann Test join via QR code", joined.getText().toString());
        assertTrue(ColorUtils.calculateContrast(joined.getCurrentTextColor(), Screen.behind(joined)) >= 4.5);
    }

    /** A group made with "Join by QR or link: off" (group_type "private", as its create screen sends) refuses Ann's scan with the back end's word; she stays out. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aGroupShutToCodesRefusesTheScan() throws Exception {
        ScanQRActivity scanner = scan("private");
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomAlertMessage) != null);
        Screen.layOut(ShadowDialog.getLatestDialog());
        TextView said = ShadowDialog.getLatestDialog().findViewById(R.id.txtCustomAlertMessage);
        Screen.draw(said, "group-join-qr-refused");
        assertEquals("This group can't be joined by QR code or link", said.getText().toString());
        Screen.touch(ShadowDialog.getLatestDialog(), R.id.btnCustomAlertOK);
        assertTrue(scanner.isFinishing());
        shadowOf(home).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof GroupChatFragment);
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.rvGroupList)).getAdapter().getItemCount());
        assertEquals(0, post("group/group-details-optimized", ann.get("auth_token").getAsString(), "group_id", groupId).get("success").getAsInt());
    }

    /** The group's QR code as its info screen's picture holds it, read (the camera's part). */
    static Result groupCode(String token, String userId, String groupId) throws Exception {
        return FollowerModeTest.readQR(ImageIO.read(new URL(post("group/get-group-event-qr-details", token, "user_id", userId, "group_id", groupId)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("smart_link").getAsString())));
    }

    /** Bob's group "Hikers" of the given group_type, Ann signed in on the Groups tab touching its scan control with the camera allowed; the scanner reads the group's QR code as its info screen shows it (the camera's part). */
    private ScanQRActivity scan(String groupType) throws Exception {
        ann = register("Ann");
        JsonObject bobUser = register("Bob");
        String bobToken = bobUser.get("auth_token").getAsString(), bobId = bobUser.get("user_id").getAsString();
        groupId = post("group/create-group", bobToken, "group_name", "SGlrZXJz", "is_moderation", "0", "is_ticket", "0", "group_type", groupType,
                "request_note", "0").getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        roomWithBob(ann, bobId, "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN, new ArrayList<>());
        Result read = groupCode(bobToken, bobId, groupId);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        home = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("navigation_type", "nav_group_list")).setup().get();
        View scan = home.findViewById(R.id.ivScanGroupQR);
        RecyclerView list = home.findViewById(R.id.rvGroupList);
        await(() -> scan.getWidth() > 0 && list.getAdapter() != null && list.getAdapter().getItemCount() == 0);
        Screen.draw(scan, "groups-tab-scan");
        Screen.touch(scan);
        started = shadowOf(home).getNextStartedActivity();
        ScanQRActivity scanner = Robolectric.buildActivity(ScanQRActivity.class, started).setup().get();
        scanner.handleResult(read);
        return scanner;
    }
}
