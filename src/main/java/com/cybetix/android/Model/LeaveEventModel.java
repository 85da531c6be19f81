/*
 * Adds to CommonModel a list of DataBean items, each holding a list of event detail entries that
 * expose only an event_id String. Reaching an ID takes two list lookups, and either list may be
 * null.
 */
package com.cybetix.android.Model;

import java.util.List;

public class LeaveEventModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<EventDetailsBean> event_details;

        public List<EventDetailsBean> getEvent_details() {
            return event_details;
        }

        public static class EventDetailsBean {

            private String event_id;

            public String getEvent_id() {
                return event_id;
            }
        }
    }
}
