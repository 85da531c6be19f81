/*
 * Holds one message in an event chat: sender, opponent name and image, content, media links, like
 * state, per-recipient delivery text, and sender profile details such as role, relationship
 * status, birthdate and a friend note. Every method is a plain getter or setter with no checks or
 * conversions. Defaults are mixed: several message strings have no initialiser and start as null,
 * while the later private strings start as empty text or "0". Readers therefore need null checks
 * on the first group but not the second. The occurrences list is null until set.
 */
package com.cybetix.android.Model;

import java.util.ArrayList;

public class XMPPEventChatData
{
    /**
     * Only strChatID gets the empty-string default; strMessageId, declared in the same statement,
     * starts as null.
     */
    String strMessageId, strChatID = "";
    /**
     * None of these strings has an initialiser, so each starts as null, unlike the matching fields
     * in XMPPChatData; the same applies to the next line.
     */
    String strFromID, strMessageTime, strMessageType, strOriginalImageURL, strOpponentImage, strEventMsgId, strMessageContent;
    String strEditedImageURL, strThumbImage, strOriginalVideo, strEditedVideo, strThumbVideo, strLatestMessageID, strOpponentName;

    /**
     * Only isMessageSelected is written out as false; the other four also start false, because
     * false is the default for boolean fields.
     */
    boolean isMessageSelected = false, isMine, isRead, isDownloaded, downloadStart;

    /**
     * Like state is text starting at "0", not a boolean, and isLiked() returns this string, so
     * callers must compare strings rather than test a flag.
     */
    String isLiked = "0";
    /**
     * The count is kept as text and starts empty rather than "0", so parsing it as a number needs
     * a guard for the empty case.
     */
    String strLikeCount = "";

    private String friend = "";
    private String relationship_status_updated = "", user_birthdate = "";
    private String friend_note = "";
    private String messageStatus = "0";
    /**
     * Each of these three is one string that starts empty and has no structure checked here; any
     * format inside it is set and read by other code.
     */
    private String messageSendTo = "";
    private String messageDeliveredTo = "";
    private String messageReadBy = "";

