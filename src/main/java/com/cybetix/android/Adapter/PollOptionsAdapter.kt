/*
 * Shows a poll's options as rows with a selected or unselected marker, and turns a tap into a
 * single choice. A tap changes the flags on the shared option objects and stores the chosen
 * option_id in the row's tag. It then tells the listener using the outer position given at
 * construction and redraws every row.
 */
package com.cybetix.android.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.Model.CreatePollModels
import com.cybetix.android.R

class PollOptionsAdapter(
    val pollOptionsList: List<CreatePollModels.DataBean.PollOptionsBean>,
    val pos: Int?,
    val onItemViewClickListener: OnItemViewClickListener?,
    val context: Context
) : RecyclerView.Adapter<PollOptionsViewHolder>() {


    override fun getItemCount(): Int {
        return pollOptionsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollOptionsViewHolder {
        val view: View =
            LayoutInflater.from(context)
                .inflate(R.layout.custom_item_poll_options, parent, false)
        return PollOptionsViewHolder(view)
    }

    override fun onBindViewHolder(holder: PollOptionsViewHolder, position: Int) {

        holder.tvPollOptions.text = pollOptionsList[position].option_name

        // The marker is set as the view's background, not as its image source.
        if (pollOptionsList[position].isOption_is_selected) {
            holder.ivSelection.background =
                ContextCompat.getDrawable(context, R.drawable.ic_circle_correct)
        } else {
            holder.ivSelection.background =
                ContextCompat.getDrawable(context, R.drawable.circle_poll_bg)
        }


        // Clearing every flag before setting one keeps at most one option selected. Tapping the
        // third of four options leaves the flags false, false, true, false.
        holder.lnrPollOptions.setOnClickListener {

            pollOptionsList.let {
                for (i in 0 until it.size) {
                    it[i].isOption_is_selected = false
                }
            }

            pollOptionsList[position].isOption_is_selected = true
            // The listener receives this row view, so it can read the chosen option id from the
            // tag.
            holder.lnrPollOptions.tag = pollOptionsList[position].option_id

            // The selection still changes when the listener or pos is null; only the callback is
            // skipped.
            if (onItemViewClickListener != null && pos != null)
                onItemViewClickListener.onItemViewClick(holder.lnrPollOptions, pos)

            // All rows are rebound because the previously chosen marker belongs to a different
            // row.
            notifyDataSetChanged()
        }
    }
}
