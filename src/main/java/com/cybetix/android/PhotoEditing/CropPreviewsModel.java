/*
 * A mutable name with width and height ratio parts; both default to 0, so a new preset counts as
 * free-form until set, and a 16:9 preset sets width 16 and height 9.
 */
package com.cybetix.android.PhotoEditing;

/** A crop preset: its name and aspect ratio (0:0 is free-form). */
public class CropPreviewsModel {
    private String name;
    /**
     * Whole-number ratio parts, not a single float.
     */
    private int image_width_ratio, image_height_ratio;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage_width_ratio() {
        return image_width_ratio;
    }

    public void setImage_width_ratio(int image_width_ratio) {
        this.image_width_ratio = image_width_ratio;
    }

    public int getImage_height_ratio() {
        return image_height_ratio;
    }

    public void setImage_height_ratio(int image_height_ratio) {
        this.image_height_ratio = image_height_ratio;
    }
}
