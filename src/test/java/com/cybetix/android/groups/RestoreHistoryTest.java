/*
 * Checks two restore paths against the back end and a local chat server. In the first, a user
 * signs up with an email and password, confirms the phone with the code the back end returns, and
 * receives a one-to-one message from Bob while signed out. The user then signs in through the
 * login screen, and the test waits until chat loading is flagged done and the message is in the
 * local database. In the second, Bob posts in the group's room before the app opens that chat, and
 * the opened chat must list his message.
 */
package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.cybetix.android.Activity.LoginActivity;
import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Fragment.GroupChatFragment;
import com.cybetix.android.Model.XMPPChatData;
import com.cybetix.android.Model.XMPPGroupChatData;
import com.cybetix.android.R;
import com.cybetix.android.Screen;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;
import com.google.gson.JsonObject;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.ping.PingManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CopyOnWriteArrayList;

/** Jobs: after signing in with the password, the one-to-one messages in the chat server's archive are restored into the app's database; a group chat opened for the first time shows the messages sent before, from its room's archive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "retrofit2")
public class RestoreHistoryTest extends RoomChatBase {

    @Test
    public void archivedMessageIsRestoredAfterLogin() throws Exception {
        // The phone number ends in nanoTime modulo 100000, so repeated runs register different
        // numbers; a remainder of 12345 gives "9876512345", while a remainder of 42 gives the
        // shorter "9876542".
        JsonObject ann = post("users/sign-up", null, "first_name", "Ann", "last_name", "Lee", "email", "ann.history@test.invalid", "password", "secret1",
                "phone", "98765" + System.nanoTime() % 100000, "country_phone_code", "+91").getAsJsonArray("data").get(0).getAsJsonObject();
        String token = ann.get("auth_token").getAsString(), annId = ann.get("user_id").getAsString(), bobId = register("Bob").get("user_id").getAsString();
        // Verifies the phone with the activation code that the resend call returns.
        post("users/mobile-verification", token, "activation_code", post("users/resend-verification-code", token)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("activation_code").getAsString());
        chatServerWith(annId, bobId);
        XMPPChatData hello = new XMPPChatData();
        hello.setStrFromID("socialapp_" + bobId + "@" + MyApplication.CHAT_DOMAIN);
        hello.setStrOpponentID("socialapp_" + annId + "@" + MyApplication.CHAT_DOMAIN);
        hello.setStrMessageType("Text");
        hello.setStrMessageContent(CommonUtils.encodeString("Hello Ann"));
        hello.setStrMessageTime("1700000000000");
        // The stanza goes to Ann's JID as a chat message, and its body is the app's one-to-one
        // JSON built from hello.
        Message message = new Message(JidCreate.from(hello.getStrOpponentID()), Message.Type.chat);
        message.setBody(XMPPutilsKt.createP2PJsonObject(hello).toString());
        bob.sendStanza(message);
        // The ping's reply comes back over the same stream after the message, so once it returns
        // the server has read the message.
        PingManager.getInstanceFor(bob).pingMyServer();

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.etLoginUsername)).setText("ann.history@test.invalid");
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText("secret1");
        Screen.touch(login.findViewById(R.id.btnLogin));
        XMPPDatabaseManager store = new XMPPDatabaseManager(login);
        // The message is looked up by its time string, which is the key both this check and the
        // read below use.
        await(() -> MyApplication.getAppPref().isChatLoaded() && store.checkIfMessageExitsInP2P("1700000000000"));
        XMPPChatData restored = store.getSingleP2pMessage("1700000000000", 0);
        // On Ann's side the stored opponent is the sender, Bob.
        assertEquals(hello.getStrFromID(), restored.getStrOpponentID());
        assertEquals("Hello Ann", CommonUtils.decodeString(restored.getStrMessageContent()));
    }

    @Test
    public void groupMessagesSentBeforeTheChatFirstOpensAreLoaded() throws Exception {
        JsonObject ann = register("Ann");
        String bobId = register("Bob").get("user_id").getAsString();
        String groupId = post("group/create-group", ann.get("auth_token").getAsString(), "group_name", "SGlrZXJz", "members_id", bobId,
                "is_moderation", "0", "is_ticket", "0", "group_type", "public", "request_note", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        String room = "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
        // Starts the chat server, signs the app in as Ann with a live connection, and puts Bob in
        // the room.
        roomWithBob(ann, bobId, room, new CopyOnWriteArrayList<>());
        XMPPGroupChatData early = new XMPPGroupChatData();
        early.setStrGroupMsgId(room);
        early.setStrFromID("socialapp_" + bobId + "@" + MyApplication.CHAT_DOMAIN);
        early.setStrMessageTime(String.valueOf(System.currentTimeMillis()));
        early.setStrMessageType("Text");
        early.setStrMessageContent(CommonUtils.encodeString("Sent before you came"));
        early.setStrOpponentName("Bob Test");
        // Sent before the app opens the chat, so the test covers a message that predates the
        // chat's first opening.
        bobSends(room, XMPPutilsKt.createGroupJsonObject(early).toString(), bobId);
        PingManager.getInstanceFor(bob).pingMyServer();

        // nav_group_chat with _groupId makes MainActivity open that group's chat fragment in
        // fragmentContainer, which the cast below relies on.
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent().putExtra("navigation_type", "nav_group_chat").putExtra("_groupId", groupId)).setup().get();
        GroupChatFragment chat = (GroupChatFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Stored contents are encoded, so each one is decoded before the comparison.
        await(() -> chat.getChatList().stream().anyMatch(m -> "Sent before you came".equals(CommonUtils.decodeString(m.getStrMessageContent()))));
    }
}
