/*
 * Three tests of MainActivity against the test backend. The first covers the default friends tab
 * with its badge counts, tab switching, and the path through highlights to the distance screen.
 * The second covers navigation chosen by the launching intent and by a later new intent. The third
 * covers the chat connection made at startup, against a local Prosody server started from a
 * script. The tests share static state in Constant (the connection, the connecting flag, the open
 * chat user and the open group's members), and each test sets what it needs before building the
 * activity.
 */
package com.cybetix.android.mainscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybetix.android.Activity.DistanceActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Fragment.EventListFragment;
import com.cybetix.android.Fragment.FriendsFragment;
import com.cybetix.android.Fragment.GroupChatFragment;
import com.cybetix.android.Fragment.HighLightStoryFragment;
import com.cybetix.android.Fragment.MeFragment;
import com.cybetix.android.Fragment.P2PMessageFragment;
import com.cybetix.android.Fragment.PostNotificationFragment;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.TestBackend;
import com.cybetix.android.Model.XMPPChatData;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.SharedPreferencePersistent;
import com.cybetix.android.XMPP.Connection.GroupJoinService;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs 1 and 2: the main screen's tabs with their badge counts and the way to the highlights, and the tab or chat that a notification names; the chat connecting at its start. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class MainScreenTest {
    /**
     * Idles the main looper so pending fragment transactions and posted work run, then returns
     * whatever fragment occupies the container. Callers call it after every action that may swap
     * the fragment.
     */
    private static Fragment shown(MainActivity home) {
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void eachTabShowsItsScreenAndBadges() throws Exception {
        String[] me = TestBackend.signIn("Ann"), bob = TestBackend.register("Bob");
        // Bob sends Ann a friend request, which should surface as "1" on both the action-bar badge
        // and the friends counter.
        TestBackend.post("users/add-friend", bob, "to_user_id", me[0], "category_id", "", "user_note", "");
        // The message-tab count is stored before the activity is built, and it is expected back as
        // "3" on the P2P counter.
        new SharedPreferencePersistent(MyApplication.getInstance()).setMessageTabCount(3);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shown(home) instanceof FriendsFragment);
        TestBackend.await(() -> "1".equals(((TextView) home.findViewById(R.id.txtActionBarBadgeCount)).getText().toString()));
        TestBackend.await(() -> "1".contentEquals(home.btnCounterFriends.getText()) && home.btnCounterFriends.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.btnCounterP2Pmsg.getVisibility());
        assertEquals("3", home.btnCounterP2Pmsg.getText().toString());
        assertEquals(View.GONE, home.btnCounterEvents.getVisibility());

        // The two arrays pair up by index: touching tabs[i] must show a fragment of exactly the
        // class screens[i].
        int[] tabs = {R.id.relativeTabNotification, R.id.relativeTabEvents, R.id.relativeTabP2Pmsg, R.id.relativeTabME};
        Class<?>[] screens = {PostNotificationFragment.class, EventListFragment.class, P2PMessageFragment.class, MeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Screen.touch(home.findViewById(tabs[i]));
            assertEquals(screens[i], shown(home).getClass());
        }

        Screen.touch(home.findViewById(R.id.imgMainHighlights));
        Fragment highlights = shown(home);
        assertTrue(highlights instanceof HighLightStoryFragment);
        // The highlights screen must reach its no-data view, after which the distance icon is
        // touched.
        TestBackend.await(() -> highlights.requireView().findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
        Screen.touch(highlights.requireView().findViewById(R.id.iv_distance));
        // getNextStartedActivity pops the next intent the activity started, here the one from the
        // distance icon.
        assertEquals(DistanceActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNotificationOpensTheTabOrChatItNames() throws Exception {
        String[] dan = TestBackend.register("Dan"), me = TestBackend.signIn("Cy");
        // Dan creates the group with the signed-in user as its member, so the user can open its
        // chat.
        String group = TestBackend.post("group/create-group", dan, "group_name", "Hikers", "is_moderation", "0", "is_ticket", "off",
                "group_type", "public", "request_note", "0", "members_id", me[0]).getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        // The shared member list is cleared first, so the later size check counts only members
        // loaded for this chat.
        Constant.currentOpenGroupChatMembers.clear();
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("navigation_type", "nav_event_list")).setup();
        MainActivity home = screen.get();
        assertTrue(shown(home) instanceof EventListFragment);
        // newIntent delivers the intent to the running activity. "nav_group_chat" with _groupId
        // must swap in the group chat, carrying the id as its group_id argument.
        screen.newIntent(new Intent().putExtra("navigation_type", "nav_group_chat").putExtra("_groupId", group));
        Fragment chat = shown(home);
        assertTrue(chat instanceof GroupChatFragment);
        assertEquals(group, chat.getArguments().getString("group_id"));
        // With the user last of the members, the chat's read markers still load
        TestBackend.await(() -> Constant.currentOpenGroupChatMembers.size() == 1);
        ((GroupChatFragment) chat).refreshChat(false);
        // Ten rounds of a 100 ms sleep plus an idle give background loads about a second to post
        // back to the main thread. The test has no assertion after this, so it passes as long as
        // nothing throws.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main screen connects a signed-in user's chat: the rooms of the user's groups are joined, and a friend's message arrives with its badge, with no pull. */
    @Test
    public void theChatConnectsAtTheStart() throws Exception {
        String[] me = TestBackend.signIn("Dee"), bob = TestBackend.register("Bob");
        String group = TestBackend.post("group/create-group", me, "group_name", "Walkers", "is_moderation", "0", "is_ticket", "off",
                "group_type", "public", "request_note", "0").getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        // The login name is set to the user id, and the shared connection and connecting flag are
        // reset so startup sees no connection and none in progress.
        MyApplication.getAppPref().setXMPPLoginUserName(me[0]);
        Constant.mXMPPTCPConnection = null;
        Constant.XMPP_IS_CONNECTING = false;
        // Starts Prosody with accounts for both users and sends its output to a log under target.
        // It is destroyed in the finally block.
        Process prosody = new ProcessBuilder("sh", "../stubs/prosody/start.sh", "socialapp_" + me[0], "socialapp_" + bob[0])
                .redirectErrorStream(true).redirectOutput(new File("target/prosody-main.log")).start();
        XMPPTCPConnection two = null;
        try {
            // Polls until port 5222 on the chat host accepts a TCP connection, meaning the server
            // is listening.
            TestBackend.await(() -> { try (Socket socket = new Socket(MyApplication.CHAT_HOST, 5222)) { return true; } catch (Exception e) { return false; } });
            String meJid = "socialapp_" + me[0] + "@" + MyApplication.CHAT_DOMAIN, bobJid = "socialapp_" + bob[0] + "@" + MyApplication.CHAT_DOMAIN;
            // Bob's own connection, with security disabled and an explicit host address, so it
            // reaches the local server directly.
            two = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
                    .setXmppDomain(MyApplication.CHAT_DOMAIN).setHostAddress(InetAddress.getByName(MyApplication.CHAT_HOST)).setPort(5222)
                    .setUsernameAndPassword("socialapp_" + bob[0], "XMPP_PASSWORD_PLACEHOLDER").build());
            // A copy-on-write list is used because the stanza listener adds to it on the
            // connection's thread while the test thread reads it.
            List<String> atBob = new CopyOnWriteArrayList<>();
            // Records the stanza id of every chat-type message Bob receives.
            two.addSyncStanzaListener(stanza -> atBob.add(stanza.getStanzaId()), MessageTypeFilter.CHAT);
            two.connect().login();
            // A chat with Bob open while the connection comes up tells him so as it logs in
            Constant.currentOpenP2PUserId = bob[0];

            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            TestBackend.await(() -> Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection.isAuthenticated());
            // The signal that the open chat was announced is a chat stanza whose id ends in
            // "_startViewing".
            TestBackend.await(() -> atBob.stream().anyMatch(id -> id != null && id.endsWith("_startViewing")));
            // The open chat is cleared once the notice has been seen, so the rest of the test, and
            // later tests, run with no chat open.
            Constant.currentOpenP2PUserId = "";

            // A one-element array lets the lambda keep the intent it finds. Each poll drains every
            // started-service intent and keeps the one aimed at GroupJoinService.
            Intent[] join = new Intent[1];
            TestBackend.await(() -> {
                Intent started;
                while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
                    if (GroupJoinService.class.getName().equals(started.getComponent().getClassName())) join[0] = started;
                return join[0] != null;
            });
            // onHandleIntent is protected, so it is reached through reflection and runs the join
            // on the test thread, on a service instance built by Robolectric.
            Method handle = GroupJoinService.class.getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(Robolectric.buildIntentService(GroupJoinService.class, join[0]).create().get(), join[0]);
            TestBackend.await(() -> MultiUserChatManager.getInstanceFor(Constant.mXMPPTCPConnection).getJoinedRooms()
                    .contains(JidCreate.entityBareFrom("group_" + group + "@socialappgroup." + MyApplication.CHAT_DOMAIN)));

            XMPPChatData hello = new XMPPChatData();
            // The message id comes from XMPPutilsKt.getMessageID on Bob's numeric id, and the
            // latest-message id repeats it.
            hello.setStrMessageID(XMPPutilsKt.getMessageID(Integer.parseInt(bob[0])));
            hello.setStrLatestMessageID(hello.getStrMessageID());
            hello.setStrMessageType("Text");
            hello.setStrOpponentID(meJid);
            hello.setStrFromID(bobJid);
            hello.setStrMessageContent(CommonUtils.encodeString("hello Dee"));
            hello.setStrMessageTime(String.valueOf(System.currentTimeMillis()));
            // The body is the JSON from createP2PJsonObject, addressed to Dee's bare JID.
            two.sendStanza(new Message(JidCreate.from(meJid), XMPPutilsKt.createP2PJsonObject(hello).toString()));
            // The badge must show "1" for the unread message with no manual refresh.
            TestBackend.await(() -> home.btnCounterP2Pmsg.getVisibility() == View.VISIBLE && "1".contentEquals(home.btnCounterP2Pmsg.getText()));
        } finally {
            // Both connections are closed and the shared field is cleared. The server process is
            // killed and waited for, so the next test can start a fresh one on the same port.
            if (two != null) two.disconnect();
            if (Constant.mXMPPTCPConnection != null) Constant.mXMPPTCPConnection.disconnect();
            Constant.mXMPPTCPConnection = null;
            prosody.destroy();
            prosody.waitFor();
        }
    }
}
