/*
 * Binds a list of top friends to rows that show a name, an optional note, a picture and birthday
 * and relationship indicators. From a row the user can open a profile, open a profile popup, pick
 * a replacement friend or drag the row to reorder it. The list is shared with the caller: the
 * popup writes a new note into an entry, and a move is only forwarded to the listing activity, not
 * applied to mFriends here. Dragging works only after setTouchHelper is called. When a drag handle
 * is released or a note is saved, the hosting activity, which must be a TopFriendsListingActivity,
 * is asked to set up the adapter again.
 */
package com.cybetix.android.Adapter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.Activity.SelectSingleFriendActivity
import com.cybetix.android.Activity.TopFriendsListingActivity
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.CustomClass.SwipeAndDragHelper
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.kotlinDataModel.TopFriendDetails
import com.bumptech.glide.Glide

import java.util.ArrayList

import kotlinx.android.synthetic.main.row_add_remove_top_friends.view.*

class TopSixFriendRecyclerViewAdapter(
    private val mContext: Context,
    private val mActivity: Activity,
    private val mFriends: ArrayList<TopFriendDetails>,
    private val topFriendListingActivity: TopFriendsListingActivity?
) : RecyclerView.Adapter<TopSixFriendRecyclerViewAdapter.TopFriendViewHolder>(), SwipeAndDragHelper.ActionCompletionContract {

    // Stays null until setTouchHelper is called, and until then a long press on the handle starts
    // no drag.
    private var touchHelper: ItemTouchHelper? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopFriendViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.row_add_remove_top_friends, parent, false)
        return TopFriendViewHolder(view)
    }

    override fun onBindViewHolder(holder: TopFriendViewHolder, position: Int) {
        // Holders are kept out of the recycled pool, so each row keeps its own views. Since the
        // note below is only written when non-empty, this also keeps one friend's note from
        // appearing on another row.
        holder.setIsRecyclable(false)
        val currentItem = mFriends[position]

        // An empty note leaves the text as inflated; otherwise the decoded note is shown after a
        // prefix, so a note decoding to hi shows as "~ hi".
        if (currentItem.friend_note != "") {
            holder.itemView?.textNote?.text =
                "~ " + CommonUtils.decodeString(currentItem.friend_note)
        }

        holder.itemView?.textUserName?.text =
            currentItem.user_firstname + " " + currentItem.user_lastname

        // Returning true consumes the long press, so the click listener below does not also fire.
        holder.itemView?.imageProfilePic?.setOnLongClickListener {
            openProfileDialog(currentItem)
            return@setOnLongClickListener true
        }
        holder.itemView?.imageProfilePic?.setOnClickListener {
            // The friend's id goes under the "otherUserId" key, which the profile screen has to
            // read under that same key.
            val otherUserProfileScreenIntent = Intent(mContext, OtherUserProfileActivity::class.java)
            otherUserProfileScreenIntent.putExtra("otherUserId", currentItem.user_id)
            mContext.startActivity(otherUserProfileScreenIntent)
        }

        Glide.with(mContext).load(currentItem.user_image)
            .placeholder(R.drawable.placeholder).into(holder.itemView?.imageProfilePic!!)

        CommonUtils.setBirthday(
            holder.itemView?.ivBirthday,
            currentItem.user_birthdate
        )
        CommonUtils.setRelationship(
            holder.itemView?.ivRelationship,
            currentItem.relationship_status_updated
        )

        // The result comes back to mActivity's onActivityResult under request code 125, which the
        // receiving side must match.
        holder.itemView?.imageUpdateFriend?.setOnClickListener {
            val selectSingleFriendIntent = Intent(mContext, SelectSingleFriendActivity::class.java)
            selectSingleFriendIntent.putExtra("topFriendList", mFriends)
            selectSingleFriendIntent.putExtra("userIdToBeReplace", currentItem.user_id)
            mActivity.startActivityForResult(selectSingleFriendIntent, 125)
        }
    }


    // Declared inner so it can reach mActivity, mFriends and touchHelper.
    inner class TopFriendViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnLongClickListener {
        private val imageOrderFriend: ImageView = itemView.findViewById(R.id.imageOrderFriend)

        init {
            imageOrderFriend.setOnLongClickListener(this)
            // Refresh the list once a pointer is lifted from the drag handle
            imageOrderFriend.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(view: View?, event: MotionEvent): Boolean {
                    // ACTION_POINTER_UP also covers a second finger lifting. The cast below throws
                    // if mActivity is not a TopFriendsListingActivity.
                    if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_POINTER_UP) {
                        (mActivity as TopFriendsListingActivity).setTopSixFriendsAdapter()
                    }
                    // Returning false leaves the touch unconsumed, so the view still detects the
                    // long press that starts the drag.
                    return false
                }
            })
        }

        override fun onLongClick(v: View): Boolean {
            if (v.id == R.id.imageOrderFriend) {
                // A drag needs at least two rows, so with a single friend, or before
                // setTouchHelper, the long press does nothing.
                if (mFriends.size > 1)
                    touchHelper?.startDrag(this)
            }
            return false
        }

    }

    // Moves are only forwarded and mFriends is not reordered here; with a null activity the move
    // is dropped.
    override fun onViewMoved(oldPosition: Int, newPosition: Int) {
        if (topFriendListingActivity != null)
            topFriendListingActivity.onItemMoved(oldPosition, newPosition)
    }

    // Swipes are ignored.
    override fun onViewSwiped(position: Int) {

    }

    fun setTouchHelper(touchHelper: ItemTouchHelper) {
        this.touchHelper = touchHelper
    }

    private fun openProfileDialog(topFriendsDetails: TopFriendDetails) {
        // Declared before the dialog is built so the listener object below can refer to it and
        // dismiss it.
        var profilePopupDialog: ProfilePopupActivityDialog? = null
        profilePopupDialog = ProfilePopupActivityDialog(mContext, mActivity, topFriendsDetails.user_id, object : ProfilePopupListener {
            override fun onSaveProfileData(data: String) {
                profilePopupDialog?.dismiss()
                // Writes into the entry held in mFriends, so the new note is there when rows are
                // bound again.
                topFriendsDetails.friend_note = data
                (mActivity as TopFriendsListingActivity).setTopSixFriendsAdapter()
            }

            override fun onRemoveFriend() {
                profilePopupDialog?.dismiss()
                CommonUtils.callHomeScreen(mActivity)
                CommonUtils.callHomeScreen(mActivity)
            }
        })

        // Keeps the keyboard hidden when the popup opens.
        profilePopupDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        profilePopupDialog.show()
    }
    // Reads mFriends directly, so changes made to the list elsewhere appear only after a notify
    // call or a new adapter.
    override fun getItemCount(): Int {
        return mFriends.size
    }
}
