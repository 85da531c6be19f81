/*
 * Models a paged profile timeline. Each DataBean holds profile values (friend count, relationship
 * status, birth date and whether it may be seen, user mode, follow state), paging data and a list
 * of date groups. Each DataByDateBean groups one date's posts and events along with their counts
 * and two ordering-date strings. Posts carry a view value, type and media references, and events
 * carry an ID, name and dates. No type in this file has a setter, so all values are read-only.
 */
package com.cybetix.android.Model;

import java.util.List;

public class MePost extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String friend_count;
        /**
         * total_pages and next_page_index are ints that read 0 when absent, while is_next_page is
         * a String that reads null.
         */
        private int total_pages;
        private String is_next_page;
        private int next_page_index;
        private String relationship_status;
        /**
         * This class returns birth_date whatever can_see_date_of_birth holds, so any check against
         * that flag happens in callers.
         */
        private String can_see_date_of_birth;
        private String birth_date;
        private String user_mode;
        private String is_follow;
        private List<DataByDateBean> data_by_date;

        public String getFriend_count() {
            return friend_count;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public String getIs_next_page() {
            return is_next_page;
        }

        public int getNext_page_index() {
            return next_page_index;
        }

        public String getRelationship_status() {
            return relationship_status;
        }

        public String getCan_see_date_of_birth() {
            return can_see_date_of_birth;
        }

        public String getBirth_date() {
            return birth_date;
        }

        public String getUser_mode() {
            return user_mode;
        }

        public String getIs_follow() {
            return is_follow;
        }

        public List<DataByDateBean> getData_by_date() {
            return data_by_date;
        }

        public static class DataByDateBean {

            private String ordering_date;
            private String create_ordering_date;
            /**
             * post_counts and event_counts are stored apart from the posts and event_data lists.
             * Nothing here checks that either count matches its list's size.
             */
            private int post_counts;
            private int event_counts;
            private List<PostsBean> posts;
            private List<EventDataBean> event_data;

            public String getOrdering_date() {
                return ordering_date;
            }

            public String getCreate_ordering_date() {
                return create_ordering_date;
            }

            public int getPost_counts() {
                return post_counts;
            }

            public int getEvent_counts() {
                return event_counts;
            }

            public List<PostsBean> getPosts() {
                return posts;
            }

            public List<EventDataBean> getEvent_data() {
                return event_data;
            }

            public static class PostsBean {

                /**
                 * An int, so it reads 0 when the value is absent.
                 */
                private int is_views;
                private String post_type;
                private String edited_image;
                private String video_thumb;

                public int getIs_views() {
                    return is_views;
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

            public static class EventDataBean {

                /**
                 * Event IDs here sit in a field named id, whereas EventsActive and LeaveEventModel
                 * use event_id.
                 */
                private String id;
                private String event_name;
                private String start_date;
                private String end_date;

                public String getId() {
                    return id;
                }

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
}
