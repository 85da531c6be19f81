package com.cybetix.android.XMPP.Connection;

import android.content.Context;
import android.util.Log;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.packet.MUCUser;
import org.jxmpp.jid.EntityJid;
import org.jxmpp.jid.impl.JidCreate;

/**
 * On any invitation, invites the user given at construction into the inviting room. It does not
 * join the room itself.
 */
public class GroupListner implements InvitationListener {


    private Context mContext;
    private String uesrid;

    private static final String TAG = "GroupListner";

    public GroupListner(Context context, String strUserId) {
        mContext = context;
        uesrid = strUserId;

    }

    @Override
    public void invitationReceived(final XMPPConnection conn,final MultiUserChat room, final EntityJid inviter, final String reason,final  String password, final Message message, final MUCUser.Invite invitation) {
        Log.e(TAG, "XMPP Entered invitation handler...");

        try {
            // uesrid must parse as a bare JID. A parse or send failure is only logged.
            room.invite(JidCreate.entityBareFrom(uesrid), "Meet me in this excellent room");

        } catch (Exception e) {
            e.printStackTrace();

        }
        // This line is logged whether or not the invite succeeded.
        Log.e(TAG, "XMPP \" Invitation Accepted... \"");

    }
}
