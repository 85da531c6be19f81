/*
 * Holds one poll option: its id, name, vote count and voting users' ids, all as strings with both
 * getters and setters.
 */
package com.cybetix.android.Model;

public class PollOptionsBean {

    private String option_id;
    private String option_name;
    /**
     * A string, not a number, so callers must parse it before doing arithmetic on it.
     */
    private String option_vote_count;
    /**
     * Kept as one string rather than a list.
     */
    private String option_vote_users_id;

    public String getOption_id() {
        return option_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public String getOption_name() {
        return option_name;
    }

    public void setOption_name(String option_name) {
        this.option_name = option_name;
    }

    public String getOption_vote_count() {
        return option_vote_count;
    }

    public void setOption_vote_count(String option_vote_count) {
        this.option_vote_count = option_vote_count;
    }

    public String getOption_vote_users_id() {
        return option_vote_users_id;
    }

    public void setOption_vote_users_id(String option_vote_users_id) {
        this.option_vote_users_id = option_vote_users_id;
    }
}
