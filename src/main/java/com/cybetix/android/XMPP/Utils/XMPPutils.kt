/*
 * Top-level helpers for the XMPP chat layer. They start the shared connection held in Constant on
 * a background thread, and they sort incoming stanzas and receipt ids into p2p, group, event,
 * like, typing and marker types by string prefixes. They also convert chat models to and from the
 * JSON carried in message bodies. The JSON keys written by the create...JsonObject functions are
 * read back by the matching create...ChatObject functions and tested by getChatMessageType, so
 * renaming a key means changing all three. Incoming messages take their read flag from the open
 * chat ids in Constant, and group and event messages also check rows already in
 * XMPPDatabaseManager. The store...History functions copy server history lists into that same
 * database.
 */
package com.cybetix.android.XMPP.Utils

import android.content.Context
import android.util.Log
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Database.XMPPDatabaseManager
import com.cybetix.android.Model.GroupMessageLoadHistory
import com.cybetix.android.Model.LikeMessage
import com.cybetix.android.Model.P2PMessageLoadHistory
import com.cybetix.android.Model.XMPPChatData
import com.cybetix.android.Model.XMPPEventChatData
import com.cybetix.android.Model.XMPPGroupChatData
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.XMPP.Connection.XMPPConfiguration
import com.cybetix.android.XMPP.ModelClasses.ChatMessageInfo
import com.google.gson.Gson
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smackx.chatstates.ChatState
import org.json.JSONException
import org.json.JSONObject

/**
 * Connects to the XMPP server on a background thread,
 * unless a connection attempt is already in progress
 */
fun connectToXmpp(context: Context) {

    // The flag is checked and set on the calling thread before the worker starts, so a second call
    // made while an attempt is pending returns at once. Within this function only the catch block
    // below clears it, which lets a later call retry after a failed attempt.
    if (Constant.XMPP_IS_CONNECTING) {
        return
    }
    Constant.XMPP_IS_CONNECTING = true

    /**
     * New thread created for the XMPP connectivity
     */
    val BAGROUND_CONNECTION_THREAD = Thread {
        // The work runs off the calling thread because connect() does blocking network I/O, which
        // Android does not allow on the main thread.
        try {
            // Only logs when already connected; connect() below is skipped in that case
            if (Constant.mXMPPTCPConnection != null && Constant.mXMPPTCPConnection!!.isConnected) {
                Log.e("TAG", "not null")
                Log.e("TAG", "--------Connected---------")
            }
            Log.e("TAG", "connecting To Xmpp")

            Constant.XMPP_IS_CONNECTING = true
            // The connection object is built once from XMPPConfiguration and kept in Constant.
            // Later calls only reconnect that object and do not rebuild it.
            if (Constant.mXMPPTCPConnection == null) {
                Constant.mXMPPTCPConnection = XMPPConfiguration(context).getConnection()
            }

            if (!Constant.mXMPPTCPConnection!!.isConnected) {

                // If connection is not connected then connect
                Constant.mXMPPTCPConnection!!.connect()
            }
        } catch (ex: Exception) {
            // Any failure while building or connecting ends here. Clearing the flag lets the next
            // connectToXmpp call start a new attempt, and the exception is only logged, never
            // passed to the caller.
            Constant.XMPP_IS_CONNECTING = false
            ex.printStackTrace()
            Log.e("TAG", "--------Connected Error---------" + ex.localizedMessage)
        }
    }
    BAGROUND_CONNECTION_THREAD.start()
}
/**
 * Sorts a stanza by the start of its sender address: "socialapp_" gives "p2pMessage", "group_"
 * gives "groupMessage", "event_" gives "eventMessage", and any other sender gives an empty string.
 * For example, the sender "group_42@host/res" yields "groupMessage".
 */
fun getMarkerMessageType(message: Message): String {
    var type:String =""
    if(message.from.toString().startsWith("socialapp_")){
        type ="p2pMessage"
    }
    else if(message.from.toString().startsWith("group_")){
        type ="groupMessage"
    }
    else if(message.from.toString().startsWith("event_")){
        type ="eventMessage"
    }
    return type
}
/**
 * Returns a type name for an incoming stanza, or an empty string when nothing matches. A stanza
 * with a body is parsed as JSON, so a body that is not a JSON object, including an empty one,
 * throws JSONException to the caller. A stanza without a body is treated as a chat-state
 * notification.
 */
