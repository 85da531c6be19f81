/*
 * Holds the data for one child row of a two-level expandable list: a person's IDs, names, image
 * URLs, birth date, distance text, note and viewed flag. It has no logic, and each field is set
 * and read through a matching setter and getter. Because the fields are package-private, other
 * classes in this package can also read them directly. Four text fields start as empty strings, so
 * their getters return "" rather than null until set; the rest start as null, 0 or false.
 */
package com.cybetix.android.Model;

public class ExpandableListViewChild {

    /**
     * Starts as "" so a caller can read or display it before any setter runs, without a null
     * check.
     */
    String strChildName = "";
    String strUserID = "";
    String strUserNote = "";
    /**
     * An int rather than a path, defaulting to 0 until setImgChild is called; it is stored
     * separately from StrImagePath, and neither is derived from the other.
     */
    int imgChild;

    String StrImagePath = "";
    String StrCategoryID;
    boolean isViewed;
    /**
     * Numeric ID of the other user, kept apart from the String strUserID; nothing here keeps the
     * two in step.
     */
    int intOtherUserID;
    String strFirstName;
    String strLastName;
    String strProfilePicURL;
    String strBirthDate;
    String strCoverImageURL;
    String strPostUpdateCount;
    /**
     * Distance values are kept as strings exactly as supplied; no parsing or unit conversion
     * happens in this class.
     */
    String strDistanceTime;
    String strDistance;
    String strDistanceText;
    private String relationship_status_updated;
    private String friend;

    public boolean isViewed() {
        return isViewed;
    }

    public void setViewed(boolean viewed) {
        isViewed = viewed;
    }

    public String getStrCategoryID() {
        return StrCategoryID;
    }

    /**
     * The parameter is strCategoryID and the field is StrCategoryID, so they do not shadow each
     * other and the assignment needs no this prefix.
     */
    public void setStrCategoryID(String strCategoryID) {
        StrCategoryID = strCategoryID;
    }

    public int getIntOtherUserID() {
        return intOtherUserID;
    }

    public void setIntOtherUserID(int intOtherUserID) {
        this.intOtherUserID = intOtherUserID;
    }

    public String getStrFirstName() {
        return strFirstName;
    }

    public void setStrFirstName(String strFirstName) {
        this.strFirstName = strFirstName;
    }

    public String getStrLastName() {
        return strLastName;
    }

    public void setStrLastName(String strLastName) {
        this.strLastName = strLastName;
    }

    public String getStrProfilePicURL() {
        return strProfilePicURL;
    }

    public void setStrProfilePicURL(String strProfilePicURL) {
        this.strProfilePicURL = strProfilePicURL;
    }

    public String getStrBirthDate() {
        return strBirthDate;
    }

    public void setStrBirthDate(String strBirthDate) {
        this.strBirthDate = strBirthDate;
    }

    public String getStrCoverImageURL() {
        return strCoverImageURL;
    }

    public void setStrCoverImageURL(String strCoverImageURL) {
        this.strCoverImageURL = strCoverImageURL;
    }

    public String getStrPostUpdateCount() {
        return strPostUpdateCount;
    }

    public void setStrPostUpdateCount(String strPostUpdateCount) {
        this.strPostUpdateCount = strPostUpdateCount;
    }

    public String getStrDistanceTime() {
        return strDistanceTime;
    }

    public void setStrDistanceTime(String strDistanceTime) {
        this.strDistanceTime = strDistanceTime;
    }

    public String getStrDistance() {
        return strDistance;
    }

    public void setStrDistance(String strDistance) {
        this.strDistance = strDistance;
    }

    public String getStrDistanceText() {
        return strDistanceText;
    }

    public void setStrDistanceText(String strDistanceText) {
        this.strDistanceText = strDistanceText;
    }



    public String getStrImagePath() {
        return StrImagePath;
    }

    public void setStrImagePath(String strImagePath) {
        StrImagePath = strImagePath;
    }

    public String getStrChildName() {
        return strChildName;
    }

    public void setStrChildName(String strChildName) {
        this.strChildName = strChildName;
    }

    public String getStrUserID() {
        return strUserID;
    }

    public void setStrUserID(String strUserID) {
        this.strUserID = strUserID;
    }

    public String getStrUserNote() {
        return strUserNote;
    }

    public void setStrUserNote(String strUserNote) {
        this.strUserNote = strUserNote;
    }

    public int getImgChild() {
        return imgChild;
    }

    public void setImgChild(int imgChild) {
        this.imgChild = imgChild;
    }

    public String getRelationship_status_updated() {
        return relationship_status_updated;
    }

    public void setRelationship_status_updated(String relationship_status_updated) {
        this.relationship_status_updated = relationship_status_updated;
    }

    public String getFriend() {
        return friend;
    }

    public void setFriend(String friend) {
        this.friend = friend;
    }
}
