/*
 * Binds the three view fields of ColorAdapter.DataViewHolder to the views with matching ids inside
 * the inflated row, and unbind later sets them back to null. The constructor must get the row's
 * own view, because each lookup fails if its id is missing or the view has a different type.
 * unbind can run only once: it drops the holder reference first, so a second call finds null and
 * throws IllegalStateException.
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

public class ColorAdapter$DataViewHolder_ViewBinding implements Unbinder {
    private ColorAdapter.DataViewHolder target;

    @UiThread
    public ColorAdapter$DataViewHolder_ViewBinding(ColorAdapter.DataViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.cardInnerLayout = Utils.findRequiredViewAsType(source, R.id.cardInnerLayout, "field 'cardInnerLayout'", CardView.class);
        target.cardMainLayout = Utils.findRequiredViewAsType(source, R.id.cardMainLayout, "field 'cardMainLayout'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ColorAdapter.DataViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.cardInnerLayout = null;
        target.cardMainLayout = null;
    }
}
