/*
 * Drives the group info screen under Robolectric against the backend that GroupAdminSettingsTest
 * starts once for the class, and resets that backend's header client after each test. Each test
 * first calls openInfo, which registers Ann and Bob, has Ann create a public group with Bob in it,
 * signs Ann in through the app preferences, and opens the screen with the group's details and
 * permissions fetched from the server as extras. The tests then touch views and dialogs. They
 * check the outcome by re-reading the group through details, or by inspecting the screen's views
 * and its result intent. openInfo fills the credential, id and controller fields that the later
 * steps and details calls read.
 */
package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;
import static com.cybetix.android.groups.RoomChatBase.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.cybetix.android.Activity.EditGroupChatImageActivity;
import com.cybetix.android.Activity.GroupInfoNewActivity;
import com.cybetix.android.Activity.SelectFriendsActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.Service.BackgroundFileDownloadService;
import com.cybetix.android.account.FollowerModeTest;
import com.google.gson.JsonObject;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import javax.imageio.ImageIO;

/** Jobs of the group's info screen: the owner mutes the group, renames it and leaves it; adds a member, changes the icon and shares the link and the QR code; the member list's Join info tells how each came in. The server keeps each change. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class GroupInfoTest {

    /**
     * Delegates to GroupAdminSettingsTest so that one backend start serves every test in this
     * class.
     */
    @BeforeClass
    public static void backend() throws Exception { GroupAdminSettingsTest.backend(); }

    /**
     * Resets the header client through a fresh GroupAdminSettingsTest after each test, so the next
     * openInfo starts from that reset state.
     */
    @After
    public void reset() throws Exception { new GroupAdminSettingsTest().resetHeaderClient(); }

    /**
     * Filled by openInfo and meaningless before it runs: token and annId are the owner's
     * credentials, bobId is the member added at creation, and groupId is the new group.
     */
    private String token, annId, bobId, groupId;
    /**
     * Bob's whole registration response is kept so that muteRenameAndLeave can read the group with
     * Bob's own token after Ann has left.
     */
    private JsonObject bob;
    /**
     * Holds the controller of the screen openInfo built; turningTheDeviceKeepsTheMembersGrid
     * recreates the screen through it.
     */
    private ActivityController<GroupInfoNewActivity> controller;

    /**
     * Each call registers new users and makes a new group, so no two tests share a group. It
     * returns once the group date text is non-empty, which the tests use as the sign that loading
     * has finished.
     */
    GroupInfoNewActivity openInfo() throws Exception {
        JsonObject ann = RoomChatBase.register("Ann");
        bob = RoomChatBase.register("Bob");
        token = ann.get("auth_token").getAsString();
        annId = ann.get("user_id").getAsString();
        bobId = bob.get("user_id").getAsString();
        // Bob is the only members_id sent, so the group starts with Ann and Bob; the grid tests
        // wait for exactly two cells because of this. The id is read from the first element of the
        // data array.
        groupId = post("group/create-group", token, "group_name", "SGlrZXJz", "members_id", bobId, "is_moderation", "0", "is_ticket", "0",
                "group_type", "public", "request_note", "0").getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        // Ann becomes the signed-in user before the activity starts, so the screen's own requests
        // go out with her id and token.
        MyApplication.getAppPref().setUserID(Integer.parseInt(annId));
        MyApplication.getAppPref().setAuthToken(token);
        // group_data carries the first entry of group-details-optimized as a JSON string, and
        // security_data carries the whole permission response.
        Intent open = new Intent(MyApplication.getInstance(), GroupInfoNewActivity.class).putExtra("group_id", groupId).putExtra("group_name", "SGlrZXJz")
                .putExtra("group_data", post("group/group-details-optimized", token, "user_id", annId, "group_id", groupId).getAsJsonArray("data").get(0).toString())
                .putExtra("security_data", post("group/get-group-permission", token, "user_id", annId, "group_id", groupId).toString());
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // before they are looked up.
        controller = Robolectric.buildActivity(GroupInfoNewActivity.class, open).setup();
        GroupInfoNewActivity screen = controller.get();
        TextView date = screen.findViewById(R.id.tvGroupDate);
        await(() -> date.getText().length() > 0);
        return screen;
    }

    @Test
    public void muteRenameAndLeave() throws Exception {
        GroupInfoNewActivity screen = openInfo();
        Screen.touch(screen.findViewById(R.id.llMuteNotification));
        // Muting is confirmed on the server, where group_notification_status must become "0"; the
        // next step waits until it does.
        await(() -> details(token, annId, groupId).get("group_notification_status").getAsString().equals("0"));

        Screen.touch(screen.findViewById(R.id.ivEditGroupName));
        // The rename dialog is taken as the latest dialog. Laying it out before the touch gives
        // the Done button a size to be hit.
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edtgroupName)).setText("Climbers");
        Screen.layOut(rename);
        Screen.touch(rename.findViewById(R.id.btnDone));
        // Polls the server until the stored group_name equals the expected string for the new
        // name.
        await(() -> details(token, annId, groupId).get("group_name").getAsString().equals("Q2xpbWJlcnM="));

        Screen.touch(screen.findViewById(R.id.llLeave));
        Screen.layOut(ShadowDialog.getLatestDialog());
        // The dialog's left button confirms the leave; the screen must then finish with RESULT_OK
        // and isGroupLeft set to true.
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomAlertLeft));
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("isGroupLeft", false));
        // The members are read with Bob's token and id, and Ann's user_id must no longer appear in
        // their JSON.
        assertFalse(details(bob.get("auth_token").getAsString(), bobId, groupId).get("group_members").toString().contains("\"user_id\":\"" + annId + "\""));
    }

    /** The owner mutes the group, leaves its info and opens it again: it says notifications are off. */
    @Test
    public void mutedGroupOpensAgainWithNotificationsOff() throws Exception {
        GroupInfoNewActivity screen = openInfo();
        Screen.touch(screen.findViewById(R.id.llMuteNotification));
        await(() -> details(token, annId, groupId).get("group_notification_status").getAsString().equals("0"));
        // The second screen is built from the same intent, whose group_data extra was fetched
        // before the mute, so the label it shows cannot come from that extra.
        screen.onBackPressed();
        GroupInfoNewActivity again = Robolectric.buildActivity(GroupInfoNewActivity.class, screen.getIntent()).setup().get();
        TextView date = again.findViewById(R.id.tvGroupDate);
        await(() -> date.getText().length() > 0);
        assertEquals("Notifications Off", ((TextView) again.findViewById(R.id.tvMuteNotification)).getText().toString());
    }

    /**
     * Native graphics mode lets the test write a real PNG, draw the share sheet and read the QR
     * picture back as an image.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void addMemberChangeIconAndShare() throws Exception {
        GroupInfoNewActivity screen = openInfo();
        // Cy is registered but not yet a member; the add-member flow below is what adds him.
        String cyId = RoomChatBase.register("Cy").get("user_id").getAsString();
        Screen.bringIntoView(screen.findViewById(R.id.btnAddMember));
        Screen.touch(screen.findViewById(R.id.btnAddMember));
        // The picker is not run. Instead the test feeds back a result with the chosen id and a
        // JSON array of the picked users, and then waits for Cy to appear among the server's
        // members.
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectFriendsActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("selectedUserId", cyId)
                .putExtra("arraySelectedUsername", "[{\"user_id\":\"" + cyId + "\",\"user_firstname\":\"Cy\",\"user_lastname\":\"Test\"}]"));
        await(() -> details(token, annId, groupId).get("group_members").toString().contains("\"user_id\":\"" + cyId + "\""));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.bringIntoView(screen.findViewById(R.id.ivGroupImage));
        Screen.touch(screen.findViewById(R.id.ivGroupImage));
        Intent edit = shadowOf(screen).getNextStartedActivity();
        // The icon editor is built from the intent the info screen recorded, so its result can
        // later be handed back through that same intent.
        EditGroupChatImageActivity icon = Robolectric.buildActivity(EditGroupChatImageActivity.class, edit).setup().get();
        Screen.touch(icon.findViewById(R.id.imgEditGroupIcon));
        // The second row of the chooser dialog leads the editor to start an activity, whose result
        // is then given the file URI below.
        Screen.touchRow(ShadowDialog.getLatestDialog(), 1);
        File picked = new File(icon.getCacheDir(), "icon.png");
        // A blank 160 by 90 PNG written to the editor's cache dir is the picked image.
        try (FileOutputStream out = new FileOutputStream(picked)) { Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out); }
        shadowOf(icon).receiveResult(shadowOf(icon).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(icon).getNextStartedActivity();
        // The cropper is only created, and the result code and intent it holds at that point are
        // passed back to the editor as the crop result.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).create().get();
        shadowOf(icon).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The latest dialog after the crop result is the upload progress; waiting until it closes
        // lets the server hold the new image before it is read.
        Dialog uploading = ShadowDialog.getLatestDialog();
        await(() -> !uploading.isShowing());
        Screen.touch(icon.findViewById(R.id.imgBackArrow));
        // Leaving the editor produces its result, which goes back to the info screen; after that
        // the server's group_image must lie under /uploads/.
        shadowOf(screen).receiveResult(edit, shadowOf(icon).getResultCode(), shadowOf(icon).getResultIntent());
        String image = details(token, annId, groupId).get("group_image").getAsString();
        assertTrue(image.contains("/uploads/"));

        Screen.touch(screen.findViewById(R.id.llShare));
        // Row 0 of the share dialog shares the link. The started chooser wraps an intent whose
        // text must equal the server's smart_link.
        Screen.touchRow(ShadowDialog.getLatestDialog(), 0);
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(details(token, annId, groupId).get("smart_link").getAsString(), share.getStringExtra(Intent.EXTRA_TEXT));
        RoomChatBase.runStartedService(BackgroundFileDownloadService.class); // the QR picture's download, started as the screen opened
        // The sheet is opened again and saved as a drawing named group-info-share-sheet; row 1
        // then shares the picture.
        Screen.touch(screen.findViewById(R.id.llShare));
        Screen.draw(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "group-info-share-sheet");
        Screen.touchRow(ShadowDialog.getLatestDialog(), 1);
        // The picture's URI sits in the stream extra of the intent that the chooser wraps.
        Uri picture = shadowOf(screen).getNextStartedActivity().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared picture holds the group's code, which JoinGroupByQRTest's scan from the Groups tab joins the group by.
        assertEquals(JoinGroupByQRTest.groupCode(token, annId, groupId).getText(), FollowerModeTest.readQR(ImageIO.read(screen.getContentResolver().openInputStream(picture))).getText());
        screen.onBackPressed();
        // The result handed back on leaving must carry group_data containing the new image URL.
        assertTrue(shadowOf(screen).getResultIntent().getStringExtra("group_data").contains(image));
    }

    /**
     * join_via "3" is the value whose label the final assertion expects to read back as QR code.
     */
    @Test
    public void memberListOpensWithTheGroupsMembers() throws Exception {
        GroupInfoNewActivity screen = openInfo();
        JsonObject cyUser = RoomChatBase.register("Cy");
        post("group/join-group", cyUser.get("auth_token").getAsString(), "user_id", cyUser.get("user_id").getAsString(), "group_id", groupId, "join_via", "3");
        Screen.bringIntoView(screen.findViewById(R.id.tvMemberListDetails));
        Screen.touch(screen.findViewById(R.id.tvMemberListDetails));
        Intent members = shadowOf(screen).getNextStartedActivity();
        assertEquals(com.cybetix.android.Activity.MemberListDetailsActivity.class.getName(), members.getComponent().getClassName());
        android.app.Activity list = Robolectric.buildActivity(com.cybetix.android.Activity.MemberListDetailsActivity.class, members).setup().get();
        androidx.recyclerview.widget.RecyclerView attending = list.findViewById(R.id.rvMemberAttending);
        // Three members are expected: Ann, Bob and Cy.
        await(() -> attending.getAdapter() != null && attending.getAdapter().getItemCount() == 3);
        Screen.touch(list.findViewById(R.id.cardFilter));
        Screen.touch(ShadowDialog.getLatestDialog(), R.id.rbJoinInfo);
        Screen.touch(ShadowDialog.getLatestDialog(), R.id.btnApplyFilter);
        // After the Join info filter is applied, the layout request and looper idle let the rows
        // bind again before they are read.
        attending.requestLayout();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View cy = attending.getChildAt(2); // by first name: Ann, Bob, Cy
        // The join type is appended only when its row is shown, so a hidden row leaves just the
        // name and fails the comparison.
        assertEquals("Cy Test QR code", ((TextView) cy.findViewById(R.id.tvUserName)).getText() + (cy.findViewById(R.id.llJoinType).isShown() ? " " + ((TextView) cy.findViewById(R.id.tvJoinType)).getText() : ""));
    }

    /** The members' grid, four to a row: each cell shows the picture, the whole name under it and the badge apart from the name. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void membersGridShowsWholeNames() throws Exception {
        GroupInfoNewActivity screen = openInfo();
        // The members' grid uses the rvPendingRequest id.
        androidx.recyclerview.widget.RecyclerView grid = screen.findViewById(R.id.rvPendingRequest);
        Screen.bringIntoView(grid);
        // Besides two cells, the second must have a height, since the rectangles and line layouts
        // below need a laid-out view.
        await(() -> grid.getChildCount() == 2 && grid.getChildAt(1).getHeight() > 0);
        for (int i = 0; i < 2; i++) {
            TextView name = grid.getChildAt(i).findViewById(R.id.txtSingleP2PUserName);
            Rect badge = new Rect(), words = new Rect();
            grid.getChildAt(i).findViewById(R.id.ivAdmin).getGlobalVisibleRect(badge);
            name.getGlobalVisibleRect(words);
            // The visible rectangles of the badge and the name must not overlap.
            assertFalse(Rect.intersects(badge, words));
            // Every line break except the last must fall right after a space, so no word is split
            // across lines.
            for (int line = 0; line + 1 < name.getLineCount(); line++) assertEquals(' ', name.getText().charAt(name.getLayout().getLineEnd(line) - 1));
        }
    }

    /** Turning the device with the info screen open keeps the screen and its members' grid. */
    @Test
    public void turningTheDeviceKeepsTheMembersGrid() throws Exception {
        openInfo();
        // recreate() destroys the screen and builds a new instance, as a device turn would; the
        // new grid must fill up to both members again.
        controller.recreate();
        androidx.recyclerview.widget.RecyclerView grid = controller.get().findViewById(R.id.rvPendingRequest);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 2);
    }

    /**
     * Any failure of the request becomes an AssertionError, so a failed fetch fails the test
     * instead of returning a value.
     */
    static JsonObject details(String token, String userId, String groupId) {
        try {
            return post("group/group-details-optimized", token, "user_id", userId, "group_id", groupId).getAsJsonArray("data").get(0).getAsJsonObject();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
