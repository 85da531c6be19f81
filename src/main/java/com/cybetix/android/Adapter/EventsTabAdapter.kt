/*
 * Shows a selectable list of events, each with a name, a centre-cropped image and a tick icon. The
 * isSelected flag on each ActiveEventDataBean is the only selection state. A tap flips that flag
 * and redraws the list so the tick follows it. When the host is a PostFeaturedActivity, the tap
 * also adds the event to the story there or removes it.
 */
package com.cybetix.android.Adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Activity.PostFeaturedActivity
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.ActiveEventDataBean
import com.bumptech.glide.Glide
import com.joooonho.SelectableRoundedImageView

class EventsTabAdapter(private var arrEventList: List<ActiveEventDataBean>, private var context: Activity) : RecyclerView.Adapter<EventsTabAdapter.MyViewHolder>()
{
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder
    {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_post_events, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int)
    {

        val data = arrEventList[position]

        holder.tvEventName.text = CommonUtils.decodeString(data.event_name)

        // Glide ties the load to the activity's lifecycle. The event placeholder shows while
        // loading and also when the load fails, and dontAnimate avoids a fade when a recycled row
        // is refilled.
        Glide.with(context).load(data.event_image).centerCrop().dontAnimate()
                .placeholder(R.drawable.img_event_placeholder)
                .error(R.drawable.img_event_placeholder).into(holder.ivEvent)
        // Both branches set the icon because rows are recycled; setting only the tick would leave
        // it showing on unselected rows.
        if (data.isSelected)
        {
            holder.ivTick.setImageResource(R.drawable.ic_tick)
        }
        else
        {
            holder.ivTick.setImageResource(R.drawable.untick_grey_icon)

        }
        holder.rlEvent.setOnClickListener {

            // The flag is flipped before notifying so the rebind reads the new state. For example,
            // a selected row becomes unselected, shows the grey tick, and its event_id is removed.
            if (data.isSelected)
            {
                data.isSelected = false
                // notifyDataSetChanged rebinds every visible row, not only the tapped one.
                notifyDataSetChanged()

                removeEvent(data.event_id)


            }
            else
            {
                data.isSelected = true

                notifyDataSetChanged()
                addEvent(data)
            }


        }

    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        /**
         * Child views are found once per holder and reused on every bind.
         */
        var tvEventName: TextView = view.findViewById(R.id.tvEventName)
        var ivEvent: SelectableRoundedImageView = view.findViewById(R.id.ivEvent)
        var ivTick: ImageView = view.findViewById(R.id.ivTick)
        var rlEvent: RelativeLayout = view.findViewById(R.id.rlEvent)


    }

    override fun getItemCount() = arrEventList.size

    /**
     * Removal is keyed by event_id, while addition passes the whole bean. With any other host
     * activity, both calls do nothing and only the flag changes.
     */
    private fun removeEvent(eventId: String)
    {
        if (context is PostFeaturedActivity)
        {
            (context as PostFeaturedActivity).removeEventForStory(eventId)
        }
    }

    private fun addEvent(item: ActiveEventDataBean)
    {
        if (context is PostFeaturedActivity)
        {
            (context as PostFeaturedActivity).addEventForStory(item)
        }
    }
}
