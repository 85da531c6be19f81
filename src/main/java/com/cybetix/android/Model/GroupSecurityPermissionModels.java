/*
 * Holds group permission data that Gson fills from JSON: a status code, a message and a list of
 * DataBean entries. Each entry gives a group id, four user fields and two permission sets, one
 * under the key "Admin" and one under "Member". Both sets are separate classes with the same
 * twelve permission keys. These keys are hyphenated, such as "add-member", so each field maps to
 * its key through SerializedName, because a hyphen cannot appear in a Java identifier. Every
 * permission value is kept as the verbatim string; nothing here checks or converts it.
 */
package com.cybetix.android.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupSecurityPermissionModels {

    /**
     * Primitive int, so a missing key leaves 0.
     */
    private int success;
    private String message;
    /**
     * Null when the response has no "data" key.
     */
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
     * One element of the data array. The group and user fields are plain strings, and the two
     * nested objects hold the per-role permission flags.
     */
    public static class DataBean {

        private String group_id;
        /**
         * The capitalised field names bind to the JSON keys "Admin" and "Member" exactly. Gson
         * matches names case-sensitively, so lowercasing either field would leave it null without
         * any error.
         */
        private AdminBean Admin;
        private MemberBean Member;
        private String user_id;
        private String name;
        private String profile_pic;
        private String user_type;

        public String getGroup_id() {
            return group_id;
        }

        public void setGroup_id(String group_id) {
            this.group_id = group_id;
        }

        /**
         * Returns null when the entry has no "Admin" object, so permission checks must guard for
         * that before reading a flag.
         */
        public AdminBean getAdmin() {
            return Admin;
        }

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
         * Permission flags for the Admin role. To add a permission, add a field with its
         * hyphenated SerializedName here, and in MemberBean too if both roles should carry it,
         * since the two classes share no common type.
         */
        public static class AdminBean {

            /**
             * Without this annotation Gson would look for the key "addmember" and never match
             * "add-member", so the field would stay null.
             */
            @SerializedName("add-member")
            private String addmember;
            @SerializedName("remove-member")
            private String removemember;
            @SerializedName("add-moderator")
            private String add_moderator;
            @SerializedName("post-text")
            private String posttext;
            @SerializedName("post-image")
            private String postimage;
            @SerializedName("post-video")
            private String postvideo;
            @SerializedName("post-gif")
            private String postgif;
            @SerializedName("edit-group")
            private String editgroup;
            /**
             * The field is camelCase but the key is "add-poll"; only the annotation links the two,
             * so the field name can change freely.
             */
            @SerializedName("add-poll")
            private String addPoll;
            @SerializedName("delete-others-messages")
            private String delete_others_messages;
            @SerializedName("delete-own-messages")
            private String delete_own_messages;
            /**
             * Declared last here but first in MemberBean; field order makes no difference to
             * parsing.
             */
            @SerializedName("view-members")
            private String view_members;

            /**
             * The value is the raw string from the server; whether a given string grants the
             * permission is decided by the caller.
             */
            public String getView_members() {
                return view_members;
            }

            public void setView_members(String view_members) {
                this.view_members = view_members;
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

            public String getPostgif() {
                return postgif;
            }

            public void setPostgif(String postgif) {
                this.postgif = postgif;
            }

            public String getEditgroup() {
                return editgroup;
            }

            public void setEditgroup(String editgroup) {
                this.editgroup = editgroup;
            }

            public String getAddmember() {
                return addmember;
            }

            public void setAddmember(String addmember) {
                this.addmember = addmember;
            }

            public String getRemovemember() {
                return removemember;
            }

            public void setRemovemember(String removemember) {
                this.removemember = removemember;
            }

            public String getAdd_moderator() {
                return add_moderator;
            }

            public void setAdd_moderator(String add_moderator) {
                this.add_moderator = add_moderator;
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
         * Permission flags for the Member role, with the same twelve keys as AdminBean. Because
         * the classes are unrelated types, code that reads a flag from either role needs separate
         * calls for each.
         */
        public static class MemberBean {

            /**
             * Maps to the same hyphenated key as in AdminBean, but inside the "Member" object, so
             * the two values are read independently.
             */
            @SerializedName("view-members")
            private String view_members;
            @SerializedName("add-member")
            private String addmember;
            @SerializedName("remove-member")
            private String removemember;
            @SerializedName("add-moderator")
            private String add_moderator;
            @SerializedName("post-text")
            private String posttext;
            @SerializedName("post-image")
            private String postimage;
            @SerializedName("post-video")
            private String postvideo;
            @SerializedName("post-gif")
            private String postgif;
            @SerializedName("edit-group")
            private String editgroup;
            @SerializedName("add-poll")
            private String addPoll;
            @SerializedName("delete-others-messages")
            private String delete_others_messages;
            @SerializedName("delete-own-messages")
            private String delete_own_messages;

            public String getView_members() {
                return view_members;
            }

            public void setView_members(String view_members) {
                this.view_members = view_members;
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

            public String getPostgif() {
                return postgif;
            }

            public void setPostgif(String postgif) {
                this.postgif = postgif;
            }

            public String getEditgroup() {
                return editgroup;
            }

            public void setEditgroup(String editgroup) {
                this.editgroup = editgroup;
            }

            public String getAddmember() {
                return addmember;
            }

            public void setAddmember(String addmember) {
                this.addmember = addmember;
            }

            public String getRemovemember() {
                return removemember;
            }

            public void setRemovemember(String removemember) {
                this.removemember = removemember;
            }

            public String getAdd_moderator() {
                return add_moderator;
            }

            public void setAdd_moderator(String add_moderator) {
                this.add_moderator = add_moderator;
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
    }
}
