/*
 * Caches the three views of one poll option row, which PollOptionsAdapter fills with the option
 * text and selection marker and makes clickable.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.R

class PollOptionsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * These properties take inferred platform types with no null check, so a missing id only shows
     * up when the adapter first uses the view.
     */
    val tvPollOptions = view.findViewById<TextView>(R.id.tvPollOptions)
    val ivSelection = view.findViewById<ImageView>(R.id.ivSelection)
    val lnrPollOptions = view.findViewById<LinearLayout>(R.id.lnrPollOptions)

}
