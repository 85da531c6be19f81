package com.cybetix.android.PhotoEditing.PhotoEditorLibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** The editor's canvas: the picture with the editing layers above it. */
public class PhotoEditorView extends RelativeLayout {
    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
