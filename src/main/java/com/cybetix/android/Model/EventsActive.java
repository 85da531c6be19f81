/*
 * Models a nested record of active events: a list of DataBean entries whose nested EventBean
 * carries one event's details and its posts, and each post carries its author and tagged friends.
 * EventBean is the only type here that can go through an Android Parcel. It flattens itself into
 * one JSON string with Gson and rebuilds itself from that string, so every nested post, author and
 * tag travels with it even though those classes do not implement Parcelable. Most values are fixed
 * once set. A few setters let callers change going status, like state and count, category,
 * featured type and mute state in place.
 */
package com.cybetix.android.Model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

public class EventsActive extends CommonModel {

    /**
     * Has no setter or constructor, so it stays null unless it is filled from outside the class.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Has no fields of its own and only encloses EventBean, so outer data entries carry no event
     * values directly.
     */
    public static class DataBean {

        /**
         * Implements Parcelable through a JSON round trip rather than field-by-field writes.
         * Adding, removing or retyping a field here therefore needs no change to writeToParcel or
         * CREATOR, because both ends serialize by the field names of this same class.
         */
        public static class EventBean implements Parcelable {

            private String event_name;
            private String start_date;
            private String end_date;
            private String event_id;
            private String user_id;
            /**
             * Kept as a String rather than a boolean. setIs_going is the only setter among the
             * event's own fields, so this is the one event value callers can change after the
             * object is built.
             */
            private String is_going;
            private String status;
            /**
             * The only boolean among the event fields; it reads false whenever the JSON leaves it
             * out.
             */
            private boolean time_exceed;
            private String qr_image;
            private String event_image;
            private String is_moderation;
            private String description;
            private String event_type;
            private String address;
            private String is_ticket;
            /**
             * An int, unlike the String-typed is_ticket, so it reads 0 rather than null when the
             * JSON omits it.
             */
            private int is_ticket_scanned;
            private String is_radius_set;
            private String location_radius;
            private String smart_link;
            /**
             * Travels through the parcel with the event because Gson serializes this list and
             * everything nested in it; it stays null when the JSON has no posts key.
             */
            private List<PostsBean> posts;

            public String getEvent_name() {
                return event_name;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getEvent_id() {
                return event_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public String getIs_going() {
                return is_going;
            }

            public void setIs_going(String is_going) {
                this.is_going = is_going;
            }

            public String getStatus() {
                return status;
            }

            public boolean isTime_exceed() {
                return time_exceed;
            }

            public String getQr_image() {
                return qr_image;
            }

            public String getEvent_image() {
                return event_image;
            }

            public String getIs_moderation() {
                return is_moderation;
            }

            public String getDescription() {
                return description;
            }

            public String getEvent_type() {
                return event_type;
            }

            public String getAddress() {
                return address;
            }

            public String getIs_ticket() {
                return is_ticket;
            }

            public int getIs_ticket_scanned() {
                return is_ticket_scanned;
            }

            public String getIs_radius_set() {
                return is_radius_set;
            }

            public String getLocation_radius() {
                return location_radius;
            }

            public String getSmart_link() {
                return smart_link;
            }

            public List<PostsBean> getPosts() {
                return posts;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(new Gson().toJson(this));
            }

            /**
             * Parcelable requires this static field. createFromParcel parses the single string
             * written by writeToParcel back into an EventBean, so the restored object is a new
             * instance with equal field values rather than the one that was written.
             */
            public static final Creator<EventBean> CREATOR = new Creator<EventBean>() {
                @Override
                public EventBean createFromParcel(Parcel in) {
                    return new Gson().fromJson(in.readString(), EventBean.class);
                }

                @Override
                public EventBean[] newArray(int size) {
                    return new EventBean[size];
                }
            };

            /**
             * One post attached to the event. It is not Parcelable itself and crosses a parcel
             * only inside its EventBean's JSON.
             */
            public static class PostsBean {

                /**
                 * A String flag, not a boolean. setLikebyme and setTotal_likes each change only
                 * their own field, so nothing here keeps the flag and the count in step.
                 */
                private String likebyme;
                private int total_likes;
                private int total_comments;
                /**
                 * Unlike the int like and comment counts, the view count is kept as a String.
                 */
                private String total_views;
                private String category_id;
                private String featured_type;
                private String mute_notification;
                /**
                 * Holds only the user IDs of tagged friends; it is null when the JSON has no such
                 * key.
                 */
                private List<TaggedFriendBean> tagged_friend;
                private String post_link_url;
                private String post_link_url_description;
                private String post_text_subtype;
                private String background_image_url;
                private String post_id;
                private String post_type;
                private String post_text;
                private String created_at;
                private String original_image;
                private String edited_image;
                private String original_video;
                private String edited_video;
                private String video_thumb;
                /**
                 * The post author's image, ID and first and last names.
                 */
                private UserDataBean user_data;

                public String getLikebyme() {
                    return likebyme;
                }

                public void setLikebyme(String likebyme) {
                    this.likebyme = likebyme;
                }

                public int getTotal_likes() {
                    return total_likes;
                }

                public void setTotal_likes(int total_likes) {
                    this.total_likes = total_likes;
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

                public void setCategory_id(String category_id) {
                    this.category_id = category_id;
                }

                public String getFeatured_type() {
                    return featured_type;
                }

                public void setFeatured_type(String featured_type) {
                    this.featured_type = featured_type;
                }

                public String getMute_notification() {
                    return mute_notification;
                }

                public void setMute_notification(String mute_notification) {
                    this.mute_notification = mute_notification;
                }

                public List<TaggedFriendBean> getTagged_friend() {
                    return tagged_friend;
                }

                public String getPost_link_url() {
                    return post_link_url;
                }

                public String getPost_link_url_description() {
                    return post_link_url_description;
                }

                public String getPost_text_subtype() {
                    return post_text_subtype;
                }

                public String getBackground_image_url() {
                    return background_image_url;
                }

                public String getPost_id() {
                    return post_id;
                }

                public String getPost_type() {
                    return post_type;
                }

                public String getPost_text() {
                    return post_text;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getOriginal_image() {
                    return original_image;
                }

                public String getEdited_image() {
                    return edited_image;
                }

                public String getOriginal_video() {
                    return original_video;
                }

                public String getEdited_video() {
                    return edited_video;
                }

                public String getVideo_thumb() {
                    return video_thumb;
                }

                public UserDataBean getUser_data() {
                    return user_data;
                }

                /**
                 * Has no setters, so within this file its values are set only by the Gson parse in
                 * CREATOR.
                 */
                public static class UserDataBean {

                    private String user_image;
                    private String user_id;
                    private String first_name;
                    private String last_name;

                    public String getUser_image() {
                        return user_image;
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
            }

            /**
             * Declared inside EventBean rather than PostsBean, yet it is the element type of
             * PostsBean's tagged_friend list; it holds only a user ID.
             */
            public static class TaggedFriendBean {

                private String user_id;

                public String getUser_id() {
                    return user_id;
                }
            }
        }
    }
}
