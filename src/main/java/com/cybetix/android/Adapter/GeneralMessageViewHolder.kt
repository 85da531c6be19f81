/*
 * Holds the single message text view of a general message row, looked up once when the holder is
 * created.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.R

class GeneralMessageViewHolder(view: View) : RecyclerView.ViewHolder(view)
{

    val tvGeneralMessage: TextView = view.findViewById(R.id.tvGeneralMessage)
}
