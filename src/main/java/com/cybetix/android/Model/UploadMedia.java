/*
 * Wraps a list of upload results, each holding five media strings: original and edited image,
 * edited video and two thumbnails, any of which may be null when unset.
 */
package com.cybetix.android.Model;

import java.util.List;

public class UploadMedia extends CommonModel {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String original_image;
        private String edited_image;
        private String edited_video;
        /**
         * Two separate thumbnail fields, video_thumb and thumb, are kept apart.
         */
        private String video_thumb;
        private String thumb;

        public String getOriginal_image() {
            return original_image;
        }

        public String getEdited_image() {
            return edited_image;
        }

        public String getEdited_video() {
            return edited_video;
        }

        public String getVideo_thumb() {
            return video_thumb;
        }

        public String getThumb() {
            return thumb;
        }
    }
}
