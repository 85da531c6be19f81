package com.cybetix.android.Model.songmodel;

import com.google.gson.annotations.SerializedName;

/** One song of a search: its title, its artist line and, in more_info, the link of its preview. */
public class Result {

    private String title;
    private String subtitle;
    @SerializedName("more_info")
    private MoreInfo moreInfo;

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public MoreInfo getMoreInfo() {
        return moreInfo;
    }

    public static class MoreInfo {
        private String vlink;

        public String getVlink() {
            return vlink;
        }
    }
}
