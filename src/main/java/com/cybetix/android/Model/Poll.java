/*
 * Stores an option count, option text that starts as an empty string rather than null, and a
 * delete-visibility flag that starts false; nothing links the three values.
 */
package com.cybetix.android.Model;

public class Poll {

    private int noOfOption;
    /**
     * The field name starts with a capital letter, so the setter can assign it without this
     * because its parameter is lower-case pollOption.
     */
    private String PollOption = "";

    public int getNoOfOption() {
        return noOfOption;
    }

    public void setNoOfOption(int noOfOption) {
        this.noOfOption = noOfOption;
    }

    public String getPollOption() {
        return PollOption;
    }

    public void setPollOption(String pollOption) {
        PollOption = pollOption;
    }

    private boolean isDeleteVisible = false;

    public boolean isDeleteVisible() {
        return isDeleteVisible;
    }

    public void setDeleteVisible(boolean deleteVisible) {
        isDeleteVisible = deleteVisible;
    }
}
