/*
 * Notifies the implementer that a chat message's timer ran out, passing its XMPPChatData.
 */
package com.cybetix.android.Interface;

import com.cybetix.android.Model.XMPPChatData;

public interface MessageTimerCallback {
    void onMessageTimeExpired(XMPPChatData chatData);

}
