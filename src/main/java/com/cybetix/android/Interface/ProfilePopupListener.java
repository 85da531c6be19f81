package com.cybetix.android.Interface;

public interface ProfilePopupListener {

    /**interface method for get the string of favourite profile data */
    void onSaveProfileData(String counterFavData);

    /**
     * Takes no arguments, unlike onSaveProfileData above.
     */
    void onRemoveFriend();
}
