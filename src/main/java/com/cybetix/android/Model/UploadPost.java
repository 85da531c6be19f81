/*
 * Carries the details of one post waiting to be uploaded: ids for the post, event, category, group
 * and P2P target; local image, video and thumbnail paths; text and caption; share flags; and
 * upload status, progress and a retry marker. Every method is a getter or setter with no checks,
 * so the object is only as consistent as the code filling it in. String fields start as empty text
 * rather than null, except the caption and retry marker, which have their own non-empty defaults.
 */
package com.cybetix.android.Model;

public class UploadPost
{
	/**
	 * Package-private with no initialiser, so it starts at 0, and code in the same package can
	 * change it directly without the setter. The same holds for the three fields below.
	 */
	int intUploadStatus;
	String strPostType = "";
	/**
	 * The default caption is the word followed by a trailing space, not empty text, so a check for
	 * an empty caption fails on a fresh object.
	 */
	String strPostCaption = "Caption ";
	/**
	 * Zero until setIntProgress is called, and no range is enforced, so any int can be stored.
	 */
	int intProgress = 0;
	private String strId = "";
	private String strActualImagePath = "";
	private String strEditedImagePath = "";
	private String strVideoPath = "";
	private String strThumbnailPath = "";
	private String strEventId = "";
	private String strCategoryId = "";
	private String strFeatureType = "";
	private String strTaggedFriendId = "";
	private String strTextPost = "";
	/**
	 * Starts as the text "no" rather than empty text or a boolean, so callers must compare strings
	 * when reading it.
	 */
	private String strIsTried = "no";
	private String strGroupsId = "";
	private String strP2PId = "";
	private String strShareToHighlight = "";
	private String strShareToDiscover = "";

	/**
	 * Free-form text with no structure enforced here; empty until set.
	 */
	private String postMetaData = "";

	private String strEventIdForMsg = "";


	public String getPostMetaData() {
		return postMetaData;
	}

	public void setPostMetaData(String postMetaData) {
		this.postMetaData = postMetaData;
	}

	public int getIntProgress() {
		return intProgress;
	}

	public void setIntProgress(int intProgress) {
		this.intProgress = intProgress;
	}

	public String getStrIsTried() {
		return strIsTried;
	}
	public void setStrIsTried(String strIsTried) {
		this.strIsTried = strIsTried;
	}
	public int getIntUploadStatus() {
		return intUploadStatus;
	}
	public void setIntUploadStatus(int intUploadStatus) {
		this.intUploadStatus = intUploadStatus;
	}
	

	public String getStrActualImagePath() {
		return strActualImagePath;
	}

	public void setStrActualImagePath(String strActualImagePath) {
		this.strActualImagePath = strActualImagePath;
	}

	public String getStrCategoryId() {
		return strCategoryId;
	}

	public void setStrCategoryId(String strCategoryId) {
		this.strCategoryId = strCategoryId;
	}

	public String getStrEditedImagePath() {
		return strEditedImagePath;
	}

	public void setStrEditedImagePath(String strEditedImagePath) {
		this.strEditedImagePath = strEditedImagePath;
	}

	public String getStrEventId() {
		return strEventId;
	}

	public void setStrEventId(String strEventId) {
		this.strEventId = strEventId;
	}

	public String getStrFeatureType() {
		return strFeatureType;
	}

	public void setStrFeatureType(String strFeatureType) {
		this.strFeatureType = strFeatureType;
	}

	public String getStrId() {
		return strId;
	}

	public void setStrId(String strId) {
		this.strId = strId;
	}

	public String getStrPostCaption() {
		return strPostCaption;
	}

	public void setStrPostCaption(String strPostCaption) {
		this.strPostCaption = strPostCaption;
	}

	public String getStrPostType() {
		return strPostType;
	}

	public void setStrPostType(String strPostType) {
		this.strPostType = strPostType;
	}

	public String getStrTaggedFriendId() {
		return strTaggedFriendId;
	}

	public void setStrTaggedFriendId(String strTaggedFriendId) {
		this.strTaggedFriendId = strTaggedFriendId;
	}

	public String getStrTextPost() {
		return strTextPost;
	}

	public void setStrTextPost(String strTextPost) {
		this.strTextPost = strTextPost;
	}

	public String getStrThumbnailPath() {
		return strThumbnailPath;
	}

	public void setStrThumbnailPath(String strThumbnailPath) {
		this.strThumbnailPath = strThumbnailPath;
	}

	public String getStrVideoPath() {
		return strVideoPath;
	}

	public void setStrVideoPath(String strVideoPath) {
		this.strVideoPath = strVideoPath;
	}

	public String getStrGroupsId() {
		return strGroupsId;
	}

	public void setStrGroupsId(String strGroupsId) {
		this.strGroupsId = strGroupsId;
	}

	public String getStrP2PId() {
		return strP2PId;
	}

	public void setStrP2PId(String strP2PId) {
		this.strP2PId = strP2PId;
	}

	public String getStrShareToHighlight()
	{
		return strShareToHighlight;
	}

	public void setStrShareToHighlight(String strShareToHighlight)
	{
		this.strShareToHighlight = strShareToHighlight;
	}

	public String getStrShareToDiscover() {
		return strShareToDiscover;
	}

	public void setStrShareToDiscover(String strShareToDiscover)
	{
		this.strShareToDiscover = strShareToDiscover;
	}

	public String getStrEventIdForMsg() {
		return strEventIdForMsg;
	}

	public void setStrEventIdForMsg(String strEventIdForMsg) {
		this.strEventIdForMsg = strEventIdForMsg;
	}
}
