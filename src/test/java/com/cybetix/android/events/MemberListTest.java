/*
 * Drives an event's member screen, opened from its details, against the test backend. The
 * attending page is searched, sorted, filtered and exported; through the long-press sheet a member
 * is made admin and given a role and a join answer; through the invited page a member is added and
 * removed; a group's members are listed; and the pages survive the activity being recreated. Most
 * checks poll the server, through member() or the backend's info calls, until the change shows.
 * The helpers form a chain: attending() opens details, then the member screen through members(),
 * finds the page with page(), and waits for the row count. The two choose() overloads drive the
 * sort and filter dialogs and the per-member action sheet, and showPage() slides the pager to a
 * tab by drawing frames.
 */
package com.cybetix.android.events;

import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybetix.android.Activity.EventDetailNewActivity;
import com.cybetix.android.Activity.MemberListDetailsActivity;
import com.cybetix.android.Activity.SelectFriendsActivity;
import com.cybetix.android.Fragment.MemberAttendingFragment;
import com.cybetix.android.Fragment.MemberInvitedFragment;
import com.cybetix.android.Fragment.SelectFrdAllFragment;
import com.cybetix.android.Helper.MemberDetailsHelper;
import com.cybetix.android.R;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 6, 7 and 9: from an event's details the owner adds and removes a member; in its attending list searches, sorts, filters and exports, makes a member an admin, gives them a role and a first join answer; a group's members are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "retrofit2")
public class MemberListTest {
    @BeforeClass
    public static void backend() throws Exception { TestBackend.start(); }

    /**
     * Looks the user up in the event's attending info and returns the named field as a string, or
     * "" when the user is not listed, so an await on it keeps polling instead of failing.
     */
    private static String member(String[] as, String event, String user, String field) throws Exception {
        for (JsonElement m : TestBackend.post("event/event-attend-user-info", as, "event_id", event).getAsJsonArray("data"))
            if (m.getAsJsonObject().get("user_id").getAsString().equals(user)) return m.getAsJsonObject().get(field).getAsString();
        return "";
    }

