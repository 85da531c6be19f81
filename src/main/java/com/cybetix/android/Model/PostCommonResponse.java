/*
 * Carries a post's counters: each data entry holds a total-views string and three sub-records for
 * likes, tags and comments, each pairing a message with a total. All values are strings, so counts
 * need parsing before arithmetic, and absent sub-records read as null.
 */
package com.cybetix.android.Model;

import java.util.List;

public class PostCommonResponse extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        /**
         * A string rather than a number; parse it before comparing or adding.
         */
        private String total_views;
        private LikeBean like;
        private TaggedBean tagged;
        private CommentBean comment;

        public String getTotal_views() {
            return total_views;
        }

        public LikeBean getLike() {
            return like;
        }

        public TaggedBean getTagged() {
            return tagged;
        }

        public CommentBean getComment() {
            return comment;
        }

        /**
         * Like, tagged and comment beans share one shape, a message plus a total, but are separate
         * classes so each total keeps its own name.
         */
        public static class LikeBean {

            private String message;
            private String totalLikes;

            public String getMessage() {
                return message;
            }

            public String getTotalLikes() {
                return totalLikes;
            }
        }

        public static class TaggedBean {

            private String message;
            private String totalTagged;

            public String getMessage() {
                return message;
            }

            public String getTotalTagged() {
                return totalTagged;
            }
        }

        public static class CommentBean {

            private String message;
            private String totalComments;

            public String getMessage() {
                return message;
            }

            public String getTotalComments() {
                return totalComments;
            }
        }
    }
}
