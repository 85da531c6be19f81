/*
 * Holds one row view and looks up its tv_item TextView once, when the holder is created.
 */
package com.example.nbtk.slider

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.R

class SliderItemViewHolder(itemView: View?) :
    RecyclerView.ViewHolder(itemView!!) {
    val tvItem: TextView? = this.itemView.findViewById<TextView>(R.id.tv_item)
}