@Throws(JSONException::class)
fun getChatMessageType(message: Message): String {

    var type:String =""
    if(message.body!=null) {
        val xmlBody = message.body

        val jsonObj = JSONObject(xmlBody)
    // The like test runs first. The group and event checks below only run while type is still
    // empty, so a like body that also carries a group_id is still reported as "likeMessage".
    if (xmlBody != null && jsonObj.has("master_type") && jsonObj.get("master_type") =="like"){
            type ="likeMessage"
        }
    else if(message.body!=null && jsonObj.has("is_private_mode_on") && jsonObj.has("opponent_xmpp_id")){
        val strOppponentId = jsonObj.getString("opponent_xmpp_id")
             if(strOppponentId.startsWith("socialapp_")){

                 type ="p2pMessage"
             }
        }
        // Group and event bodies share the "group_id" key, because createEventJsonObject writes
        // the event id there too, so only the prefix tells them apart. "group_42@host" gives
        // "groupMessage" here, while "event_7@host" fails this check and is matched by the next
        // one.
        if (type.isEmpty() && xmlBody != null && jsonObj.has("group_id")) {
            val strGroupId = jsonObj.getString("group_id")
            if (strGroupId.startsWith("group_")) {
                type ="groupMessage"
            }
        }
        if (type.isEmpty() && xmlBody != null && jsonObj.has("group_id")) {
            val strEventId = jsonObj.getString("group_id")
            if (strEventId.startsWith("event_")) {
                type ="eventMessage"
            }
         }
    }else{
        // The whole stanza is turned into XML text and searched for the chat-state name, so the
        // element can sit anywhere in it. Composing is tested before paused, and both tests also
        // need message.language to be non-null.
        val stanzaXml = message.toXML("").toString()
        if (message.language != null && stanzaXml.contains(ChatState.composing.toString())) {
            // Typing notifications use the same sender prefixes as getMarkerMessageType. A sender
            // that matches none of them leaves the type empty.
            if (message.from.startsWith("socialapp_")){
                type ="p2pStartTyping"
            }else if (message.from.startsWith("group_")){
                type ="groupStartTyping"
            }else if (message.from.startsWith("event_")){
                type ="eventStartTyping"
            }
        }else if (message.language != null && stanzaXml.contains(ChatState.paused.toString())) {
            if (message.from.startsWith("socialapp_")){
                type ="p2pStopTyping"
            }
            else if (message.from.startsWith("group_")){
                type ="groupStopTyping"
            }
            else if (message.from.startsWith("event_")){
                type ="eventStopTyping"
            }
        }
    }
    return type
}

/**
 *
 * getChatMarkerType(stanzaId)
 * This method check the prefix of the stanzaId and return type of the Record( P2P/ Group/Event).
 *
 *  */
fun getChatMarkerType(stanzaId:String): String {

    // Receipt ids use "p2p_" for one-to-one chats, unlike the "socialapp_" sender prefix tested
    // elsewhere, while group and event ids use "group_" and "event_". For example,
    // "event_7@123_read" gives "eventMarker", and an id with no known prefix gives an empty
    // string.
    var type:String =""

     if(stanzaId.startsWith("p2p_")){
        type ="p2pMarker"
    }
    else if(stanzaId.startsWith("group_")){
        type ="groupMarker"
    }
    else if(stanzaId.startsWith("event_")){
        type ="eventMarker"
    }
    return type
}


/**
 * Get Chat Message Model Object as a JSON string
 */
fun getChatUserInfo(): String {
    // Describes the current user for a message payload, using values from the app preferences. The
    // first and last name are joined by an underscore, so first "A" and last "B" give "A_B". The
    // payload also holds the profile URL and the current epoch milliseconds as text, and Gson
    // turns it into a JSON string.
    val mChatMessageInfo = ChatMessageInfo()

    mChatMessageInfo.user_id = MyApplication.getAppPref().userID.toString()
    val name: String = MyApplication.getAppPref().firstName + "_" + MyApplication.getAppPref().lastName
    mChatMessageInfo.user_name = name
    val profileImageURL: String = MyApplication.getAppPref().userProfileURL
    mChatMessageInfo.user_profile = profileImageURL
    mChatMessageInfo.message_time = System.currentTimeMillis().toString()

    return Gson().toJson(mChatMessageInfo)
}
/**
 * Get Users Id or Group Id or Event Id
 * from XMPP ID (Jabber ID)
 * @param xmppUserId
 */
fun getUserOrGroupIdfromXmppId(xmppUserId: String): String {
    // Returns the text between the first "_" and the first "@". For example, "group_42@host" gives
    // "42". With no "_" the cut starts at index 0, so "42@host" also gives "42". The input must
    // contain "@" after the first "_", otherwise substring throws StringIndexOutOfBoundsException.
    return xmppUserId.substring(
        xmppUserId.indexOf("_") + 1,
        xmppUserId.indexOf("@")
    )
}


/**
 * Generate unique message ID To use for P2p chat
 * @param friendID
 * @return
 */
fun getMessageID(friendID: Int): String {
    // Puts the smaller of the two numeric ids first and joins them as text, so both participants
    // get the same id. User 7 with friend 12 gives "712", and user 12 with friend 7 also gives
    // "712". Equal ids take the else branch, so 7 and 7 give "77".
    var messageId = ""
    messageId = if (MyApplication.getAppPref().userID < friendID) {
        MyApplication.getAppPref().userID.toString() + friendID.toString()
    } else {
        friendID.toString() + MyApplication.getAppPref().userID.toString()
    }
    return messageId
}
/** getMessageTimeFromStanzaId(stanzaId)
 * This method check the suffix of the stanzaId and removes it to return the message time
 *  that follows the '@'.
 *  @param currentStanzaId
 *  */
