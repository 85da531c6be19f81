/*
 * Holds one story post: id, type, url, edited url, text and caption, all strings that callers set
 * and read one by one.
 */
package com.cybetix.android.Model;

public class StoryPostDataModel {

    /**
     * Every field starts null and is set one at a time, so the object is only partly filled until
     * all the needed setters have run.
     */
    private String post_id;
    private String post_type;
    private String post_url;
    private String post_edited_url;
    private String post_text;
    private String post_caption;

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getPost_type() {
        return post_type;
    }

    public void setPost_type(String post_type) {
        this.post_type = post_type;
    }

    public String getPost_url() {
        return post_url;
    }

    public void setPost_url(String post_url) {
        this.post_url = post_url;
    }

    public void setPost_edited_url(String post_edited_url) {
        this.post_edited_url = post_edited_url;
    }

    public String getPost_text() {
        return post_text;
    }

    public void setPost_text(String post_text) {
        this.post_text = post_text;
    }

    public String getPost_caption() {
        return post_caption;
    }

    public void setPost_caption(String post_caption) {
        this.post_caption = post_caption;
    }
}
