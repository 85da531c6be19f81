/*
 * A plain holder for one like record: the ids of the message, comment and group, the liking user's
 * name, id, picture and XMPP id, a like time stamp, a master type and a friend value, each kept as
 * a String behind a getter and setter pair.
 */
package com.cybetix.android.Model;

public class LikeMessage {

    /**
     * Fields have package access and no initializer, so code in the same package can read or write
     * them directly, and each one stays null until it is set.
     */
    String strId;
    String strMessageId;
    String strCommentId;
    String strGroupId;
    /**
     * The liked state is held as a String, not a boolean, and nothing here checks or converts its
     * value.
     */
    String strIsLiked;
    String strUserName;
    String strUserId;
    String strUserProfilePicture;
    String strUserXMPPId;
    String strLikeTimeStamp;
    String strMasterType;
    /**
     * Unlike the other fields, friend starts as an empty string, so getFriend returns "" rather
     * than null on a new instance; setFriend(null) still makes it null.
     */
    String friend = "";

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }

    public String getStrLikeTimeStamp() {
        return strLikeTimeStamp;
    }

    public void setStrLikeTimeStamp(String strLikeTimeStamp) {
        this.strLikeTimeStamp = strLikeTimeStamp;
    }

    public String getStrMasterType() {
        return strMasterType;
    }

    public void setStrMasterType(String strMasterType) {
        this.strMasterType = strMasterType;
    }

    public String getStrId() {
        return strId;
    }

    public void setStrId(String strId) {
        this.strId = strId;
    }

    public String getStrMessageId() {
        return strMessageId;
    }

    public void setStrMessageId(String strMessageId) {
        this.strMessageId = strMessageId;
    }

    public String getStrCommentId() {
        return strCommentId;
    }

    public void setStrCommentId(String strCommentId) {
        this.strCommentId = strCommentId;
    }

    public String getStrGroupId() {
        return strGroupId;
    }

    public void setStrGroupId(String strGroupId) {
        this.strGroupId = strGroupId;
    }

    public String getStrIsLiked() {
        return strIsLiked;
    }

    public void setStrIsLiked(String strIsLiked) {
        this.strIsLiked = strIsLiked;
    }

    public String getStrUserName() {
        return strUserName;
    }

    public void setStrUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public String getStrUserId() {
        return strUserId;
    }

    public void setStrUserId(String strUserId) {
        this.strUserId = strUserId;
    }

    public String getStrUserXMPPId() {
        return strUserXMPPId;
    }

    public void setStrUserXMPPId(String strUserXMPPId) {
        this.strUserXMPPId = strUserXMPPId;
    }

    public String getStrUserProfilePicture() {
        return strUserProfilePicture;
    }

    public void setStrUserProfilePicture(String strUserProfilePicture) {
        this.strUserProfilePicture = strUserProfilePicture;
    }
}
