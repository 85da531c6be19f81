/*
 * Holds one group chat message as a mutable set of fields with a getter and setter for each, and
 * no logic of its own. It covers the sender and chat IDs, text, time and type, and image and video
 * links in original, edited and thumbnail forms. It also holds per-message flags, like data,
 * profile fields and delivery tracking. No accessor reads or changes any field but its own, so
 * callers decide which fields belong together. Most string fields start as empty strings rather
 * than null; mOccurrencesList starts null.
 */
package com.cybetix.android.Model;

import java.util.ArrayList;

public class XMPPGroupChatData {

	/**
	 * Fields without a modifier have package access, so other classes in com.cybetix.android.Model
	 * can read and write them directly as well as through the accessors.
	 */
	String strFromID="";
	String strMessageContent="";
	String strMessageTime="";
	String strMessageType="";
	String strOriginalImageURL="";
	String strGroupMsgId="";
	String strEditedImageURL="";
	String strThumbImage="";
	String strOriginalVideo="";
	String strEditedVideo="";
	String strThumbVideo="";
	String strLatestMessageID="";
	String strOpponentName="";
	String strOpponentImage="";
	String strMessageId="";
	/**
	 * isRead and isMine start true, so a message built without calling setRead or setMine counts
	 * as read and as the user's own.
	 */
	boolean isRead = true;
	boolean isMine = true;
	/**
	 * isMessageSelected, downloadStart and isDownloaded start false until their setters are
	 * called.
	 */
	boolean isMessageSelected = false;
	String strChatID="";
	boolean downloadStart = false;
	boolean isDownloaded = false;
	/**
	 * Like state is a string starting at "0" rather than a boolean, and its getter isLiked returns
	 * that string.
	 */
	String isLiked="0";
	/**
	 * Public and null until assigned, either directly or through setmOccurrencesList, so callers
	 * must null-check before iterating.
	 */
	public ArrayList<Occurrences> mOccurrencesList;
	String strLikeCount="";
	private String friend="";
	private String relationship_status_updated="";
	private String user_birthdate="";
	private String friend_note="";
	private String role_name = "";
	private String role_id = "";
	/**
	 * messageStatus starts at "0", unlike the other string fields here, which start empty.
	 */
	private String messageStatus = "0";
	/**
	 * Send, delivered and read recipients are each one string; nothing in this class splits, joins
	 * or checks them.
	 */
	private String messageSendTo = "";
	private String messageDeliveredTo = "";
	private String messageReadBy = "";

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
	public String getMessageSendTo() {
		return messageSendTo;
	}
	public void setMessageSendTo(String messageSendTo) {
		this.messageSendTo = messageSendTo;
	}
	public String getMessageDeliveredTo() {
		return messageDeliveredTo;
	}
	public void setMessageDeliveredTo(String messageDeliveredTo) {
		this.messageDeliveredTo = messageDeliveredTo;
	}
	public String getMessageReadBy() {
		return messageReadBy;
	}
	public void setMessageReadBy(String messageReadBy) {
		this.messageReadBy = messageReadBy;
	}
	public String getFriend_note() {
		return friend_note;
	}
	public void setFriend_note(String friend_note) {
		this.friend_note = friend_note;
	}
	/**
	 * Returns the stored list itself, so changes the caller makes to it show up in this object.
	 */
	public ArrayList<Occurrences> getmOccurrencesList() {
		return mOccurrencesList;
	}
	public void setmOccurrencesList(ArrayList<Occurrences> mOccurrencesList) {
		this.mOccurrencesList = mOccurrencesList;
	}
	public String getFriend() {
		return friend;
	}
	public void setFriend(String friend) {
		this.friend = friend;
	}
	public String getStrLikeCount() {
		return strLikeCount;
	}
	public void setStrLikeCount(String strLikeCount) {
		this.strLikeCount = strLikeCount;
	}
	/**
	 * Returns the string flag, which is "0" until setLiked is called, not a boolean.
	 */
	public String isLiked() {
		return isLiked;
	}
	public void setLiked(String isLiked) {
		this.isLiked = isLiked;
	}
	public String getStrChatID() {
		return strChatID;
	}
	public void setStrChatID(String strChatID) {
		this.strChatID = strChatID;
	}
	public boolean isMessageSelected() {
		return isMessageSelected;
	}
	public void setMessageSelected(boolean isMessageSelected) {
		this.isMessageSelected = isMessageSelected;
	}
	public String getStrEditedImageURL() {
		return strEditedImageURL;
	}
	public void setStrEditedImageURL(String strEditedImageURL) {
		this.strEditedImageURL = strEditedImageURL;
	}
	public String getStrEditedVideo() {
		return strEditedVideo;
	}
	public void setStrEditedVideo(String strEditedVideo) {
		this.strEditedVideo = strEditedVideo;
	}
	public String getStrOpponentImage() {
		return strOpponentImage;
	}
	public void setStrOpponentImage(String strOpponentImage) {
		this.strOpponentImage = strOpponentImage;
	}
	public String getStrFromID() {
		return strFromID;
	}
	public void setStrFromID(String strFromID) {
		this.strFromID = strFromID;
	}
	public boolean isMine() {
		return isMine;
	}
	public void setMine(boolean isMine) {
		this.isMine = isMine;
	}
	public boolean isDownloaded() {
		return isDownloaded;
	}
	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}
	public boolean isRead() {
		return isRead;
	}
	public void setRead(boolean isRead) {
		this.isRead = isRead;
	}
	public String getStrLatestMessageID() {
		return strLatestMessageID;
	}
	public void setStrLatestMessageID(String strLatestMessageID) {
		this.strLatestMessageID = strLatestMessageID;
	}
	public String getStrMessageContent() {
		return strMessageContent;
	}
	public void setStrMessageContent(String strMessageContent) {
		this.strMessageContent = strMessageContent;
	}
	public String getStrGroupMsgId() {
		return strGroupMsgId;
	}
	public void setStrGroupMsgId(String strGroupMsgId) {
		this.strGroupMsgId = strGroupMsgId;
	}
	public String getStrMessageTime() {
		return strMessageTime;
	}
	public void setStrMessageTime(String strMessageTime) {
		this.strMessageTime = strMessageTime;
	}
	public String getStrMessageType() {
		return strMessageType;
	}
	public void setStrMessageType(String strMessageType) {
		this.strMessageType = strMessageType;
	}
	public String getStrOpponentName() {
		return strOpponentName;
	}
	public void setStrOpponentName(String strOpponentName) {
		this.strOpponentName = strOpponentName;
	}
	public String getStrOriginalImageURL() {
		return strOriginalImageURL;
	}
	public void setStrOriginalImageURL(String strOriginalImageURL) {
		this.strOriginalImageURL = strOriginalImageURL;
	}
	public String getStrOriginalVideo() {
		return strOriginalVideo;
	}
	public void setStrOriginalVideo(String strOriginalVideo) {
		this.strOriginalVideo = strOriginalVideo;
	}

	public String getStrThumbImage() {
		return strThumbImage;
	}
	public void setStrThumbImage(String strThumbImage) {
		this.strThumbImage = strThumbImage;
	}
	public String getStrThumbVideo() {
		return strThumbVideo;
	}
	public void setStrThumbVideo(String strThumbVideo) {
		this.strThumbVideo = strThumbVideo;
	}
	public String getStrMessageId() {
		return strMessageId;
	}
	public void setStrMessageId(String strMessageId) {
		this.strMessageId = strMessageId;
	}
	public boolean isDownloadStart() {
		return downloadStart;
	}
	public void setDownloadStart(boolean downloadStart) {
		this.downloadStart = downloadStart;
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

	/**
	 * Returns "0" until setMessageStatus stores another value; nothing here limits which values
	 * are allowed.
	 */
	public String getMessageStatus() {
		return messageStatus;
	}
	public void setMessageStatus(String messageStatus) {
		this.messageStatus = messageStatus;
	}
}
