/*
 * Holds one chat message with its sender, opponent, content, media links, timing, private-mode and
 * dissolve state, plus flags the UI can toggle such as selection, read and download start. Most
 * members are plain accessors. The only logic is the nested comparator, which orders messages by
 * converting each message time through CommonUtils.getNotificationIdFromTimeStamp and comparing
 * the results. String fields start empty, the status text starts as "0", booleans start false and
 * the occurrences list starts as null. All fields have package access, so same-package code can
 * read or write them without going through the setters.
 */
package com.cybetix.android.Model;

import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;
import java.util.Comparator;

public class XMPPChatData
{
    String strChatID = "";
    String strFromID = "", strMessageID = "", strMessageContent = "", strMessageTime = "", strMessageType = "", strOriginalImageURL = "";
    /**
     * Every string in this declaration group starts as empty text, so readers can call string
     * methods on a fresh object without a null check, unless a setter has stored null.
     */
    String strGroupMsgId = "", strEditedImageURL = "", strThumbImage = "", strOriginalVideo = "", strEditedVideo = "", strThumbVideo = "", strLatestMessageID = "", strPrivateModeTime = "",
            strOpponentID = "", strOpponentName = "", strPrivateModeEndTime = "";
    /**
     * A string, not a number, starting at "0", so comparisons against it must be string
     * comparisons.
     */
    String messageStatus = "0";
    /**
     * Starts at 0, and the setter stores any int without checking a range.
     */
    int dissolveProgress = 0;
    /**
     * All six flags start false, so a new message counts as unread, not mine and not selected
     * until a setter changes them.
     */
    boolean isDeleted = false, isPrivateModeOn = false, isRead = false, isDissolveRead = false, isMine = false, isMessageSelected = false;
    boolean isDownloadStart = false;
    /**
     * The only field with no initialiser, so it is null until setmOccurrencesList runs, and
     * callers iterating it must check for null first.
     */
    ArrayList<Occurrences> mOccurrencesList;


    public ArrayList<Occurrences> getmOccurrencesList()
    {
        return mOccurrencesList;
    }

    public void setmOccurrencesList(ArrayList<Occurrences> mOccurrencesList)
    {
        // Stores the caller's list itself, not a copy, so later changes to it by either side are
        // shared.
        this.mOccurrencesList = mOccurrencesList;
    }

    public boolean isDownloadStart()
    {
        return isDownloadStart;
    }

    public void setDownloadStart(boolean isDownloadStart)
    {
        this.isDownloadStart = isDownloadStart;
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


    public String getStrPrivateModeEndTime()
    {
        return strPrivateModeEndTime;
    }

    public void setStrPrivateModeEndTime( String strPrivateModeEndTime )
    {
        this.strPrivateModeEndTime = strPrivateModeEndTime;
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


    public String getStrFromID()
    {
        return strFromID;
    }

    public void setStrFromID( String strFromID )
    {
        this.strFromID = strFromID;
    }


    public boolean isDeleted()
    {
        return isDeleted;
    }

    public void setDeleted( boolean isDeleted )
    {
        this.isDeleted = isDeleted;
    }


    public boolean isMine()
    {
        return isMine;
    }

    public void setMine( boolean isMine )
    {
        this.isMine = isMine;
    }


    public boolean isPrivateModeOn()
    {
        return isPrivateModeOn;
    }

    public void setPrivateModeOn( boolean isPrivateModeOn )
    {
        this.isPrivateModeOn = isPrivateModeOn;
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


    public String getStrGroupMsgId()
    {
        return strGroupMsgId;
    }

    public void setStrGroupMsgId( String strGroupMsgId )
    {
        this.strGroupMsgId = strGroupMsgId;
    }


    public String getStrMessageID()
    {
        return strMessageID;
    }

    public void setStrMessageID( String strMessageID )
    {
        this.strMessageID = strMessageID;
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


    public String getStrOpponentID()
    {
        return strOpponentID;
    }

    public void setStrOpponentID( String strOpponentID )
    {
        this.strOpponentID = strOpponentID;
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


    public String getStrPrivateModeTime()
    {
        return strPrivateModeTime;
    }

    public void setStrPrivateModeTime( String strPrivateModeTime )
    {
        this.strPrivateModeTime = strPrivateModeTime;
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

    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }


    public int getDissolveProgress()
    {
        return dissolveProgress;
    }

    public void setDissolveProgress( int dissolveProgress )
    {
        this.dissolveProgress = dissolveProgress;
    }


    public boolean isDissolveRead()
    {
        return isDissolveRead;
    }

    public void setDissolveRead( boolean isDissolveRead )
    {
        this.isDissolveRead = isDissolveRead;
    }



    // Sort by time : descending order
    public static class sortByMessageTime implements Comparator< XMPPChatData >
    {
        /**
         * Both messages go through the same conversion, so the order depends only on the numbers
         * that CommonUtils method returns for their time strings.
         */
        @Override
        public int compare( XMPPChatData o1, XMPPChatData o2 )
        {
            // Subtracts o1's value from o2's, so the larger value sorts first. For example, if o1
            // gives 100 and o2 gives 250, the result is 150, which is positive, so o2 is placed
            // ahead of o1.
            return CommonUtils.getNotificationIdFromTimeStamp( o2.getStrMessageTime() )
                    - CommonUtils.getNotificationIdFromTimeStamp( o1.getStrMessageTime() );
        }
    }


}
