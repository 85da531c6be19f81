/*
 * Holds the two child views of a single-message row, a text view and an icon, resolved once when
 * the holder is created.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.R

class P2PChatGeneralViewHolder: RecyclerView.ViewHolder{
    val tvGeneralMessage: TextView
    val ivDissolveIcon: ImageView

    constructor(view: View): super(view) {
     tvGeneralMessage= view.findViewById(R.id.tvGeneralMessage)
     ivDissolveIcon= view.findViewById(R.id.ivDissolveIcon)
    }
}
