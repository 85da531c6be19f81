/*
 * Stores and reads app-wide settings in one private SharedPreferences file named SOCIALAPP_GLOBAL,
 * so every instance created within the app works on the same values. Each getter reads one key
 * with a fixed default, and each setter writes that same key through a new editor that is
 * committed synchronously. The values are a messaging token string, timestamp strings, on/off
 * display flags and integer counts per tab, whose keys come from Constant. Instances share nothing
 * except the file, and no call order is required.
 */
package com.cybetix.android.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencePersistent
{
    Context mContext;
    /**
     * Handle to the SOCIALAPP_GLOBAL file that every getter and setter uses.
     */
    SharedPreferences mSharedPreferences;

    /**
     * Opens the file once here so every accessor reuses the same handle; MODE_PRIVATE limits
     * access to this app.
     */
    public SharedPreferencePersistent(Context context)
    {
        this.mContext = context;
        mSharedPreferences = context.getSharedPreferences("SOCIALAPP_GLOBAL", Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string until setFcmToken has stored a value, so callers can treat "" as no
     * token yet.
     */
    public String getFcmToken()
    {
        return mSharedPreferences.getString("_fcmTokenID", "");
    }

    public void setFcmToken(String value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("_fcmTokenID", value);
        // commit writes to disk on the calling thread before returning, and the boolean success
        // result is discarded; each setter below follows this same pattern.
        editor.commit();
    }

    public boolean isPermissionClassVisible()
    {
        return mSharedPreferences.getBoolean("_IsPermissionClassVisible",false);
    }

    public void setPermissionClassVisible(boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("_IsPermissionClassVisible", value);
        editor.commit();
    }

    /**
     * The timestamp is kept as an opaque string, never parsed here, and reads as "" when it is
     * unset or has been cleared.
     */
    public String getEventLastMessageTimeStamp()
    {
        return mSharedPreferences.getString("_eventLastMessage", "");
    }

    public void setEventLastMessageTimeStamp(String value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("_eventLastMessage", value);
        editor.commit();
    }

    public void clearEventLastMessageTimeStamp()
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.remove("_eventLastMessage");
        // Unlike the setters, removal uses apply, which updates the in-memory copy at once and
        // writes to disk in the background. A read made straight afterwards already returns the ""
        // default.
        editor.apply();
    }

    public String getUserJoinTimeEvent()
    {
        return mSharedPreferences.getString("_eventJoinTime", "");
    }

    public void setUserJoinTimeEvent(String value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putString("_eventJoinTime", value);
        editor.commit();
    }

    public boolean getIsTokenUpdated()
    {
        return mSharedPreferences.getBoolean("_isTokenUpdated",false);
    }

    public void setIsTokenUpdated(boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("_isTokenUpdated", value);
        editor.commit();
    }

    /**
     * This is the only flag that defaults to true, so it reads as true until a caller stores
     * false.
     */
    public boolean getIsShowIntroScreens()
    {
        return mSharedPreferences.getBoolean("_isShowIntroScreens",true);
    }

    public void setIsShowIntroScreens(boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("_isShowIntroScreens", value);
        editor.commit();
    }

    /**
     * The swipe, friends and story flags all default to false, so each reads as false until a
     * caller explicitly stores true.
     */
    public boolean getIsShowSwipeLeft()
    {
        return mSharedPreferences.getBoolean("_isShowSwipeLeft",false);
    }

    public void setIsShowSwipeLeft(boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("_isShowSwipeLeft", value);
        editor.commit();
    }

    public boolean getIsShowSwipeRight()
    {
        return mSharedPreferences.getBoolean("_isShowSwipeRight",false);
    }

    public void setIsShowSwipeRight(boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("_isShowSwipeRight", value);
        editor.commit();
    }

    public boolean getIsShowAddFriends()
    {
        return mSharedPreferences.getBoolean("_isShowAddFriends",false);
    }

    public void setIsShowAddFriends(boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("_isShowAddFriends", value);
        editor.commit();
    }

    public boolean getIsShowStoryUpdate()
    {
        return mSharedPreferences.getBoolean("_isShowStoryUpdate",false);
    }

    public void setIsShowStoryUpdate(boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("_isShowStoryUpdate", value);
        editor.commit();
    }

    public boolean getIsShowManageFriends()
    {
        return mSharedPreferences.getBoolean("_isShowManageFriends",false);
    }

    public void setIsShowManageFriends(boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("_isShowManageFriends", value);
        editor.commit();
    }

    public boolean getIsShowOpenStory()
    {
        return mSharedPreferences.getBoolean("_isShowOpenStory",false);
    }

    public void setIsShowOpenStory(boolean value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("_isShowOpenStory", value);
        editor.commit();
    }

    /**
     * Count keys come from Constant, and a key that was never written reads as 0.
     */
    public int getFriendTabCount()
    {
        return mSharedPreferences.getInt(Constant.FRIEND_TAB,0);
    }

    public void setFriendTabCount(int value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(Constant.FRIEND_TAB, value);
        editor.commit();
    }

    public int getGroupMessageTabCount()
    {
        return mSharedPreferences.getInt(Constant.GROUP_MESSAGE_TAB,0);
    }

    /**
     * The setter name lacks "Tab", but it writes the same Constant.GROUP_MESSAGE_TAB key that
     * getGroupMessageTabCount reads.
     */
    public void setGroupMessageCount(int value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(Constant.GROUP_MESSAGE_TAB, value);
        editor.commit();
    }

    public int getMessageTabCount()
    {
        return mSharedPreferences.getInt(Constant.MESSAGE_TAB,0);
    }

    public void setMessageTabCount(int value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(Constant.MESSAGE_TAB, value);
        editor.commit();
    }

    public int getEventTabCount()
    {
        return mSharedPreferences.getInt(Constant.EVENT_TAB,0);
    }

    public void setEventTabCount(int value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(Constant.EVENT_TAB, value);
        editor.commit();
    }

    public int getMETabCount()
    {
        return mSharedPreferences.getInt(Constant.ME_TAB,0);
    }

    /**
     * Setters replace the stored count rather than add to it, so callers must work out the new
     * total themselves. For example, they read 3 and store 4 to record one more.
     */
    public void setMETabCount(int value)
    {
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(Constant.ME_TAB, value);
        editor.commit();
    }
}
