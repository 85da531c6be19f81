/*
 * Shows a list of events in a RecyclerView, one row per event with its name, start date and end
 * date. RecyclerView calls onCreateViewHolder to inflate a row and cache its three text views in
 * the holder, then calls onBindViewHolder to fill those views from the event at the given
 * position. getItemCount sets how many rows exist.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.EventsDateListing;
import com.cybetix.android.R;

import java.util.ArrayList;

public class EventsListingDateAdapter extends RecyclerView.Adapter<EventsListingDateAdapter.EventsViewHolder> {

    Context mContext;
    /**
     * Kept by reference, so changes the caller makes to this list show up only after the adapter
     * is notified of them.
     */
    ArrayList<EventsDateListing.DataBean.EventBean> mArrayListEventBean;

    public EventsListingDateAdapter(Context mcontext, ArrayList<EventsDateListing.DataBean.EventBean> mArrayListEventBean) {
        this.mContext = mcontext;
        this.mArrayListEventBean = mArrayListEventBean;
    }

    @NonNull
    @Override
    public EventsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.single_recyclerview_event_listing_dates, parent, false);
        return new EventsViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull EventsViewHolder holder, int position) {
        // Each bind reads the event at the given position again; the name goes through toString,
        // while the two dates are set as they are.
        holder.txtEventsname.setText(mArrayListEventBean.get(position).getEvent_name().toString());
        holder.txtStartTime.setText(mArrayListEventBean.get(position).getStart_date());
        holder.txtEndTime.setText(mArrayListEventBean.get(position).getEnd_date());
    }

    @Override
    public int getItemCount() {
        return mArrayListEventBean.size();
    }

    public class EventsViewHolder extends RecyclerView.ViewHolder {
        TextView txtEventsname, txtStartTime, txtEndTime;

        public EventsViewHolder(@NonNull View itemView) {
            super(itemView);

            txtEventsname = itemView.findViewById(R.id.txtSingleEventnames);
            txtStartTime = itemView.findViewById(R.id.txtSingleEventStartTime);
            txtEndTime = itemView.findViewById(R.id.txtSingleEventEndTime);
        }
    }
}