    @Test
    public void attendingListSearchAdminAndRole() throws Exception {
        String[] guest = TestBackend.register("Max");
        String[] me = TestBackend.signIn("Ola");
        String event = TestBackend.createEvent(me, "Fair", "2030-12-01 10:00:00", "friend_id", guest[0]);
        // The guest accepts straight through the backend, so the attending list holds the owner
        // and the guest: the 2 rows attending() waits for.
        TestBackend.post("event/accept-reject-event", guest, "event_id", event, "event_action", "accept");
        Fragment attending = attending("Fair", 2);
        RecyclerView rows = attending.requireView().findViewById(R.id.rvMemberAttending);
        EditText search = attending.requireView().findViewById(R.id.edtSearch);
        assertEquals("Search members", String.valueOf(search.getHint()));
        // The assert follows setText without any wait, so the filter must apply as the text
        // changes; the lowercase "max" still matches "Max Test".
        search.setText("max");
        assertEquals(1, rows.getAdapter().getItemCount());
        // Rows must be laid out before getChildAt(0) returns a view.
        layout(rows);
        assertEquals("Max Test", ((TextView) rows.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());

        choose(rows, MemberDetailsHelper.Companion.getMAKE_EVENT_ADMIN());
        // is_admin comes back as a string, so "true" is compared as text.
        TestBackend.await(() -> "true".equals(member(me, event, guest[0], "is_admin")));

        choose(rows, MemberDetailsHelper.Companion.getADD_ROLE());
        Dialog role = ShadowDialog.getLatestDialog();
        assertEquals("Role", String.valueOf(((EditText) role.findViewById(R.id.edit_user_role)).getHint()));
        ((EditText) role.findViewById(R.id.edit_user_role)).setText("Host");
        // Advances the main looper's clock by 100 ms so that posted and delayed tasks run before
        // the dialog is laid out and its button touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screen.layOut(role);
        Screen.touch(role.findViewById(R.id.text_assign));
        TestBackend.await(() -> "Host".equals(member(me, event, guest[0], "role_name")));
    }

    /** Opens the member screen from the event's details and returns its fragment of the given type. */
    private static <T extends Fragment> T members(EventDetailNewActivity detail, Class<T> type) {
        // Touching the member link only records the intent; the member screen is then built from
        // it by hand.
        Screen.touch(detail.findViewById(R.id.tvMemberListDetails));
        MemberListDetailsActivity members = Robolectric.buildActivity(MemberListDetailsActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        return page(members, type);
    }

    /** The member screen's page of the given type. */
    static <T extends Fragment> T page(MemberListDetailsActivity members, Class<T> type) {
        // Returns null when no attached fragment is of the type; callers go straight on to
        // requireView().
        for (Fragment f : members.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /** Opens the event's details from the events tab, then its attending list, once it holds the given number of rows. */
    static Fragment attending(String title, int count) throws Exception { return attending(EventDetailTest.open(title), count); }

    static Fragment attending(EventDetailNewActivity detail, int count) throws Exception {
        Fragment attending = members(detail, MemberAttendingFragment.class);
        RecyclerView rows = attending.requireView().findViewById(R.id.rvMemberAttending);
        // The adapter is set after the view exists, so it is checked for null before its count is
        // read.
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == count);
        return attending;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures, so that the member tiles are laid out as on a device
    public void ownerAddsAndRemovesAMember() throws Exception {
        String[] me = TestBackend.register("Ola"), abe = TestBackend.register("Abe");
        // The friendship lets Abe show up in the friend picker opened by the add-member button.
        TestBackend.befriend(me, abe);
        TestBackend.signIn(me);
        String event = TestBackend.createEvent(me, "Party", "2030-12-05 10:00:00");
        EventDetailNewActivity detail = EventDetailTest.open("Party");
        // The owner's tile in the details: the name on one line, whole, and the owner badge not over it.
        RecyclerView tiles = detail.findViewById(R.id.rvAttendingAndInvitedList);
        // Only the owner belongs to the new event, so exactly one tile is expected.
        TestBackend.await(() -> tiles.getChildCount() == 1);
        TextView name = tiles.getChildAt(0).findViewById(R.id.tvName);
        assertEquals("Ola Test", name.getText().toString());
        assertEquals(1, name.getLineCount());
        // An ellipsis count of 0 on the first line means the name is shown whole, not cut off.
        assertEquals(0, name.getLayout().getEllipsisCount(0));
        // Both rectangles are in window coordinates, so intersects() compares the name and the
        // badge as drawn on screen.
        Rect at = new Rect(), badge = new Rect();
        name.getGlobalVisibleRect(at);
        tiles.getChildAt(0).findViewById(R.id.ivAdmin).getGlobalVisibleRect(badge);
        assertFalse(Rect.intersects(at, badge));
        assertEquals("Search members", String.valueOf(((EditText) detail.findViewById(R.id.etSearch)).getHint()));
        Screen.touch(detail.findViewById(R.id.btnAddMember));
        Intent pick = shadowOf(detail).getNextStartedActivity();
        SelectFriendsActivity picker = Robolectric.buildActivity(SelectFriendsActivity.class, pick).setup().get();
        // A one-slot array lets the lambda below store the list it finds, since a lambda cannot
        // assign a local.
        RecyclerView[] friends = new RecyclerView[1];
        TestBackend.await(() -> {
            for (Fragment f : picker.getSupportFragmentManager().getFragments())
                if (f instanceof SelectFrdAllFragment && f.getView() != null) friends[0] = f.getView().findViewById(R.id.rv_all_frd);
            // The wait ends only once a view holder exists for position 0, meaning the first
            // friend row has been bound and laid out.
            return friends[0] != null && friends[0].findViewHolderForAdapterPosition(0) != null;
        });
        // Slides the picker to its tab at index 4 before its first friend row is touched.
        showPage(picker, 4);
        Screen.touch(friends[0].findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_all_frd_item));
        Screen.touch(picker.findViewById(R.id.iv_done));
        // Hands the picker's result back to the details screen, which sends the invitation; the
        // server's invite list then grows to one.
        shadowOf(detail).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestBackend.await(() -> TestBackend.post("event/event-invite-user-info", me, "event_id", event).getAsJsonArray("data").size() == 1);

        // The member screen is opened afresh from the same details screen, this time for its
        // invited page.
        Fragment invited = members(detail, MemberInvitedFragment.class);
        RecyclerView rows = invited.requireView().findViewById(R.id.rvMemberInvited);
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        showPage(invited.requireActivity(), 1);
        assertEquals("Search members", String.valueOf(((EditText) invited.requireView().findViewById(R.id.edtSearch)).getHint()));
        // The tab's count stands apart from its word ("Invited 1", not "Invited1").
        View tab = ((TabLayout) invited.requireActivity().findViewById(R.id.tabLayout)).getTabAt(1).getCustomView(), count = tab.findViewById(R.id.tvDot);
        // The count badge must be visible and start at least 2 px right of the tab name's right
        // edge.
        assertTrue(count.isShown() && count.getLeft() >= tab.findViewById(R.id.tvTabName).getRight() + 2);
        choose(rows, MemberDetailsHelper.Companion.getREMOVE_MEMBER());
        Screen.layOut(ShadowDialog.getLatestDialog());
        // Confirms the removal in the popup; the poll below then waits for the invite list to
        // empty.
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnCustomPopupPositive));
        TestBackend.await(() -> TestBackend.post("event/event-invite-user-info", me, "event_id", event).getAsJsonArray("data").size() == 0);
    }

    @Test
    public void attendingListSortsByLastName() throws Exception {
        String[] me = TestBackend.signIn("Ola");
        // Last names are chosen so the two orders differ: by first name Amy comes first, by last
        // name Able sorts before Test and Zulu.
        String[] amy = guest("Amy", "Zulu"), bea = guest("Bea", "Able");
        // friend_id takes a comma-separated list, inviting both guests in one call.
        String event = TestBackend.createEvent(me, "Ball", "2030-12-02 10:00:00", "friend_id", amy[0] + "," + bea[0]);
        for (String[] g : new String[][]{amy, bea}) TestBackend.post("event/accept-reject-event", g, "event_id", event, "event_action", "accept");
        // Three rows: the owner and both guests who accepted.
        Fragment attending = attending("Ball", 3);
        RecyclerView rows = attending.requireView().findViewById(R.id.rvMemberAttending);
        assertEquals("Amy Zulu", firstRow(rows));
        sortBy(attending, R.id.rbLastName);
        // After the last-name sort, Bea Able (Able) comes before Ola Test and Amy Zulu.
        assertEquals("Bea Able", firstRow(rows));
    }

    @Test
    public void filterByPositionAndExport() throws Exception {
        String[] abe = TestBackend.register("Abe");
        String[] me = TestBackend.signIn("Ola");
        String event = TestBackend.createEvent(me, "Gala", "2030-12-03 10:00:00", "friend_id", abe[0]);
        TestBackend.post("event/accept-reject-event", abe, "event_id", event, "event_action", "accept");
        // Gives Abe a role by name only, with an empty role_id.
        TestBackend.post("event/assign-user-role-event", me, "event_id", event, "assign_user_id", abe[0], "role_id", "", "role_name", "Chef");
        Fragment attending = attending("Gala", 2);
        RecyclerView rows = attending.requireView().findViewById(R.id.rvMemberAttending);
        filterBy(attending, R.id.rbPosition);
        // Only Abe has a position, so the position filter leaves 1 of the 2 rows.
        assertEquals(1, rows.getAdapter().getItemCount());
        layout(rows);
        assertEquals("Chef", ((TextView) rows.getChildAt(0).findViewById(R.id.tvPosition)).getText().toString());

        // The export needs write permission, so it is granted to the application first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.touch(attending.requireView().findViewById(R.id.cardExport));
        // The export is done once it starts another activity, so the test waits for a started
        // intent before reading the file.
        TestBackend.await(() -> shadowOf(attending.requireActivity()).peekNextStartedActivity() != null);
        String sheet = new String(Files.readAllBytes(new File(attending.requireActivity().getExternalFilesDir(null), "event_attending.xls").toPath()));
        // The sheet holds Abe but not Ola, so the export follows the position filter in force.
        assertTrue(sheet.contains("Abe") && !sheet.contains("Ola"));
    }

    @Test
    public void ownerAddsAJoinAnswer() throws Exception {
        String[] abe = TestBackend.register("Abe");
        String[] me = TestBackend.signIn("Ola");
        String event = TestBackend.createEvent(me, "Feast", "2030-12-04 10:00:00", "request_note", "1", "question_name", "Diet");
        // The event has no moderation set, so Abe's join makes him attend directly and the list
        // reaches 2 rows.
        TestBackend.post("event/join-event", abe, "event_id", event);
        RecyclerView rows = attending("Feast", 2).requireView().findViewById(R.id.rvMemberAttending);
        choose(rows, MemberDetailsHelper.Companion.getADD_ANSWER());
        Dialog answer = ShadowDialog.getLatestDialog();
        EditText text = answer.findViewById(R.id.editUserAnswer);
        assertEquals("Answer", String.valueOf(text.getHint()));
        text.setText("Vegan");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screen.layOut(answer);
        Screen.touch(answer.findViewById(R.id.txtUpdateAnswer));
        // The quotes make the poll match "Vegan" as a whole JSON string value.
        TestBackend.await(() -> TestBackend.post("event/event-attend-user-info", me, "event_id", event).toString().contains("\"Vegan\""));
    }

    /** A member's answer and role show on his own row only, through re-sorting and scrolling. */
    @Test
    public void answerAndRoleShowOnlyOnTheirMembersRow() throws Exception {
        String[] me = TestBackend.signIn("Ola");
        String[] abe = guest("Abe", "Zulu");
        String event = TestBackend.createEvent(me, "Brunch", "2030-12-06 10:00:00", "request_note", "1", "question_name", "Diet", "friend_id", abe[0]);
        TestBackend.post("event/accept-reject-event", abe, "event_id", event, "event_action", "accept", "question_answer", "Vegan");
        TestBackend.post("event/assign-user-role-event", me, "event_id", event, "assign_user_id", abe[0], "role_id", "", "role_name", "Chef");
        Fragment attending = attending("Brunch", 2);
        RecyclerView rows = attending.requireView().findViewById(R.id.rvMemberAttending);
        filterBy(attending, R.id.rbJoinQuestion);
        // Each sort rebuilds the rows in a new order, so the answer is checked under both to catch
        // it showing on the wrong row.
        for (int sort : new int[]{R.id.rbLastName, R.id.rbFirstName}) {
            sortBy(attending, sort);
            ((NestedScrollView) attending.requireView().findViewById(R.id.llAttendingMainContent)).fullScroll(View.FOCUS_DOWN);
            assertEquals("Vegan", shownOnRow(rows, "Abe Zulu", R.id.llAnswer, R.id.tvAnswer));
            assertEquals("", shownOnRow(rows, "Ola Test", R.id.llAnswer, R.id.tvAnswer));
        }
        filterBy(attending, R.id.rbPosition);
        assertEquals("Chef", shownOnRow(rows, "Abe Zulu", R.id.llPosition, R.id.tvPosition));
        // With the join-info filter neither the answer nor the position line shows on any row.
        filterBy(attending, R.id.rbJoinInfo);
        for (String who : new String[]{"Abe Zulu", "Ola Test"}) {
            assertEquals("", shownOnRow(rows, who, R.id.llAnswer, R.id.tvAnswer));
            assertEquals("", shownOnRow(rows, who, R.id.llPosition, R.id.tvPosition));
        }
    }

    /** The text that the member's laid-out row shows in the given line, or "" when the line is hidden. */
    static String shownOnRow(RecyclerView rows, String name, int line, int text) throws Exception {
        // Waits until no layout is pending so the children reflect the current data.
        TestBackend.await(() -> !rows.isLayoutRequested());
        // Only laid-out children are searched; a member without a row on screen ends in the
        // AssertionError below.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (name.equals(((TextView) row.findViewById(R.id.tvUserName)).getText().toString()))
                return row.findViewById(line).isShown() ? ((TextView) row.findViewById(text)).getText().toString() : "";
        }
        throw new AssertionError("no row for " + name);
    }

