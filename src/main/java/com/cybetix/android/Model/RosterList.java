/*
 * Holds a roster response: success and message fields, which default to 0 and an empty string, and
 * a list of DataBean contact rows. Each row mixes identity fields with state for the last message,
 * unread count and selection. Rows sort by opponent name through compareTo, ignoring case.
 */
package com.cybetix.android.Model;

import androidx.annotation.NonNull;

import java.util.List;

public class RosterList {


    private int success = 0;
    private String message = "";
    /**
     * Unlike success and message, this has no default and stays null until setData runs.
     */
    private List<DataBean> data;

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Orders rows by opponent_name without regard to case. equals is not overridden, so "Ann" and
     * "ann" compare as 0 while still being unequal objects; a sorted set would keep only one of
     * them.
     */
    public static class DataBean implements Comparable<DataBean> {

        /**
         * Package access, so classes in this package can change it directly; it is separate from
         * isChecked, and nothing keeps the two in step.
         */
        boolean isMessageSelected = false;
        /**
         * The only String field besides friend_note with no initializer, so it reads null while
         * the other text fields start as "".
         */
        private String strMessageID;
        private String jabber_id = "";
        private String user_id = "";
        private String opponent_name = "";
        private String user_image = "";
        private String strLastMessage = "";
        private String strMessageTime = "";
        private String relationship_status_updated = "";
        private String user_birthdate = "";
        private String friend_note;
        /**
         * Starts at 0 and changes only through its setter; nothing here increments it or keeps it
         * from going negative.
         */
        private int intUnreadMessageCount;
        private boolean isChecked = false;

        public String getFriend_note() {
            return friend_note;
        }

        public void setFriend_note(String friend_note) {
            this.friend_note = friend_note;
        }

        public boolean isMessageSelected() {
            return isMessageSelected;
        }

        public void setMessageSelected(boolean messageSelected) {
            isMessageSelected = messageSelected;
        }

        public String getStrMessageID() {
            return strMessageID;
        }

        public void setStrMessageID(String strMessageID) {
            this.strMessageID = strMessageID;
        }

        public int getIntUnreadMessageCount() {
            return intUnreadMessageCount;
        }

        public void setIntUnreadMessageCount(int intUnreadMessageCount) {
            this.intUnreadMessageCount = intUnreadMessageCount;
        }


        public String getStrLastMessage() {
            return strLastMessage;
        }

        public void setStrLastMessage(String strLastMessage) {
            this.strLastMessage = strLastMessage;
        }

        public String getStrMessageTime() {
            return strMessageTime;
        }

        public void setStrMessageTime(String strMessageTime) {
            this.strMessageTime = strMessageTime;
        }

        public String getJabber_id() {
            return jabber_id;
        }

        public void setJabber_id(String jabber_id) {
            this.jabber_id = jabber_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getOpponent_name() {
            return opponent_name;
        }

        public void setOpponent_name(String opponent_name) {
            this.opponent_name = opponent_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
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

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }


        /**
         * Delegates to String.compareToIgnoreCase. Example: "alice" vs "Bob" compares 'a' with 'b'
         * and returns a negative value, so alice sorts first. A row whose name was never set keeps
         * "" and sorts ahead of every named row.
         */
        @Override
        public int compareTo(@NonNull DataBean o) {
            return this.opponent_name.compareToIgnoreCase(o.getOpponent_name());
        }
    }
}
