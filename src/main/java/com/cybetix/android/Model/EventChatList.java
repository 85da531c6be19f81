/*
 * Lists events in DataBean groups; each event carries flags, ids and statuses. Three values can be
 * changed in place, the notification status, the going status and the unread count, while the rest
 * are read-only.
 */
package com.cybetix.android.Model;

import java.util.List;

public class EventChatList extends CommonModel {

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

            /**
             * time_exceed and is_ans_given are booleans defaulting to false, while status and
             * is_going are Strings.
             */
            private boolean time_exceed;
            private String request_note;
            private boolean is_ans_given;
            private String event_id;
            private String event_name;
            private String event_notification_status;
            private String status;
            private String is_going;
            /**
             * An int counter defaulting to 0; its setter overwrites rather than adds, so an
             * increment needs a get followed by a set.
             */
            private int intUnreadMessageCount;

            public boolean isTime_exceed() {
                return time_exceed;
            }

            public String getRequest_note() {
                return request_note;
            }

            public boolean isIs_ans_given() {
                return is_ans_given;
            }

            public String getEvent_id() {
                return event_id;
            }

            public String getEvent_name() {
                return event_name;
            }

            public String getEvent_notification_status() {
                return event_notification_status;
            }

            /**
             * Accepts any String, null included, with no check.
             */
            public void setEvent_notification_status(String event_notification_status) {
                this.event_notification_status = event_notification_status;
            }

            public String getStatus() {
                return status;
            }

            public String getIs_going() {
                return is_going;
            }

            /**
             * Replaces the String value; no check limits which text is stored.
             */
            public void setIs_going(String is_going) {
                this.is_going = is_going;
            }

            public int getIntUnreadMessageCount() {
                return intUnreadMessageCount;
            }

            public void setIntUnreadMessageCount(int intUnreadMessageCount) {
                this.intUnreadMessageCount = intUnreadMessageCount;
            }
        }
    }
}
