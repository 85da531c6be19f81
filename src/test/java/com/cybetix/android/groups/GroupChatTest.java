/*
 * Robolectric tests that drive the group chat as a user would, against the stub backend and a chat
 * room shared with a second member. annsGroupWithBob registers both users, creates the group over
 * HTTP and joins the room, setting bobId and room. openChatWithBobsMessage then opens the chat
 * through the main screen's notification extras, waits for a message sent as Bob and keeps the
 * controller in homeScreen. Checks read the fragment's chat list, drawn pixels, colour contrast,
 * dialogs, toasts and what Bob received in bobReceived. The offline helpers instead store messages
 * locally and clear the active network before opening the chat screen.
 */
package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybetix.android.ActionSheetDialog.BottomsheetMessaging;
import com.cybetix.android.Activity.GroupChatActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Activity.PreviewActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Fragment.GroupChatFragment;
import com.cybetix.android.Fragment.PollFragment;
import com.cybetix.android.Model.XMPPGroupChatData;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.XMPP.Connection.GroupJoinService;
import com.cybetix.android.XMPP.ChatMarkersSetting.element.ChatMarkersElements;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.IntStream;

/** Jobs of the group chat opened from its notification: read a member's message, send a text naming him, see him typing, search; like a message, see who liked it, delete it, leave while typing; send a photo, a video or a GIF and make a poll from the media sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "retrofit2")
public class GroupChatTest extends RoomChatBase {

    /**
     * Payloads Bob's side has received, handed to roomWithBob and read inside await lambdas. A
     * copy-on-write list lets those reads iterate while another thread appends.
     */
    private final List<String> bobReceived = new CopyOnWriteArrayList<>();
    /**
     * Both are set by annsGroupWithBob and stay null in tests that never call it. room is the
     * group's chat address, used when sending as Bob.
     */
    private String bobId, room;
    /**
     * Set only by openChatWithBobsMessage; turningTheDeviceKeepsThePollForm recreates the activity
     * through it, so it must be called first.
     */
    private ActivityController<MainActivity> homeScreen;

    /** Ann's group with Bob opened from its notification, after Bob's message has arrived in it. */
    GroupChatFragment openChatWithBobsMessage() throws Exception {
        String groupId = annsGroupWithBob();
        // The navigation_type and _groupId extras make the main screen open the group chat
        // fragment for this group, as a tapped notification would.
        homeScreen = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("navigation_type", "nav_group_chat").putExtra("_groupId", groupId)).setup();
        MainActivity home = homeScreen.get();
        GroupChatFragment chat = (GroupChatFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // runStartedService is run right after setup so the group join step happens before Bob's
        // message is sent into the room.
        runStartedService(GroupJoinService.class);

        // The message is built in the group-chat shape: Bob's chat id is "socialapp_" plus his
        // user id at the chat domain, the time is the current clock in milliseconds as text, and
        // the content is stored encoded by CommonUtils.
        XMPPGroupChatData fromBob = new XMPPGroupChatData();
        fromBob.setStrGroupMsgId(room);
        fromBob.setStrFromID("socialapp_" + bobId + "@" + MyApplication.CHAT_DOMAIN);
        fromBob.setStrMessageTime(String.valueOf(System.currentTimeMillis()));
        fromBob.setStrMessageType("Text");
        fromBob.setStrMessageContent(CommonUtils.encodeString("Hello from Bob"));
        fromBob.setStrOpponentName("Bob Test");
        fromBob.setStrMessageId(groupId);
        bobSends(room, XMPPutilsKt.createGroupJsonObject(fromBob).toString(), bobId);
        // The list holds encoded content, so each entry is decoded before it is compared; waiting
        // here means callers start with exactly this message on screen.
        await(() -> chat.getChatList().stream().anyMatch(m -> "Hello from Bob".equals(CommonUtils.decodeString(m.getStrMessageContent()))));
        return chat;
    }

    /** Ann's group with Bob, on the chat server with Bob in its room and the app connected as Ann; gives the group's id. */
    private String annsGroupWithBob() throws Exception {
        // Two fresh users: Bob is added as a member at creation through members_id, with
        // moderation and tickets off.
        JsonObject ann = register("Ann"), bobUser = register("Bob");
        bobId = bobUser.get("user_id").getAsString();
        String groupId = post("group/create-group", ann.get("auth_token").getAsString(), "group_name", "SGlrZXJz", "members_id", bobId,
                "is_moderation", "0", "is_ticket", "0", "group_type", "public", "request_note", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        // The room address is derived from the group id; for group id 42 it is
        // "group_42@socialappgroup." followed by the chat domain.
        room = "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
        roomWithBob(ann, bobId, room, bobReceived);
        return groupId;
    }

    /** The laid-out row whose message has a coloured name in it. */
    private static View mentionRow(RecyclerView list) {
        // Only rows currently laid out as children are checked. The first whose tvMessage text is
        // Spanned and carries at least one ForegroundColorSpan is returned, and null when none
        // does, which is why callers await a non-null result first.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tvMessage);
            if (message != null && message.getText() instanceof Spanned
                    && ((Spanned) message.getText()).getSpans(0, message.length(), ForegroundColorSpan.class).length > 0) return list.getChildAt(i);
        }
        return null;
    }

    static BottomsheetMessaging openSheet(GroupChatFragment chat) throws Exception {
        // Storage write permission is granted on the shadow application before the plus button is
        // touched.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screen.touch(chat.requireView().findViewById(R.id.rlPlus));
        // The sheet is added to the chat's parent fragment manager; after the await, get() on the
        // filtered stream cannot come up empty.
        await(() -> chat.getParentFragmentManager().getFragments().stream().anyMatch(f -> f instanceof BottomsheetMessaging));
        return (BottomsheetMessaging) chat.getParentFragmentManager().getFragments().stream().filter(f -> f instanceof BottomsheetMessaging).findFirst().get();
    }

    /** The user's drag that pulls the sheet up to its full height. */
    private static void pullUp(BottomSheetDialogFragment sheet) throws InterruptedException {
        // The dialog is laid out first so the design_bottom_sheet view exists with a size before
        // its behavior is taken and set to expanded.
        Screen.layOut(sheet.getDialog());
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(sheet.getDialog().findViewById(com.google.android.material.R.id.design_bottom_sheet));
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        await(() -> behavior.getState() == BottomSheetBehavior.STATE_EXPANDED);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void readSendWithMentionSeeTypingAndSearch() throws Exception {
        GroupChatFragment chat = openChatWithBobsMessage();

        ((EditText) chat.requireView().findViewById(R.id.edtChatMessage)).setText("Hi Bob Test");
        View send = chat.requireView().findViewById(R.id.rlSend);
        // The send button is touched only once it has a height, since a touch on an unmeasured
        // view would miss it.
        await(() -> send.getHeight() > 0);
        Screen.touch(send);
        // The payload Bob receives must carry the mention as "|Bob Test|" followed by his id and
        // "|".
        await(() -> bobReceived.stream().anyMatch(b -> messageText(b).contains("|Bob Test|" + bobId + "|")));
        // The name in my message stands out from its row and reads.
        RecyclerView list = chat.requireView().findViewById(R.id.recyclerViewGroupMSG);
        await(() -> mentionRow(list) != null);
        View row = mentionRow(list);
        // "Hi Bob Test" is 11 characters, so spans are read over the whole message; the first
        // span's colour is the mention's colour.
        int name = ((Spanned) ((TextView) row.findViewById(R.id.tvMessage)).getText()).getSpans(0, 11, ForegroundColorSpan.class)[0].getForegroundColor();
        // 4.5 is the WCAG minimum contrast for normal text; the background is the colour of the
        // row's foreground layer.
        assertTrue(ColorUtils.calculateContrast(name, ((ColorDrawable) row.findViewById(R.id.rowFG).getBackground()).getColor()) >= 4.5);

        // Sending with a null payload stands for Bob typing; the indicator is expected to start
        // with his name and its container to be visible.
        bobSends(room, null, bobId);
        TextView typing = chat.requireView().findViewById(R.id.tvTypingIndicator);
        await(() -> typing.getText().toString().startsWith("Bob Test"));
        assertEquals(View.VISIBLE, chat.requireView().findViewById(R.id.llTypingView).getVisibility());

        Screen.touch(chat.requireView().findViewById(R.id.rlSearch));
        ((EditText) chat.requireView().findViewById(R.id.edtSearch)).setText("from bob");
        assertEquals(1, chat.getSearchedTextIndexesList().size());
        assertEquals("Hello from Bob", CommonUtils.decodeString(chat.getChatList().get(chat.getSearchedTextIndexesList().get(0)).getStrMessageContent()));
    }

    /** Ann's group chat screen, connected, once the group's details have come. */
    private ActivityController<GroupChatActivity> onlineChatScreen() throws Exception {
        // The members line reading "Ann and Bob" shows the group's details have come from the
        // server, which the tests using this screen depend on.
        String groupId = annsGroupWithBob();
        ActivityController<GroupChatActivity> screen = Robolectric.buildActivity(GroupChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("group_id", groupId).putExtra("group_name", "SGlrZXJz").putExtra("group_image", "")).setup();
        TextView members = screen.get().findViewById(R.id.tvGroupMembers);
        await(() -> "Ann and Bob".contentEquals(members.getText()));
        return screen;
    }

    /**
     * Keys are appended one at a time so each character is a separate text change, as with a
     * keyboard, rather than the single change setText would make.
     */
    private static void typeIn(Activity screen, String keys) {
        for (char key : keys.toCharArray()) ((EditText) screen.findViewById(R.id.edtChatMessage)).append(String.valueOf(key));
    }

    /** On the chat screen Ann names Bob from the suggestions; back on the screen after leaving it, the members line still names both. */
    @Test
    public void namingAMemberOnTheChatScreenKeepsTheMembersLine() throws Exception {
        ActivityController<GroupChatActivity> screen = onlineChatScreen();
        // "@Bo" matches one member only, so exactly one suggestion row is awaited.
        typeIn(screen.get(), "Hi @Bo");
        RecyclerView suggestions = screen.get().findViewById(R.id.rv_tag_suggestion);
        await(() -> suggestions.getChildCount() == 1);
        Screen.touch(suggestions.getChildAt(0));
        // Picking the suggestion replaces "@Bo" with the full name, leaving "Hi Bob Test".
        assertEquals("Hi Bob Test", ((EditText) screen.get().findViewById(R.id.edtChatMessage)).getText().toString());
        // Pausing and resuming reruns the screen's lifecycle; the members line must still name
        // both after it.
        screen.pause().resume();
        assertEquals("Ann and Bob", ((TextView) screen.get().findViewById(R.id.tvGroupMembers)).getText().toString());
    }

    /** Ann pauses and goes on typing before naming Bob: each letter of his name filters the suggestions once. */
    @Test
    public void eachLetterOfANameFiltersTheSuggestionsOnce() throws Exception {
        GroupChatActivity screen = onlineChatScreen().get();
        typeIn(screen, "Hi");
        // Four seconds of main-looper time let any delayed work from the first burst of typing run
        // before the name is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        typeIn(screen, " @B");
        // A one-element array so the anonymous observer can count; it is registered after "@B" so
        // only the change caused by "o" is counted, and exactly one onChanged is expected.
        int[] filtered = {0};
        ((RecyclerView) screen.findViewById(R.id.rv_tag_suggestion)).getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() { filtered[0]++; }
        });
        typeIn(screen, "o");
        assertEquals(1, filtered[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void likeSeeWhoLikedDeleteForEveryoneAndLeaveWhileTyping() throws Exception {
        GroupChatFragment first = openChatWithBobsMessage();
        RecyclerView liked = first.requireView().findViewById(R.id.recyclerViewGroupMSG);
        // Rows are touched only when the list is not animating and position 0 is bound, so the
        // touch hits a settled row.
        await(() -> !liked.isAnimating() && liked.findViewHolderForAdapterPosition(0) != null);

        Screen.touch(liked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rlLike));
        // The like is checked both where it is sent, a payload with master_type like reaching Bob,
        // and where it is stored, one like row in the local database keyed by the message's time.
        await(() -> bobReceived.stream().anyMatch(b -> b.contains("\"master_type\":\"like\"")));
        XMPPDatabaseManager store = new XMPPDatabaseManager(first.requireContext());
        await(() -> store.getLikeData(first.getChatList().get(0).getStrMessageTime()).size() == 1);
        // Ann leaves the chat and opens it again from the Groups tab: the room's history comes again, and her like still shows.
        MainActivity main = (MainActivity) first.requireActivity();
        // Touching the events tab and then the group messages tab leaves the chat, and the group
        // list should then hold the one group.
        Screen.touch(main.findViewById(R.id.relativeTabEvents));
        Screen.touch(main.findViewById(R.id.relativeTabGroupMsg));
        RecyclerView groups = main.findViewById(R.id.rvGroupList);
        await(() -> groups.getChildCount() == 1);
        Screen.touch(groups.getChildAt(0));
        GroupChatFragment chat = (GroupChatFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Reopening from the list starts the join again; Bob's typing is sent after it so that,
        // once it shows, the history has been replayed.
        runStartedService(GroupJoinService.class);
        bobSends(room, null, bobId); // his typing comes after the room's history
        await(() -> ((TextView) chat.requireView().findViewById(R.id.tvTypingIndicator)).getText().toString().startsWith("Bob Test"));
        RecyclerView list = chat.requireView().findViewById(R.id.recyclerViewGroupMSG);
        // The row must show the filled like icon and a count of "1", so the like was kept and
        // matched to the replayed message.
        await(() -> list.findViewHolderForAdapterPosition(0) != null && list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivLikeFill).isShown()
                && "1".contentEquals(((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvLikeCounts)).getText()));
        await(() -> !list.isAnimating() && list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView, likes = row.findViewById(R.id.lnrChatMessageLikes);
        // Before a swipe the options lie under the message: where Likes is, only the message's colour is drawn.
        int[] at = new int[2], in = new int[2], seen = new int[likes.getWidth() * likes.getHeight()];
        row.getLocationInWindow(at);
        likes.getLocationInWindow(in);
        // The option's offset within the row is its window position minus the row's; with the row
        // at (0, 200) and Likes at (300, 210), pixels are read from x 300, y 10 of the row's
        // drawing.
        Screen.drawn(row).getPixels(seen, 0, likes.getWidth(), in[0] - at[0], in[1] - at[1], likes.getWidth(), likes.getHeight());
        // Every pixel there must equal the colour behind the foreground layer, so the options are
        // fully covered until a swipe.
        assertTrue(IntStream.of(seen).allMatch(p -> p == Screen.behind(row.findViewById(R.id.rowFG))));
        // A left swipe uncovers the options; touching Likes opens a dialog whose list must hold
        // the one user who liked.
        Screen.swipeLeft(row);
        Screen.touch(likes);
        RecyclerView likers = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        await(() -> likers.getAdapter().getItemCount() == 1);
        ShadowDialog.getLatestDialog().dismiss();

        List<String> removals = new CopyOnWriteArrayList<>();
        // Only stanzas carrying the message-delete namespace are collected, from Bob's connection.
        bob.addAsyncStanzaListener(s -> removals.add(s.toXML(null).toString()), s -> s.toXML(null).toString().contains("urn:xmpp:message-delete:0"));
        // Messages are identified by their time, which is read before the row is removed.
        String deleted = chat.getChatList().get(0).getStrMessageTime();
        await(() -> !list.isAnimating() && list.findViewHolderForAdapterPosition(0) != null);
        Screen.swipeLeft(list.findViewHolderForAdapterPosition(0).itemView);
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnrChatMessageDelete));
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay));
        await(() -> chat.getChatList().isEmpty());
        // The time is accepted in single or double quotes, as XML attributes may use either.
        await(() -> removals.stream().anyMatch(x -> x.contains("'" + deleted + "'") || x.contains("\"" + deleted + "\"")));

        // Bob deletes his next message for all: it goes from Ann's open chat.
        XMPPGroupChatData again = new XMPPGroupChatData();
        again.setStrGroupMsgId(room);
        again.setStrFromID("socialapp_" + bobId + "@" + MyApplication.CHAT_DOMAIN);
        again.setStrMessageTime(String.valueOf(System.currentTimeMillis()));
        again.setStrMessageType("Text");
        again.setStrMessageContent(CommonUtils.encodeString("Oops"));
        bobSends(room, XMPPutilsKt.createGroupJsonObject(again).toString(), bobId);
        await(() -> chat.getChatList().size() == 1);
        // Bob deletes for everyone by sending a groupchat stanza with a DeleteMessage extension
        // that names the message's time; Ann's list must then empty.
        Message remove = new Message(JidCreate.from(room), Message.Type.groupchat);
        remove.addExtension(new ChatMarkersElements.DeleteMessage(again.getStrMessageTime()));
        bob.sendStanza(remove);
        await(() -> chat.getChatList().isEmpty());

        // Ann starts a message and touches another tab at once: Bob gets her stop then, not after the pause, and nothing throws.
        Activity home = chat.requireActivity();
        List<String> stops = new CopyOnWriteArrayList<>();
        // Each stanza Bob gets with a paused chat state adds one entry.
        bob.addAsyncStanzaListener(s -> stops.add(""), s -> s.toXML(null).toString().contains("<paused"));
        ((EditText) chat.requireView().findViewById(R.id.edtChatMessage)).setText("Are you");
        Screen.touch(home.findViewById(R.id.relativeTabEvents));
        // This waits up to 100 rounds of 20 ms, about two seconds, without running the main
        // looper, so the paused state must be sent during the tab touch itself and not by a
        // delayed task; exactly one is expected.
        for (int i = 0; i < 100 && stops.isEmpty(); i++) Thread.sleep(20);
        assertEquals(1, stops.size());
        // Four more seconds of main-looper time run any delayed typing work after leaving, so an
        // exception there would fail the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pollCreatedInTheMediaSheetIsPosted() throws Exception {
        GroupChatFragment chat = openChatWithBobsMessage();
        BottomsheetMessaging sheet = openSheet(chat);
        TabLayout tabs = sheet.requireView().findViewById(R.id.tabs);
        Screen.layOut(sheet.getDialog());
        // Tab index 3 is the fourth tab, the poll page.
        Screen.touch(tabs.getTabAt(3).getCustomView());
        // The pages slide to the poll as the sheet's frames are drawn.
        ViewPager pages = sheet.requireView().findViewById(R.id.viewpager);
        // Drawing the dialog's views into an offscreen canvas on each check lets the pager advance
        // its scroll as frames do on a device. The poll page is reached when scrollX is three page
        // widths, for example 900 for a 300-pixel-wide pager.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        await(() -> {
            sheet.getDialog().getWindow().getDecorView().draw(frame);
            return pages.getScrollX() == 3 * pages.getWidth();
        });
        // Each tab shows its own icon, and only the chosen tab its indicator.
        Bitmap[] icons = new Bitmap[4];
        for (int i = 0; i < 4; i++) {
            View icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.imageView_tab);
            icons[i] = Screen.drawn(icon);
            for (int j = 0; j < i; j++) assertTrue(!icons[i].sameAs(icons[j]));
            assertEquals(i == 3, tabs.getTabAt(i).getCustomView().findViewById(R.id.imageView_tab_indicator).isShown());
        }
        // The poll fragment is a child of the sheet; it is used only once its view exists.
        await(() -> sheet.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PollFragment && f.getView() != null));
        View poll = sheet.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof PollFragment).findFirst().get().requireView();
        // The question field says what it takes, readable on the sheet.
        EditText question = poll.findViewById(R.id.etPollQuestion);
        assertEquals("Poll question", question.getHint().toString());
        assertTrue(ColorUtils.calculateContrast(question.getCurrentHintTextColor(), Screen.behind(question)) >= 4.5);
        question.setText("Where?");
        RecyclerView options = poll.findViewById(R.id.rvPollOption);
        // The poll form starts with two option rows, so position 1 being bound means both can be
        // filled.
        await(() -> options.findViewHolderForAdapterPosition(1) != null);
        ((EditText) options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.etOption)).setText("Hills");
        ((EditText) options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.etOption)).setText("Lake");
        // "+" reads on the sheet and adds a third option.
        TextView more = poll.findViewById(R.id.tvAddMoreOption);
        assertTrue(ColorUtils.calculateContrast(more.getCurrentTextColor(), Screen.behind(more)) >= 4.5);
        Screen.touch(more);
        await(() -> options.findViewHolderForAdapterPosition(2) != null);
        ((EditText) options.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.etOption)).setText("Woods");
        // The sheet is pulled to full height and laid out again so the end date and time fields
        // are on screen.
        pullUp(sheet);
        Screen.layOut(sheet.getDialog());
        // The filled end date and time each show, just above, a word that says what they are.
        for (int id : new int[] {R.id.etEndDateCreatePoll, R.id.etEndTimeCreatePoll}) {
            ViewGroup box = (ViewGroup) poll.findViewById(id).getParent();
            // Each field's label is the view just before it in its parent. A hidden label yields
            // "" so the check fails with a clear difference.
            TextView label = (TextView) box.getChildAt(box.indexOfChild(poll.findViewById(id)) - 1);
            assertEquals(id == R.id.etEndDateCreatePoll ? "End date" : "End time", label.isShown() ? label.getText().toString() : "");
            assertTrue(ColorUtils.calculateContrast(label.getCurrentTextColor(), Screen.behind(label)) >= 4.5);
        }
        Screen.touch(poll.findViewById(R.id.btnSend));
        await(() -> chat.getChatList().stream().anyMatch(m -> "Poll".equals(m.getStrMessageType())));
        // The poll ends a day from now by default, and its row says so.
        String tomorrow = new java.text.SimpleDateFormat("MMM dd").format(new java.util.Date(System.currentTimeMillis() + 86400000L));
        RecyclerView list = chat.requireView().findViewById(R.id.recyclerViewGroupMSG);
        // Bound rows are scanned until one has a voting status mentioning that date; unbound
        // positions give null and are skipped.
        await(() -> java.util.stream.IntStream.range(0, list.getAdapter().getItemCount()).mapToObj(list::findViewHolderForAdapterPosition)
                .anyMatch(h -> h != null && h.itemView.findViewById(R.id.tvVotingStatus) != null
                        && ((TextView) h.itemView.findViewById(R.id.tvVotingStatus)).getText().toString().contains(tomorrow)));
    }

    /** Turning the device on the media sheet's poll page keeps the page's form. */
    @Test
    public void turningTheDeviceKeepsThePollForm() throws Exception {
        BottomsheetMessaging sheet = openSheet(openChatWithBobsMessage());
        Screen.layOut(sheet.getDialog());
        Screen.touch(((TabLayout) sheet.requireView().findViewById(R.id.tabs)).getTabAt(3).getCustomView());
        // The sheet has to reach its poll page before the activity is recreated, so the restored
        // state includes it.
        await(() -> sheet.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PollFragment));
        homeScreen.recreate();
        // After recreation the sheet is found again in the new activity, and its poll fragment
        // must have a view with nvView visible.
        await(() -> homeScreen.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof BottomsheetMessaging)
                .flatMap(f -> f.getChildFragmentManager().getFragments().stream()).anyMatch(f -> f instanceof PollFragment && f.getView() != null
                        && f.getView().findViewById(R.id.nvView).getVisibility() == View.VISIBLE));
    }

    @Test
    public void photoAndVideoPreviewedAreUploadedAndSent() throws Exception {
        GroupChatFragment chat = openChatWithBobsMessage();
        MainActivity home = (MainActivity) chat.requireActivity();
        openSheet(chat);
        File photo = new File(home.getCacheDir(), "p.png"), video = new File(home.getCacheDir(), "v.mp4");
        Bitmap frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // A 64 by 64 PNG is written to the cache as the photo.
        try (FileOutputStream out = new FileOutputStream(photo)) { frame.compress(Bitmap.CompressFormat.PNG, 100, out); }
        // ffmpeg's lavfi test source writes a one-second 64 by 64 video file.
        new ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "testsrc=size=64x64:duration=1", "-pix_fmt", "yuv420p", video.getPath()).start().waitFor();
        // The shadow metadata reader reports "64" for width, height and duration of the video
        // path, and returns the same bitmap as the frame at time 32000, as Robolectric cannot
        // decode the file.
        for (int key : new int[]{MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, MediaMetadataRetriever.METADATA_KEY_DURATION})
            ShadowMediaMetadataRetriever.addMetadata(video.getPath(), key, "64");
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 32000, frame);
        new File("/sdcard/Bubble/Cache/Temp").mkdirs();
        // Each row gives the media type, the file and the request code the home screen starts the
        // preview with.
        String[][] media = {{"Image", photo.getPath(), "3300"}, {"Video", video.getPath(), "4400"}};
        for (String[] m : media) {
            Intent open = new Intent(home, PreviewActivity.class).putExtra("media_type", m[0]).putExtra("media_url", m[1]);
            // The preview is started for a result so the shadow can match it; a separate preview
            // activity is built from the same intent and its send touched.
            home.startActivityForResult(open, Integer.parseInt(m[2]));
            PreviewActivity preview = Robolectric.buildActivity(PreviewActivity.class, open).setup().get();
            Screen.touch(preview.findViewById(R.id.ivSend));
            // The preview's own result code and intent are delivered to the home screen as the
            // answer to that request.
            shadowOf(home).receiveResult(open, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
            // The two URL fields are joined so either may hold the uploaded address; a video also
            // needs its thumbnail under /uploads/.
            await(() -> chat.getChatList().stream().anyMatch(c -> m[0].equals(c.getStrMessageType())
                    && (c.getStrOriginalImageURL() + c.getStrEditedVideo()).contains("/uploads/") && (!"Video".equals(m[0]) || c.getStrThumbVideo().contains("/uploads/"))));
        }
    }

    @Test
    public void gifPickedInTheMediaSheetIsSent() throws Exception {
        GroupChatFragment chat = openChatWithBobsMessage();
        MainActivity home = (MainActivity) chat.requireActivity();
        openSheet(chat);

        String gif = "http://127.0.0.1/hello.gif";
        // No preview is built for the GIF. receiveResult finds the request by comparing intents
        // without their extras, so the plain preview intent matches the one started with 5500.
        home.startActivityForResult(new Intent(home, PreviewActivity.class).putExtra("media_type", "Gif").putExtra("media_url", gif), 5500);
        shadowOf(home).receiveResult(new Intent(home, PreviewActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("media_url", gif).putExtra("media_type", "Gif").putExtra("media_caption", ""));
        // Bob must receive a payload whose message_type is Gif and whose original_image_url is the
        // picked address.
        await(() -> bobReceived.stream().anyMatch(b -> "Gif".equals(field(b, "message_type")) && gif.equals(field(b, "original_image_url"))));
    }

    /** The notification of a group that Ann has been taken out of since: the details the server refuses are reported, and the app goes on. */
    @Test
    public void chatOfAGroupOneWasTakenOutOfReportsTheRefusal() throws Exception {
        JsonObject ann = register("Ann"), bobUser = register("Bob");
        String annId = ann.get("user_id").getAsString(), bobToken = bobUser.get("auth_token").getAsString();
        String groupId = post("group/create-group", bobToken, "group_name", "SGlrZXJz", "members_id", annId,
                "is_moderation", "0", "is_ticket", "0", "group_type", "public", "request_note", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        // Bob creates the group with Ann and then removes her, so her token is refused for the
        // group when the app asks for it.
        post("group/add-remove-members", bobToken, "group_id", groupId, "member_id", annId, "type", "remove");
        signIn(ann);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("navigation_type", "nav_group_chat").putExtra("_groupId", groupId)).setup().get();
        // The refusal must appear as the generic toast while the chat fragment stays in the
        // container.
        await(() -> "Something went wrong! Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof GroupChatFragment);
    }

    /** Bob's next message, coming while Ann is asked to confirm deleting his first, is kept; the first goes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void messageComingWhileDeleteIsAskedIsKept() throws Exception {
        GroupChatFragment chat = openChatWithBobsMessage();
        RecyclerView list = chat.requireView().findViewById(R.id.recyclerViewGroupMSG);
        // The chosen message is identified by its time, taken before the dialog opens.
        String chosen = chat.getChatList().get(0).getStrMessageTime();
        await(() -> !list.isAnimating() && list.findViewHolderForAdapterPosition(0) != null);
        Screen.swipeLeft(list.findViewHolderForAdapterPosition(0).itemView);
        // Touching delete opens the confirmation; Bob's next message arrives while it is still
        // showing and must first reach the list, making two.
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnrChatMessageDelete));
        XMPPGroupChatData next = new XMPPGroupChatData();
        next.setStrGroupMsgId(room);
        next.setStrFromID("socialapp_" + bobId + "@" + MyApplication.CHAT_DOMAIN);
        next.setStrMessageTime(String.valueOf(System.currentTimeMillis()));
        next.setStrMessageType("Text");
        next.setStrMessageContent(CommonUtils.encodeString("Still here"));
        bobSends(room, XMPPutilsKt.createGroupJsonObject(next).toString(), bobId);
        await(() -> chat.getChatList().size() == 2);
        Screen.layOut(ShadowDialog.getLatestDialog());
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnOkay));
        // After confirming, only the chosen time is gone and the message that came meanwhile is
        // still listed.
        await(() -> chat.getChatList().stream().noneMatch(m -> chosen.equals(m.getStrMessageTime())));
        assertTrue(chat.getChatList().stream().anyMatch(m -> next.getStrMessageTime().equals(m.getStrMessageTime())));
    }

    /** Ann's group chat screen opened offline, her message kept from before. */
    private static GroupChatActivity offlineChatScreenWithOwnMessage() throws Exception {
        return offlineChatScreenWithOwnMessages("Sent before");
    }

    /** Ann's group chat screen opened offline, her messages kept from before, oldest first. */
    private static GroupChatActivity offlineChatScreenWithOwnMessages(String... texts) throws Exception {
        // Ann alone: the group is created with no other members, and she is signed in with her
        // XMPP user name set.
        JsonObject ann = register("Ann");
        signIn(ann);
        MyApplication.getAppPref().setXMPPLoginUserName(ann.get("user_id").getAsString());
        String groupId = post("group/create-group", ann.get("auth_token").getAsString(), "group_name", "SGlrZXJz", "members_id", "",
                "is_moderation", "0", "is_ticket", "0", "group_type", "public", "request_note", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        // Times start n ms ago and rise by one per message, so they are distinct and oldest first;
        // with three texts they are now-3, now-2 and now-1.
        long sent = System.currentTimeMillis() - texts.length;
        for (int i = 0; i < texts.length; i++) {
            XMPPGroupChatData mine = new XMPPGroupChatData();
            mine.setStrGroupMsgId("group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN);
            mine.setStrFromID(ann.get("user_id").getAsString() + "@" + MyApplication.CHAT_DOMAIN);
            mine.setStrMessageTime(String.valueOf(sent + i));
            mine.setStrMessageType("Text");
            mine.setStrMessageContent(CommonUtils.encodeString(texts[i]));
            // Marked as her own and already read before being written to the local database the
            // screen loads from.
            mine.setMine(true);
            mine.setRead(true);
            new XMPPDatabaseManager(RuntimeEnvironment.getApplication()).insertGroupChatIntoDatabase(mine);
        }
        // With no active network the screen opens offline and does not get the group's details.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        return Robolectric.buildActivity(GroupChatActivity.class, new Intent(RuntimeEnvironment.getApplication(), GroupChatActivity.class)
                .putExtra("group_id", groupId).putExtra("group_name", "SGlrZXJz").putExtra("group_image", "")).setup().get();
    }

    /** Deleting her message before the group's permissions have come is refused, and the message stays. */
    @Test
    public void offlineChatScreenRefusesDeleteBeforePermissions() throws Exception {
        GroupChatActivity screen = offlineChatScreenWithOwnMessage();
        RecyclerView list = screen.findViewById(R.id.recyclerViewGroupMSG);
        await(() -> !list.isAnimating() && list.findViewHolderForAdapterPosition(0) != null);
        Screen.swipeLeft(list.findViewHolderForAdapterPosition(0).itemView);
        Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lnrChatMessageDelete));
        Screen.layOut(ShadowDialog.getLatestDialog());
        // The positive button confirms the delete; without the group's permissions it must be
        // refused with a toast and the one message kept.
        Screen.touch(ShadowDialog.getLatestDialog().findViewById(R.id.btnPositiveDialog));
        assertEquals("You don't have permission for delete chat message", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    /** After the chat of her group where she may delete, Ann opens another group's chat offline: there deleting is still refused before its permissions come. */
    @Test
    public void permissionsOfTheGroupBeforeDoNotCarryOver() throws Exception {
        // The online screen of a group where Ann may delete is opened first; the offline test then
        // runs with a new user and group in the same process.
        onlineChatScreen();
        offlineChatScreenRefusesDeleteBeforePermissions();
    }

    /** 250 messages kept: scrolling up to the first of them shows each once. */
    @Test
    public void scrollingUpThroughTheWholeChatShowsEachMessageOnce() throws Exception {
        // 250 identical texts, so only the count can show whether a message repeats or is missing.
        String[] texts = new String[250];
        java.util.Arrays.fill(texts, "Sent before");
        GroupChatActivity screen = offlineChatScreenWithOwnMessages(texts);
        RecyclerView list = screen.findViewById(R.id.recyclerViewGroupMSG);
        await(() -> list.getChildCount() > 0);
        // The finger drawn down the list, again and again, until the list is at its first row.
        for (int drags = 0; drags < 400 && (list.canScrollVertically(-1) || list.getAdapter().getItemCount() < 250); drags++) {
            int[] at = new int[2];
            list.getLocationInWindow(at);
            float x = at[0] + list.getWidth() / 2f;
            long t = android.os.SystemClock.uptimeMillis();
            // Each drag is eleven events 40 ms apart, moving down from 10% to 90% of the list's
            // height (0.1 + 0.08 × 10), which scrolls toward older rows; the looper runs for each
            // step so the list reacts in time.
            for (int i = 0; i <= 10; i++) {
                list.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 40L, i == 0 ? android.view.MotionEvent.ACTION_DOWN
                        : i == 10 ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE, x, at[1] + list.getHeight() * (0.1f + 0.08f * i), 0));
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
            }
        }
        // A count of exactly 250 means no message was shown twice and none left out.
        assertEquals(250, list.getAdapter().getItemCount());
    }

    /** After stepping to the third of three matches, a search with one match steps without a crash. */
    @Test
    public void steppingAfterANarrowerSearchStaysOnItsMatch() throws Exception {
        // Three stored messages all match "apple"; the step button is touched only once it is laid
        // out.
        GroupChatActivity screen = offlineChatScreenWithOwnMessages("apple pie", "apple tart", "apple jam");
        Screen.touch(screen.findViewById(R.id.rl_search));
        EditText search = screen.findViewById(R.id.edtSearch);
        search.setText("apple");
        View step = screen.findViewById(R.id.imgPreviousclick);
        await(() -> step.getWidth() > 0);
        // Two steps reach the third of the three matches.
        Screen.touch(step);
        Screen.touch(step);
        // The narrower search has one match, so one more step must report that it is at the first
        // instead of using the old position.
        search.setText("jam");
        Screen.touch(step);
        assertEquals("You are at first.", ShadowToast.getTextOfLatestToast());
    }

    /** A screenshot in progress while the chat screen opens: the screen goes on answering. */
    @Test
    public void screenshotNoticeDoesNotHoldUpTheChatScreen() throws Exception {
        // A running service in the screenshot process is faked through the shadow activity manager
        // before the screen opens.
        ActivityManager.RunningServiceInfo screenshot = new ActivityManager.RunningServiceInfo();
        screenshot.process = "com.android.systemui:screenshot";
        screenshot.service = new ComponentName("com.android.systemui", "com.android.systemui.screenshot.TakeScreenshotService");
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE)).setServices(Collections.singletonList(screenshot));
        offlineChatScreenWithOwnMessage();
        // Two seconds of main-looper time must pass in under four seconds of wall time, so nothing
        // the screen posts blocks the thread.
        long started = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(System.nanoTime() - started < 4_000_000_000L);
    }
}
