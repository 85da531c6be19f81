/*
 * Describes the permissions a user holds in an event. The top level carries an int success code, a
 * message and a list of entries. Each entry names the event, the user, the profile picture and the
 * user type, and holds two permission sets, Admin and Member. Both sets have the same fourteen
 * string fields. Gson's SerializedName binds those fields to hyphenated keys such as post-text,
 * which cannot be Java identifiers. The class only stores the values; it applies no defaults and
 * makes no permission decisions.
 */
package com.cybetix.android.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventSecurityPermissionModel {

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
     * One user's entry for one event. Both permission objects sit side by side, and nothing here
     * chooses between them; user_type is kept as a plain string.
     */
    public static class DataBean {

        private String event_id;
        private String user_id;
        private String name;
        private String profile_pic;
        /**
         * user_type is a raw string with no check against the Admin or Member sets below.
         */
        private String user_type;
        /**
         * Under Gson's default naming, the capitalised names Admin and Member are the exact keys
         * it matches, so renaming these fields without adding SerializedName would leave them
         * unfilled; either field is null when its key is absent.
         */
        private AdminBean Admin;
        private MemberBean Member;

        public String getEvent_id() {
            return event_id;
        }

        public void setEvent_id(String event_id) {
            this.event_id = event_id;
        }

        public AdminBean getAdmin() {
            return Admin;
        }

        /**
         * The parameter has the same name as the field, so this.Admin is needed to assign the
         * field rather than the parameter.
         */
        public void setAdmin(AdminBean Admin) {
            this.Admin = Admin;
        }

        public MemberBean getMember() {
            return Member;
        }

        public void setMember(MemberBean Member) {
            this.Member = Member;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProfile_pic() {
            return profile_pic;
        }

        public void setProfile_pic(String profile_pic) {
            this.profile_pic = profile_pic;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        /**
         * Member permission set. Each field is a string with no default, so a permission missing
         * from the payload reads as null, distinct from any value the payload sends.
         */
        public static class MemberBean {

            /**
             * Hyphenated keys like post-text are not legal Java names, so each field needs this
             * annotation; the annotation, not the field name, decides which key fills the field.
             */
            @SerializedName("post-text")
            private String posttext;
            @SerializedName("post-image")
            private String postimage;
            @SerializedName("post-video")
            private String postvideo;
            @SerializedName("delete-own-post")
            private String deleteownpost;
            @SerializedName("delete-other-post")
            private String deleteotherpost;
            @SerializedName("post-gif")
            private String postgif;
            @SerializedName("edit-event")
            private String editevent;
            @SerializedName("add-attendees")
            private String addattendees;
            @SerializedName("remove-attendees")
            private String removeattendees;
            /**
             * From here on, the Java names switch to underscores while the keys keep their
             * hyphens; the binding still comes from the annotation, so the Java name can change
             * freely but the string inside it cannot.
             */
            @SerializedName("moderate-attendees")
            private String moderate_attendees;
            @SerializedName("delete-own-messages")
            private String delete_own_messages;
            @SerializedName("delete-others-messages")
            private String delete_others_messages;
            /**
             * add-poll maps to camelCase addPoll, so this field's accessors are named getAddPoll
             * and setAddPoll, a different pattern from the underscore names around it.
             */
            @SerializedName("add-poll")
            private String addPoll;
            /**
             * view-attendees is declared last, but its accessors come first; declaration order has
             * no effect on binding.
             */
            @SerializedName("view-attendees")
            private String view_attendees;

            public String getView_attendees() {
                return view_attendees;
            }

            public void setView_attendees(String view_attendees) {
                this.view_attendees = view_attendees;
            }

            public String getAddPoll() {
                return addPoll;
            }

            public void setAddPoll(String addPoll) {
                this.addPoll = addPoll;
            }

            public String getPosttext() {
                return posttext;
            }

            public void setPosttext(String posttext) {
                this.posttext = posttext;
            }

            public String getPostimage() {
                return postimage;
            }

            public void setPostimage(String postimage) {
                this.postimage = postimage;
            }

            public String getPostvideo() {
                return postvideo;
            }

            public void setPostvideo(String postvideo) {
                this.postvideo = postvideo;
            }

            public String getDeleteownpost() {
                return deleteownpost;
            }

            public void setDeleteownpost(String deleteownpost) {
                this.deleteownpost = deleteownpost;
            }

            public String getDeleteotherpost() {
                return deleteotherpost;
            }

            public void setDeleteotherpost(String deleteotherpost) {
                this.deleteotherpost = deleteotherpost;
            }

            public String getPostgif() {
                return postgif;
            }

            public void setPostgif(String postgif) {
                this.postgif = postgif;
            }

            public String getEditevent() {
                return editevent;
            }

            public void setEditevent(String editevent) {
                this.editevent = editevent;
            }

            public String getAddattendees() {
                return addattendees;
            }

            public void setAddattendees(String addattendees) {
                this.addattendees = addattendees;
            }

            public String getRemoveattendees() {
                return removeattendees;
            }

            public void setRemoveattendees(String removeattendees) {
                this.removeattendees = removeattendees;
            }

            public String getModerate_attendees() {
                return moderate_attendees;
            }

            public void setModerate_attendees(String moderate_attendees) {
                this.moderate_attendees = moderate_attendees;
            }

            public String getDelete_own_messages() {
                return delete_own_messages;
            }

            public void setDelete_own_messages(String delete_own_messages) {
                this.delete_own_messages = delete_own_messages;
            }

            public String getDelete_others_messages() {
                return delete_others_messages;
            }

            public void setDelete_others_messages(String delete_others_messages) {
                this.delete_others_messages = delete_others_messages;
            }
        }

        /**
         * Admin permission set with the same fourteen keys and mappings as MemberBean. It is a
         * separate class with no shared parent, so adding or renaming a permission has to be done
         * in both classes to keep them aligned.
         */
        public static class AdminBean {

            /**
             * Same hyphenated key mapping as in MemberBean; a missing key leaves the field null.
             */
            @SerializedName("post-text")
            private String posttext;
            @SerializedName("post-image")
            private String postimage;
            @SerializedName("post-video")
            private String postvideo;
            @SerializedName("delete-own-post")
            private String deleteownpost;
            @SerializedName("delete-other-post")
            private String deleteotherpost;
            @SerializedName("post-gif")
            private String postgif;
            @SerializedName("edit-event")
            private String editevent;
            @SerializedName("add-attendees")
            private String addattendees;
            @SerializedName("remove-attendees")
            private String removeattendees;
            /**
             * As in MemberBean, the underscore names from here on are bound to hyphenated keys by
             * the annotation.
             */
            @SerializedName("moderate-attendees")
            private String moderate_attendees;
            @SerializedName("delete-own-messages")
            private String delete_own_messages;
            @SerializedName("delete-others-messages")
            private String delete_others_messages;
            /**
             * As in MemberBean, add-poll binds to the camelCase field addPoll.
             */
            @SerializedName("add-poll")
            private String addPoll;
            @SerializedName("view-attendees")
            private String view_attendees;

            public String getView_attendees() {
                return view_attendees;
            }

            public void setView_attendees(String view_attendees) {
                this.view_attendees = view_attendees;
            }

            public String getAddPoll() {
                return addPoll;
            }

            public void setAddPoll(String addPoll) {
                this.addPoll = addPoll;
            }

            public String getPosttext() {
                return posttext;
            }

            public void setPosttext(String posttext) {
                this.posttext = posttext;
            }

            public String getPostimage() {
                return postimage;
            }

            public void setPostimage(String postimage) {
                this.postimage = postimage;
            }

            public String getPostvideo() {
                return postvideo;
            }

            public void setPostvideo(String postvideo) {
                this.postvideo = postvideo;
            }

            public String getDeleteownpost() {
                return deleteownpost;
            }

            public void setDeleteownpost(String deleteownpost) {
                this.deleteownpost = deleteownpost;
            }

            public String getDeleteotherpost() {
                return deleteotherpost;
            }

            public void setDeleteotherpost(String deleteotherpost) {
                this.deleteotherpost = deleteotherpost;
            }

            public String getPostgif() {
                return postgif;
            }

            public void setPostgif(String postgif) {
                this.postgif = postgif;
            }

            public String getEditevent() {
                return editevent;
            }

            public void setEditevent(String editevent) {
                this.editevent = editevent;
            }

            public String getAddattendees() {
                return addattendees;
            }

            public void setAddattendees(String addattendees) {
                this.addattendees = addattendees;
            }

            public String getRemoveattendees() {
                return removeattendees;
            }

            public void setRemoveattendees(String removeattendees) {
                this.removeattendees = removeattendees;
            }

            public String getModerate_attendees() {
                return moderate_attendees;
            }

            public void setModerate_attendees(String moderate_attendees) {
                this.moderate_attendees = moderate_attendees;
            }

            public String getDelete_own_messages() {
                return delete_own_messages;
            }

            public void setDelete_own_messages(String delete_own_messages) {
                this.delete_own_messages = delete_own_messages;
            }

            /**
             * The two beans expose identical getter and setter names, so moving code from one set
             * to the other only changes which getter, getAdmin or getMember, fetches the bean.
             */
            public String getDelete_others_messages() {
                return delete_others_messages;
            }

            public void setDelete_others_messages(String delete_others_messages) {
                this.delete_others_messages = delete_others_messages;
            }
        }
    }
}
