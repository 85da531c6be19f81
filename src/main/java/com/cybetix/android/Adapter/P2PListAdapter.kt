package com.cybetix.android.Adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.P2PModelOptimized
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/**
 * Rows are read from p2pList at bind time. Because it is a var, assigning a new list shows nothing
 * until a notify call refreshes the rows.
 */
class P2PListAdapter(
    var p2pList: List<P2PModelOptimized>,
    val context: Context
) : RecyclerView.Adapter<P2PListViewHolder>() {

    private var onItemViewClick: OnItemViewClickListener? = null

    fun setOnItemViewClickListener(onItemViewClickListener: OnItemViewClickListener) {
        this.onItemViewClick = onItemViewClickListener
    }

    override fun getItemCount() = p2pList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): P2PListViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.custom_item_p2p, parent, false);
        return P2PListViewHolder(view)
    }

    override fun onBindViewHolder(holder: P2PListViewHolder, position: Int) {
        holder.tvUserName.text = p2pList[position].user_name
        // A null or empty time shows blank text instead of going through the UTC conversion.
        // Setting "" also clears a time left over from a recycled row.
        if (p2pList[position].lastMessageTime.isNullOrEmpty()) {
            holder.tvMessageTime.text = ""
        } else {
            holder.tvMessageTime.text = CommonUtils.getConvertUTCtoLocal(
                p2pList[position].lastMessageTime.toString(),
                "hh:mm a"
            )
        }
        // The count text is always set, even when the badge is hidden below.
        holder.tvUnreadMessageCount.text = p2pList[position].unreadMessageCounts
        holder.tvLastMessage.text = p2pList[position].lastMessage

        // Matches the exact status text. Unread labels ("New Message", "New Messages" and both
        // "New Image/Video Message" forms) get white text and the new-message icon. The others get
        // gray, and "Pending" reuses the sent icon. Any other text leaves the color and icon from
        // this holder's previous row.
        when (p2pList[position].lastMessage) {
            "Opened" -> {
                holder.tvLastMessage.setTextColor(ContextCompat.getColor(context, R.color.gray))
                holder.ivLastMessage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chat_opened
                    )
                )
            }
            "New Image/Video Message" -> {
                holder.tvLastMessage.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.ivLastMessage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chat_new_message
                    )
                )
            }
            "Received" -> {
                holder.tvLastMessage.setTextColor(ContextCompat.getColor(context, R.color.gray))
                holder.ivLastMessage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chat_received
                    )
                )
            }
            "Sent" -> {
                holder.tvLastMessage.setTextColor(ContextCompat.getColor(context, R.color.gray))
                holder.ivLastMessage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chat_sent
                    )
                )
            }
            "New Image/Video Messages" -> {
                holder.tvLastMessage.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.ivLastMessage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chat_new_message
                    )
                )
            }
            "Dissolve" -> {
                holder.tvLastMessage.setTextColor(ContextCompat.getColor(context, R.color.gray))
                holder.ivLastMessage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chat_dissolve
                    )
                )
            }
            "New Messages" -> {
                holder.tvLastMessage.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.ivLastMessage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chat_new_message
                    )
                )
            }
            "Pending" -> {
                holder.tvLastMessage.setTextColor(ContextCompat.getColor(context, R.color.gray))
                holder.ivLastMessage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chat_sent
                    )
                )
            }
            "New Message" -> {
                holder.tvLastMessage.setTextColor(ContextCompat.getColor(context, R.color.white))
                holder.ivLastMessage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chat_new_message
                    )
                )
            }
            "Delivered" -> {
                holder.tvLastMessage.setTextColor(ContextCompat.getColor(context, R.color.gray))
                holder.ivLastMessage.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.ic_chat_delivered
                    )
                )
            }
        }

        // The badge hides only for null, empty or exactly "0". Any other string, such as "00" or "
        // ", shows it.
        if (p2pList[position].unreadMessageCounts.isNullOrEmpty()) {
            holder.tvUnreadMessageCount.hide()
        } else {
            if (p2pList[position].unreadMessageCounts == "0") {
                holder.tvUnreadMessageCount.hide()
            } else {
                holder.tvUnreadMessageCount.show()
            }
        }


        // The disk cache stores only the transformed resource. The placeholder shows while loading
        // and on any failure, including a null URL.
        Glide.with(context)
            .load(p2pList[position].user_image)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .centerCrop()
            .dontAnimate()
            .into(holder.ivUserImage)

        // The click captures position at bind time. If rows shift without a rebind, the tap opens
        // the profile at that old index, and an index past the list end throws.
        holder.ivUserImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                Log.e("TAG", "Click")
                // Started from the adapter's context. A non-Activity context would need a new-task
                // flag for startActivity.
                var intent: Intent = Intent(context, OtherUserProfileActivity::class.java);
                intent.putExtra(
                    "otherUserId",
                    p2pList[position].user_id
                )
                context.startActivity(intent)

            }
        })
        // Row taps pass the bound position to the listener. Nothing happens if no listener was
        // set.
        holder.lnrParentP2PItem.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (onItemViewClick != null) {
                    onItemViewClick?.onItemViewClick(view, position)
                }
            }
        })
    }
}
