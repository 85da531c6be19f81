package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.R
import com.example.squircleview.SquircleView

/**
 * Caches the row views of custom_item_p2p once per inflation. Each typed property throws at
 * creation if its id is absent.
 */
class P2PListViewHolder(view: View): RecyclerView.ViewHolder(view) {
    val ivUserImage: SquircleView = view.findViewById(R.id.ivUserImage)
    val tvUserName: TextView = view.findViewById(R.id.tvUserName)
    val ivLastMessage: ImageView = view.findViewById(R.id.ivLastMessage)
    val tvLastMessage: TextView = view.findViewById(R.id.tvLastMessage)
    val tvMessageTime: TextView = view.findViewById(R.id.tvMessageTime)
    val tvUnreadMessageCount: TextView = view.findViewById(R.id.tvUnreadMessageCount)
    val lnrParentP2PItem: LinearLayout = view.findViewById(R.id.lnrParentP2PItem)
}
