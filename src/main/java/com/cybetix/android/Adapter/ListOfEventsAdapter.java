/*
 * Lists events in a RecyclerView, one row per entry of the caller's list. Each row shows the
 * event's decoded name and its start and end dates, reformatted by CommonUtils with the Constant
 * date patterns. The adapter keeps a reference to the list it is given, not a copy.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Model.EventsDateListing;
import com.cybetix.android.R;
import com.cybetix.android.Utility.CommonUtils;
import com.cybetix.android.Utility.Constant;
import com.cybetix.android.Utility.Logger;

import java.util.ArrayList;

public class ListOfEventsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    ArrayList<EventsDateListing.DataBean.EventBean> mListOfEventArrayList = new ArrayList<>();
    int intArraySize = 0;
    private String TAG = ListOfEventsAdapter.class.getSimpleName();

    /**
     * The list must be non-null, because its size is logged immediately.
     */
    public ListOfEventsAdapter(Context context, ArrayList<EventsDateListing.DataBean.EventBean> mListOfEventArrayList) {
        this.context = context;
        this.mListOfEventArrayList = mListOfEventArrayList;
        Logger.debugE("ArrayInAdapter", "" + mListOfEventArrayList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_list_of_events, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {

        MyViewHolder mholder = (MyViewHolder) viewholder;

        mholder.txtEventNameListOfEvent.setText(CommonUtils.decodeString(mListOfEventArrayList.get(position).getEvent_name()));

        // Concatenating with an empty string turns a null date into the text "null" before it is
        // formatted. Both dates use the same input and output patterns.
        String dateStart = CommonUtils.changeDateFormatAndUTCtoLOCAlEvent("" + mListOfEventArrayList.get(position).getStart_date(), Constant.inputDateCreatedAtAllPost, Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost);
        String dateEnd = CommonUtils.changeDateFormatAndUTCtoLOCAlEvent("" + mListOfEventArrayList.get(position).getEnd_date(), Constant.inputDateCreatedAtAllPost, Constant.outputDateCreatedAtAllPost, Constant.outputTimeCreatedAtAllPost);

        mholder.txtStartTimeSingleListOfEvents.setText("" + dateStart);
        mholder.txtEndTimeSingleListOfEvents.setText("" + dateEnd);

    }

    @Override
    public int getItemCount() {
        // Stores the current size in intArraySize on every call, then returns it.
        intArraySize = mListOfEventArrayList.size();
        return intArraySize;
    }

    /**
     * Returning the position gives each row its own view type, so RecyclerView only reuses a
     * holder for a row at the same position. onCreateViewHolder ignores the type and inflates the
     * same layout every time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView txtEventNameListOfEvent;
        TextView txtStartTimeSingleListOfEvents;
        TextView txtEndTimeSingleListOfEvents;
        private final RelativeLayout relativeParentSinleListOfEvents;


        public MyViewHolder(View view) {
            super(view);
            txtEventNameListOfEvent = (TextView) view.findViewById(R.id.txtEventNameListOfEvent);
            txtStartTimeSingleListOfEvents = (TextView) view.findViewById(R.id.txtStartTimeSingleListOfEvents);
            txtEndTimeSingleListOfEvents = (TextView) view.findViewById(R.id.txtEndTimeSingleListOfEvents);
            relativeParentSinleListOfEvents = (RelativeLayout) view.findViewById(R.id.relativeParentSinleListOfEvents);

        }
    }
}
