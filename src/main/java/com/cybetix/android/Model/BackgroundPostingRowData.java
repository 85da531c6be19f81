/*
 * Holds the values for one posting as plain mutable strings: three separate paths for an image, a
 * thumbnail and an actual image, a video path, and text fields for post type, message, event,
 * categories, tagged friends, featured type and text post. It has no logic; each getter returns
 * what its setter last stored, or null if it was never set.
 */
package com.cybetix.android.Model;

public class BackgroundPostingRowData {
    /**
     * The image, thumbnail and actual image paths are independent fields; setting one never fills
     * or clears another, so callers must set each one they need.
     */
    private String strImagePath;
    private String strThumbnailPath;

    public String getStrActualImagePath() {
        return strActualImagePath;
    }

    public void setStrActualImagePath(String strActualImagePath) {
        this.strActualImagePath = strActualImagePath;
    }

    /**
     * Declared below the accessors that use it, which Java allows because field order does not
     * matter to methods.
     */
    private String strActualImagePath;
    private String strVideoPath;
    private String strPostType;
    private String strMessage;
    private String strEventId;
    /**
     * Categories and tagged friends are single strings, not lists; if several IDs are stored they
     * must share one string, and this class neither joins nor splits them.
     */
    private String strCategoriesID;
    private String strTaggedFriendsID;
    private String strFeaturedType;
    private String strTextPost;

    public String getStrImagePath() {
        return strImagePath;
    }

    public void setStrImagePath(String strImagePath) {
        this.strImagePath = strImagePath;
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

    public String getStrPostType() {
        return strPostType;
    }

    public void setStrPostType(String strPostType) {
        this.strPostType = strPostType;
    }

    public String getStrMessage() {
        return strMessage;
    }

    public void setStrMessage(String strMessage) {
        this.strMessage = strMessage;
    }

    public String getStrEventId() {
        return strEventId;
    }

    public void setStrEventId(String strEventId) {
        this.strEventId = strEventId;
    }

    public String getStrCategoriesID() {
        return strCategoriesID;
    }

    public void setStrCategoriesID(String strCategoriesID) {
        this.strCategoriesID = strCategoriesID;
    }

    public String getStrTaggedFriendsID() {
        return strTaggedFriendsID;
    }

    public void setStrTaggedFriendsID(String strTaggedFriendsID) {
        this.strTaggedFriendsID = strTaggedFriendsID;
    }

    public String getStrFeaturedType() {
        return strFeaturedType;
    }

    public void setStrFeaturedType(String strFeaturedType) {
        this.strFeaturedType = strFeaturedType;
    }

    public String getStrTextPost() {
        return strTextPost;
    }

    public void setStrTextPost(String strTextPost) {
        this.strTextPost = strTextPost;
    }
}
