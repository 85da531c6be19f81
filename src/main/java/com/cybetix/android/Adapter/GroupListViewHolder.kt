/*
 * Holds the views of one group row in a RecyclerView list: group image, ticket icon, name, last
 * message, time, unread count and the parent layout. Each view is looked up once, at construction.
 */
package com.cybetix.android.Adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.R
import com.example.squircleview.SquircleView

class GroupListViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * findViewById gives null for an id missing from the inflated layout, so !! makes such a
     * layout fail here with an exception.
     */
    val ivGroupImage: SquircleView = view.findViewById<SquircleView>(R.id.ivGroupImage)!!
    val ivTicket: ImageView = view.findViewById<ImageView>(R.id.ivTicket)!!
    val tvGroupName: TextView = view.findViewById<TextView>(R.id.tvGroupName)!!
    val tvLastMessage: TextView = view.findViewById<TextView>(R.id.tvLastMessage)!!
    val tvMessageTime: TextView = view.findViewById<TextView>(R.id.tvMessageTime)!!
    val tvUnreadMessageCount: TextView = view.findViewById<TextView>(R.id.tvUnreadMessageCount)!!
    val lnrParentGroupItem: LinearLayout = view.findViewById<LinearLayout>(R.id.lnrParentGroupItem)!!

}
