/*
 * Holds a display width, height, orientation and aspect ratio as plain mutable values; nothing is
 * derived or checked, so width and height stay zero until set.
 */
package com.cybetix.android.GIFGenerator;

/** The camera area's size for a screen orientation and aspect ratio. */
public class ScreenDimensions {
    public int orientation;
    /**
     * Public with no accessor, so callers read and write it directly; it defaults to 0.0.
     */
    public double aspectratio;
    private int displayWidth, displayHeight;

    public int getDisplayWidth() {
        return displayWidth;
    }

    public void setDisplayWidth(int displayWidth) {
        this.displayWidth = displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setDisplayHeight(int displayHeight) {
        this.displayHeight = displayHeight;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
