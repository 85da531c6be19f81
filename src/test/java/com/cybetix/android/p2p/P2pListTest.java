/*
 * Robolectric tests drive the messages tab of MainActivity against the test backend, with Ann
 * signed in and Bob as her friend before the activity is built. One test writes an unread message
 * from Bob straight into the local chat database, then checks the first row of the list and
 * deletes the conversation. The other goes through the new-chat picker into a chat fragment.
 * chatWithFirstFriend is static and package-visible, and touchUntil re-taps a row until a
 * condition holds because reloads can swallow a tap.
 */
package com.cybetix.android.p2p;

import static com.cybetix.android.p2p.P2pChatTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.ActivityDialog.P2PChatNewUserSelectionActivityDialog;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Fragment.P2pChatFragment;
import com.cybetix.android.Model.XMPPChatData;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Utility.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Jobs 1-2: the messages tab lists my conversations with unread counts, deletes one, and starts a new chat with a friend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class P2pListTest {
    /**
     * Index 0 of each array is the user id as text; it is parsed to an int and compared with the
     * chat's opponent id.
     */
    private String[] me, bob;
    private MainActivity home;

    @Before
    public void openHome() throws Exception {
        me = TestBackend.signIn("Ann");
        bob = TestBackend.register("Bob");
        TestBackend.befriend(me, bob);
        // The activity is built last, after Bob exists and is Ann's friend, so its first loads can
        // see both.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void openTab() throws Exception {
        Screen.touch(home.findViewById(R.id.relativeTabP2Pmsg));
        // Touching the tab does not put the list in place at once, so this polls until the
        // RecyclerView can be found.
        await(() -> home.findViewById(R.id.recyclerViewP2PMsg) != null);
    }

    /** Bob's unread message, naming a friend, gives a row with the name and count 1; deleting the conversation empties the list. */
    @Test
    public void conversationsWithUnreadCountsAndDelete() throws Exception {
        // Conversation ids join the two user ids with the smaller first: with Ann 3 and Bob 5, or
        // Ann 5 and Bob 3, the id is "35" either way.
        int a = Integer.parseInt(me[0]), b = Integer.parseInt(bob[0]);
        XMPPChatData message = new XMPPChatData();
        message.setStrMessageID(a < b ? "" + a + b : "" + b + a);
        // The latest-message row points at this same message, so the list's last message and the
        // stored chat agree.
        message.setStrLatestMessageID(message.getStrMessageID());
        message.setStrMessageType("Text");
        // The sender is Bob's chat address, so the message counts as incoming and unread for Ann.
        message.setStrFromID("socialapp_" + b + "@" + MyApplication.CHAT_DOMAIN);
        // The encoded text holds a pipe-separated mention token; the list shows only its display
        // name, which turns the row into "Ask Cid Tester too".
        message.setStrMessageContent(CommonUtils.encodeString("Ask SocialApp@203.0.113.10|Cid Tester|2|SocialApp@203.0.113.10 too"));
        message.setStrMessageTime(String.valueOf(System.currentTimeMillis()));
        XMPPDatabaseManager database = MyApplication.getWritableDatabase();
        database.insertChatIntoDatabase(message);
        database.insertLatestP2PChatMessageIntoDatabase(message);
        database.endTransaction();

        openTab();
        RecyclerView list = home.findViewById(R.id.recyclerViewP2PMsg);
        // The row fills only after the list loads, so this waits for Bob's name before the message
        // text and the unread count of 1 are checked.
        await(() -> "Bob Test".equals(text(list, R.id.txtSingleP2PUserName)));
        assertEquals("Ask Cid Tester too", text(list, R.id.txtSingleP2PLastMessage));
        assertEquals("1", text(list, R.id.txtSingleP2PUnreadCount));

        // The dialog shown before the tap is kept so the wait below can tell a new confirmation
        // dialog from an older one.
        Dialog before = ShadowDialog.getLatestDialog();
        touchUntil(list, R.id.imgSingleP2PDelete, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Screen.touch(ShadowDialog.getLatestDialog(), R.id.btnCustomAlertOK);
        // Once the only conversation is deleted, the empty-state layout must become visible.
        await(() -> home.findViewById(R.id.layoutNoPost).getVisibility() == View.VISIBLE);
    }

    /** The new-chat picker lists my friends; picking Bob opens the chat with him, where the main screen's highlights button leaves the typed text uncovered. */
    @Test
    public void pickAFriendToStartAChat() throws Exception {
        P2pChatFragment chat = chatWithFirstFriend(home);
        assertEquals(bob[0], chat.getIntOpponentID());
        assertEquals("Bob Test", ((TextView) chat.requireView().findViewById(R.id.txtChatUserName)).getText().toString().trim());
        EditText typed = chat.requireView().findViewById(R.id.edtChatMessage);
        typed.setText("Ask @Cid");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the send button slides in over 150 ms
        Rect text = new Rect(), highlights = new Rect();
        // getGlobalVisibleRect returns false for a view with no visible part, so both views must
        // be on screen before their rectangles are compared.
        assertTrue(typed.getGlobalVisibleRect(text) && home.findViewById(R.id.imgMainHighlights).getGlobalVisibleRect(highlights));
        assertFalse(Rect.intersects(text, highlights));
    }

    /** The messages tab's new-chat picker: the first friend touched opens the chat with him. */
    static P2pChatFragment chatWithFirstFriend(MainActivity home) throws Exception {
        Screen.touch(home.findViewById(R.id.relativeTabP2Pmsg));
        await(() -> home.findViewById(R.id.recyclerViewP2PMsg) != null);
        Screen.touch(home.findViewById(R.id.imgP2PNewMsg));
        // Other dialogs may be showing as well, so the picker is found by type; get() throws if no
        // such dialog is shown.
        Dialog picker = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof P2PChatNewUserSelectionActivityDialog).findFirst().get();
        assertEquals("Search friends", String.valueOf(((TextView) picker.findViewById(R.id.etTagFriendsSearch)).getHint()));
        RecyclerView friends = picker.findViewById(R.id.recyclerViewTagFriends);
        await(() -> {
            // View holders exist only after a layout pass, so the dialog is laid out again on each
            // poll until row 0 appears.
            Screen.layOut(picker);
            return friends.findViewHolderForAdapterPosition(0) != null;
        });
        touchUntil(friends, R.id.linearSingleTagFriends, () -> home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof P2pChatFragment);
        return (P2pChatFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Each list here is loaded again when the server answers (the tab asks for the roster twice as it opens), and a reload under the finger cancels the tap: a user taps again. */
    private static void touchUntil(RecyclerView list, int id, Callable<Boolean> done) throws Exception {
        await(() -> {
            // A tap is sent only while the condition is false, so a tap that has already worked is
            // not repeated; row 0 must exist, or this throws.
            if (!done.call()) Screen.touch(list.findViewHolderForAdapterPosition(0).itemView.findViewById(id));
            return done.call();
        });
    }

    private static String text(RecyclerView list, int id) {
        // Reads only the first row, which is the single conversation in these tests.
        return ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(id)).getText().toString();
    }
}
