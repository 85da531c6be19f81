/*
 * Lists events grouped under DataBean entries. Every event field is read-only except
 * post_in_event, which has a setter; event_id and post_id are Strings, not numbers.
 */
package com.cybetix.android.Model;

import java.util.List;

public class AttendedEventList extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<EventBean> event;

        public List<EventBean> getEvent() {
            return event;
        }

        public static class EventBean {

            private String event_name;
            private String event_id;
            private String post_id;
            /**
             * An int that defaults to 0 and, unlike the event's String ids, can be changed in
             * place after the object exists.
             */
            private int post_in_event;

            public String getEvent_name() {
                return event_name;
            }

            public String getEvent_id() {
                return event_id;
            }

            public String getPost_id() {
                return post_id;
            }

            public int getPost_in_event() {
                return post_in_event;
            }

            public void setPost_in_event(int post_in_event) {
                this.post_in_event = post_in_event;
            }
        }
    }
}
