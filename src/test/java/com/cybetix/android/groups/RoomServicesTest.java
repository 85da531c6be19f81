/*
 * Drives one group-chat scenario end to end against the chat server and the test backend. Ann
 * creates a group with Bob, a local record of her last-seen room message is stored, and Bob posts
 * while she is out of the room. The join service must then do two things: fetch the missed message
 * into the local database and put Ann among the room's occupants. The leave service must remove
 * her from Bob's view of the room, and Bob's invitation alone must bring her back.
 */
package com.cybetix.android.groups;

import static com.cybetix.android.groups.GroupAdminSettingsTest.post;

import android.content.Context;
import android.content.Intent;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.XMPPGroupChatData;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.XMPP.Connection.GroupJoinService;
import com.cybetix.android.XMPP.Connection.LeaveRoomService;
import com.cybetix.android.XMPP.Utils.XMPPutilsKt;
import com.google.gson.JsonObject;

import org.jivesoftware.smackx.ping.PingManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Job: rejoining my group's room brings the message sent while I was away; I leave the room; a member's invitation brings me back in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class, instrumentedPackages = "retrofit2")
public class RoomServicesTest extends RoomChatBase {

    /**
     * Builds a text message in the shape the room payload uses. The group id fills both the
     * latest-message id and the message id, and the sender becomes a bare JID on the chat domain.
     * The time is stored as decimal milliseconds, and the text goes through
     * CommonUtils.encodeString, so readers decode it before comparing.
     */
    static XMPPGroupChatData message(String room, String groupId, String from, long time, String text) {
        XMPPGroupChatData m = new XMPPGroupChatData();
        m.setStrGroupMsgId(room);
        m.setStrLatestMessageID(groupId);
        m.setStrMessageId(groupId);
        m.setStrFromID(from + "@" + MyApplication.CHAT_DOMAIN);
        m.setStrMessageTime(String.valueOf(time));
        m.setStrMessageType("Text");
        m.setStrMessageContent(CommonUtils.encodeString(text));
        return m;
    }

    @Test
    public void rejoinWithMissedMessagesLeaveAndAcceptInvitation() throws Exception {
        JsonObject ann = register("Ann"), bobUser = register("Bob");
        // Ann's room nickname is "socialapp_" plus her numeric user id, and Bob's sender name is
        // built with the same prefix.
        String annNick = "socialapp_" + ann.get("user_id").getAsString(), bobId = bobUser.get("user_id").getAsString();
        // Bob is the only member added at creation, and the new id is read from data[0].group_id
        // of the reply.
        String groupId = post("group/create-group", ann.get("auth_token").getAsString(), "group_name", "SGlrZXJz", "members_id", bobId,
                "is_moderation", "0", "is_ticket", "0", "group_type", "public", "request_note", "0")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("group_id").getAsString();
        // The room JID is "group_" plus the group id on the socialappgroup subdomain, so it can be
        // derived from the id alone.
        String room = "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
        roomWithBob(ann, bobId, room, new ArrayList<>());
        Context app = RuntimeEnvironment.getApplication();
        XMPPDatabaseManager db = new XMPPDatabaseManager(app);
        // This entry is dated one minute before Bob's message, so his message is the later of the
        // two.
        XMPPGroupChatData lastSeen = message(room, groupId, annNick, System.currentTimeMillis() - 60000, "Before I left");
        db.insertGroupChatIntoDatabase(lastSeen);
        db.insertLatestGroupChatMessageIntoDatabase(lastSeen);
        bobSends(room, XMPPutilsKt.createGroupJsonObject(message(room, groupId, "socialapp_" + bobId, System.currentTimeMillis(), "While you were away")).toString(), bobId);
        // The ping waits for a server reply on Bob's stream, and that reply comes after the
        // message he sent, so the message has reached the server before Ann joins.
        PingManager.getInstanceFor(bob).pingMyServer();

        app.startService(new Intent(app, GroupJoinService.class).putExtra("groupId", groupId));
        runStartedService(GroupJoinService.class);
        await(() -> db.getGroupChatDataFromDatabase(room, 0).stream().anyMatch(m -> "While you were away".equals(CommonUtils.decodeString(m.getStrMessageContent()))));
        // Bob's occupant list holds full JIDs of the form room/nickname, so Ann's presence is
        // checked under her nickname.
        await(() -> bobRoom.getOccupants().contains(JidCreate.entityFullFromOrNull(room + "/" + annNick)));

        app.startService(new Intent(app, LeaveRoomService.class).putExtra("groupId", groupId));
        runStartedService(LeaveRoomService.class);
        // Leaving is observed from Bob's side: Ann's full JID must drop out of his occupant list.
        await(() -> !bobRoom.getOccupants().contains(JidCreate.entityFullFromOrNull(room + "/" + annNick)));

        // Nothing on Ann's side acts on the invitation here, so the app's own invitation handling
        // has to rejoin the room.
        bobRoom.invite(JidCreate.entityBareFrom(annNick + "@" + MyApplication.CHAT_DOMAIN), "Come back");
        await(() -> bobRoom.getOccupants().contains(JidCreate.entityFullFromOrNull(room + "/" + annNick)));
    }
}
