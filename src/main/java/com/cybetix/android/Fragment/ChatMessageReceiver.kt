/*
 * Routes chat broadcasts to the GroupChatFragment according to the "type" extra: typing events,
 * connection success, reconnection, likes and incoming group messages. For a group message it
 * parses the JSON with Gson and checks the fragment's chatList for an entry with the same message
 * time. A new message is inserted at the top, and the adapter refresh is posted to the list's
 * queue. The displayed-ack is sent whether or not the message was new. The receiver reads and
 * changes the fragment's chatList and unReadMessagesCount, and requireView() throws if the
 * fragment has no view when a message arrives.
 */
package com.cybetix.android.Fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.cybetix.android.Adapter.GroupChatAdapterNew
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.XMPPGroupChatData
import com.cybetix.android.R
import com.cybetix.android.XMPP.ChatMessages.sendGroupMessageDisplayedAck
import com.cybetix.android.XMPP.Connection.GroupJoinService
import com.cybetix.android.XMPP.Utils.getUserOrGroupIdfromXmppId
import com.google.gson.Gson

import org.json.JSONException
import org.json.JSONObject

class ChatMessageReceiver(private val fragment: GroupChatFragment) : BroadcastReceiver() {

    /**
     * If the intent has no extras, nothing happens. A missing key, or one set to null, falls back
     * to "", so none of the comparisons below see null.
     */
    override fun onReceive(context: Context, intent: Intent) {
        intent.extras?.also { extras ->
            val type = extras.getString("type", "")
            val groupId = extras.getString("groupId", "")
            val messageData = extras.getString("messageData", "")

            when {
                // Typing events are forwarded only for this fragment's group, and only when the
                // JSON "id" differs, ignoring case, from the logged-in user's ID, so the user's
                // own typing is not echoed back. Malformed JSON or a missing "id" throws
                // JSONException, which is logged, and the event is dropped.
                type == "groupStartTyping" || type == "groupStopTyping" -> {
                    try {
                        val jsonObject = JSONObject(messageData)
                        if (groupId == fragment.groupId && !jsonObject.getString("id").equals(MyApplication.getAppPref().userID.toString(), true)) {
                            fragment.onBroadcastTypingMessage(type, messageData)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                // Branches are tried in order. These system types match case-insensitively, while
                // the typing and groupMessage types must match exactly.
                type.equals("_connectionSuccessful", ignoreCase = true) -> {
                    fragment.enableChatViews()
                }
                // After a reconnect, GroupJoinService is started with this fragment's group ID.
                type.equals("_reconnected", ignoreCase = true) -> {
                    val serviceIntent = Intent(context, GroupJoinService::class.java)
                    serviceIntent.putExtra("groupId", fragment.groupId)
                    context.startService(serviceIntent)
                }
                // A like event refreshes the chat no matter which group the broadcast names.
                type.equals("likeMessage", ignoreCase = true) -> {
                    fragment.refreshChat(true)
                }
                // A group message for any other group matches no branch and is ignored.
                type == "groupMessage" && groupId == fragment.groupId -> {
                    if (!messageData.isNullOrEmpty()) {
                        val mXMPPChatData = Gson().fromJson(messageData, XMPPGroupChatData::class.java)
                        if (mXMPPChatData != null) {
                            // Duplicates are found by strMessageTime alone. If the same message is
                            // broadcast twice, the second copy finds the first copy's time in the
                            // list and is not added again.
                            var alreadyExists = false
                            
                            for (idx in 0 until fragment.chatList.size) {
                                if (fragment.chatList[idx].strMessageTime == mXMPPChatData.strMessageTime) {
                                    alreadyExists = true
                                    break
                                }
                            }
                            
                            if (!alreadyExists) {
                                // The unread count is read again from the database for strToGroup
                                // and handed to the adapter before the message is inserted.
                                fragment.unReadMessagesCount = fragment.mXmppDatabaseManager!!.getRowCountOfUnreadGroupMessage(fragment.strToGroup)
                                fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewGroupMSG)
                                    .apply {
                                        (adapter as GroupChatAdapterNew).setunReadMessageCount(fragment.unReadMessagesCount)
                                    }
                                // Newest messages go at index 0. Posting notifyDataSetChanged
                                // makes it run on the view's queue after this receiver returns.
                                fragment.chatList.add(0, mXMPPChatData)
                                fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewGroupMSG).post {
                                    fragment.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerViewGroupMSG).adapter!!.notifyDataSetChanged()
                                }
                            }

                            // The ack goes out for both new and duplicate messages. It is built
                            // from the sender, the user's XMPP login name plus the chat domain,
                            // and the ID taken from strGroupMsgId.
                            val fromID = mXMPPChatData.strFromID
                            val userName = MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}"
                            val msgID = getUserOrGroupIdfromXmppId(mXMPPChatData.strGroupMsgId)
                            sendGroupMessageDisplayedAck(fromID, userName, msgID, mXMPPChatData.strMessageTime)
                        }
                    }
                }
            }
        }
    }
}
