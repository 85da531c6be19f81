/*
 * Sends a group-chat room invitation to one user off the main thread. The constructor builds the
 * room JID and the user's bare JID from the given ids, and doInBackground sends the invitation
 * over the shared connection.
 */
package com.cybetix.android.XMPP.Connection;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.Utility.Constant;

import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;

public class XMPPInviteToGroupAsync extends AsyncTask<Void, Void, Void> {

    private String strUserId;

    private Context mContext;
    private String roomName;
    private String groupId;

    private static final String TAG = "XMPPInviteToGroupAsync";

    public XMPPInviteToGroupAsync(Context context, String strGroupId, String strUserId) {
        mContext = context;
        // Example: strGroupId "7" and strUserId "15" give the room "group_7@socialappgroup." plus
        // CHAT_DOMAIN and the user "socialapp_15@" plus CHAT_DOMAIN.
        roomName = "group_" + strGroupId + "@socialappgroup." + MyApplication.CHAT_DOMAIN;
        // Used only in the log output below.
        groupId = "group_" + strGroupId;
        this.strUserId = "socialapp_" + strUserId + "@" + MyApplication.CHAT_DOMAIN;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        XMPPInviteToGroup(roomName);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // Does nothing beyond the superclass; the caller gets no result.
        super.onPostExecute(aVoid);
    }

    private void XMPPInviteToGroup(String roomName) {
        try {
            // With a null connection, no invitation is sent and no error is logged.
            if (Constant.mXMPPTCPConnection != null) {
                MultiUserChatManager multiUserChatManager = MultiUserChatManager.getInstanceFor(Constant.mXMPPTCPConnection);
                MultiUserChat multiUserChat = multiUserChatManager.getMultiUserChat(JidCreate.entityBareFrom(roomName));

                Log.e(TAG, "ROOM NAME: " + roomName);
                Log.e(TAG, "GROUP ID: " + groupId);
                Log.e(TAG, "USER ID: " + strUserId);

                // Sends the invitation with a fixed reason text. Any failure, including a JID
                // parse error, is printed and dropped.
                multiUserChat.invite(JidCreate.entityBareFrom(strUserId), "Invitation Message");
                Log.e(strUserId, "invited for room successfully");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
