/*
 * Models a paged response of highlighted posts, with a list of DataBean pages on top of whatever
 * CommonModel carries. Each DataBean holds paging counters and a list of PostsBean. Each post
 * nests its author, like, comment and tag summaries and a list of StoryPost entries. Every class
 * is a plain holder with getters and setters and no logic, so paging decisions and parsing of
 * numeric strings are left to callers. Most counts and flags are strings that stay null until set,
 * while three booleans on PostsBean start false.
 */
package com.cybetix.android.Model.highlight;

import com.cybetix.android.Model.CommonModel;

import java.util.List;

public class HighLightModel extends CommonModel {

    /**
     * Null until setData is called; getData returns this same list, so edits a caller makes to it
     * change this model.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One page of results: totals and page indexes are ints, so an unset value reads as 0, while
     * is_next_page is a string that callers must test themselves.
     */
    public static class DataBean {

        private int total_items;
        private int total_pages;
        private int current_page_index;
        private int next_page_index;
        /**
         * Kept as a string rather than a boolean; nothing here parses it or compares it with
         * next_page_index.
         */
        private String is_next_page;
        /**
         * Null until setPosts is called, which is a different state from an empty list.
         */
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

        /**
         * No link between the page fields is enforced: setting current_page_index to 2 leaves
         * next_page_index and total_pages unchanged, so each must be set on its own.
         */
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

        public List<PostsBean> getPosts() {
            return posts;
        }

        public void setPosts(List<PostsBean> posts) {
            this.posts = posts;
        }

        /**
         * One highlighted post. Its media come as separate original, edited and thumbnail fields,
         * and it may nest a list of StoryPost entries with matching media fields.
         */
        public static class PostsBean {
            private String id;
            private String user_id;
            private String post_text;
            private String original_image;
            private String edited_image;
            private String original_video;
            private String edited_video;
            private String video_thumb;
            private String post_type;
            /**
             * showLikeImage is a primitive that starts false, while every String field in this
             * class stays null until its setter runs.
             */
            private boolean showLikeImage = false;

            private String category_id;
            private String category_name;
            private String post_link_icon;
            /**
             * A raw string; no date format is checked or parsed here.
             */
            private String highlight_date;
            private String post_background_id;
            private String post_link_url;
            private String post_link_url_description;
            /**
             * Counts such as total_views and post_count, and flags such as isLike, isRead,
             * mute_notification and is_tagged, are strings. Any numeric or yes/no test therefore
             * needs a caller-side comparison or parse.
             */
            private String total_views;
            /**
             * Coordinates are strings too; an unset value is null, not 0, so converting to numbers
             * must handle null first.
             */
            private String post_lat;
            private String post_lng;
            private String post_location;
            private String post_count;
            private String isLike;
            private String isRead;
            private String mute_notification;
            private String is_tagged;
            private String post_text_subtype;
            private String post_text_thumb;
            private String background_image_url;
            /**
             * Nested summaries stay null until set, so a post without user, like, comment or
             * tagged data must be null-checked before its counts or names are read.
             */
            private UserBean user;
            private LikeBean like;
            private CommentBean comment;
            private TaggedBean tagged;
            /**
             * isVideoInFullScreen and isVideoMuted start false and change only through their
             * setters.
             */
            private boolean isVideoInFullScreen = false;
            private boolean isVideoMuted = false;
            /**
             * Null until setStory_post is called; an empty list and a null list are distinct
             * states.
             */
            private List<StoryPost> story_post;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getPost_text() {
                return post_text;
            }