    private String role_name = "";
    private String role_id = "";



    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }


    public String getMessageSendTo()
    {
        return messageSendTo;
    }

    public void setMessageSendTo( String messageSendTo )
    {
        this.messageSendTo = messageSendTo;
    }


    public String getMessageDeliveredTo()
    {
        return messageDeliveredTo;
    }

    public void setMessageDeliveredTo( String messageDeliveredTo )
    {
        this.messageDeliveredTo = messageDeliveredTo;
    }


    public String getMessageReadBy()
    {
        return messageReadBy;
    }

    public void setMessageReadBy( String messageReadBy )
    {
        this.messageReadBy = messageReadBy;
    }


    /**
     * Declared here rather than with the other fields; it has no initialiser, so it is null until
     * setmOccurrencesList runs.
     */
    ArrayList< Occurrences > mOccurrencesList;


    public ArrayList<Occurrences> getmOccurrencesList()
    {
        return mOccurrencesList;
    }

    /**
     * Keeps the caller's list, not a copy, so changes made on either side are shared.
     */
    public void setmOccurrencesList(ArrayList<Occurrences> mOccurrencesList)
    {
        this.mOccurrencesList = mOccurrencesList;
    }

    public String getFriend()
    {
        return friend;
    }

    public void setFriend( String friend )
    {
        this.friend = friend;
    }


    public String getStrLikeCount()
    {
        return strLikeCount;
    }

    public void setStrLikeCount( String strLikeCount )
    {
        this.strLikeCount = strLikeCount;
    }


    /**
     * Named like a boolean test but returns the stored string, so a result of "0" is still a
     * non-null value and must be compared by content.
     */
    public String isLiked()
    {
        return isLiked;
    }

    public void setLiked( String isLiked )
    {
        this.isLiked = isLiked;
    }


    public boolean isDownloaded()
    {
        return isDownloaded;
    }

    public void setDownloaded( boolean isDownloaded )
    {
        this.isDownloaded = isDownloaded;
    }


    /**
     * Reads the field named downloadStart, which has no "is" prefix, unlike the other flags; the
     * setter below writes the same field.
     */
    public boolean isDownloadStart()
    {
        return downloadStart;
    }

    public void setDownloadStart( boolean downloadStart )
    {
        this.downloadStart = downloadStart;
    }



    public String getStrChatID()
    {
        return strChatID;
    }

    public void setStrChatID( String strChatID )
    {
        this.strChatID = strChatID;
    }


    public boolean isMessageSelected()
    {
        return isMessageSelected;
    }

    public void setMessageSelected( boolean isMessageSelected )
    {
        this.isMessageSelected = isMessageSelected;
    }


    public String getStrEditedImageURL()
    {
        return strEditedImageURL;
    }

    public void setStrEditedImageURL( String strEditedImageURL )
    {
        this.strEditedImageURL = strEditedImageURL;
    }


    public String getStrEditedVideo()
    {
        return strEditedVideo;
    }

    public void setStrEditedVideo( String strEditedVideo )
    {
        this.strEditedVideo = strEditedVideo;
    }


    public String getStrOpponentImage()
    {
        return strOpponentImage;
    }

    public void setStrOpponentImage( String strOpponentImage )
    {
        this.strOpponentImage = strOpponentImage;
    }


    public String getStrFromID()
    {
        return strFromID;
    }

    public void setStrFromID( String strFromID )
    {
        this.strFromID = strFromID;
    }


    public boolean isMine()
    {
        return isMine;
    }

    public void setMine( boolean isMine )
    {
        this.isMine = isMine;
    }


    public boolean isRead()
    {
        return isRead;
    }

    public void setRead( boolean isRead )
    {
        this.isRead = isRead;
    }


    public String getStrLatestMessageID()
    {
        return strLatestMessageID;
    }

    public void setStrLatestMessageID( String strLatestMessageID )
    {
        this.strLatestMessageID = strLatestMessageID;
    }


    public String getStrMessageContent()
    {
        return strMessageContent;
    }

    public void setStrMessageContent( String strMessageContent )
    {
        this.strMessageContent = strMessageContent;
    }


    public String getStrEventMsgId()
    {
        return strEventMsgId;
    }

    public void setStrEventMsgId( String strEventMsgId )
    {
        this.strEventMsgId = strEventMsgId;
    }


    public String getStrMessageTime()
    {
        return strMessageTime;
    }

    public void setStrMessageTime( String strMessageTime )
    {
        this.strMessageTime = strMessageTime;
    }


    public String getStrMessageType()
    {
        return strMessageType;
    }

    public void setStrMessageType( String strMessageType )
    {
        this.strMessageType = strMessageType;
    }


    public String getStrOpponentName()
    {
        return strOpponentName;
    }

    public void setStrOpponentName( String strOpponentName )
    {
        this.strOpponentName = strOpponentName;
    }


    public String getStrOriginalImageURL()
    {
        return strOriginalImageURL;
    }

    public void setStrOriginalImageURL( String strOriginalImageURL )
    {
        this.strOriginalImageURL = strOriginalImageURL;
    }


    public String getStrOriginalVideo()
    {
        return strOriginalVideo;
    }

    public void setStrOriginalVideo( String strOriginalVideo )
    {
        this.strOriginalVideo = strOriginalVideo;
    }


    public String getStrThumbImage()
    {
        return strThumbImage;
    }

    public void setStrThumbImage( String strThumbImage )
    {
        this.strThumbImage = strThumbImage;
    }


    public String getStrThumbVideo()
    {
        return strThumbVideo;
    }

    public void setStrThumbVideo( String strThumbVideo )
    {
        this.strThumbVideo = strThumbVideo;
    }


    public String getStrMessageId() {
        return strMessageId;
    }

    public void setStrMessageId(String strMessageId) {
        this.strMessageId = strMessageId;
    }

    public String getRelationship_status_updated() {
        return relationship_status_updated;
    }

    public void setRelationship_status_updated(String relationship_status_updated) {
        this.relationship_status_updated = relationship_status_updated;
    }

    public String getUser_birthdate() {
        return user_birthdate;
    }

    public void setUser_birthdate(String user_birthdate) {
        this.user_birthdate = user_birthdate;
    }

    public String getFriend_note() {
        return friend_note;
    }

    public void setFriend_note(String friend_note) {
        this.friend_note = friend_note;
    }

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }
}
