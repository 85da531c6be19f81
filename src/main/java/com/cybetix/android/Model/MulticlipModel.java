/*
 * Bundles the state of one clip in a multi-clip editor: the PhotoEditorView, PhotoEditor, TextView
 * and RelativeLayout it uses, a list of views, two counters, a filter file name and three file
 * paths. The single constructor sets every value, and getters and setters then read or replace
 * them; no other logic lives here.
 */
package com.cybetix.android.Model;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetix.android.PhotoEditing.PhotoEditorLibrary.PhotoEditor;
import com.cybetix.android.PhotoEditing.PhotoEditorLibrary.PhotoEditorView;

import java.util.List;

public class MulticlipModel {
    PhotoEditorView photoEditorView;
    TextView textView;
    RelativeLayout rlImageContainer;
    PhotoEditor photoEditor;
    /**
     * The 0 and "" initializers never survive construction, because the only constructor assigns
     * every field; a null String argument leaves its field null.
     */
    int gifOrBigTextCount = 0;
    String filterFileName = "";
    int brushCount = 0;
    /**
     * The list is stored by reference, not copied, so a change made through the caller's list
     * shows here and the other way round.
     */
    List<View> views;
    String editedGifLayerPath = "";
    String editedImageLayerPath = "";
    String afterAddingLayerPath = "";

    /**
     * Parameter order differs from field order: the container comes first and filterFileName comes
     * after views. The three path Strings at the end are adjacent and of one type, so swapping
     * them still compiles; pass the gif layer path, then the image layer path, then the
     * after-adding path.
     */
    public MulticlipModel(RelativeLayout rlImageContainer, PhotoEditorView photoEditorView,
                          PhotoEditor photoEditor, TextView textView, int gifOrBigTextCount,
                          List<View> views, String filterFileName, int brushCount,
                          String editedGifLayerPath, String editedImageLayerPath, String afterAddingLayerPath) {
        // The view objects are kept as given, so this model refers to the same live views the
        // caller holds.
        this.photoEditorView = photoEditorView;
        this.photoEditor = photoEditor;
        this.textView = textView;
        this.rlImageContainer = rlImageContainer;
        this.gifOrBigTextCount = gifOrBigTextCount;
        this.filterFileName = filterFileName;
        this.brushCount = brushCount;
        this.views = views;
        this.editedGifLayerPath = editedGifLayerPath;
        this.editedImageLayerPath = editedImageLayerPath;
        this.afterAddingLayerPath = afterAddingLayerPath;
    }

    public PhotoEditorView getPhotoEditorView() {
        return photoEditorView;
    }

    public void setPhotoEditorView(PhotoEditorView photoEditorView) {
        this.photoEditorView = photoEditorView;
    }

    public TextView getTextView() {
        return textView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public RelativeLayout getRlImageContainer() {
        return rlImageContainer;
    }

    public void setRlImageContainer(RelativeLayout rlImageContainer) {
        this.rlImageContainer = rlImageContainer;
    }

    public int getGifOrBigTextCount() {
        return gifOrBigTextCount;
    }

    public void setGifOrBigTextCount(int gifOrBigTextCount) {
        this.gifOrBigTextCount = gifOrBigTextCount;
    }

    public String getFilterFileName() {
        return filterFileName;
    }

    public void setFilterFileName(String filterFileName) {
        this.filterFileName = filterFileName;
    }

    public int getBrushCount() {
        return brushCount;
    }

    public void setBrushCount(int brushCount) {
        this.brushCount = brushCount;
    }

    public List<View> getViews() {
        return views;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    public PhotoEditor getPhotoEditor() {
        return photoEditor;
    }

    public void setPhotoEditor(PhotoEditor photoEditor) {
        this.photoEditor = photoEditor;
    }

    public String getEditedGifLayerPath() {
        return editedGifLayerPath;
    }

    public void setEditedGifLayerPath(String editedGifLayerPath) {
        this.editedGifLayerPath = editedGifLayerPath;
    }

    public String getEditedImageLayerPath() {
        return editedImageLayerPath;
    }

    public void setEditedImageLayerPath(String editedImageLayerPath) {
        this.editedImageLayerPath = editedImageLayerPath;
    }

    public String getAfterAddingLayerPath() {
        return afterAddingLayerPath;
    }

    public void setAfterAddingLayerPath(String afterAddingLayerPath) {
        this.afterAddingLayerPath = afterAddingLayerPath;
    }
}
