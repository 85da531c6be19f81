/*
 * Copies the colours once into an int array and creates bare square Views sized from screen
 * density; each bound swatch paints its colour and forwards taps to the listener, if one is set.
 */
package com.cybetix.android.PhotoEditing;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The brush colour swatches, from R.array.loading_colors; a tap reports the colour. */
public class ColorPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int[] colors;
    private final int size;
    private OnColorPickerClickListener listener;

    public ColorPickerAdapter(Context context) {
        android.content.res.TypedArray array = context.getResources().obtainTypedArray(com.cybetix.android.R.array.loading_colors);
        colors = new int[array.length()];
        // getColor returns the default 0 for an entry with no value.
        for (int i = 0; i < colors.length; i++) colors[i] = array.getColor(i, 0);
        // The TypedArray must be recycled once the colours are copied out.
        array.recycle();
        // 36 dp in pixels; at density 2.0 this is 72 px per side, and the int cast truncates any
        // fraction.
        size = (int) (36 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnColorPickerClickListener(OnColorPickerClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View swatch = new View(parent.getContext());
        swatch.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(swatch) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(colors[position]);
        holder.itemView.setOnClickListener(v -> {
            // Looks up the position at click time rather than the bound position, so the colour
            // matches the item's current place; a null listener makes the tap do nothing.
            if (listener != null) listener.onColorPickerClickListener(colors[holder.getAdapterPosition()]);
        });
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }

    public interface OnColorPickerClickListener {
        void onColorPickerClickListener(int colorCode);
    }
}
