/*
 * Holds the four views of one poll progress row, looking each one up by id once when the holder is
 * created, so binding reuses them instead of searching the layout every time.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.R

class PollProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val tvPollOptionName = view.findViewById<TextView>(R.id.tvPollOptionName)
    val pollOptionProgressBar = view.findViewById<ProgressBar>(R.id.pollOptionProgressBar)
    val ivUserProfile = view.findViewById<ImageView>(R.id.ivUserProfile)
    val tvPollOptionVoteCount = view.findViewById<TextView>(R.id.tvPollOptionVoteCount)

}
