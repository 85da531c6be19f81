/*
 * Binds a list of invited event members into rows inflated from the shared attending-and-invited
 * layout, showing each member's name, profile image and decoded note. A tap on the profile card
 * opens OtherUserProfileActivity for that user. A long press hands the row position back to the
 * owning EventInvitedFragment.
 */
package com.cybetix.android.Adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.Fragment.EventInvitedFragment
import com.cybetix.android.Model.EventMemberList
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils

import java.util.ArrayList

class EventInvitedAdapter(val mInvitedList: ArrayList<EventMemberList.DataBean.InvitedBean>, val mContext: Context, val mEventInvitedFragment: EventInvitedFragment) : RecyclerView.Adapter<EventInvitedAdapter.ViewHolder>()
{
    var isOwner = 0
    private var isAdmin = false


    override fun getItemCount(): Int
    {
        return mInvitedList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        // The row is inflated with the parent for layout params but is not attached to it, because
        // RecyclerView attaches the row itself.
        val view = LayoutInflater.from(mContext).inflate(R.layout.adapter_attending_and_invited, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int)
    {
        val invitedBean = mInvitedList[position]
        // Child views are looked up by id on every bind, since this ViewHolder keeps only the root
        // view; the full name joins first and last name with a single space.
        holder.view.findViewById<TextView>(R.id.tvName).text = invitedBean.first_name + " " + invitedBean.last_name
        CommonUtils.displayImageWithNormalView(invitedBean.user_image, mContext, holder.view.findViewById(R.id.ivUserProfile), R.drawable.placeholder)
        // The admin badge is hidden on every invited row, whatever the member's role.
        holder.view.findViewById<ImageView>(R.id.ivAdmin).visibility = View.GONE

        holder.view.findViewById<CardView>(R.id.cardProfile).setOnClickListener {
            val i = Intent(mContext, OtherUserProfileActivity::class.java)
            // The member's id travels to the profile screen under the otherUserId key.
            i.putExtra("otherUserId", invitedBean.user_id)
            mContext.startActivity(i)
        }
        // The note goes through CommonUtils.decodeString before display, the same way event names
        // do in EventsTabAdapter.
        holder.view.findViewById<TextView>(R.id.tvNotes).text = CommonUtils.decodeString(invitedBean.friend_note)

        // Returning true consumes the long press, so the tap listener does not run when
        // the touch is released.
        holder.view.findViewById<CardView>(R.id.cardProfile).setOnLongClickListener {
            // The fragment receives the position captured when this row was bound.
            mEventInvitedFragment.callLongPressItems(position)
            return@setOnLongClickListener true
        }

    }

    class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)


}
