package com.cybetix.android.GIFGenerator;

import android.graphics.Bitmap;

/** One captured frame of the animated picture. */
public class SnapChatModel {
    private Bitmap mBitmap;

    public Bitmap getmBitmap() {
        return mBitmap;
    }

    public void setmBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }
}
