package com.cybetix.android.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Interface.OnItemViewClickListener
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.GroupModelOptimized
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import java.util.ArrayList

/**
 * groupList is what is displayed, and filtering replaces it. groupList_Search is the full list
 * that every filter pass starts from, so clearing the query restores all groups.
 */
class GroupListAdapter(var groupList: List<GroupModelOptimized>, val context: Context, var groupList_Search: List<GroupModelOptimized>) : RecyclerView.Adapter<GroupListViewHolder>(), Filterable
{
    private var onItemViewClick: OnItemViewClickListener? = null


    override fun getItemCount(): Int
    {
        return groupList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupListViewHolder
    {
        return GroupListViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_item_group, parent, false))
    }

    override fun getFilter(): Filter
    {
        return object : Filter()
        {
            /**
             * The cast holds because performFiltering always stores a List of GroupModelOptimized
             * in values.
             */
            override fun publishResults(constraint: CharSequence, results: FilterResults)
            {
                groupList = results.values as List<GroupModelOptimized>
                notifyDataSetChanged() // Notify the List<?> of the change based on the filter
            }

            /**
             * An empty constraint returns the full list unchanged. Otherwise the query is
             * lowercased before matching.
             */
            override fun performFiltering(constraint: CharSequence): FilterResults
            {
                var groupList_SearchIn = groupList_Search

                val filterResults = FilterResults()

                if (constraint.isEmpty()) // No filter implemented we return all the list
                {
                    groupList_SearchIn = groupList_Search
                }
                else
                {
                    groupList_SearchIn = getFilteredResults(constraint.toString().toLowerCase())
                }
                filterResults.values = groupList_SearchIn

                return filterResults
            }
        }
    }


    override fun onBindViewHolder(holder: GroupListViewHolder, position: Int)
    {

        holder.tvGroupName.text = CommonUtils.decodeString(groupList[position].group_name)

        // A time of "0" shows an empty label. Other values are converted from UTC to local time in
        // 12-hour form, for example "03:45 PM".
        if (groupList[position].lastMessageTime.toString() == "0")
        {
            holder.tvMessageTime.text = ""
        }
        else
        {
            holder.tvMessageTime.text = CommonUtils.getConvertUTCtoLocal(groupList[position].lastMessageTime.toString(), "hh:mm a")
        }
        holder.tvUnreadMessageCount.text = groupList[position].unreadMessageCounts

        val lastMessage = groupList[position].lastMessage
        if (lastMessage != null)
        {
            // Text containing "gif" in any case is shown as is. Other text is decoded only when
            // the Base64 check passes and is shown raw otherwise.
            if (lastMessage.contains("gif", true))
            {
                holder.tvLastMessage.text = lastMessage
            }
            else
            {
                if (CommonUtils.IsBase64Encoded(lastMessage))
                {
                    holder.tvLastMessage.text = CommonUtils.decodeString(lastMessage)
                }
                else
                {
                    holder.tvLastMessage.text = lastMessage
                }
            }
        }
        if (groupList[position].ticket_status.equals("on", true))
        {
            holder.ivTicket.show()
        }
        else
        {
            holder.ivTicket.hide()
        }

        // The unread badge is hidden for a null, empty or "0" count and shown for any other
        // string.
        if (groupList[position].unreadMessageCounts.isNullOrEmpty())
        {
            holder.tvUnreadMessageCount.hide()
        }
        else if (groupList[position].unreadMessageCounts == "0")
        {
            holder.tvUnreadMessageCount.hide()
        }
        else
        {
            holder.tvUnreadMessageCount.show()
        }


        Glide.with(context).load(groupList[position].group_image).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.img_group_placeholder)
                .error(R.drawable.img_group_placeholder).centerCrop().dontAnimate().into(holder.ivGroupImage)

        holder.lnrParentGroupItem.setOnClickListener {
            // The position captured at bind time is passed to the listener. Nothing happens until
            // a listener is set.
            onItemViewClick?.onItemViewClick(it, position)
        }
    }

    // Returns a new list holding full-list items, in their original order, whose decoded lowercase
    // name contains the typed (lowercased) constraint. groupList_Search is not modified.
    protected fun getFilteredResults(constraint: String): List<GroupModelOptimized>
    {
        val groupList_SearchIn = ArrayList<GroupModelOptimized>()

        groupList_Search.forEach {
            if (CommonUtils.decodeString(it.group_name).toLowerCase().contains(constraint))
            {
                groupList_SearchIn.add(it)
            }
        }
        return groupList_SearchIn
    }

    fun setOnItemViewClickListener(onItemViewClickListener: OnItemViewClickListener)
    {
        // Only one listener is kept, and each call replaces the previous one.
        this.onItemViewClick = onItemViewClickListener
    }
}
