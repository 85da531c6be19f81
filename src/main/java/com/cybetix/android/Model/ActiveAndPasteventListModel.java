/*
 * Wraps a paged list of events. Each element of data holds paging fields plus a list of events,
 * and each event carries a selected flag that, unlike its other fields, can be changed after the
 * object is built.
 */
package com.cybetix.android.Model;

import java.util.List;

public class ActiveAndPasteventListModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Paging state is split across types: total_pages and next_page_index are ints, while
         * is_next_page is a String, so it is compared as text, not as a boolean.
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

            private String id;
            private String user_id;
            private String event_name;
            private String user_birthdate;
            private String relationship_status_updated;
            /**
             * The only field with a setter; it starts false and is the sole part of an event that
             * can be changed in place.
             */
            private boolean selected;

            public String getId() {
                return id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getEvent_name() {
                return event_name;
            }

            public String getUser_birthdate() {
                return user_birthdate;
            }

            public String getRelationship_status_updated() {
                return relationship_status_updated;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }
        }
    }
}
