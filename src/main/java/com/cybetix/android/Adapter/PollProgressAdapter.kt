/*
 * Binds each poll option to one row showing the option name, a progress bar scaled to the poll's
 * total votes, a whole-number percentage, and the current user's picture when the option's voter
 * id equals the stored user id. The list and total are fixed at construction, and getItemCount
 * reports the list size, so every position handed to onBindViewHolder indexes the list directly.
 */
package com.cybetix.android.Adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.ActionSheetDialog.BottomsheetMessaging
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Model.CreatePollModels
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show

/**
 * Class preset for Adapter of Poll progress
 */
class PollProgressAdapter(
    val totalVoteCount: Int,
    val pollOptionsList: List<CreatePollModels.DataBean.PollOptionsBean>, val context: Context
) : RecyclerView.Adapter<PollProgressViewHolder>() {
    override fun getItemCount(): Int {
        return pollOptionsList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PollProgressViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.custom_item_poll_progress, parent, false)
        return PollProgressViewHolder(view)
    }

    override fun onBindViewHolder(holder: PollProgressViewHolder, position: Int) {
        try {
            holder.tvPollOptionName.text = pollOptionsList[position].option_name
            holder.tvPollOptionName.text = pollOptionsList[position].option_name

            // calculate progress
            val voteCount = pollOptionsList[position].option_vote_count.toInt()
            // Max is set before progress because ProgressBar clamps progress to the current max;
            // with a total of 8 and 3 votes, the bar fills three eighths.
            holder.pollOptionProgressBar.max = totalVoteCount
            holder.pollOptionProgressBar.progress = voteCount

            // a poll without any votes shows 0%
            val votePercent = if (totalVoteCount > 0) voteCount * 100 / totalVoteCount else 0
            // Integer division truncates: 1 vote out of 3 gives 100 / 3 = 33, so the shown
            // percentages can add up to less than 100.
            holder.tvPollOptionVoteCount.text = "$votePercent%"

            // The user id is turned into a string before the comparison, so the picture shows only
            // when both strings match exactly.
            if (pollOptionsList[position].option_vote_users_id == MyApplication.getAppPref().userID.toString()) {
                // visible user pic
                holder.ivUserProfile.show()

                // Handle user picture
                CommonUtils.displayImageWithCircleView(
                    MyApplication.getAppPref().userProfileURL,
                    BottomsheetMessaging.mContext, holder.ivUserProfile
                )

            } else {
                // hide user pic
                holder.ivUserProfile.hide()

            }

        } catch (e: Exception) {
            // Any exception during binding is printed and swallowed, so that row may stay partly
            // bound while the list keeps running.
            e.printStackTrace()
        }
    }
}
