/*
 * Wraps a single app-private SharedPreferences store named "SOCIALAPP" behind typed getter and
 * setter pairs, each bound to one fixed key and returning a fixed default while that key is
 * absent. Instances hold no values of their own, so every object built on the same store sees what
 * any other wrote. Most setters write with commit(), which blocks until the write finishes;
 * clearUserId and the setters from setActiveEventId on use apply(), which updates memory at once
 * and writes to disk later. clearSharedPreference is the logout-style reset: it empties the whole
 * store and, on a separate thread, deletes the locally cached post, group and event data.
 */
package com.cybetix.android.Utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.cybetix.android.eventDetailsDatabase.EventDetailsRepository;
import com.cybetix.android.groupDetailsDatabase.GroupDetailsRepository;
import com.cybetix.android.postDatabase.PostCommentRepository;
import com.cybetix.android.postDatabase.PostLikeDislikeRepository;
import com.cybetix.android.postDatabase.PostRepository;
import com.cybetix.android.postDatabase.PostTagRepository;
import com.cybetix.android.postDatabase.PostViewRepository;
import com.cybetix.android.roomDatabase.BubblePostDatabase;

import java.util.Set;

public class SharedPreferenceClass {

    /**
     * Stays null if the constructor's lookup throws; of the accessors, only getAuthToken checks
     * for that and falls back to an empty string.
     */
    SharedPreferences mSharedPreferences;
    Context mContext;

    public SharedPreferenceClass(Context context) {
        try {
            mContext = context;
            // MODE_PRIVATE limits the file to this app, and because the name is fixed, every
            // instance opens the same store.
            mSharedPreferences = context.getSharedPreferences("SOCIALAPP", Context.MODE_PRIVATE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Two jobs run at the same time: the started thread removes the cached database content, while
     * the calling thread clears the preferences straight away, so the preference clear can finish
     * before the deletions do.
     */
    public void clearSharedPreference(Context context) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                // The repository deletions run one after another on the worker thread, and all of
                // them finish before the database instance is released below.
                new PostRepository().deleteAllPost();
                new PostLikeDislikeRepository().deleteLikeDislikeForAllPost();
                new PostCommentRepository().deleteCommentForAllPost();
                new PostTagRepository().deleteTagForAllPost();
                new PostViewRepository().deletePostViewsForAllPost();
                new GroupDetailsRepository().deleteAllGroupDetails();
                new EventDetailsRepository().deleteAllEventDeatils();
                // Runs last on the worker thread, after all seven delete calls have returned.
                BubblePostDatabase.Companion.cleanUpDbInstance();
            }
        }.start();
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        // Removes every key in the store, so each getter falls back to its default afterwards; for
        // example isUserLoggedIn becomes false, getUserID becomes 0, and every
        // permission-first-time flag reads true again.
        editor.clear();
        // commit() makes the clear synchronous, so later reads on the calling thread already see
        // the empty store.
        editor.commit();
    }

    public boolean isUserLoggedIn() {
        // Returns false when the flag was never written or after the store has been cleared.
        return this.mSharedPreferences.getBoolean("_isLoggedIn", false);
    }