    private static void filterBy(Fragment attending, int choice) {
        // Opens the filter card, picks the choice and applies it with the filter dialog's own
        // button.
        choose(attending, R.id.cardFilter, choice, R.id.btnApplyFilter);
    }

    private static void sortBy(Fragment attending, int choice) {
        // Opens the sort card, picks the choice and applies it; the sort dialog's apply button has
        // its own id.
        choose(attending, R.id.cardShortBy, choice, R.id.btnApply);
    }

    /** Touches the card that opens a choice dialog, then the choice and the dialog's apply button. */
    private static void choose(Fragment attending, int card, int choice, int apply) {
        Screen.touch(attending.requireView().findViewById(card));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog is laid out before its views are touched.
        Screen.layOut(dialog);
        Screen.touch(dialog.findViewById(choice));
        Screen.touch(dialog.findViewById(apply));
    }

    private static String[] guest(String first, String last) throws Exception {
        // Registers a user with chosen first and last names, with no credentials; a mobile number
        // taken from System.nanoTime() keeps each call's number unique.
        JsonObject d = TestBackend.post("users/register-user", null, "first_name", first, "last_name", last, "country_code", "+1",
                "mobile_number", String.valueOf(System.nanoTime())).getAsJsonArray("data").get(0).getAsJsonObject();
        // Returns {user_id, auth_token}; index 0 is what the tests pass as friend_id.
        return new String[]{d.get("user_id").getAsString(), d.get("auth_token").getAsString()};
    }