fun getMessageTimeFromStanzaId(currentStanzaId: String): String {
    // Removes one receipt suffix, then returns everything after the first "@". Each endsWith test
    // looks at the original id, and no id can end with two of these suffixes, so at most one is
    // removed. For example, "p2p_5@123_read" becomes "p2p_5@123" and yields "123". An id with no
    // "@" gives start index 0, so it is returned whole apart from the suffix.
    var messageTime = ""
    if(currentStanzaId.endsWith("_received")){
        messageTime =  currentStanzaId.replace("_received", "")
    }else{
        messageTime=currentStanzaId
    }
    if(currentStanzaId.endsWith("_read")){
        messageTime = currentStanzaId.replace("_read", "")
    }
    if(currentStanzaId.endsWith("_startViewing")){
        messageTime = currentStanzaId.replace("_startViewing", "")
    }
    if(currentStanzaId.endsWith("_stopViewing")){
        messageTime = currentStanzaId.replace("_stopViewing", "")
    }
    val start  = messageTime.indexOf("@")+1
    val end  = messageTime.length

    val outputMessageTime = messageTime.substring(start,end)
    Log.d("XMPPutils","getMessageTimeFromStanzaId: ==> "+outputMessageTime)
    return  outputMessageTime
}
/**
 * Removes the receipt suffix of the stanzaId and extracts the User Or Group Or Event Id.
 *  @param currentStanzaId
 * */
fun getUserOrGroupOrEventIdFromStanzaId(currentStanzaId: String): String {
    // Handles only the "_received" and "_read" suffixes, then returns the text between the first
    // "_" and the first "@". For example, "group_42@123_received" gives "42". As with
    // getUserOrGroupIdfromXmppId, an id without "@" after its first "_" makes substring throw.
    var messageTime = ""
    if(currentStanzaId.endsWith("_received")){
        messageTime =  currentStanzaId.replace("_received", "")
    }else{
        messageTime=currentStanzaId
    }
    if(currentStanzaId.endsWith("_read")){
        messageTime = currentStanzaId.replace("_read", "")
    }
    val start  = messageTime.indexOf("_")+1
    val end  = messageTime.indexOf("@")

    val outputMessageTime = messageTime.substring(start,end)
    Log.d("XMPPutils","getUserOrGroupOrEventIdFromStanzaId: ==> "+outputMessageTime)

    return  outputMessageTime
}

/**
 * Create JSONObject for P2p Chat
 * to Send P2P Message Over an XMPP
 * @param mXmppChatData
 * @return
 */
