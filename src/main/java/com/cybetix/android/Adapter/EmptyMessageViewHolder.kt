/*
 * Holder for rows that bind no child views; it only wraps the inflated view.
 */
package com.cybetix.android.Adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmptyMessageViewHolder (view: View) : RecyclerView.ViewHolder(view){
}
