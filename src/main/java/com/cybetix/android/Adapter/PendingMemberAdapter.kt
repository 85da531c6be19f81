package com.cybetix.android.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.CustomClass.BaseRecyclerAdapter
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.PendingMember

/**
 * The list reference is read at bind time and never copied here, so callers must notify the
 * adapter after changing it.
 */
class PendingMemberAdapter(
    private val mPendingRequestList: List<PendingMember>,
    private val context: Context,
    private var onItemClick: BaseRecyclerAdapter.RecycleOnItemClickListener
) : RecyclerView.Adapter<PendingMemberAdapter.DataViewHolder>() {

    private var mProfilePopupDialog: ProfilePopupActivityDialog? = null

    override fun getItemCount(): Int {
        return mPendingRequestList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.adapter_pending_request, parent, false)
        return DataViewHolder(view)
    }

    /**
     * The holder keeps only its root view, so every bind repeats the findViewById lookups.
     */
    override fun onBindViewHolder(holder: DataViewHolder, position: Int) {
        val member = mPendingRequestList[position]

        //Name
        val tvUserName = holder.view.findViewById<TextView>(R.id.tvUserName)
        // If either name is null, string concatenation prints it as "null".
        tvUserName.text = member.first_name + " " + member.last_name

        //Profile Image
        CommonUtils.displayImageWithNormalView(
            member.user_image,
            context,
            holder.view.findViewById(R.id.ivUserProfile),
            R.drawable.placeholder
        )

        //Message
        val tvNotes = holder.view.findViewById<TextView>(R.id.tvNotes)
        tvNotes.text = CommonUtils.decodeString(member.friend_note)

        val llAnswer = holder.view.findViewById<LinearLayout>(R.id.ll_answer)
        // Forced visible on every bind, so a recycled row never keeps it hidden.
        llAnswer.visibility = View.VISIBLE

        val tvAnswer = holder.view.findViewById<TextView>(R.id.tv_answer)
        tvAnswer.text = member.question_ans

        //Accept Request
        val ivAccept = holder.view.findViewById<ImageView>(R.id.ivAccept)
        ivAccept.setOnClickListener {
            // Accept and reject share one listener, so it tells them apart by the passed view's
            // id. Position is the one captured at bind time.
            onItemClick.onItemClick(holder.view.findViewById(R.id.ivAccept), position)
        }
        //Reject Request
        val ivReject = holder.view.findViewById<ImageView>(R.id.ivReject)
        ivReject.setOnClickListener {
            onItemClick.onItemClick(holder.view.findViewById(R.id.ivReject), position)
        }
    }

    //View Holder
    class DataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val view = itemView
    }
}
