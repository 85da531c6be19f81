/*
 * Writes one of the user's own group messages into the local database, marks per-member receipts
 * on it with updateGroupChatStatus, reads it back by its time and opens the message info screen
 * with it as Gson JSON plus a member list, then counts the rows of the seen and delivered lists.
 * Each test uses its own message id and time, since the time string is the key that both the
 * receipts and the read-back use.
 */
package com.cybetix.android.groups;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Activity.ChatMessageInfoActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Model.XMPPGroupChatData;
import com.cybetix.android.R;
import com.cybetix.android.kotlinDataModel.GroupMember;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job: after Bob reads and Carol receives my group message, its info screen lists Bob under seen and Carol under delivered. */
@RunWith(RobolectricTestRunner.class)
public class MessageInfoTest {

    @Test
    public void receiptsShowAsSeenAndDelivered() {
        XMPPDatabaseManager db = new XMPPDatabaseManager(MyApplication.getInstance());
        XMPPGroupChatData mine = new XMPPGroupChatData();
        mine.setStrGroupMsgId("group_7@socialappgroup." + MyApplication.CHAT_DOMAIN);
        mine.setStrMessageId("7");
        mine.setStrMessageType("Text");
        mine.setStrMessageTime("1700000000000");
        mine.setStrMessageContent("aGk=");
        mine.setMine(true);
        db.insertGroupChatIntoDatabase(mine);
        // Bob's receipt passes status "3" with his user JSON in the last slot, and Carol's passes
        // "2" with hers in the slot before it; the assertions below expect these to end up under
        // seen and delivered, one row each.
        db.updateGroupChatStatus("3", "7", "bob", "1700000000000", "", "", "{\"user_id\":\"2\",\"user_name\":\"Bob\"}");
        db.updateGroupChatStatus("2", "7", "carol", "1700000000000", "", "{\"user_id\":\"3\",\"user_name\":\"Carol\"}", "");

        // Only ids are set on each member, and they match the user_id values "2" and "3" written
        // in the receipts above.
        ArrayList<GroupMember> members = new ArrayList<>();
        for (String id : new String[]{"2", "3"}) {
            GroupMember m = new GroupMember();
            m.setUser_id(id);
            members.add(m);
        }
        ChatMessageInfoActivity screen = Robolectric.buildActivity(ChatMessageInfoActivity.class, new Intent(MyApplication.getInstance(), ChatMessageInfoActivity.class)
                .putExtra("message_info", new Gson().toJson(db.getParicularMessageFromGroupChat("1700000000000")))
                .putExtra("group_member_list", members)).setup().get();

        // Exactly one row in each list, so Bob must not also count as delivered, nor Carol as
        // seen.
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvSeenBy)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvDeliveredTo)).getAdapter().getItemCount());
    }

    @Test
    public void memberBothSentToAndDeliveredShowsOnceAsDelivered() {
        XMPPDatabaseManager db = new XMPPDatabaseManager(MyApplication.getInstance());
        XMPPGroupChatData mine = new XMPPGroupChatData();
        mine.setStrGroupMsgId("group_8@socialappgroup." + MyApplication.CHAT_DOMAIN);
        mine.setStrMessageId("8");
        mine.setStrMessageType("Text");
        mine.setStrMessageTime("1700000000100");
        mine.setStrMessageContent("aGk=");
        mine.setMine(true);
        db.insertGroupChatIntoDatabase(mine);
        // Carol first gets status "1" with her JSON in the fifth slot, then "2" with it in the
        // sixth; the delivered list must still hold her once, not once per status.
        db.updateGroupChatStatus("1", "8", "carol", "1700000000100", "{\"user_id\":\"3\",\"user_name\":\"Carol\"}", "", "");
        db.updateGroupChatStatus("2", "8", "carol", "1700000000100", "", "{\"user_id\":\"3\",\"user_name\":\"Carol\"}", "");

        GroupMember carol = new GroupMember();
        carol.setUser_id("3");
        ArrayList<GroupMember> members = new ArrayList<>();
        members.add(carol);
        ChatMessageInfoActivity screen = Robolectric.buildActivity(ChatMessageInfoActivity.class, new Intent(MyApplication.getInstance(), ChatMessageInfoActivity.class)
                .putExtra("message_info", new Gson().toJson(db.getParicularMessageFromGroupChat("1700000000100")))
                .putExtra("group_member_list", members)).setup().get();

        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rvDeliveredTo)).getAdapter().getItemCount());
    }
}
