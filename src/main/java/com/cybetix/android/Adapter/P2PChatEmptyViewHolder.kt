/*
 * Wraps a row view with no child lookups or per-item state.
 */
package com.cybetix.android.Adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class P2PChatEmptyViewHolder:RecyclerView.ViewHolder{
    constructor(view: View): super(view)
}
