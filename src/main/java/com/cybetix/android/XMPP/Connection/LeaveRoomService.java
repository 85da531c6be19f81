/*
 * Leaves event or group chat rooms when asked by an intent. Each id is turned into a room JID
 * using the same naming as the join services, and XMPPLeaveRoom gets the manager's MultiUserChat
 * for that JID and leaves it.
 */
package com.cybetix.android.XMPP.Connection;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Utility.Constant;

import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;

public class LeaveRoomService extends IntentService {

    private static final String TAG = "LeaveRoomService";

    public LeaveRoomService() {
        super(LeaveRoomService.class.getName());
    }

    /**
     * Holds the last ids handled; they stay on the instance between intents but are read only
     * within the same call.
     */
    private String eventId = "";
    private String groupId = "";

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "Started!");


        // Both extras may be present. Each room is left in turn on the worker thread; the
        // IntentService stops itself once no intents remain queued.
        if (intent.hasExtra("eventId")) {
            eventId = intent.getStringExtra("eventId");
            final String roomName = "event_" + eventId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
            XMPPLeaveRoom(roomName);
        }
        if (intent.hasExtra("groupId")) {
            groupId = intent.getStringExtra("groupId");
            final String roomName = "group_" + groupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
            XMPPLeaveRoom(roomName);
        }

        Log.d(TAG, "Stopping!");
    }

    /**
     * Only a null connection is checked. A disconnected connection or an unparseable room name
     * ends in an exception that is printed and dropped.
     */
    private void XMPPLeaveRoom(String roomName) {
        try {
            if (Constant.mXMPPTCPConnection != null) {

                Log.e("Leave room name :",roomName);
                MultiUserChatManager multiUserChatManager = MultiUserChatManager.getInstanceFor(Constant.mXMPPTCPConnection);
                multiUserChatManager.getMultiUserChat(JidCreate.entityBareFrom(roomName)).leave();
                Log.e(TAG, "Leave room successfully");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
