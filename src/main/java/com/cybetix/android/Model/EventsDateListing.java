/*
 * Models a paged listing of events. Each DataBean gives the total page count, whether another page
 * exists and the next page index, plus a list of events, each reduced to a name and start and end
 * dates.
 */
package com.cybetix.android.Model;

import java.util.List;

public class EventsDateListing extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * total_pages and next_page_index are ints, so they read 0 when never set, while
         * is_next_page is a String and reads null.
         */
        private int total_pages;
        private String is_next_page;
        private int next_page_index;
        private List<EventBean> event;

        public int getTotal_pages() {
            return total_pages;
        }

        public String getIs_next_page() {
            return is_next_page;
        }

        public int getNext_page_index() {
            return next_page_index;
        }

        public List<EventBean> getEvent() {
            return event;
        }

        public static class EventBean {

            private String event_name;
            private String start_date;
            private String end_date;

            public String getEvent_name() {
                return event_name;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }
        }
    }
}
