/*
 * Holds a paged poll listing response: success and message fields, then DataBean entries that
 * carry paging counters and a list of PollDetail records. Each PollDetail also holds its own
 * option list and declares sortByVoteCounts, which orders options by vote count from most to
 * least. Apart from that comparator, every class here only stores values.
 */
package com.cybetix.android.Model;

import java.util.Comparator;
import java.util.List;

public class PollList {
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
     * Paging data sits beside the polls list; none of these numbers are computed here, and nothing
     * checks them against each other or against the list's size.
     */
    public static class DataBean {
        private int total_items;
        private int total_pages;
        /**
         * Both page indexes start at 0 and is_next_page starts empty, so an unfilled bean reads 0,
         * 0 and "" instead of null; total_items and total_pages reach 0 only through Java
         * defaults.
         */
        private int current_page_index = 0;
        private int next_page_index = 0;
        private String is_next_page = "";
        /**
         * Stays null until setPolls runs; no empty default is provided.
         */
        private List<PollDetail> polls;

        public int getTotal_items() {
            return total_items;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public int getCurrent_page_index() {
            return current_page_index;
        }

        public void setCurrent_page_index(int current_page_index) {
            this.current_page_index = current_page_index;
        }

        public int getNext_page_index() {
            return next_page_index;
        }

        public void setNext_page_index(int next_page_index) {
            this.next_page_index = next_page_index;
        }

        public String getIs_next_page() {
            return is_next_page;
        }

        public void setIs_next_page(String is_next_page) {
            this.is_next_page = is_next_page;
        }

        public List<PollDetail> getPolls() {
            return polls;
        }

        public void setPolls(List<PollDetail> polls) {
            this.polls = polls;
        }

        /**
         * One poll with owner, date, status and vote fields stored as strings and a nested options
         * list; no dates are parsed and no status values are checked here.
         */
        public static class PollDetail {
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
            private String poll_message_time;
            /**
             * poll_total_vote is a String while member_count is an int, so any arithmetic between
             * them needs parsing first; nothing here sums option votes into this total.
             */
            private String poll_total_vote;
            /**
             * Kept as text, not a boolean, so callers compare strings against it.
             */
            private String is_your_vote;
            /**
             * Stays null until set; sortByVoteCounts can be used to sort this list in place.
             */
            private List<PollOptionsBean> poll_options;
            private int member_count;
            private String friend;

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

            public void setPoll_owner_id(String poll_onwer_id) {
                this.poll_owner_id = poll_onwer_id;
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

            public String getPoll_message_time() {
                return poll_message_time;
            }

            public void setPoll_message_time(String poll_message_time) {
                this.poll_message_time = poll_message_time;
            }

            public String getPoll_total_vote() {
                return poll_total_vote;
            }

            public void setPoll_total_vote(String poll_total_vote) {
                this.poll_total_vote = poll_total_vote;
            }

            public String getIs_your_vote() {
                return is_your_vote;
            }

            public void setIs_your_vote(String is_your_vote) {
                this.is_your_vote = is_your_vote;
            }

            public List<PollOptionsBean> getPoll_options() {
                return poll_options;
            }

            public void setPoll_options(List<PollOptionsBean> poll_options) {
                this.poll_options = poll_options;
            }

            public int getMember_count() {
                return member_count;
            }

            public void setMember_count(int member_count) {
                this.member_count = member_count;
            }

            public String getFriend() {
                return friend;
            }

            public void setFriend(String friend) {
                this.friend = friend;
            }

            /**
             * Sorts options by vote count from most to least: a positive result puts o1 after o2.
             * Example: o1 with "3" and o2 with "7" gives 7 - 3 = 4, so the seven-vote option comes
             * first.
             */
            public static class sortByVoteCounts implements Comparator<PollOptionsBean> {
                @Override
                public int compare(PollOptionsBean o1, PollOptionsBean o2) {
                    // Both counts are parsed again on every comparison; a null or non-numeric
                    // count makes Integer.parseInt throw NumberFormatException, which stops the
                    // sort.
                    return Integer.parseInt(o2.getOption_vote_count()) - Integer.parseInt(o1.getOption_vote_count());
                }
            }
        }
    }
}
