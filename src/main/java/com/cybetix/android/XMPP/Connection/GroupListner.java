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
import org.jxmpp.jid.parts.Resourcepart;

/**
 * On any invitation, joins the inviting room under the local part of the user given at construction.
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
            // uesrid must parse as a bare JID. A parse or join failure is only logged.
            room.join(Resourcepart.from(JidCreate.entityBareFrom(uesrid).getLocalpart().toString()));
            // This line is logged only when the join succeeded.
            Log.e(TAG, "XMPP \" Invitation Accepted... \"");

        } catch (Exception e) {
            Log.e(TAG, "XMPP room join on invitation failed", e);
            e.printStackTrace();

        }

    }
}
