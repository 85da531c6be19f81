/*
 * Plain holder for one group's id, name and mute flag, with getters and setters only.
 */
package com.cybetix.android.Model;

public class GroupNotificationSettings
{
    String groupiD ="";
    String groupName = "";
    public String getGroupName () {
        return groupName;
    }

    public void setGroupName (String groupName) {
        this.groupName = groupName;
    }
    public String getGroupiD () {
        return groupiD;
    }

    public void setGroupiD (String groupiD) {
        this.groupiD = groupiD;
    }

    public Boolean getMute () {
        return isMute;
    }

    public void setMute (Boolean mute) {
        isMute = mute;
    }

    /**
     * Boxed Boolean, so setMute(null) makes getMute return null rather than false.
     */
    Boolean isMute = false;
}