    public void setLoggedInFlag(boolean isLoggedIn) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("_isLoggedIn", isLoggedIn);
        editor.commit();
    }


    public int getUserID() {
        // Returns 0 when no id is stored, so 0 acts as the "no user" value for callers.
        return this.mSharedPreferences.getInt("_userID", 0);
    }

    public void setUserID(int userID) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putInt("_userID", userID);
        editor.commit();
    }

    /**
     * Stores the theme list as a single opaque string; the getter returns "" until this is called.
     */
    public void setTextThemeList(String textthemeList) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_text_post_theme_list", textthemeList);
        editor.commit();
    }

    public String getTextThemeList() {
        return this.mSharedPreferences.getString("_text_post_theme_list", "");
    }

    public int getThemeID() {
        // Defaults to theme 1 rather than 0 when nothing has been saved.
        return this.mSharedPreferences.getInt("_themeID", 1);
    }

    public void setThemeID(int themeID) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putInt("_themeID", themeID);
        editor.commit();
    }

    public int getApplicationCount() {
        // Stored under "applicationCount", a different key from "app_count" used by
        // getAppOpenCount, so the two counters never affect each other.
        return this.mSharedPreferences.getInt("applicationCount", 0);
    }

    public void setApplicationCount(int appcont) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putInt("applicationCount", appcont);
        editor.commit();
    }


    /**
     * Removes only the user id and leaves the login flag and token in place; apply() returns
     * before the write reaches disk.
     */
    public void clearUserId() {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove("_userID");
        editor.apply();
    }


    public String getAuthToken() {
        // Guards against a failed constructor, where the store reference was never set.
        if (this.mSharedPreferences != null) {
            return this.mSharedPreferences.getString("_authTokenID", "");
        }
        return "";
    }

    public void setAuthToken(String authTokenID) {
        // The remove and the put target the same key inside one edit, so after commit the key
        // holds authTokenID; passing null to putString removes the key, and the getter then
        // returns "".
        Editor editor = this.mSharedPreferences.edit();
        editor.remove("_authTokenID");
        editor.putString("_authTokenID", authTokenID);
        editor.commit();
    }


    public String getFirstName() {
        return this.mSharedPreferences.getString("_firstName", "");
    }

    public void setFirstName(String firstName) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_firstName", firstName);
        editor.commit();
    }

    public String getLastName() {
        return this.mSharedPreferences.getString("_lastName", "");
    }

    public void setLastName(String lastName) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_lastName", lastName);
        editor.commit();
    }

    public String getEmailId() {
        return this.mSharedPreferences.getString("_emailId", "");
    }

    public void setEmailId(String emailId) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_emailId", emailId);
        editor.commit();
    }

    public String getPhoneNumber() {
        return this.mSharedPreferences.getString("_phoneNumber", "");
    }

    public void setPhoneNumber(String phoneNumber) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_phoneNumber", phoneNumber);
        editor.commit();
    }

    public String getCountryCode() {
        return this.mSharedPreferences.getString("_countryCode", "");
    }

    public void setCountryCode(String countryCode) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_countryCode", countryCode);
        editor.commit();
    }

    public String getStartTime() {
        // Until a start time is saved, the getter returns "00:30:00" instead of an empty string.
        return this.mSharedPreferences.getString("start_time", "00:30:00");
    }

    public void setStartTime(String startTime) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("start_time", startTime);
        editor.commit();
    }

    public String getCountryFlag() {
        return this.mSharedPreferences.getString("_countryFlag", "");
    }

    public void setCountryFlag(String countryFlag) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_countryFlag", countryFlag);
        editor.commit();
    }

    public String getUserProfileURL() {
        return this.mSharedPreferences.getString("_profileURL", "");
    }

    public void setUserProfileURL(String profileURL) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_profileURL", profileURL);
        editor.commit();
    }


    public String getUserLocation() {
        return this.mSharedPreferences.getString("_userLocation", "");
    }

    public void setUserLocation(String userLocation) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_userLocation", userLocation);
        editor.commit();
    }

    public String getLatitude() {
        // Coordinates are kept as text; for example setLatitude(12.5) stores "12.5", and callers
        // that parse the value must handle the "" returned when nothing is stored.
        return this.mSharedPreferences.getString("_latitiude", "");
    }

    public void setLatitude(double latitude) {
        Editor editor = this.mSharedPreferences.edit();
        // String.valueOf(double) gives Java's default decimal form, so the full double precision
        // is kept in the stored text.
        editor.putString("_latitiude", String.valueOf(latitude));
        editor.commit();
    }

    public String getLongitude() {
        return this.mSharedPreferences.getString("_longitude", "");
    }

    public void setLongitude(double longitude) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_longitude", String.valueOf(longitude));
        editor.commit();
    }

    public String getCameraFrontOrBack() {
        // Returns "true" or "false" as text, or "" if the camera choice was never saved.
        return this.mSharedPreferences.getString("OpenFront", "");
    }

    public void setCameraFrontOrBack(Boolean value) {
        Editor editor = this.mSharedPreferences.edit();
        // Concatenation turns the Boolean into "true" or "false"; a null argument is stored as the
        // text "null".
        editor.putString("OpenFront", "" + value);
        editor.commit();
    }

    public boolean isMobileVerfied() {
        // Uses the key spelled "_isMobileVerfied"; readers and writers must use exactly this
        // spelling to share the value.
        return this.mSharedPreferences.getBoolean("_isMobileVerfied", false);
    }

    public void setMobileVerfiedFlag(boolean flag) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("_isMobileVerfied", flag);
        editor.commit();
    }

    public int getRelationshipStatusId() {
        // Both relationship id getters return 100 when nothing is stored, and the two use separate
        // keys, so writing one never changes the other.
        return this.mSharedPreferences.getInt("_relationshipID", 100);
    }

    public void setRelationshipStatusId(int relationshipStatusId) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putInt("_relationshipID", relationshipStatusId);
        editor.commit();
    }

    public int getTempRelationshipStatusId() {
        return this.mSharedPreferences.getInt("_tempRelationshipID", 100);
    }

    public void setTempRelationshipStatusId(int tempRelationshipStatusId) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putInt("_tempRelationshipID", tempRelationshipStatusId);
        editor.commit();
    }


    public String getQRCode() {
        return this.mSharedPreferences.getString("_qrCode", "");
    }

    public void setQRCode(String qrCode) {
        Editor editor = this.mSharedPreferences.edit();
        // String.valueOf on a null String gives the text "null", so a null QR code is stored as
        // that four-letter string rather than removing the key; the birth date, friends count,
        // relationship and image setters below behave the same way.
        editor.putString("_qrCode", String.valueOf(qrCode));
        editor.commit();
    }

    public String getBirthDate() {
        return this.mSharedPreferences.getString("_birthDate", "");
    }

    public void setBirthDate(String birthDate) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_birthDate", String.valueOf(birthDate));
        editor.commit();
    }

    public String getFriendsCount() {
        // The count is kept as a string and defaults to "1", not "0", when nothing is stored.
        return this.mSharedPreferences.getString("friends_count", "1");
    }

    public void setFriendsCount(String friendsCount) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("friends_count", String.valueOf(friendsCount));
        editor.commit();
    }

    public String getRelationshipStatus() {
        return this.mSharedPreferences.getString("_relationship", "");
    }

    public void setRelationshipStatus(String relationshipStatus) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_relationship", String.valueOf(relationshipStatus));
        editor.commit();
    }

    public String getCoverImage() {
        return this.mSharedPreferences.getString("_coverImage", "");
    }

    public void setCoverImage(String coverImage) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_coverImage", String.valueOf(coverImage));
        editor.commit();
    }

    public String getOriginalCaptureImage() {
        return this.mSharedPreferences.getString("_originalImage", "");
    }

    public void setOriginalCaptureImage(String originalImage) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_originalImage", String.valueOf(originalImage));
        editor.commit();
    }

    public String getXMPPLoginUserName() {
        return this.mSharedPreferences.getString("_xmppLoginUserName", "");
    }

    public void setXMPPLoginUserName(String loginName) {
        Editor editor = this.mSharedPreferences.edit();
        // The stored name always carries the "socialapp_" prefix; for example
        // setXMPPLoginUserName("42") stores "socialapp_42", and the getter returns that prefixed
        // value.
        editor.putString("_xmppLoginUserName", "socialapp_" + loginName);
        editor.commit();
    }

    public boolean isActiveEventSelected() {
        return this.mSharedPreferences.getBoolean("_isActiveEventSelected", false);
    }

    public void setActiveEventSelected(boolean flag) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("_isActiveEventSelected", flag);
        editor.commit();
    }

    public Set getSelectedCategories() {
        // Returns null, not an empty set, when no categories are stored, so callers must check for
        // null; the Android API also requires that the returned set not be changed.
        return this.mSharedPreferences.getStringSet("_getSelectedCategories", null);
    }

    public void setSelectedCategories(Set<String> selectedCategories) {
        Editor editor = this.mSharedPreferences.edit();
        // Android requires that the caller not change the set after passing it here, because the
        // store may keep using that same instance.
        editor.putStringSet("_getSelectedCategories", selectedCategories);
        editor.commit();
    }

    public boolean getIsFlashOn() {
        return this.mSharedPreferences.getBoolean("_isFlashOn", false);
    }

    public void setIsFlashOn(boolean flag) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("_isFlashOn", flag);
        editor.commit();
    }

    public boolean getIsLocationPermissionFirstTime() {
        // Reads true until the matching setter runs once; that setter only ever writes false, so
        // the flag returns to true only after a full clear.
        return this.mSharedPreferences.getBoolean("_isLocationPermissionFirstTime", true);
    }

    /**
     * Takes no argument and always records false, marking the location prompt as already seen.
     */
    public void setIsLocationPermissionFirstTime() {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("_isLocationPermissionFirstTime", false);
        editor.commit();
    }

    public boolean getIsCameraPermissionFirstTime() {
        return this.mSharedPreferences.getBoolean("_isCameraPermissionFirstTime", true);
    }

    /**
     * Same pattern as the location flag: the first read gives true, and this call switches it to
     * false.
     */
    public void setIsCameraPermissionFirstTime() {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("_isCameraPermissionFirstTime", false);
        editor.commit();
    }
    public boolean getIsMicroPhonePermissionFirstTime() {
        return this.mSharedPreferences.getBoolean("_isMicroPhonePermissionFirstTime", true);
    }

    /**
     * Marks the microphone prompt as already seen by storing false under its own key.
     */
    public void setIsMicroPhonePermissionFirstTime() {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("_isMicroPhonePermissionFirstTime", false);
        editor.commit();
    }
    public boolean getIsStoragePermissionFirstTime() {
        return this.mSharedPreferences.getBoolean("_isStoragePermissionFirstTime", true);
    }

    /**
     * Marks the storage prompt as already seen by storing false.
     */
    public void setIsStoragePermissionFirstTime() {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("_isStoragePermissionFirstTime", false);
        editor.commit();
    }
    public boolean getIsContactPermissionFirstTime() {
        return this.mSharedPreferences.getBoolean("_isContactPermissionFirstTime", true);
    }

    /**
     * Marks the contact prompt as already seen by storing false.
     */
    public void setIsContactPermissionFirstTime() {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("_isContactPermissionFirstTime", false);
        editor.commit();
    }

    public String getFriendsCategories() {
        return this.mSharedPreferences.getString("_friends_categories", "");
    }

    public void setFriendsCategories(String friendsCategories) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_friends_categories", friendsCategories);
        editor.commit();
    }

    /**
     * Profile data is kept as one string, "" when absent, and callers decode it themselves.
     */
    public String getUserProfileData() {
        return this.mSharedPreferences.getString("_user_profile_data", "");
    }

    public void setUserProfileData(String userProfileData) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_user_profile_data", userProfileData);
        editor.commit();
    }

    /**
     * The post and notification getters from here on each return the whole cached payload as one
     * string, or "" when none has been saved.
     */
    public String getUserPostForMeTab() {
        return this.mSharedPreferences.getString("_user_post_data", "");
    }

    public void setUserPostForMeTab(String userPostForMeTab) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_user_post_data", userPostForMeTab);
        editor.commit();
    }

    public String getUserPostNotificationAll() {
        return this.mSharedPreferences.getString("_user_post_notification_data", "");
    }

    public void setUserPostNotificationAll(String userPostNotificationAll) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_user_post_notification_data", userPostNotificationAll);
        editor.commit();
    }

    public String getUserPostNotificationComment() {
        return this.mSharedPreferences.getString("_user_post_notification_data_comment", "");
    }

    public void setUserPostNotificationComment(String userPostNotificationComment) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_user_post_notification_data_comment", userPostNotificationComment);
        editor.commit();
    }
    public String getUserPostNotificationLikes() {
        return this.mSharedPreferences.getString("_user_post_notification_data_like", "");
    }

    public void setUserPostNotificationLikes(String userPostNotificationLikes) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_user_post_notification_data_like", userPostNotificationLikes);
        editor.commit();
    }

    public String getUserPostNotificationTag() {
        return this.mSharedPreferences.getString("_user_post_notification_data_tag", "");
    }

    public void setUserPostNotificationTag(String userPostNotificationTag) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_user_post_notification_data_tag", userPostNotificationTag);
        editor.commit();
    }
    /**
     * Muted group ids are stored as one string, so the setter replaces the whole value rather than
     * adding to it.
     */
    public String getMuteGroupsId() {
        return this.mSharedPreferences.getString("_mute_groups_id", "");
    }
    public void setMuteGroupsId(String muteGroupsId) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_mute_groups_id", muteGroupsId);
        editor.commit();
    }

    public String getBusinessProfileMode() {
        // Stored under "_follower_mode" and returns "0" when unset, so a fresh install reads as
        // mode "0".
        return this.mSharedPreferences.getString("_follower_mode", "0");
    }

    public void setBusinessProfileMode(String businessProfileMode) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_follower_mode", businessProfileMode);
        editor.commit();
    }

    /**
     * As with muted groups, the whole muted event string is replaced on each write.
     */
    public String getMuteEventId() {
        return this.mSharedPreferences.getString("_mute_event_id", "");
    }
    public void setMuteEventId(String muteEventId) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("_mute_event_id", muteEventId);
        editor.commit();
    }

    public String getActiveEventId() {
        return this.mSharedPreferences.getString("active_event_id", "");
    }

    /**
     * Uses apply(), so the new id is visible to readers in this process right away even though the
     * disk write happens later.
     */
    public void setActiveEventId(String activeEventId) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("active_event_id", activeEventId);
        editor.apply();
    }

    public String getActiveGoingEventData() {
        return this.mSharedPreferences.getString("active_going_event_data", "");
    }
    /**
     * Caches the event data as one string through an asynchronous apply() write.
     */
    public void setActiveGoingEventData(String news_feed_event_data) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("active_going_event_data", news_feed_event_data);
        editor.apply();
    }

    public String getCategoriesDataList() {
        // Returns null, not "", when no categories list is stored; the event list, group id and
        // P2P id getters below default to null in the same way.
        return this.mSharedPreferences.getString("CategoriesDataList", null);
    }
    public void setCategoriesDataList(String categoriesDataList) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("CategoriesDataList", categoriesDataList);
        editor.apply();
    }

    public String getEventDataList() {
        return this.mSharedPreferences.getString("EventDataList", null);
    }
    public void setEventDataList(String EventDataList) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("EventDataList", EventDataList);
        editor.apply();
    }

    public String getGroupID() {
        return this.mSharedPreferences.getString("GroupID", null);
    }
    /**
     * Overwrites the stored group id; passing null to putString removes the key, and the getter
     * then returns null.
     */
    public void setGroupID(String GroupID) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("GroupID", GroupID);
        editor.apply();
    }

    public String getP2PID() {
        return this.mSharedPreferences.getString("P2PID", null);
    }
    /**
     * Overwrites the stored P2P id with an asynchronous apply() write.
     */
    public void setP2PID(String P2PID) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("P2PID", P2PID);
        editor.apply();
    }

    public int getAppOpenCount() {
        // Returns 0 before the first write; callers that increment it must read, add one and write
        // back, since the store offers no atomic increment.
        return this.mSharedPreferences.getInt("app_count", 0);
    }
    public void setAppOpenCount(int appCount) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putInt("app_count", appCount);
        editor.apply();
    }

    public boolean isEmailVerified() {
        // The key is spelled "_isEmailVerfied" and returns false when absent.
        return this.mSharedPreferences.getBoolean("_isEmailVerfied", false);
    }

    /**
     * Uses apply(), unlike the mobile verification setter, so the write does not block the caller.
     */
    public void setEmailVerified(boolean flag) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("_isEmailVerfied", flag);
        editor.apply();
    }

    public String getAppLoginTime() {
        // Returns the login time text as it was stored, or "" when none is saved.
        return this.mSharedPreferences.getString("login_time", "");
    }
    public void setAppLoginTime(String AppLoginTime) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putString("login_time", AppLoginTime);
        editor.apply();
    }

    public boolean isChatLoaded() {
        // Returns false until a chat load has been recorded, and again after a clear.
        return this.mSharedPreferences.getBoolean("chat_loaded", false);
    }

    public void setChatLoaded(boolean val) {
        Editor editor = this.mSharedPreferences.edit();
        editor.putBoolean("chat_loaded", val);
        editor.apply();
    }
}