    private static String firstRow(RecyclerView rows) {
        // Lays the rows out first, so the first child shows the current order.
        layout(rows);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString();
    }

    @Test
    public void groupMembersAreListed() throws Exception {
        String[] me = TestBackend.signIn("Una");
        // Creates a group owned by the signed-in user and keeps its group_id.
        String group = TestBackend.post("group/create-group", me, "group_name", "Rowers", "is_moderation", "0", "is_ticket", "off", "group_type", "public", "request_note", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        // The group id goes in the "eventId" extra, and isGroupDetails makes the screen list group
        // members; openFragment chooses the member page.
        MemberListDetailsActivity members = Robolectric.buildActivity(MemberListDetailsActivity.class, new Intent().putExtra("eventId", group)
                .putExtra("isGroupDetails", true).putExtra("isOwner", true).putExtra("questionId", "").putExtra("questionName", "").putExtra("openFragment", "member")).setup().get();
        RecyclerView rows = members.findViewById(R.id.rvMemberAttending);
        // The creator is the group's only member, so exactly 1 row is expected.
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        layout(rows);
        assertEquals("Una Test", ((TextView) rows.getChildAt(0).findViewById(R.id.tvUserName)).getText().toString());
    }

    /** Turning the device with an event's member screen open keeps its pages and their lists. */
    @Test
    public void turningTheDeviceKeepsTheMemberPages() throws Exception {
        String[] me = TestBackend.signIn("Ola");
        TestBackend.createEvent(me, "Picnic", "2030-12-07 10:00:00");
        EventDetailNewActivity detail = EventDetailTest.open("Picnic");
        Screen.touch(detail.findViewById(R.id.tvMemberListDetails));
        ActivityController<MemberListDetailsActivity> members = Robolectric.buildActivity(MemberListDetailsActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        // recreate() destroys the activity and builds a new one as a configuration change does, so
        // members.get() now returns the new instance and its pages are looked up again.
        members.recreate();
        RecyclerView rows = page(members.get(), MemberAttendingFragment.class).requireView().findViewById(R.id.rvMemberAttending);
        TestBackend.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // The invited page must be attached again after the new activity is built.
        assertTrue(page(members.get(), MemberInvitedFragment.class).isAdded());
    }

    /** Touches the screen's tab, then lets its pager slide to the page as the screen's frames draw it. */
    static void showPage(Activity screen, int page) throws Exception {
        // The tab's own view is touched, not the TabLayout.
        View tab = ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(page).view;
        ViewPager pager = screen.findViewById(R.id.viewPager);
        Screen.bringIntoView(tab);
        Screen.touch(tab);
        // An off-screen 320 by 470 bitmap to draw each frame into, which moves the pager's slide
        // forward.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        TestBackend.await(() -> {
            // Each round advances the clock by 16 ms, about one frame, then draws the whole
            // window.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            pager.getRootView().draw(frame);
            // The slide is over when the scroll equals the page times the pager's width; for page
            // 2 on a 300 px pager that is 600.
            return pager.getScrollX() == page * pager.getWidth();
        });
    }

