/*
 * Shows the members who accepted an event in a RecyclerView, one card per member with name,
 * profile image, decoded note and an owner or admin badge. Tapping a card opens
 * OtherUserProfileActivity with the member's id, and a long press hands the row position back to
 * the owning EventAttendingFragment. The adapter reads the caller's list directly, so changes to
 * that list show up only after the usual notify calls.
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
import com.cybetix.android.Fragment.EventAttendingFragment
import com.cybetix.android.Model.EventMemberList
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show

import java.util.ArrayList

class EventAttendingAdapter(
    val mAttendingList:ArrayList<EventMemberList.DataBean.AcceptedBean>,
    val mContext: Context,
    val mEventAttendingFragment: EventAttendingFragment
) : RecyclerView.Adapter<EventAttendingAdapter.ViewHolder>(){

    /**
     * Int flag stored and returned unchanged through setOwner and isOwner; no range is checked.
     */
    private var isOwner : Int = 0
    private var isAdmin : Boolean = false

    override fun getItemCount(): Int {
        return mAttendingList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while passing parent
        // still lets the root's layout params apply.
        val view = LayoutInflater.from(mContext)
            .inflate(R.layout.adapter_attending_and_invited, parent, false)
        return ViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        val objAccepted = mAttendingList[position]
        holder.view.findViewById<TextView>(R.id.tvName).text = objAccepted.first_name+" "+objAccepted.last_name
        CommonUtils.displayImageWithNormalView(objAccepted.user_image,mContext,
            holder.view.findViewById(R.id.ivUserProfile),R.drawable.placeholder)

        // The listener captures objAccepted from this bind, and each bind sets a new one, so a
        // recycled card opens the profile of the member it currently shows.
        holder.view.findViewById<CardView>(R.id.cardProfile).setOnClickListener {
            val otherUserId = objAccepted.user_id
            val mIntent = Intent(mContext, OtherUserProfileActivity::class.java)
            mIntent.putExtra("otherUserId",otherUserId)
            mContext.startActivity(mIntent)
        }

        when {
            objAccepted.user_type.equals("owner", false) -> {
                holder.view.findViewById<ImageView>(R.id.ivAdmin).show()
                holder.view.findViewById<ImageView>(R.id.ivAdmin).setImageResource(R.drawable.owner)
            }
            objAccepted.isIs_admin -> {
                holder.view.findViewById<ImageView>(R.id.ivAdmin).show()
                holder.view.findViewById<ImageView>(R.id.ivAdmin).setImageResource(R.drawable.admin)

            }
            else -> {
                // Hiding matters as much as showing, since a recycled card may still carry the
                // badge of its previous member.
                holder.view.findViewById<ImageView>(R.id.ivAdmin).hide()
            }
        }

        holder.view.findViewById<TextView>(R.id.tvNotes).text = CommonUtils.decodeString(objAccepted.friend_note)

        // Returning true consumes the long press, so the click listener does not run when the
        // touch ends.
        holder.view.findViewById<CardView>(R.id.cardProfile).setOnLongClickListener {
            // The position passed is the one captured when this row was bound, not read again at
            // press time.
            mEventAttendingFragment.callLongPressItems(position)
            true
        }
    }
    /**
     * Keeps only the row view; each child is found again with findViewById on every bind.
     */
    class ViewHolder(val view: View):RecyclerView.ViewHolder(view)

    fun isOwner(): Int {
        return isOwner
    }

    fun setOwner(owner: Int) {
        isOwner = owner
    }

}
