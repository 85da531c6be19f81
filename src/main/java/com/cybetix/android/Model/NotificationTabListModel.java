/*
 * Describes paged notifications: each outer data entry is one page record with a page total, a
 * next-page marker and index, and its notifications. Each notification holds id, type, status,
 * message, creation time, a total and profile strings, and nests optional tagging, sender and post
 * details in their own beans. Only status, strDate and isOlder are writable, so callers can change
 * a notification's status and attach a display date and a grouping value after the record is
 * built.
 */
package com.cybetix.android.Model;

import java.util.List;

public class NotificationTabListModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Primitive ints such as total_pages and next_page_index read as 0 when no value was
         * stored.
         */
        private int total_pages;
        /**
         * A string marker, not a boolean, so callers compare its text rather than test it as a
         * flag.
         */
        private String is_next_page;
        private int next_page_index;
        private List<NotificationsBean> notifications;

        public int getTotal_pages() {
            return total_pages;
        }

        public String getIs_next_page() {
            return is_next_page;
        }

        public int getNext_page_index() {
            return next_page_index;
        }

        public List<NotificationsBean> getNotifications() {
            return notifications;
        }

        public static class NotificationsBean {

            private String id;
            private String type;
            private String status;
            private String message;
            private String created_at;
            /**
             * A count with no setter; 0 when unset.
             */
            private int total;
            /**
             * strDate and isOlder are set by callers, not alongside the other fields, so they read
             * as null and 0 until a caller fills them.
             */
            private String strDate;
            private int isOlder;
            private String user_birthdate;
            private String relationship_status_updated;
            /**
             * These three nested beans may each be null when unset, so check them before reading
             * their fields.
             */
            private PostTaggedDataBean post_tagged_data;
            private SenderDataBean sender_data;
            private PostDataBean post_data;

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getStatus() {
                return status;
            }

            /**
             * Lets callers change the status in place without rebuilding the notification.
             */
            public void setStatus(String status) {
                this.status = status;
            }

            public String getMessage() {
                return message;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getTotal() {
                return total;
            }

            public String getStrDate() {
                return strDate;
            }

            public void setStrDate(String strDate) {
                this.strDate = strDate;
            }

            public int getIsOlder() {
                return isOlder;
            }

            public void setIsOlder(int isOlder) {
                this.isOlder = isOlder;
            }

            public String getUser_birthdate() {
                return user_birthdate;
            }

            public String getRelationship_status_updated() {
                return relationship_status_updated;
            }

            public PostTaggedDataBean getPost_tagged_data() {
                return post_tagged_data;
            }

            public SenderDataBean getSender_data() {
                return sender_data;
            }

            public PostDataBean getPost_data() {
                return post_data;
            }

            public static class PostTaggedDataBean {

                /**
                 * An int count next to three message strings; none of the four has a setter.
                 */
                private int total_tagged_count;
                private String initial_message;
                private String last_message;
                private String total_tagged_message;

                public int getTotal_tagged_count() {
                    return total_tagged_count;
                }

                public String getInitial_message() {
                    return initial_message;
                }

                public String getLast_message() {
                    return last_message;
                }

                public String getTotal_tagged_message() {
                    return total_tagged_message;
                }
            }

            /**
             * Holds a username, an image, an id named receiver_id and a friend value, all as
             * strings.
             */
            public static class SenderDataBean {

                private String username;
                private String receiver_id;
                private String user_image;
                private String friend;

                public String getUsername() {
                    return username;
                }

                public String getReceiver_id() {
                    return receiver_id;
                }

                public String getUser_image() {
                    return user_image;
                }

                public String getFriend() {
                    return friend;
                }
            }

            /**
             * Identifies a post by id and type and carries two image strings, edited_image and
             * video_thumb; either may be null.
             */
            public static class PostDataBean {

                private String post_id;
                private String post_type;
                private String edited_image;
                private String video_thumb;

                public String getPost_id() {
                    return post_id;
                }

                public String getPost_type() {
                    return post_type;
                }

                public String getEdited_image() {
                    return edited_image;
                }

                public String getVideo_thumb() {
                    return video_thumb;
                }
            }
        }
    }
}
