/*
 * Splits an event's members into two lists, accepted and invited, inside each DataBean. Both
 * member types declare the same fields in a different order, all read-only, but they are separate
 * classes, so a value of one can't be used where the other is expected.
 */
package com.cybetix.android.Model;

import java.util.List;

public class EventMemberList extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The two lists are independent; nothing here prevents one user id from appearing in both.
         */
        private List<AcceptedBean> accepted;
        private List<InvitedBean> invited;

        public List<AcceptedBean> getAccepted() {
            return accepted;
        }

        public List<InvitedBean> getInvited() {
            return invited;
        }

        public static class AcceptedBean {

            private String user_image;
            private String user_type;
            /**
             * is_admin is a boolean defaulting to false, while friend and user_type are Strings
             * compared as text.
             */
            private boolean is_admin;
            private String friend_note;
            private String role_name;
            /**
             * A role is given by both a name and an id, each a String.
             */
            private String role_id;
            /**
             * A String, not a boolean, so a friendship check compares text.
             */
            private String friend;
            private String user_id;
            private String first_name;
            private String last_name;

            public String getUser_image() {
                return user_image;
            }

            public String getUser_type() {
                return user_type;
            }

            public boolean isIs_admin() {
                return is_admin;
            }

            public String getFriend_note() {
                return friend_note;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getFriend() {
                return friend;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getLast_name() {
                return last_name;
            }
        }

        /**
         * Mirrors AcceptedBean field for field but is a distinct type, so neither can be assigned
         * to the other.
         */
        public static class InvitedBean {

            private String user_image;
            private String friend_note;
            private String role_name;
            private String role_id;
            private String user_id;
            private String first_name;
            private String last_name;
            private String user_type;
            private String friend;
            /**
             * Defaults to false when unset, as in AcceptedBean.
             */
            private boolean is_admin;

            public String getUser_image() {
                return user_image;
            }

            public String getFriend_note() {
                return friend_note;
            }

            public String getRole_name() {
                return role_name;
            }

            public String getRole_id() {
                return role_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getFirst_name() {
                return first_name;
            }

            public String getLast_name() {
                return last_name;
            }

            public String getUser_type() {
                return user_type;
            }

            public String getFriend() {
                return friend;
            }

            public boolean isIs_admin() {
                return is_admin;
            }
        }
    }
}