fun createP2PJsonObject(mXmppChatData: XMPPChatData): JSONObject? {
    // Writes every P2P field under the keys that createP2PChatObject reads back. It also writes
    // "is_read" and "is_deleted", which the reader ignores because it works out those flags
    // itself. getChatMessageType needs "is_private_mode_on" and "opponent_xmpp_id" to be present
    // to classify the body as P2P.
    var json: JSONObject? = null
    try {
        json = JSONObject()

        json.put("is_read", mXmppChatData.isRead)

        json.put("thumb_image_url", mXmppChatData.strThumbImage)
        json.put("opponent_xmpp_id", mXmppChatData.strOpponentID)
        json.put("latest_message_id", mXmppChatData.strLatestMessageID)
        json.put("opponent_display_name", mXmppChatData.strOpponentName)
        json.put("is_deleted", mXmppChatData.isDeleted)
        json.put("thumb_video_url", mXmppChatData.strThumbVideo)
        json.put("message_str", mXmppChatData.strMessageContent)
        json.put("message_type", mXmppChatData.strMessageType)
        json.put("edited_image_url", mXmppChatData.strEditedImageURL)
        json.put("is_private_mode_on", mXmppChatData.isPrivateModeOn)
        json.put("message_id", mXmppChatData.strMessageID)
        json.put("private_mode_time", mXmppChatData.strPrivateModeTime)
        json.put("from_xmpp_id", mXmppChatData.strFromID)
        json.put("original_image_url", mXmppChatData.strOriginalImageURL)
        json.put("video_url", mXmppChatData.strOriginalVideo)
        json.put("message_time", mXmppChatData.strMessageTime)
        json.put("private_mode_endTime", mXmppChatData.strPrivateModeEndTime)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return json
}

/**
 * Create XMPPChatData Object(contain data source for the row item) from
 * JSONObject of the XMPP P2P chat message
 * @param jsonObject
 * @return
 */
fun createP2PChatObject(jsonObject: JSONObject): XMPPChatData? {
    // Every key is read with getString or getBoolean, so a body missing any of them throws
    // JSONException and the function returns null rather than a half-filled model. The "video_url"
    // key fills both the original and the edited video fields.
    var mXMPPChatData: XMPPChatData? = null
    try {
        mXMPPChatData = XMPPChatData()
        mXMPPChatData.strThumbImage = jsonObject.getString("thumb_image_url")
        mXMPPChatData.strOpponentID = jsonObject.getString("opponent_xmpp_id")
        mXMPPChatData.strLatestMessageID = jsonObject.getString("latest_message_id")
        mXMPPChatData.strOpponentName = jsonObject.getString("opponent_display_name")
        mXMPPChatData.strThumbVideo = jsonObject.getString("thumb_video_url")
        mXMPPChatData.strMessageContent = jsonObject.getString("message_str")
        mXMPPChatData.strMessageType = jsonObject.getString("message_type")
        mXMPPChatData.strEditedImageURL = jsonObject.getString("edited_image_url")
        mXMPPChatData.isPrivateModeOn =
            jsonObject.getBoolean("is_private_mode_on")
        mXMPPChatData.strMessageID = jsonObject.getString("message_id")
        mXMPPChatData.strPrivateModeTime = jsonObject.getString("private_mode_time")
        mXMPPChatData.strFromID = jsonObject.getString("from_xmpp_id")
        mXMPPChatData.strOriginalImageURL = jsonObject.getString("original_image_url")
        mXMPPChatData.strOriginalVideo = jsonObject.getString("video_url")
        mXMPPChatData.strMessageTime = jsonObject.getString("message_time")
        mXMPPChatData.strPrivateModeEndTime = jsonObject.getString("private_mode_endTime")
        mXMPPChatData.strEditedVideo = jsonObject.getString("video_url")

        // Uses a fixed status of "4", the same value storeP2PChatMessageHistory gives to messages
        // not sent by the current user. Together with isMine = false below, this marks every model
        // built here as received.
        mXMPPChatData.messageStatus = "4"

        // Private mode ON/OFF messages and messages from the currently open chat count as read
        mXMPPChatData.isRead =
            jsonObject.getString("message_type").equals("PrivateModeOn", ignoreCase = true) ||
                    jsonObject.getString("message_type").equals(
                        "PrivateModeOff",
                        ignoreCase = true
                    ) ||
                    Constant.currentOpenP2PUserId.equals(
                        getUserOrGroupIdfromXmppId(mXMPPChatData.strFromID),
                        ignoreCase = true
                    )
        // The read flag above compares ids without regard to case. For example, with
        // Constant.currentOpenP2PUserId "9" and from_xmpp_id "socialapp_9@host",
        // getUserOrGroupIdfromXmppId yields "9", so the message counts as read. A "PrivateModeOn"
        // message counts as read whichever chat is open.
        mXMPPChatData.isDeleted = false

        mXMPPChatData.isMine = false
    } catch (e: JSONException) {
        e.printStackTrace()
        mXMPPChatData = null
    }
    return mXMPPChatData
}

/**
 * Create JSONObject for Group Chat
 * to Send Group Message Over an XMPP
 * @param mXmppChatData
 * @return
 */
fun createGroupJsonObject(mXmppChatData: XMPPGroupChatData): JSONObject? {
    // Writes the key set that createGroupChatObject reads, plus "is_read" and "is_download". The
    // group id goes under "group_id", and getChatMessageType treats the body as a group message
    // only when that value starts with "group_".
    var json: JSONObject? = null
    try {
        json = JSONObject()
        json.put("is_read", mXmppChatData.isRead)
        json.put("thumb_image_url", mXmppChatData.strThumbImage)
        json.put("latest_message_id", mXmppChatData.strLatestMessageID)
        json.put("thumb_video_url", mXmppChatData.strThumbVideo)
        json.put("message_str", mXmppChatData.strMessageContent)
        json.put("message_type", mXmppChatData.strMessageType)
        json.put("edited_image_url", mXmppChatData.strEditedImageURL)
        json.put("group_id", mXmppChatData.strGroupMsgId)
        json.put("from_xmpp_id", mXmppChatData.strFromID)
        json.put("original_image_url", mXmppChatData.strOriginalImageURL)
        json.put("video_url", mXmppChatData.strOriginalVideo)
        json.put("message_time", mXmppChatData.strMessageTime)
        json.put("opponent_image_url", mXmppChatData.strOpponentImage)
        json.put("opponent_display_name", mXmppChatData.strOpponentName)
        json.put("message_id", mXmppChatData.strMessageId)
        json.put("is_download", mXmppChatData.isDownloaded)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return json
}

/**
 * Create XMPPGroupChatData Object(contain data source for the row item) from
 * JSONObject of the XMPP Group chat message
 * @param jsonObject
 * @return
 */
fun createGroupChatObject(
    jsonObject: JSONObject,
    xmppDatabaseManager: XMPPDatabaseManager
): XMPPGroupChatData? {
    // Any missing key makes the whole call fail: the JSONException is caught and null is returned.
    // The read flag is decided in three steps below, using message_time as the key into the local
    // database, and any "is_read" in the body is ignored.
    var mXMppGroupChatData: XMPPGroupChatData? = null
    try {
        mXMppGroupChatData = XMPPGroupChatData()
        mXMppGroupChatData.strThumbImage = jsonObject.getString("thumb_image_url")
        mXMppGroupChatData.strLatestMessageID = jsonObject.getString("latest_message_id")
        mXMppGroupChatData.strThumbVideo = jsonObject.getString("thumb_video_url")
        mXMppGroupChatData.strMessageContent = jsonObject.getString("message_str")
        mXMppGroupChatData.strMessageType = jsonObject.getString("message_type")
        mXMppGroupChatData.strEditedImageURL = jsonObject.getString("edited_image_url")
        mXMppGroupChatData.strGroupMsgId = jsonObject.getString("group_id")
        mXMppGroupChatData.strFromID = jsonObject.getString("from_xmpp_id")
        mXMppGroupChatData.strOriginalImageURL = jsonObject.getString("original_image_url")
        mXMppGroupChatData.strOriginalVideo = jsonObject.getString("video_url")
        mXMppGroupChatData.strMessageTime = jsonObject.getString("message_time")
        mXMppGroupChatData.strOpponentImage = jsonObject.getString("opponent_image_url")
        mXMppGroupChatData.strOpponentName = jsonObject.getString("opponent_display_name")
        mXMppGroupChatData.strMessageId = jsonObject.getString("message_id")

        /**
         * Set Message Status Read(true) if the group chat currently open (visible to user)
         * is the group of the incoming message
         */
        if (Constant.currentOpenGroupId.equals(
                getUserOrGroupIdfromXmppId(mXMppGroupChatData.strGroupMsgId),
                ignoreCase = true
            )
        ) {
            // For example, with Constant.currentOpenGroupId "42" and group_id "group_42@host", the
            // ids match, so the message is read without any database lookup.
            mXMppGroupChatData.isRead = true
        } else if (!xmppDatabaseManager.CheckIsDataAlreadyInDBorNot(mXMppGroupChatData.strMessageTime)) {
            /**
             * Set Message Status false (new message that need to read) if the message
             * does not already exist in the local database
             */
            mXMppGroupChatData.isRead = false
        } else {
            /**
             * Otherwise keep the read status already stored in the local database
             */
            mXMppGroupChatData.isRead =
                xmppDatabaseManager.checkMSGReadStatus(mXMppGroupChatData.strMessageTime)
        }
        // Download, ownership, status and like fields are set to fixed values for every incoming
        // group message, and neither the body nor the database is consulted for them. The status
        // "4" is the same one the P2P reader assigns.
        mXMppGroupChatData.isDownloaded = false
        mXMppGroupChatData.isMine = false
        mXMppGroupChatData.messageStatus = "4"
        mXMppGroupChatData.strLikeCount = "0"
        mXMppGroupChatData.setLiked("0")
    } catch (e: JSONException) {
        e.printStackTrace()
        mXMppGroupChatData = null
    }
    return mXMppGroupChatData
}

/**
 * Create JSONObject for Event Chat
 * to Send Event Message Over an XMPP
 * @param mXmppChatData
 * @return
 */
fun createEventJsonObject(mXmppChatData: XMPPEventChatData): JSONObject? {
    // Uses the same keys as createGroupJsonObject, including "group_id" for the event id. Because
    // of this, getChatMessageType can tell an event body from a group body only by the "event_"
    // prefix of that value.
    var json: JSONObject? = null
    try {
        json = JSONObject()
        json.put("is_read", mXmppChatData.isRead)
        json.put("thumb_image_url", mXmppChatData.strThumbImage)
        json.put("latest_message_id", mXmppChatData.strLatestMessageID)
        json.put("thumb_video_url", mXmppChatData.strThumbVideo)
        json.put("message_str", mXmppChatData.strMessageContent)
        json.put("message_type", mXmppChatData.strMessageType)
        json.put("edited_image_url", mXmppChatData.strEditedImageURL)
        json.put("group_id", mXmppChatData.strEventMsgId)
        json.put("from_xmpp_id", mXmppChatData.strFromID)
        json.put("original_image_url", mXmppChatData.strOriginalImageURL)
        json.put("video_url", mXmppChatData.strOriginalVideo)
        json.put("message_time", mXmppChatData.strMessageTime)
        json.put("opponent_image_url", mXmppChatData.strOpponentImage)
        json.put("opponent_display_name", mXmppChatData.strOpponentName)
        json.put("message_id", mXmppChatData.strMessageId)
        json.put("is_download", mXmppChatData.isDownloaded)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return json
}
/**
 * Create XMPPEventChatData Object(contain data source for the row item) from
 * JSONObject of the XMPP Event chat message
 * @param jsonObject
 * @return
 */
fun createEventChatObject(
    jsonObject: JSONObject,
    xmppDatabaseManager: XMPPDatabaseManager
): XMPPEventChatData? {
    // Works like createGroupChatObject but checks Constant.currentOpenEventId and the
    // event-specific database lookups, again keyed by message_time. Any missing key makes it
    // return null.
    var mXMppEventChatData: XMPPEventChatData? = null
    try {
        mXMppEventChatData = XMPPEventChatData()
        mXMppEventChatData.strThumbImage = jsonObject.getString("thumb_image_url")
        mXMppEventChatData.strLatestMessageID = jsonObject.getString("latest_message_id")
        mXMppEventChatData.strThumbVideo = jsonObject.getString("thumb_video_url")
        mXMppEventChatData.strMessageContent = jsonObject.getString("message_str")
        mXMppEventChatData.strMessageType = jsonObject.getString("message_type")
        mXMppEventChatData.strEditedImageURL = jsonObject.getString("edited_image_url")
        mXMppEventChatData.strEventMsgId = jsonObject.getString("group_id")
        mXMppEventChatData.strFromID = jsonObject.getString("from_xmpp_id")
        mXMppEventChatData.strOriginalImageURL = jsonObject.getString("original_image_url")
        mXMppEventChatData.strOriginalVideo = jsonObject.getString("video_url")
        mXMppEventChatData.strMessageTime = jsonObject.getString("message_time")
        mXMppEventChatData.strOpponentImage = jsonObject.getString("opponent_image_url")
        mXMppEventChatData.strOpponentName = jsonObject.getString("opponent_display_name")
        mXMppEventChatData.strMessageId = jsonObject.getString("message_id")

        /**
         * Set Message Status Read(true) if the event chat currently open (visible to user)
         * is the event of the incoming message
         */
        if (Constant.currentOpenEventId.equals(
                getUserOrGroupIdfromXmppId(mXMppEventChatData.strEventMsgId),
                ignoreCase = true
            )
        ) {
            // For example, with Constant.currentOpenEventId "7", the group_id "event_7@host"
            // reduces to "7" through getUserOrGroupIdfromXmppId, so the message is marked read.
            mXMppEventChatData.isRead = true
        } else if (!xmppDatabaseManager.CheckIsEventMessageAlreadyInDBorNot(mXMppEventChatData.strMessageTime)) {
            /**
             * Set Message Status false (new message that need to read) if the message
             * does not already exist in the local database
             */
            mXMppEventChatData.isRead = false
        } else {
            /**
             * Otherwise keep the read status already stored in the local database
             */
            mXMppEventChatData.isRead =
                xmppDatabaseManager.checkEventMSGReadStatus(mXMppEventChatData.strMessageTime)
        }
        // These fields get the same fixed values as for group messages, whatever the body or
        // database holds.
        mXMppEventChatData.isDownloaded = false
        mXMppEventChatData.isMine = false
        mXMppEventChatData.messageStatus = "4"
        mXMppEventChatData.strLikeCount = "0"
        mXMppEventChatData.setLiked("0")
    } catch (e: JSONException) {
        e.printStackTrace()
        mXMppEventChatData = null
    }
    return mXMppEventChatData
}

/**
 * Create JSONObject for Like
 * to Send Like Message Over an XMPP
 * @param mLikeMessage
 * @return
 */
fun createLikeJsonObject(mLikeMessage: LikeMessage): JSONObject? {
    // getChatMessageType tests the constant "master_type" value "like" first, so any body built
    // here is classified as "likeMessage" before the P2P, group or event checks.
    // createLikeChatObject reads the same keys back.
    var json: JSONObject? = null
    try {
        json = JSONObject()
        json.put("master_type", "like")

        json.put("message_id", mLikeMessage.strMessageId)
        json.put("comment_id", mLikeMessage.strCommentId)
        json.put("group_id", mLikeMessage.strGroupId)
        json.put("is_liked", mLikeMessage.strIsLiked)
        json.put("user_id", mLikeMessage.strUserId)
        json.put("user_name", mLikeMessage.strUserName)
        json.put("user_profile_picture", mLikeMessage.strUserProfilePicture)
        json.put("user_xmpp_id", mLikeMessage.strUserXMPPId)
        json.put("likeTimeStamp", mLikeMessage.strLikeTimeStamp)
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return json
}

/**
 * Create LikeChatObject Object(contain data source for the row item) from
 * JSONObject of the XMPP like  message
 * @param jsonObject
 * @return
 */
fun createLikeChatObject(jsonObject: JSONObject): LikeMessage? {
    // Reads each key with get and then toString, so values that are not strings come back as text;
    // a boolean true under "is_liked" becomes "true". A missing key makes get throw JSONException.
    var likeMessage: LikeMessage? = null
    try {
        likeMessage = LikeMessage()
        likeMessage.strMasterType = jsonObject["master_type"].toString()
        likeMessage.strMessageId = jsonObject["message_id"].toString()
        likeMessage.strCommentId = jsonObject["comment_id"].toString()
        likeMessage.strGroupId = jsonObject["group_id"].toString()
        likeMessage.strIsLiked = jsonObject["is_liked"].toString()
        likeMessage.strUserId = jsonObject["user_id"].toString()
        likeMessage.strUserName = jsonObject["user_name"].toString()
        likeMessage.strUserProfilePicture = jsonObject["user_profile_picture"].toString()
        likeMessage.strUserXMPPId = jsonObject["user_xmpp_id"].toString()
        likeMessage.strLikeTimeStamp = jsonObject["likeTimeStamp"].toString()
    } catch (e: JSONException) {
        e.printStackTrace()
    }
    return likeMessage
}

/**
 * Store List of Chat messages To database which is
 * obtained from web service chat log
 * Work as the chat history
 * @param p2pMessageLoadHistory
 */
fun storeP2PChatMessageHistory(
    p2pMessageLoadHistory: P2PMessageLoadHistory,
    mXmppDatabaseManager: XMPPDatabaseManager
) {
    // The current user's full address is built once from the login name and the chat domain. It is
    // compared with each sender, ignoring case, to decide whether the message is the user's own.
    val currentUserXMPPId: String =
        MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}"
    // Only the first element of data is read, so the response must hold at least one and an empty
    // list throws IndexOutOfBoundsException. reverse() reorders the list in place, so the caller's
    // history object changes too and messages are inserted in the reverse of the server order.
    val dataBean = p2pMessageLoadHistory.data[0]
    val p2p_messages = dataBean.p2p_messages
    p2p_messages.reverse()
    for (i in p2p_messages.indices) {
        val xmppChatData = XMPPChatData()
        val chatMessage = p2p_messages[i]

        xmppChatData.strMessageID = chatMessage.message_id
        xmppChatData.strFromID = chatMessage.from_xmpp_id
        xmppChatData.strMessageContent = chatMessage.message_str
        xmppChatData.strMessageType = chatMessage.message_type
        xmppChatData.strMessageTime = chatMessage.message_time
        // Messages sent by the current user get status "3" and the rest get "4", the same value
        // createP2PChatObject gives to live incoming messages. For example, with login "u5" and
        // domain "host" the address is "u5@host", and a sender "U5@HOST" still counts as the
        // user's own.
        if (chatMessage.from_xmpp_id.equals(currentUserXMPPId, ignoreCase = true)) {
            xmppChatData.isMine = true
            xmppChatData.messageStatus = "3"
        } else {
            xmppChatData.isMine = false
            xmppChatData.messageStatus = "4"
        }
        xmppChatData.strOriginalImageURL = chatMessage.original_image_url
        xmppChatData.strEditedImageURL = chatMessage.edited_image_url
        xmppChatData.strThumbImage = chatMessage.thumb_image_url
        xmppChatData.strOriginalVideo = chatMessage.video_url
        xmppChatData.strEditedVideo = chatMessage.video_url
        xmppChatData.strThumbVideo = chatMessage.thumb_video_url
        // History rows are stored as read and not deleted. The private-mode time is a fixed "10",
        // and its end time comes from CommonUtils.getFutureTimeStamp().
        xmppChatData.isRead = true
        xmppChatData.strLatestMessageID = chatMessage.message_id
        xmppChatData.strOpponentName = chatMessage.opponent_display_name
        xmppChatData.isDeleted = false
        xmppChatData.isPrivateModeOn = chatMessage.isIs_private_mode_on
        xmppChatData.strPrivateModeTime = "10"
        xmppChatData.strOpponentID = chatMessage.opponent_xmpp_id
        xmppChatData.strPrivateModeEndTime = CommonUtils.getFutureTimeStamp().toString()
        // Store the chat message of the opponent
        mXmppDatabaseManager.insertChatIntoDatabase(
            xmppChatData
        )

        // Store the opponent's latest chat message
        mXmppDatabaseManager.insertLatestP2PChatMessageIntoDatabase(xmppChatData)
    }
    mXmppDatabaseManager.endTransaction()
}

/**
 * Store List of Chat messages To database which is
 * obtained from web service chat log
 * Work as the chat history
 *  @param mGroupMessageLoadHistory
 */
fun storeGroupChatMessageHistory(
    mGroupMessageLoadHistory: GroupMessageLoadHistory,
    mXmppDatabaseManager: XMPPDatabaseManager
) {
    // As in storeP2PChatMessageHistory, data[0] must exist and the group message list is reversed
    // in place before insertion.
    val dataBean = mGroupMessageLoadHistory.data[0]
    val group_messages = dataBean.group_messages
    group_messages.reverse()
    for (i in group_messages.indices) {
        val xmppGroupChatData = XMPPGroupChatData()
        val chatMessage = group_messages[i]

        xmppGroupChatData.strMessageId = chatMessage.message_id
        xmppGroupChatData.strFromID = chatMessage.from_xmpp_id
        xmppGroupChatData.strGroupMsgId = chatMessage.group_id
        xmppGroupChatData.strMessageContent = chatMessage.message_str
        xmppGroupChatData.strMessageType = chatMessage.message_type
        xmppGroupChatData.strMessageTime = chatMessage.message_time
        // Ownership is decided by comparing each sender with the login name plus "@" and the chat
        // domain, ignoring case.
        xmppGroupChatData.isMine =
            chatMessage.from_xmpp_id.equals(
                MyApplication.getAppPref().xmppLoginUserName + "@${MyApplication.CHAT_DOMAIN}",
                ignoreCase = true
            )
        xmppGroupChatData.strOriginalImageURL = chatMessage.original_image_url
        xmppGroupChatData.strEditedImageURL = chatMessage.edited_image_url
        xmppGroupChatData.strThumbImage = chatMessage.thumb_image_url
        xmppGroupChatData.strOriginalVideo = chatMessage.video_url
        xmppGroupChatData.strEditedVideo = chatMessage.video_url
        xmppGroupChatData.strThumbVideo = chatMessage.thumb_video_url
        // Group history rows are stored as read and not downloaded.
        xmppGroupChatData.isRead = true
        xmppGroupChatData.strLatestMessageID = chatMessage.message_id
        xmppGroupChatData.strOpponentName = chatMessage.opponent_display_name
        xmppGroupChatData.strOpponentImage = chatMessage.opponent_image_url

        xmppGroupChatData.isDownloaded = false
        // Store the chat message of the group
        mXmppDatabaseManager.insertGroupChatIntoDatabase(
            xmppGroupChatData
        )

        // Store the group's latest chat message
        mXmppDatabaseManager.insertLatestGroupChatMessageIntoDatabase(
            xmppGroupChatData
        )
    }
}

/**
 * Store like messages To database which is
 * obtained from web service like log
 * Work as the like history
 *  @param mGroupMessageLoadHistory
 */
fun storeLikeChatMessageHistory(
    mGroupMessageLoadHistory: GroupMessageLoadHistory,
    mXmppDatabaseManager: XMPPDatabaseManager
) {
    // Like history arrives inside a GroupMessageLoadHistory response. As above, only data[0] is
    // read, and its like_messages list is reversed in place before insertion.
    val dataBean = mGroupMessageLoadHistory.data[0]
    val like_messages = dataBean.like_messages
    like_messages.reverse()
    for (i in like_messages.indices) {
        val likeMessage = LikeMessage()
        val chatMessage = like_messages[i]

        likeMessage.strMessageId = chatMessage.message_id
        likeMessage.strCommentId = chatMessage.comment_id
        likeMessage.strGroupId = chatMessage.group_id
        likeMessage.strIsLiked = chatMessage.is_liked
        likeMessage.strUserId = chatMessage.user_id
        likeMessage.strUserName = chatMessage.user_name
        likeMessage.strUserProfilePicture = chatMessage.user_profile_picture
        likeMessage.strUserXMPPId = chatMessage.user_xmpp_id
        likeMessage.strLikeTimeStamp = chatMessage.likeTimeStamp
        // For each like, the row is inserted first and then the like count and liked status are
        // updated from the same LikeMessage.
        mXmppDatabaseManager.insertDataIntoLikeTable(likeMessage)
        mXmppDatabaseManager.updateLikeCount(likeMessage)
        mXmppDatabaseManager.updateLikeStatus(likeMessage)
    }
}


/**
 * Builds a new placeholder P2P row on each call, typed "empty_message" and stamped with the
 * current epoch milliseconds. Every text field is empty, and the row is marked as read, mine, not
 * deleted and not in private mode.
 */
fun getEmptyP2PChatBody(): XMPPChatData {

    val mXmppEmptyChatData = XMPPChatData()

    mXmppEmptyChatData.strMessageTime = System.currentTimeMillis().toString()
    mXmppEmptyChatData.strLatestMessageID = ""
    mXmppEmptyChatData.strMessageID = ""
    mXmppEmptyChatData.strMessageType = "empty_message"
    mXmppEmptyChatData.strOpponentID = ""
    mXmppEmptyChatData.strOpponentName = ""
    mXmppEmptyChatData.strFromID = ""
    mXmppEmptyChatData.strMessageContent = ""
    mXmppEmptyChatData.strOriginalImageURL = ""
    mXmppEmptyChatData.strEditedImageURL = ""
    mXmppEmptyChatData.strThumbImage = ""
    mXmppEmptyChatData.strOriginalVideo = ""
    mXmppEmptyChatData.strEditedVideo = ""
    mXmppEmptyChatData.strThumbVideo = ""
    mXmppEmptyChatData.strPrivateModeTime = ""
    mXmppEmptyChatData.strPrivateModeEndTime = ""
    mXmppEmptyChatData.messageStatus = ""
    mXmppEmptyChatData.isRead = true
    mXmppEmptyChatData.isMine = true
    mXmppEmptyChatData.isDeleted = false
    mXmppEmptyChatData.isPrivateModeOn = false


    return mXmppEmptyChatData
}
