/*
 * Shows a list of setting rows, each with a name and an icon, in a RecyclerView. The adapter keeps
 * the caller's list by reference, and the list's size sets the row count. Each position is bound
 * from the item at that index. The view holder looks up its three child views once, and each bind
 * fills them and attaches a touch listener.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.Setting;
import com.cybetix.android.R;

import java.util.ArrayList;

public class SettingsRecyclerViewAdapter extends RecyclerView.Adapter<SettingsRecyclerViewAdapter.MyViewHolder> {
    Context mContext;
    /**
     * Stored as passed, not copied, so later changes by the caller appear only after the adapter
     * is notified.
     */
    private ArrayList<Setting> arraySetting;

    public SettingsRecyclerViewAdapter(Context mContext, ArrayList<Setting> arraySetting){
        this.mContext = mContext;
        this.arraySetting = arraySetting;
    }
    @Override
    public SettingsRecyclerViewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the layout's own params are applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_settings,parent,false);
        return new SettingsRecyclerViewAdapter.MyViewHolder(view);
        }

    @Override
    public void onBindViewHolder(SettingsRecyclerViewAdapter.MyViewHolder holder, int position) {
        holder.txtNames.setText(arraySetting.get(position).getStrSettingName().toString());
        holder.imgSetting.setImageResource(arraySetting.get(position).getImageID());

        // Returning false leaves the touch unconsumed, so click and other handling on the row
        // still get it. The listener is set again on every bind of a recycled holder.
        holder.linearChild.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

    }

    @Override
    public int getItemCount() {
        return arraySetting.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener{
        TextView txtNames;
        ImageView imgSetting;
        LinearLayout linearChild;
        public MyViewHolder(View itemView) {
            super(itemView);
            txtNames = itemView.findViewById(R.id.txtSingleSettingsName);
            imgSetting = itemView.findViewById(R.id.imgSingleSetting);
            linearChild = itemView.findViewById(R.id.linearSingleSettingChild);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    }
}
