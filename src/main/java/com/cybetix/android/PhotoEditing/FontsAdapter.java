/*
 * Lists fonts so that each row shows its name rendered in its own typeface, and reports taps back
 * to the TextEditorDialog. The selected item gets a gradient background and the others a
 * transparent one. Since the constructor's list is kept by reference, changes to the items'
 * selected flags appear the next time rows are bound.
 */
package com.cybetix.android.PhotoEditing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.FontModel;
import com.cybetix.android.R;

import java.util.ArrayList;

public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolder> {
    /**
     * Replaced by the constructor's list, which is stored by reference rather than copied.
     */
    private ArrayList<FontModel> arrayFonts = new ArrayList<>();
    private LayoutInflater inflater;
    private TextEditorDialog mTextEditorDialog;
    private Context context;

    // data is passed into the constructor
    FontsAdapter(@NonNull Context context, TextEditorDialog mTextEditorDialog, ArrayList<FontModel> arrayFonts) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mTextEditorDialog = mTextEditorDialog;
        this.arrayFonts = arrayFonts;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.font_item, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the TextView in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final int i = position;
        holder.tvFont.setTypeface(arrayFonts.get(position).getTypeFace());
        holder.tvFont.setText(arrayFonts.get(position).getName());

        // Both branches set a background so that a recycled row that was selected earlier doesn't
        // keep the gradient.
        if (arrayFonts.get(position).isSelected()) {
            holder.tvFont.setBackground(ContextCompat.getDrawable(context, R.drawable.gradient_font_select_bg));
        } else {
            holder.tvFont.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent));
        }

        holder.tvFont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the row's typeface together with its index i, captured when the row was
                // bound.
                mTextEditorDialog.onSelectFont(arrayFonts.get(position).getTypeFace(), (i));
            }
        });
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return arrayFonts.size();
    }

    // stores and recycles views as they are scrolled off screen
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvFont;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFont = itemView.findViewById(R.id.tvFont);
        }
    }

}
