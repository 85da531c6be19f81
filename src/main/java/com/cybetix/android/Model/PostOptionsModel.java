/*
 * Carries what is known about a post: its id, type, mute setting, text, original and edited image
 * and video URLs, a category list, and two flags. No method links one field to another, so an
 * edited URL never falls back to the original one; callers choose which to read.
 */
package com.cybetix.android.Model;

import java.util.ArrayList;

public class PostOptionsModel {
    /**
     * Stays null until setCategoryList runs, and the getter returns the stored ArrayList itself,
     * so changes made to it by a caller show up in the model.
     */
    private ArrayList<FeaturedProfile.DataEntity> categoryList;

    private String postId;
    private String postType;
    /**
     * A String rather than a boolean, so callers compare text against it; the model does not read
     * the value.
     */
    private String mute_notification;
    private String textPost;
    /**
     * The original and edited URLs for each media kind are stored separately; setting one leaves
     * the other untouched, and either may be null.
     */
    private String originalImageUrl;
    private String editedImageUrl;
    private String originalVideoUrl;
    private String editedVideoUrl;
    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }
    public String getMute_notification() {
        return mute_notification;
    }

    public void setMute_notification(String mute_notification) {
        this.mute_notification = mute_notification;
    }
    public String getTextPost() {
        return textPost;
    }

    public void setTextPost(String textPost) {
        this.textPost = textPost;
    }
    public String getOriginalImageUrl() {
        return originalImageUrl;
    }

    public void setOriginalImageUrl(String originalImageUrl) {
        this.originalImageUrl = originalImageUrl;
    }
    public String getEditedImageUrl() {
        return editedImageUrl;
    }

    public void setEditedImageUrl(String editedImageUrl) {
        this.editedImageUrl = editedImageUrl;
    }
    public String getOriginalVideoUrl() {
        return originalVideoUrl;
    }

    public void setOriginalVideoUrl(String originalVideoUrl) {
        this.originalVideoUrl = originalVideoUrl;
    }
    public String getEditedVideoUrl() {
        return editedVideoUrl;
    }

    public void setEditedVideoUrl(String editedVideoUrl) {
        this.editedVideoUrl = editedVideoUrl;
    }
    public ArrayList<FeaturedProfile.DataEntity> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<FeaturedProfile.DataEntity> categoryList) {
        this.categoryList = categoryList;
    }

    /**
     * A primitive that starts false; its setter is named setUserItSelf, without the "is" prefix
     * that the field carries.
     */
    private boolean isUserItSelf;

    public boolean isUserItSelf() {
        return isUserItSelf;
    }

    public void setUserItSelf(boolean userItSelf) {
        isUserItSelf = userItSelf;
    }
    /**
     * Also a primitive that starts false, so only callers that call setHideListAndMute(true) turn
     * it on.
     */
    private boolean hideListAndMute;

    public boolean isHideListAndMute() {
        return hideListAndMute;
    }

    public void setHideListAndMute(boolean hideListAndMute) {
        this.hideListAndMute = hideListAndMute;
    }
}