            public void setPost_text(String post_text) {
                this.post_text = post_text;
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

            public String getVideo_thumb() {
                return video_thumb;
            }

            public void setVideo_thumb(String video_thumb) {
                this.video_thumb = video_thumb;
            }

            public String getPost_type() {
                return post_type;
            }

            public void setPost_type(String post_type) {
                this.post_type = post_type;
            }

            public UserBean getUser() {
                return user;
            }

            public void setUser(UserBean user) {
                this.user = user;
            }

            public String getCategory_id() {
                return category_id;
            }

            public void setCategory_id(String category_id) {
                this.category_id = category_id;
            }

            public String getCategory_name() {
                return category_name;
            }

            public void setCategory_name(String category_name) {
                this.category_name = category_name;
            }

            public String getPost_link_icon() {
                return post_link_icon;
            }

            public void setPost_link_icon(String post_link_icon) {
                this.post_link_icon = post_link_icon;
            }

            public String getIsRead() {
                return isRead;
            }

            public void setIsRead(String isRead) {
                this.isRead = isRead;
            }

            public String getHighlight_date() {
                return highlight_date;
            }

            public void setHighlight_date(String highlight_date) {
                this.highlight_date = highlight_date;
            }

            public LikeBean getLike() {
                return like;
            }

            public void setLike(LikeBean like) {
                this.like = like;
            }

            public CommentBean getComment() {
                return comment;
            }

            public void setComment(CommentBean comment) {
                this.comment = comment;
            }

            public TaggedBean getTagged() {
                return tagged;
            }

            public void setTagged(TaggedBean tagged) {
                this.tagged = tagged;
            }

            public String getTotal_views() {
                return total_views;
            }

            public void setTotal_views(String total_views) {
                this.total_views = total_views;
            }

            public String getIsLike() {
                return isLike;
            }

            public void setIsLike(String isLike) {
                this.isLike = isLike;
            }

            public boolean isShowLikeImage() {
                return showLikeImage;
            }

            public void setShowLikeImage(boolean showLikeImage) {
                this.showLikeImage = showLikeImage;
            }

            public String getIs_tagged() {
                return is_tagged;
            }

            public void setIs_tagged(String is_tagged) {
                this.is_tagged = is_tagged;
            }

            public String getMute_notification() {
                return mute_notification;
            }

            public void setMute_notification(String mute_notification) {
                this.mute_notification = mute_notification;
            }

            public String getPost_lat() {
                return post_lat;
            }

            public void setPost_lat(String post_lat) {
                this.post_lat = post_lat;
            }

            public String getPost_lng() {
                return post_lng;
            }

            public void setPost_lng(String post_lng) {
                this.post_lng = post_lng;
            }

            public String getPost_location() {
                return post_location;
            }

            public void setPost_location(String post_location) {
                this.post_location = post_location;
            }

            /**
             * The getter keeps the field's is-prefixed name, while the setter below drops it.
             */
            public boolean isVideoInFullScreen() {
                return isVideoInFullScreen;
            }

            /**
             * The parameter name differs from the field name, so the assignment needs no this.
             * prefix to reach the field.
             */
            public void setVideoInFullScreen(boolean videoInFullScreen) {
                isVideoInFullScreen = videoInFullScreen;
            }

            public boolean isVideoMuted() {
                return isVideoMuted;
            }

            /**
             * Same pattern as setVideoInFullScreen: the parameter videoMuted is assigned to the
             * field isVideoMuted.
             */
            public void setVideoMuted(boolean videoMuted) {
                isVideoMuted = videoMuted;
            }

            public String getPost_link_url() {
                return post_link_url;
            }

            public void setPost_link_url(String post_link_url) {
                this.post_link_url = post_link_url;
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

            public String getPost_count() {
                return post_count;
            }

            public void setPost_count(String post_count) {
                this.post_count = post_count;
            }

            /**
             * Returns the stored list itself, not a copy, so a caller adding an entry changes this
             * post.
             */
            public List<StoryPost> getStory_post() {
                return story_post;
            }

            public void setStory_post(List<StoryPost> story_post) {
                this.story_post = story_post;
            }

            /**
             * Author details of a post. Its user_id is separate from PostsBean's own user_id
             * field, and nothing keeps the two equal.
             */
            public static class UserBean {

                private String first_name;
                private String last_name;
                private String user_id;
                private String user_image;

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

                public String getUser_id() {
                    return user_id;
                }

                public void setUser_id(String user_id) {
                    this.user_id = user_id;
                }
            }

            /**
             * LikeBean, CommentBean and TaggedBean share one shape: a message string paired with a
             * total held as a string.
             */
            public static class LikeBean {

                private String message;
                private String totalLikes;

                /**
                 * totalLikes is text, so showing a value such as "12" as a number needs a parse by
                 * the caller, and null means it was never set.
                 */
                public String getTotalLikes() {
                    return totalLikes;
                }

                public void setTotalLikes(String totalLikes) {
                    this.totalLikes = totalLikes;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }

            /**
             * Same shape as LikeBean, with totalComments as the string count.
             */
            public static class CommentBean {

                private String message;
                private String totalComments;

                /**
                 * Returns the raw string; a null result means setTotalComments was never called.
                 */
                public String getTotalComments() {
                    return totalComments;
                }

                public void setTotalComments(String totalComments) {
                    this.totalComments = totalComments;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }

            /**
             * Same shape as LikeBean, with totalTagged as the string count.
             */
            public static class TaggedBean {

                private String message;
                private String totalTagged;

                /**
                 * Returns the raw string, so comparing counts needs a parse by the caller.
                 */
                public String getTotalTagged() {
                    return totalTagged;
                }

                public void setTotalTagged(String totalTagged) {
                    this.totalTagged = totalTagged;
                }

                public String getMessage() {
                    return message;
                }

                public void setMessage(String message) {
                    this.message = message;
                }
            }

            /**
             * A story entry nested in a post. It carries the same id, text and media fields as
             * PostsBean but no author, counts, location or state flags.
             */
            public static class StoryPost {

                private String id;
                private String post_text;
                private String original_image;
                private String edited_image;
                private String original_video;
                private String edited_video;
                private String video_thumb;
                private String post_type;
                /**
                 * post_text_thumb mirrors the field of the same name on PostsBean; no code copies
                 * values between the two.
                 */
                private String post_text_thumb;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getPost_text() {
                    return post_text;
                }

                public void setPost_text(String post_text) {
                    this.post_text = post_text;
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

                public String getVideo_thumb() {
                    return video_thumb;
                }

                public void setVideo_thumb(String video_thumb) {
                    this.video_thumb = video_thumb;
                }

                /**
                 * post_type is a free string; nothing here restricts it to known values or ties it
                 * to which media fields are filled.
                 */
                public String getPost_type() {
                    return post_type;
                }

                public void setPost_type(String post_type) {
                    this.post_type = post_type;
                }

                /**
                 * Every StoryPost field is a String that stays null until its setter runs, and no
                 * field depends on another.
                 */
                public String getPost_text_thumb() {
                    return post_text_thumb;
                }

                public void setPost_text_thumb(String post_text_thumb) {
                    this.post_text_thumb = post_text_thumb;
                }
            }

        }
    }
}
