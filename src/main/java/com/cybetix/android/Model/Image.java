/*
 * Wraps one Android Uri behind a getter and setter; the path stays null until it is set.
 */
package com.cybetix.android.Model;

import android.net.Uri;

public class Image {

    private Uri path;

    public Uri getPath() {
        return path;
    }

    public void setPath(Uri path) {
        this.path = path;
    }
}
