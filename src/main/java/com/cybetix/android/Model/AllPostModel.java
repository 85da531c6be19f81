/*
 * Models a posts response: each DataBean holds a first name and a list of posts, and each post
 * nests its tagged friends and author data. DataBean crosses Android Parcel boundaries by being
 * turned into one JSON string with Gson and parsed back, so the nested post types need no
 * Parcelable code of their own.
 */
package com.cybetix.android.Model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class AllPostModel extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String first_name;
        private List<PostsBean> posts;

        public String getFirst_name() {
            return first_name;
        }

        public List<PostsBean> getPosts() {
            return posts;
        }

        /**
         * Returning 0 declares that the parcel holds no file descriptors; it holds only one
         * string.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), DataBean.class);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public static class PostsBean {

            private String post_id;
            private String post_type;
            private String post_text;
            /**
             * A String rather than a boolean, so checks on it compare text.
             */
            private String likebyme;
            /**
             * Likes and comments are counted as ints, while total_views is a String, so views need
             * parsing before any arithmetic.
             */
            private int total_likes;
            private int total_comments;
            private String total_views;
            private String category_id;
            private String featured_type;
            private String mute_notification;
            /**
             * Returned as the stored list, not a copy, so changes made by a caller show in the
             * post.
             */
            private List<TaggedFriendBean> tagged_friend;
            private UserDataBean user_data;

            public String getPost_id() {
                return post_id;
            }

            public String getPost_type() {
                return post_type;
            }

            public String getPost_text() {
                return post_text;
            }

            public String getLikebyme() {
                return likebyme;
            }

            public int getTotal_likes() {
                return total_likes;
            }

            public int getTotal_comments() {
                return total_comments;
            }

            public String getTotal_views() {
                return total_views;
            }

            public String getCategory_id() {
                return category_id;
            }

            public String getFeatured_type() {
                return featured_type;
            }

            public String getMute_notification() {
                return mute_notification;
            }

            public List<TaggedFriendBean> getTagged_friend() {
                return tagged_friend;
            }

            public UserDataBean getUser_data() {
                return user_data;
            }

            public static class UserDataBean {

                private String user_id;

                public String getUser_id() {
                    return user_id;
                }
            }

            public static class TaggedFriendBean {

                private String email;
                private String first_name;
                private String last_name;
                private String user_image;
                private String user_id;

                public String getEmail() {
                    return email;
                }

                public String getFirst_name() {
                    return first_name;
                }

                public String getLast_name() {
                    return last_name;
                }

                public String getUser_image() {
                    return user_image;
                }

                public String getUser_id() {
                    return user_id;
                }
            }
        }
    }
}
