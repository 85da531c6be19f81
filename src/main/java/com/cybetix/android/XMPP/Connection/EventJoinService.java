/*
 * Joins one or more event group-chat rooms in the background over the shared XMPP connection.
 * onHandleIntent reads either a list of event ids from the "data" extra and starts one thread per
 * id, or a single "eventId" that it joins on the worker thread. Each join requests room history
 * since the last message time stored for that event, or since the current time when none is
 * stored. The static MainActivity.isServiceRunning flag is set for each intent and cleared five
 * seconds after the service is destroyed.
 */
package com.cybetix.android.XMPP.Connection;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cybetix.android.Activity.MainActivity;
import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Database.XMPPDatabaseManager;
import com.cybetix.android.Utility.Constant;

import java.util.ArrayList;
import java.util.Date;

import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

/**
 * [EventJoinService] will handle join event in the Background
 */
public class EventJoinService extends IntentService {

    private XMPPDatabaseManager xmppDatabaseManager;
    private static final String TAG = "EventJoinService";
    private LocalBroadcastManager localBroadcastManager;

    public EventJoinService() {
        super(EventJoinService.class.getName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.d(TAG, "Started!");

        // Recreated for every intent; the join threads started below read this field.
        xmppDatabaseManager = new XMPPDatabaseManager(this);

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        MainActivity.isServiceRunning = true;

        if (intent.hasExtra("data")) {

            Bundle extras = intent.getExtras();

            ArrayList<String> eventIdList = extras.getStringArrayList("data");

            Log.i(TAG, "Event IDs : " + eventIdList);

            if (eventIdList != null && eventIdList.size() > 0) {
                for (int i = 0; i < eventIdList.size(); i++) {
                    String eventId = eventIdList.get(i);
                    // The threads are not awaited, so the service can finish and be destroyed
                    // while joins are still running.
                    new Thread(() -> XMPPJoinEvent(eventId)).start();
                }
            }
        } else {
            String eventId = intent.getStringExtra("eventId");
            // Joined synchronously on the IntentService worker thread.
            XMPPJoinEvent(eventId);
        }
        Log.d(TAG, "Stopping!");
    }

    /**
     * [XMPPJoinEvent] will join event
     *
     * @param eventId
     */
    private void XMPPJoinEvent(String eventId) {

        Log.d(TAG, "Start event join with id : " + eventId);
        // Example: eventId "42" gives "event_42@socialappgroup." followed by
        // MyApplication.CHAT_DOMAIN.
        final String roomName = "event_" + eventId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
        String messageTime = xmppDatabaseManager.getLastMessageTimeOfEventChat(eventId);

        Date mDateLastMessage;
        // A missing or "0" stored time falls back to the current time, so only messages newer than
        // this join are requested; any other value is read as epoch milliseconds.
        if (messageTime == null || messageTime.equals("0"))
            mDateLastMessage = new Date(System.currentTimeMillis());
        else
            mDateLastMessage = new Date(Long.parseLong(messageTime));

        // With no live connection, the method returns without joining and without logging
        // anything.
        if (Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection.isConnected()) {
            try {

                EntityBareJid loginusername = JidCreate.entityBareFrom(roomName);
                // The nickname in the room is the logged-in XMPP user name.
                Resourcepart mResourcepart = Resourcepart.from(MyApplication.getAppPref().getXMPPLoginUserName());
                MultiUserChatManager multiUserChatManager = MultiUserChatManager.getInstanceFor(Constant.mXMPPTCPConnection);
                MultiUserChat multiUserChat = multiUserChatManager.getMultiUserChat(loginusername);
                MucEnterConfiguration.Builder enterConfigurationBuilder = multiUserChat.getEnterConfigurationBuilder(mResourcepart);

                try {
                    // If setting the history window throws, the join still goes ahead with no
                    // history requested.
                    enterConfigurationBuilder.requestHistorySince(mDateLastMessage);
                } catch (Exception e) {
                    enterConfigurationBuilder.requestNoHistory();
                }
                MucEnterConfiguration mucEnterConfiguration = enterConfigurationBuilder.build();
                multiUserChat.join(mucEnterConfiguration);

            } catch (Exception e) {
                // A failed join is only printed; unlike the group service, nothing is broadcast.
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
        Log.e("TAG", "EventJoinService onTaskRemoved");
        // The Handler is bound to the main thread's looper, because onDestroy runs there, and the
        // 5000 ms delay keeps the flag set for a short time after the service ends.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity.isServiceRunning = false;
            }
        }, 5000);
    }
}
