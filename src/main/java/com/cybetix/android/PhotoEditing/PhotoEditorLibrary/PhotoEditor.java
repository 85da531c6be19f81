package com.cybetix.android.PhotoEditing.PhotoEditorLibrary;

import android.content.Context;

import com.cybetix.android.R;

import java.util.ArrayList;

/** The editor's layer of text, drawing and stickers over a PhotoEditorView. */
public class PhotoEditor {

    /** The emoji the sticker picker offers, from the hex code points in R.array.photo_editor_emoji. */
    public static ArrayList<String> getEmojis(Context context) {
        ArrayList<String> emojis = new ArrayList<>();
        for (String code : context.getResources().getStringArray(R.array.photo_editor_emoji)) {
            emojis.add(new String(Character.toChars(Integer.parseInt(code.substring(2), 16))));
        }
        return emojis;
    }
}
