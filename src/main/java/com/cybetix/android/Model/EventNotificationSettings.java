/*
 * Holds one event's name, ID and mute flag as a mutable bean; the ID and mute flag can be read
 * back, and mute reads false until setMute changes it.
 */
package com.cybetix.android.Model;

public class EventNotificationSettings {

    private String eventName;
    private String eventID;
    private boolean mute;

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }
}