    /** Lets the screen lay out the rows that it shows. */
    private static void layout(RecyclerView rows) {
        // Asks for a new layout, and idling the main looper carries it out before the rows are
        // read.
        rows.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-presses the first row and picks the option from the member sheet; presses again if the list's reload took the row away. */
    private static void choose(RecyclerView rows, String option) {
        // Remembers the latest dialog, so a new sheet can be told from one left over from an
        // earlier step.
        Dialog before = ShadowDialog.getLatestDialog(), sheet = before;
        // Presses at most 5 times, stopping once a new dialog is showing; each press lays the rows
        // out again first.
        for (int i = 0; i < 5 && (sheet == before || !sheet.isShowing()); i++) {
            layout(rows);
            // A 700 ms touch works as a long-press on the row's item.
            Screen.touch(rows.getChildAt(0).findViewById(R.id.lnrParentGroupItem), 700);
            sheet = ShadowDialog.getLatestDialog();
        }
        ListView options = sheet.findViewById(R.id.lvActionSheetItems);
        // Options are matched by their text; when none matches, nothing is touched and the method
        // returns quietly.
        for (int i = 0; i < options.getCount(); i++)
            if (option.equals(options.getItemAtPosition(i))) { Screen.touchRow(sheet, i); return; }
    }
}
