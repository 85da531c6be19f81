/*
 * Holds a poll response: an int success code, a message and a list of polls. Each poll carries its
 * question, owner, date and status strings plus a list of options. Every value, including counts
 * and dates, is kept as a string, so callers parse it when they need a number. The nested
 * comparator does that parsing for option vote counts so an option list can be sorted by votes.
 * The types are plain holders with no shared state and no required call order.
 */
package com.cybetix.android.Model;

import java.util.Comparator;
import java.util.List;

/**
 * Top-level wrapper; data stays null until setData is called, so callers should check it before
 * iterating.
 */
public class CreatePollModels {

    /**
     * Status code kept as a primitive int, so it reads 0 when never set; the meaning of particular
     * values is left to callers.
     */
    private int success;
    private String message;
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
     * One poll, tied to a group and an event by its id strings. poll_total_vote and poll_options
     * are separate fields, so nothing here keeps the total in step with the sum of the option
     * counts.
     */
    public static class DataBean {

        private String poll_id;
        private String group_id;
        private String event_id;
        private String poll_question;
        private String poll_owner_id;
        private String poll_owner_name;
        private String poll_owner_profile_pic;
        private String poll_start_date;
        private String poll_end_date;
        private String poll_status;
        /**
         * is_your_vote is a string flag rather than a boolean, so checks on it are string
         * comparisons.
         */
        private String is_your_vote;
        private String poll_total_vote;
        private String poll_message_time;
        /**
         * The option list may be null if never set; sorting it with
         * PollOptionsBean.sortByVoteCounts needs every option to carry a numeric count.
         */
        private List<PollOptionsBean> poll_options;

        public String getPoll_id() {
            return poll_id;
        }

        public void setPoll_id(String poll_id) {
            this.poll_id = poll_id;
        }

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public String getPoll_question() {
            return poll_question;
        }

        public void setPoll_question(String poll_question) {
            this.poll_question = poll_question;
        }

        public String getPoll_owner_id() {
            return poll_owner_id;
        }

        public void setPoll_owner_id(String poll_owner_id) {
            this.poll_owner_id = poll_owner_id;
        }

        public String getPoll_owner_name() {
            return poll_owner_name;
        }

        public void setPoll_owner_name(String poll_owner_name) {
            this.poll_owner_name = poll_owner_name;
        }

        public String getPoll_owner_profile_pic() {
            return poll_owner_profile_pic;
        }

        public void setPoll_owner_profile_pic(String poll_owner_profile_pic) {
            this.poll_owner_profile_pic = poll_owner_profile_pic;
        }

        public String getPoll_start_date() {
            return poll_start_date;
        }

        public void setPoll_start_date(String poll_start_date) {
            this.poll_start_date = poll_start_date;
        }

        public String getPoll_end_date() {
            return poll_end_date;
        }

        public void setPoll_end_date(String poll_end_date) {
            this.poll_end_date = poll_end_date;
        }

        public String getPoll_status() {
            return poll_status;
        }

        public void setPoll_status(String poll_status) {
            this.poll_status = poll_status;
        }

        public String getIs_your_vote() {
            return is_your_vote;
        }

        public void setIs_your_vote(String is_your_vote) {
            this.is_your_vote = is_your_vote;
        }

        public String getPoll_total_vote() {
            return poll_total_vote;
        }

        public void setPoll_total_vote(String poll_total_vote) {
            this.poll_total_vote = poll_total_vote;
        }

        public String getPoll_message_time() {
            return poll_message_time;
        }

        public void setPoll_message_time(String poll_message_time) {
            this.poll_message_time = poll_message_time;
        }

        public List<PollOptionsBean> getPoll_options() {
            return poll_options;
        }

        public void setPoll_options(List<PollOptionsBean> poll_options) {
            this.poll_options = poll_options;
        }

        /**
         * One answer option. option_vote_count is a decimal string that the comparator parses, and
         * option_vote_users_id is a single string rather than a list.
         */
        public static class PollOptionsBean {
            private String option_id;
            private String option_name;
            private String option_vote_count;
            private String option_vote_users_id;
            /**
             * Selection state starts false for each new option and changes only through
             * setOption_is_selected; as a primitive it can never be null, unlike the string
             * fields.
             */
            private boolean option_is_selected = false ;

            public boolean isOption_is_selected() {
                return option_is_selected;
            }

            public void setOption_is_selected(boolean option_is_selected) {
                this.option_is_selected = option_is_selected;
            }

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


            // Orders options by vote count, highest first.
            public static class sortByVoteCounts implements Comparator<PollOptionsBean> {
                @Override
                public int compare(PollOptionsBean a, PollOptionsBean b) {
                    // Subtracting a's count from b's gives descending order: for a with "3" and b
                    // with "7" the result is 7 - 3 = 4, which is positive, so a sorts after b and
                    // the option with 7 votes comes first. A null or non-numeric count makes
                    // Integer.parseInt throw NumberFormatException, which aborts the sort, and
                    // counts must stay small enough that their difference fits in an int.
                    return Integer.parseInt(b.getOption_vote_count()) - (Integer.parseInt(a.getOption_vote_count()));
                }
            }

        }
    }
}
