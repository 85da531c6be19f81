/*
 * Joins group-chat rooms in the background and reports the outcome of each join through a local
 * broadcast. onHandleIntent either joins every group in a JSON list, or joins one "groupId" with
 * an optional "message_time" fallback. XMPPJoinGroup chooses the history start time, builds the
 * room JID and enters the room using the logged-in user name as nickname. It then broadcasts
 * "XMPP.GROUP.JOIN" with isGroupJoinSuccess. MainActivity.isServiceRunning is set for each intent
 * and cleared five seconds after the service is destroyed.
 */
package com.cybetix.android.XMPP.Connection;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.kotlinDataModel.GroupListModelOptimized;
import com.google.gson.Gson;

import java.util.Date;

import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

public class GroupJoinService extends IntentService {

    private XMPPDatabaseManager xmppDatabaseManager;
    private static final String TAG = "GroupJoinService";
    private LocalBroadcastManager localBroadcastManager;

    public GroupJoinService() {
        super(GroupJoinService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d(TAG, "Started!");
        // Must be set before any join thread runs, because XMPPJoinGroup broadcasts through it.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        xmppDatabaseManager = new XMPPDatabaseManager(this);

        MainActivity.isServiceRunning = true;

        // "data" is JSON for GroupListModelOptimized. Each group id is joined on its own thread
        // with no fallback time, and the threads are not awaited.
        if (intent.hasExtra("data")) {
            String xmppGroupListData = intent.getStringExtra("data");
            Gson gson = new Gson();
            GroupListModelOptimized grouplist = gson.fromJson(xmppGroupListData, GroupListModelOptimized.class);

            for (int i = 0; i < grouplist.getData().size(); i++) {
                final String groupId = grouplist.getData().get(i).getGroup_id();
                new Thread(() -> XMPPJoinGroup(groupId, "")).start();
            }
        } else {
            String groupId = intent.getStringExtra("groupId");
            // message_time is consulted only when no time is stored locally for this group.
            if (intent.hasExtra("message_time")) {
                String lastMessageTime = intent.getStringExtra("message_time");
                XMPPJoinGroup(groupId, lastMessageTime);
            } else {
                // An empty fallback makes XMPPJoinGroup use the current time when no time is
                // stored.
                XMPPJoinGroup(groupId, "");
            }
        }
        Log.d(TAG, "Stopping!");
    }

    /**
     * [XMPPJoinGroup] it's joins group
     *
     * @param groupId will get group id
     * @param lastMessageTime
     */
    private void XMPPJoinGroup(String groupId, String lastMessageTime) {

        Log.e(TAG, "Group Join ID : " + groupId);

        // Example: groupId "7" gives "group_7@socialappgroup." followed by
        // MyApplication.CHAT_DOMAIN.
        final String roomName = "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
        String messageTime = xmppDatabaseManager.getLastMessageTimeOfGroupChat(groupId);
        Date mDateLastMessage;

        // The stored last message time takes precedence, then the caller's lastMessageTime, then
        // the current time. Example: stored "0" with lastMessageTime "123456" requests history
        // since 123456 ms; stored "0" with "" requests history since now.
        if (messageTime == null || messageTime.equals("0")) {
            if (!lastMessageTime.isEmpty()) {
                mDateLastMessage = new Date(Long.parseLong(lastMessageTime));
            } else {
                mDateLastMessage = new Date(System.currentTimeMillis());
            }

        } else {
            mDateLastMessage = new Date(Long.parseLong(messageTime));
        }

        // When not connected, nothing is joined and no broadcast is sent, so listeners get no
        // result for this group.
        if (Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection.isConnected()) {
            try {
                EntityBareJid loginusername = JidCreate.entityBareFrom(roomName);
                Resourcepart mResourcepart = Resourcepart.from(MyApplication.getAppPref().getXMPPLoginUserName());
                MultiUserChatManager multiUserChatManager = MultiUserChatManager.getInstanceFor(Constant.mXMPPTCPConnection);
                MultiUserChat multiUserChat = multiUserChatManager.getMultiUserChat(loginusername);
                MucEnterConfiguration.Builder enterConfigurationBuilder = multiUserChat.getEnterConfigurationBuilder(mResourcepart);

                try {
                    // If setting the history window throws, the join proceeds with no history
                    // requested.
                    enterConfigurationBuilder.requestHistorySince(mDateLastMessage);
                } catch (Exception e) {
                    enterConfigurationBuilder.requestNoHistory();
                }

                MucEnterConfiguration mucEnterConfiguration = enterConfigurationBuilder.build();
                multiUserChat.join(mucEnterConfiguration);

                // Sent only after join returns without throwing.
                Intent intent = new Intent("XMPP.GROUP.JOIN");
                intent.putExtra("isGroupJoinSuccess", true);
                localBroadcastManager.sendBroadcast(intent);
            } catch (Exception e) {
                // Any failure in parsing the JID, creating the nickname or joining is reported as
                // false.
                Intent intent = new Intent("XMPP.GROUP.JOIN");
                intent.putExtra("isGroupJoinSuccess", false);
                localBroadcastManager.sendBroadcast(intent);
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears [MainActivity.isServiceRunning] a few seconds after the service is destroyed
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Runs on the main looper; the 5000 ms delay keeps the flag set for a short time after the
        // service ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.isServiceRunning = false;
            }
        }, 5000);
    }
}
