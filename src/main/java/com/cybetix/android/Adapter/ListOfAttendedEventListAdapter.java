/*
 * Lists the events a user attended so that a post can be shared to each event or removed from it.
 * A row is highlighted when its post_in_event is 1. Tapping a row sends "Remove" for a highlighted
 * row and "Add" for any other row through webServiceShareAndDeleteEvent. That method shows a
 * progress dialog and sends the request; on success it flips the row's highlight and its stored
 * post_in_event. Server codes -1 and -2 call the onForceLogout callback supplied by the host.
 */
package com.cybetix.android.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetix.android.Application.MyApplication;
import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.Model.AttendedEventList;
import com.cybetix.android.Model.CommonResponse;
import com.cybetix.android.R;
import com.cybetix.android.Retrofit.ApiClient;
import com.cybetix.android.Utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListOfAttendedEventListAdapter extends RecyclerView.Adapter<ListOfAttendedEventListAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<AttendedEventList.DataBean.EventBean> arrayList;
    private onForceLogout onForceLogout;

    /**
     * The host implements this callback to log the user out when the server answers with success
     * code -1 or -2.
     */
    public interface onForceLogout {
        void logout();
    }

    public ListOfAttendedEventListAdapter(Context mContext, ArrayList<AttendedEventList.DataBean.EventBean> arrayList, ListOfAttendedEventListAdapter.onForceLogout onForceLogout) {
        this.mContext = mContext;
        this.arrayList = arrayList;
        this.onForceLogout = onForceLogout;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvEventName;

        public MyViewHolder(View view) {
            super(view);

            tvEventName = view.findViewById(R.id.tvEventName);
            // Loads the font from assets each time a holder is created. createFromAsset throws if
            // fonts/Roboto-Bold.ttf is missing.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/Roboto-Bold.ttf");
            tvEventName.setTypeface(typeface);
        }
    }

    @Override
    public ListOfAttendedEventListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.custom_item_post_options_events, parent, false);

        return new ListOfAttendedEventListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ListOfAttendedEventListAdapter.MyViewHolder holder, final int position) {
        final AttendedEventList.DataBean.EventBean eventBean = arrayList.get(position);

        // The event name goes through CommonUtils.decodeString before it is displayed.
        holder.tvEventName.setText(CommonUtils.decodeString(eventBean.getEvent_name()));

        // Only the value 1 counts as selected; 0 or any other value gets the unselected style.
        // Both branches run so that a reused holder is always restyled.
        if (eventBean.getPost_in_event() == 1) {
            setSelectedView(holder);
        } else {
            setUnselectedView(holder);
        }

        holder.tvEventName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads post_in_event when the click happens, not when the row was bound. After a
                // successful toggle updates the same bean, the next tap sends the opposite action
                // without a rebind.
                if (eventBean.getPost_in_event() == 1) {
                    webServiceShareAndDeleteEvent(eventBean.getPost_id(), eventBean.getEvent_id(), "Remove",holder,position);
                } else {
                    webServiceShareAndDeleteEvent(eventBean.getPost_id(), eventBean.getEvent_id(), "Add",holder,position);
                }
            }
        });
    }

    /**
     * Unselected style: tabTextColor text on a white background. Selected style: white text on
     * colorAccent.
     */
    private void setUnselectedView(MyViewHolder holder) {
        holder.tvEventName.setTextColor(mContext.getResources().getColor(R.color.tabTextColor));
        holder.tvEventName.setBackgroundColor(mContext.getResources().getColor(R.color.white));
    }

    private void setSelectedView(MyViewHolder holder) {
        holder.tvEventName.setTextColor(mContext.getResources().getColor(R.color.white));
        holder.tvEventName.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /*----Share and Delete post web service----*/

    public void webServiceShareAndDeleteEvent(String postId, String eventId, String action_type, MyViewHolder holder, int position) {

        // The dialog appears before the request is sent. Both callbacks close it only if it is
        // still showing.
        final RippleProgressDialog pDialog = new RippleProgressDialog(mContext);
        pDialog.show();

        try {
            // Each form field, the user id included, is wrapped as a RequestBody. The map keys are
            // the field names sent to shareAndRemoveEvent.
            HashMap<String, RequestBody> integerBody = new HashMap<>();
            integerBody.put("user_id", ApiClient.toRequestBody(String.valueOf(MyApplication.getAppPref().getUserID())));
            integerBody.put("post_id", ApiClient.toRequestBody(postId));
            integerBody.put("event_id", ApiClient.toRequestBody(eventId));
            integerBody.put("action_type", ApiClient.toRequestBody(action_type));
            // enqueue returns at once. The callbacks run later and then use the holder and
            // position passed in to restyle and update the row.
            ApiClient.getApiInterfaceWithHeader(mContext).shareAndRemoveEvent(integerBody).enqueue(new Callback<CommonResponse>() {
                @Override
                public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                    // A null body, such as on a non-2xx HTTP reply, leaves the row unchanged after
                    // the dialog closes.
                    if (response.body() != null) {
                        CommonResponse commonResponse = response.body();
                        if (commonResponse.getSuccess() == 1) {
                            // Example: tapping an unselected row sends "Add". With success 1 the
                            // row is highlighted and post_in_event becomes 1. Any action word
                            // other than "Add" takes the remove branch and sets it to 0.
                            if (action_type.equalsIgnoreCase("Add")) {
                                setSelectedView(holder);
                                AttendedEventList.DataBean.EventBean eventBean = arrayList.get(position);
                                eventBean.setPost_in_event(1);
                                arrayList.set(position, eventBean);
                            } else {
                                setUnselectedView(holder);
                                AttendedEventList.DataBean.EventBean eventBean = arrayList.get(position);
                                eventBean.setPost_in_event(0);
                                arrayList.set(position, eventBean);
                            }
                        } else if (commonResponse.getSuccess() == -2 || commonResponse.getSuccess() == -1) {
                            onForceLogout.logout();
                            Toast.makeText(mContext, commonResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<CommonResponse> call, Throwable t) {
                    if (pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions thrown while building or enqueueing the request are printed and nothing
            // else happens.
            e.printStackTrace();
        }
    }
}
