/*
 * Models a three-level response: an int success code and a message wrap a list of DataBean pages,
 * and each page carries paging counters, one user's name and image, a read flag and a list of
 * PostsBean posts. Gson annotations on two fields let each accept a second JSON key. Every level
 * implements Parcelable, and writing flows top-down: the outer writeToParcel writes its list,
 * which calls each DataBean's writeToParcel, which in turn calls each PostsBean's. Reading mirrors
 * this through the CREATOR fields. UserDataBean and TaggedFriendBean are not Parcelable, so
 * PostsBean flattens them field by field behind a presence byte and a count.
 */
package com.cybetix.android.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ListOfPostSlideShow implements Parcelable {

    /**
     * None of the three fields has an initializer, so when a source omits them, success is 0 and
     * message and data are null.
     */
    private int success;
    private String message;
    private List<DataBean> data;

    /**
     * Reads success, message and then the data list, the same order writeToParcel writes them. Changing one side
     * without the other shifts every later value.
     */
    protected ListOfPostSlideShow(Parcel in) {
        success = in.readInt();
        message = in.readString();
        // createTypedArrayList reads the count written by writeTypedList and builds each DataBean
        // through DataBean.CREATOR; a null list was written as count -1 and comes back null, while
        // an empty list comes back empty.
        data = in.createTypedArrayList(DataBean.CREATOR);
    }

    /**
     * Android looks up this public static final field named CREATOR to rebuild instances from a
     * Parcel, so renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<ListOfPostSlideShow> CREATOR = new Creator<ListOfPostSlideShow>() {
        @Override
        public ListOfPostSlideShow createFromParcel(Parcel in) {
            return new ListOfPostSlideShow(in);
        }

        @Override
        public ListOfPostSlideShow[] newArray(int size) {
            // Returns an array of the requested size filled with nulls, which the framework fills
            // when it reads an array of these objects.
            return new ListOfPostSlideShow[size];
        }
    };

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
     * The order here is the contract for the constructor above: the int first, then the string, then the list.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(success);
        dest.writeString(message);
        // writeTypedList writes the list size, or -1 for null, and then calls writeToParcel on
        // each DataBean, so every nested level is written inside this one call.
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        // 0 declares that the flattened data holds no file descriptors; DataBean and PostsBean
        // return the same.
        return 0;
    }

    /**
     * One page of results: paging counters, the identity of one user, a read flag and the posts on
     * that page.
     */
    public static class DataBean implements Parcelable {
        @Override
        public int describeContents() {
            return 0;
        }
        /**
         * The four paging values are plain ints, and nothing here checks that current_page_index
         * stays within total_pages or that next_page_index follows it.
         */
        private int total_items;
        private int total_pages;
        private int current_page_index;
        private int next_page_index;
        /**
         * is_next_page is a String, not a boolean, and is passed through unchanged.
         */
        private String is_next_page;
        private String user_id;
        private String first_name;
        private String last_name;
        private String user_image;
        private int start_from;
        private String allIsRead;

        /**
         * Reads the eleven scalar fields in declaration order and then posts; start_from sits
         * between user_image and allIsRead here and in writeToParcel, so both places must change
         * together when a field is added.
         */
        protected DataBean(Parcel in) {
            total_items = in.readInt();
            total_pages = in.readInt();
            current_page_index = in.readInt();
            next_page_index = in.readInt();
            is_next_page = in.readString();
            user_id = in.readString();
            first_name = in.readString();
            last_name = in.readString();
            user_image = in.readString();
            start_from = in.readInt();
            allIsRead = in.readString();
            // posts is declared further down the class, which Java allows inside a constructor;
            // each post is rebuilt by PostsBean.CREATOR, which calls PostsBean(Parcel).
            posts = in.createTypedArrayList(PostsBean.CREATOR);
        }

        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        public int getStart_from() {
            return start_from;
        }

        public void setStart_from(int start_from) {
            this.start_from = start_from;
        }

        /**
         * Gson fills this list from the JSON key "post" and also accepts "posts"; when Gson writes
         * this object it uses "post".
         */
        @SerializedName(value = "post", alternate = "posts")
        private List<PostsBean> posts;

        public int getTotal_items() {
            return total_items;
        }

        public void setTotal_items(int total_items) {
            this.total_items = total_items;
        }

        public int getTotal_pages() {
            return total_pages;
        }

        public void setTotal_pages(int total_pages) {
            this.total_pages = total_pages;
        }

        public int getCurrent_page_index() {
            return current_page_index;
        }

        public void setCurrent_page_index(int current_page_index) {
            this.current_page_index = current_page_index;
        }

        public int getNext_page_index() {
            return next_page_index;
        }

        public void setNext_page_index(int next_page_index) {
            this.next_page_index = next_page_index;
        }

        public String getIs_next_page() {
            return is_next_page;
        }

        public void setIs_next_page(String is_next_page) {
            this.is_next_page = is_next_page;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getFirst_name() {
            return first_name;
        }

        public void setFirst_name(String first_name) {
            this.first_name = first_name;
        }

        public String getLast_name() {
            return last_name;
        }

        public void setLast_name(String last_name) {
            this.last_name = last_name;
        }

        public String getUser_image() {
            return user_image;
        }

        public void setUser_image(String user_image) {
            this.user_image = user_image;
        }

        public List<PostsBean> getPosts() {
            return posts;
        }

        public void setPosts(List<PostsBean> posts) {
            this.posts = posts;
        }

        public String getAllIsRead() {
            return allIsRead;
        }

        public void setAllIsRead(String allIsRead) {
            this.allIsRead = allIsRead;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(total_items);
            dest.writeInt(total_pages);
            dest.writeInt(current_page_index);
            dest.writeInt(next_page_index);
            dest.writeString(is_next_page);
            dest.writeString(user_id);
            dest.writeString(first_name);
            dest.writeString(last_name);
            dest.writeString(user_image);
            dest.writeInt(start_from);
            dest.writeString(allIsRead);
            // posts goes last, matching the final read in DataBean(Parcel); a null list
            // round-trips as null.
            dest.writeTypedList(posts);
        }

        /**
         * A single post: text, media, link and background fields, three counters, the posting user
         * in user_data and a list of tagged friends; it can be cloned and parceled.
         */
        public static class PostsBean implements Parcelable,Cloneable {
            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public Object clone() throws CloneNotSupportedException {
                // Object.clone copies fields shallowly, so the clone shares the same user_data
                // object and the same tagged_friend list with the original, and a change made
                // through one copy shows in the other; the String fields are immutable, so sharing
                // them has no such effect.
                return super.clone();
            }
            /**
             * Gson fills post_id from the JSON key "id", or from "post_id" when "id" is missing,
             * and writes it back as "id"; post_id has no initializer, so it is null on a new post.
             */
            @SerializedName(value = "id", alternate = "post_id")
            private String post_id;
            /**
             * The "" initializers apply whenever a constructor runs, but the Parcel constructor
             * then overwrites each one with whatever was written, which can be null.
             */
            private String category_id = "";
            private String original_image = "";
            private String edited_image = "";
            private String original_video = "";
            private String edited_video = "";
            private String video_thumb = "";
            private String featured_type = "";
            private String post_type = "";
            private String post_text = "";
            private String likebyme = "";
            private int total_likes;
            private int total_comments;
            private int total_views;
            private String created_at = "";

            /**
             * Null when there is no posting user; writeToParcel and PostsBean(Parcel) mark that
             * case with a presence byte.
             */
            private UserDataBean user_data;

            /**
             * Starts as an empty list so a new post can be iterated at once;
             * setTagged_friend(null) or a parcelled count of -1 makes it null.
             */
            private List<TaggedFriendBean> tagged_friend = new ArrayList<>();

            /**
             * Read order follows writeToParcel, not declaration order: mute_notification and the
             * link and background fields are declared below CREATOR, and video_thumb, declared
             * beside edited_video, is read only after post_text_subtype.
             */
            protected PostsBean(Parcel in) {
                post_id = in.readString();
                category_id = in.readString();
                original_image = in.readString();
                edited_image = in.readString();
                original_video = in.readString();
                edited_video = in.readString();
                featured_type = in.readString();
                post_type = in.readString();
                post_text = in.readString();
                likebyme = in.readString();
                total_likes = in.readInt();
                total_comments = in.readInt();
                total_views = in.readInt();
                created_at = in.readString();
                mute_notification = in.readString();
                post_link_url = in.readString();
                post_link_url_description = in.readString();
                post_background_id = in.readString();
                post_text_thumb = in.readString();
                background_image_url = in.readString();
                post_text_subtype = in.readString();
                video_thumb = in.readString();
                post_link_icon = in.readString();
                isRead = in.readString();
                isAllread = in.readString();
                // A non-zero byte means writeToParcel found user_data and wrote five strings after
                // it; zero means nothing follows and user_data stays null. The setters run in the
                // same order as those five writes.
                if (in.readByte() != 0) {
                    user_data = new UserDataBean();
                    user_data.setUser_id(in.readString());
                    user_data.setFirst_name(in.readString());
                    user_data.setLast_name(in.readString());
                    user_data.setUser_image(in.readString());
                    user_data.setFriend(in.readString());
                }
                // The count is -1 for a null list; for example, a count of 2 is followed by ten
                // strings, five per friend, and yields a two-element list.
                int taggedCount = in.readInt();
                if (taggedCount < 0) {
                    tagged_friend = null;
                } else {
                    // The list gets the exact count as its capacity, and a count of 0 yields an
                    // empty list rather than null.
                    tagged_friend = new ArrayList<>(taggedCount);
                    for (int i = 0; i < taggedCount; i++) {
                        TaggedFriendBean friend = new TaggedFriendBean();
                        friend.setUser_id(in.readString());
                        friend.setFirst_name(in.readString());
                        friend.setLast_name(in.readString());
                        friend.setEmail(in.readString());
                        friend.setUser_image(in.readString());
                        tagged_friend.add(friend);
                    }
                }
            }

            /**
             * Lets code build a post directly; the field initializers then give it empty strings,
             * zero counters, null post_id, user_data and isRead, and an empty tagged_friend list.
             */
            public PostsBean() {
            }


            public static final Creator<PostsBean> CREATOR = new Creator<PostsBean>() {
                @Override
                public PostsBean createFromParcel(Parcel in) {
                    return new PostsBean(in);
                }

                @Override
                public PostsBean[] newArray(int size) {
                    return new PostsBean[size];
                }
            };

            /**
             * These fields are declared after CREATOR, yet they are read and written in the middle
             * of the scalar sequence, between created_at and isRead.
             */
            private String post_link_url = "";
            private String post_link_icon = "";
            private String post_link_url_description = "";
            private String post_background_id = "";
            private String post_text_thumb = "";
            private String background_image_url = "";
            private String post_text_subtype = "";
            private String mute_notification = "";

            public String getPost_link_url() {
                return post_link_url;
            }

            public void setPost_link_url(String post_link_url) {
                this.post_link_url = post_link_url;
            }

            public String getPost_link_icon() {
                return post_link_icon;
            }

            public void setPost_link_icon(String post_link_icon) {
                this.post_link_icon = post_link_icon;
            }

            public String getPost_link_url_description() {
                return post_link_url_description;
            }

            public void setPost_link_url_description(String post_link_url_description) {
                this.post_link_url_description = post_link_url_description;
            }

            public String getPost_background_id() {
                return post_background_id;
            }

            public void setPost_background_id(String post_background_id) {
                this.post_background_id = post_background_id;
            }

            public String getPost_text_thumb() {
                return post_text_thumb;
            }

            public void setPost_text_thumb(String post_text_thumb) {
                this.post_text_thumb = post_text_thumb;
            }

            public String getBackground_image_url() {
                return background_image_url;
            }

            public void setBackground_image_url(String background_image_url) {
                this.background_image_url = background_image_url;
            }

            public String getPost_text_subtype() {
                return post_text_subtype;
            }

            public void setPost_text_subtype(String post_text_subtype) {
                this.post_text_subtype = post_text_subtype;
            }

            public String getMute_notification() {
                return mute_notification;
            }

            public void setMute_notification(String mute_notification) {
                this.mute_notification = mute_notification;
            }

            public String getVideo_thumb() {
                return video_thumb;
            }

            public void setVideo_thumb(String video_thumb) {
                this.video_thumb = video_thumb;
            }

            public String getPost_id() {
                return post_id;
            }

            public void setPost_id(String post_id) {
                this.post_id = post_id;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getOriginal_image() {
                return original_image;
            }

            public void setOriginal_image(String original_image) {
                this.original_image = original_image;
            }

            public String getEdited_image() {
                return edited_image;
            }

            public void setEdited_image(String edited_image) {
                this.edited_image = edited_image;
            }

            public String getOriginal_video() {
                return original_video;
            }

            public void setOriginal_video(String original_video) {
                this.original_video = original_video;
            }

            public String getEdited_video() {
                return edited_video;
            }

            public void setEdited_video(String edited_video) {
                this.edited_video = edited_video;
            }

            public String getFeatured_type() {
                return featured_type;
            }

            public void setFeatured_type(String featured_type) {
                this.featured_type = featured_type;
            }

            public String getPost_type() {
                return post_type;
            }

            public void setPost_type(String post_type) {
                this.post_type = post_type;
            }

            public String getPost_text() {
                return post_text;
            }

            public void setPost_text(String post_text) {
                this.post_text = post_text;
            }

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

            public void setTotal_comments(int total_comments) {
                this.total_comments = total_comments;
            }

            public int getTotal_views() {
                return total_views;
            }

            public void setTotal_views(int total_views) {
                this.total_views = total_views;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public UserDataBean getUser_data() {
                return user_data;
            }

            public void setUser_data(UserDataBean user_data) {
                this.user_data = user_data;
            }

            public List<TaggedFriendBean> getTagged_friend() {
                return tagged_friend;
            }

            public void setTagged_friend(List<TaggedFriendBean> tagged_friend) {
                this.tagged_friend = tagged_friend;
            }

            // Write order must match the read order of PostsBean(Parcel)
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(post_id);
                dest.writeString(category_id);
                dest.writeString(original_image);
                dest.writeString(edited_image);
                dest.writeString(original_video);
                dest.writeString(edited_video);
                dest.writeString(featured_type);
                dest.writeString(post_type);
                dest.writeString(post_text);
                dest.writeString(likebyme);
                dest.writeInt(total_likes);
                dest.writeInt(total_comments);
                dest.writeInt(total_views);
                dest.writeString(created_at);
                dest.writeString(mute_notification);
                dest.writeString(post_link_url);
                dest.writeString(post_link_url_description);
                dest.writeString(post_background_id);
                dest.writeString(post_text_thumb);
                dest.writeString(background_image_url);
                dest.writeString(post_text_subtype);
                dest.writeString(video_thumb);
                dest.writeString(post_link_icon);
                dest.writeString(isRead);
                dest.writeString(isAllread);
                // Writes 1 followed by the five user_data strings when it exists, or just 0, so
                // the reader knows whether to consume them.
                dest.writeByte((byte) (user_data != null ? 1 : 0));
                if (user_data != null) {
                    dest.writeString(user_data.getUser_id());
                    dest.writeString(user_data.getFirst_name());
                    dest.writeString(user_data.getLast_name());
                    dest.writeString(user_data.getUser_image());
                    dest.writeString(user_data.getFriend());
                }
                // -1 stands for a null list and stays distinct from 0 for an empty one; the loop
                // writes five strings per friend in the order the reader's setters expect.
                dest.writeInt(tagged_friend == null ? -1 : tagged_friend.size());
                if (tagged_friend != null) {
                    for (TaggedFriendBean friend : tagged_friend) {
                        dest.writeString(friend.getUser_id());
                        dest.writeString(friend.getFirst_name());
                        dest.writeString(friend.getLast_name());
                        dest.writeString(friend.getEmail());
                        dest.writeString(friend.getUser_image());
                    }
                }
            }

            /**
             * Does not implement Parcelable, so its fields reach a Parcel only through PostsBean's
             * manual writes; a field added here is lost on parceling unless both PostsBean(Parcel)
             * and writeToParcel change with it.
             */
            public static class UserDataBean {

                private String user_id;
                private String first_name;
                private String last_name;
                private String user_image;

                /**
                 * friend has no initializer and travels as the fifth value in the parcelled
                 * user_data block.
                 */
                private String friend;

                public String getFriend() {
                    return friend;
                }

                public void setFriend(String friend) {
                    this.friend = friend;
                }



                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getFirst_name() {
                    return first_name;
                }

                public void setFirst_name(String first_name) {
                    this.first_name = first_name;
                }

                public String getLast_name() {
                    return last_name;
                }

                public void setLast_name(String last_name) {
                    this.last_name = last_name;
                }

                public String getUser_image() {
                    return user_image;
                }

                public void setUser_image(String user_image) {
                    this.user_image = user_image;
                }
            }

            /**
             * isRead has no initializer and stays null on a new post, while isAllread below starts
             * as an empty string; both are written just before the user_data block.
             */
            private String isRead;

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            private String isAllread = "";

            public String getIsAllread() {
                return isAllread;
            }

            public void setIsAllread(String isAllread) {
                this.isAllread = isAllread;
            }

            /**
             * Also not Parcelable: its five fields are written and read by the loops in PostsBean,
             * in the order user_id, first_name, last_name, email, user_image, so a field change
             * needs both loops updated.
             */
            public static class TaggedFriendBean {

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }

                public String getFirst_name() {
                    return first_name;
                }

                public void setFirst_name(String first_name) {
                    this.first_name = first_name;
                }

                public String getLast_name() {
                    return last_name;
                }

                public void setLast_name(String last_name) {
                    this.last_name = last_name;
                }

                public String getEmail() {
                    return email;
                }

                public void setEmail(String email) {
                    this.email = email;
                }

                public String getUser_image() {
                    return user_image;
                }

                public void setUser_image(String user_image) {
                    this.user_image = user_image;
                }

                private String user_id;
                private String first_name;
                private String last_name;
                private String email;
                private String user_image;
            }
        }
    }
}
