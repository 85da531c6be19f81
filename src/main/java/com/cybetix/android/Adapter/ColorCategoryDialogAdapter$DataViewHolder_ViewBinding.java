/*
 * Fills the cardMainLayout, cardInnerLayout and ivIcon fields of
 * ColorCategoryDialogAdapter.DataViewHolder from the row view by id, and unbind clears them again.
 * Every lookup is required, so a row layout missing one of these ids, or holding a different view
 * type, fails when the holder is built. After the first unbind the target reference is null, so a
 * repeated call throws IllegalStateException instead of clearing fields twice.
 */
package com.cybetix.android.Adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetix.android.R;

public class ColorCategoryDialogAdapter$DataViewHolder_ViewBinding implements Unbinder {
    private ColorCategoryDialogAdapter.DataViewHolder target;

    @UiThread
    public ColorCategoryDialogAdapter$DataViewHolder_ViewBinding(ColorCategoryDialogAdapter.DataViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.cardInnerLayout = Utils.findRequiredViewAsType(source, R.id.cardInnerLayout, "field 'cardInnerLayout'", CardView.class);
        target.cardMainLayout = Utils.findRequiredViewAsType(source, R.id.cardMainLayout, "field 'cardMainLayout'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorCategoryDialogAdapter.DataViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.cardInnerLayout = null;
        target.cardMainLayout = null;
    }
}
