package com.cybetix.android.Fragment

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cybetix.android.Activity.OtherUserProfileActivity
import com.cybetix.android.Model.FriendsOptionModel
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.invisible
import com.cybetix.android.kotlinUtils.show
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.example.squircleview.SquircleView

class MeTabFragment : Fragment(), View.OnClickListener,
    SwipeRefreshLayout.OnRefreshListener {
    private var mFriendsOptionModel: FriendsOptionModel? = null
    var isFollow = false
    var friends_options = ""
    var isOtherUserProfile = false
    var intOtherUserID = 0
    private var strFirstName: String? = null
    private var strLastName: String? = null
    private var strProfilePicURL: String? = null
    lateinit var viewMain: View

    /**
     * Fills the header from the first entry of mFriendsOptionModel.data only. It must run while
     * the fragment has a view, because requireView() throws IllegalStateException otherwise. If
     * data is null or empty, or the entry's friend is null while not blocked, the try below
     * returns before any view is touched.
     */
    private fun setUserProfileData() {
        try {
            friends_options =
                if (mFriendsOptionModel?.data.orEmpty().get(0).other_user_is_blocked.equals(
                        "true",
                        ignoreCase = true
                    )
                ) {
                    // Blocked takes precedence over the friend field. The localized typeBlock
                    // string is stored so the later branch compares against the same resource.
                    getString(R.string.typeBlock)
                } else {
                    mFriendsOptionModel?.data.orEmpty().get(0).friend!!
                }
        } catch (e: Exception) {
            return
        }
        // Not guarded like the step above: other_id must be present and numeric here, or this
        // throws.
        intOtherUserID = mFriendsOptionModel?.data.orEmpty().get(0).other_id!!.toInt()
        strFirstName = mFriendsOptionModel?.data.orEmpty().get(0).first_name
        strLastName = mFriendsOptionModel?.data.orEmpty().get(0).last_name
        strProfilePicURL = mFriendsOptionModel?.data.orEmpty().get(0).user_image
        val coverImage = mFriendsOptionModel?.data.orEmpty().get(0).cover_image
        val textUserName =
            viewMain.findViewById<View>(R.id.textUserName) as TextView
        textUserName.text = "$strFirstName $strLastName"
        val textFriendCount =
            viewMain.findViewById<View>(R.id.textFriendCount) as TextView
        textFriendCount.text =
            mFriendsOptionModel?.data.orEmpty().get(0).friend_count.toString() + " Friends"
        val textFollowerCount =
            viewMain.findViewById<View>(R.id.textFollowerCount) as TextView
        textFollowerCount.text =
            mFriendsOptionModel?.data.orEmpty().get(0).follower_count.toString() + " Followers"
        val textUserBirthday =
            viewMain.findViewById<View>(R.id.textUserBirthday) as TextView
        // The raw value is only a placeholder. Every birthday branch below either overwrites it
        // with a formatted date or hides its container.
        textUserBirthday.text =
            mFriendsOptionModel?.data.orEmpty().get(0).birth_date

        // This is the result for the own profile. For another user it is replaced below only when
        // can_see_relationship is "yes"; otherwise it stands.
        if (mFriendsOptionModel?.data.orEmpty().get(0).relationship_status != null && mFriendsOptionModel?.data.orEmpty()
                .get(0).relationship_status!!.isNotBlank()
        ) {
            requireView()
                .findViewById<LinearLayout>(R.id.containerRelationship)
                .show()
            requireView()
                .findViewById<TextView>(R.id.textUserRelationship)
                .text = mFriendsOptionModel?.data.orEmpty().get(0).relationship_status
        } else {
            requireView()
                .findViewById<LinearLayout>(R.id.containerRelationship)
                .hide()
        }



        Log.e("ME", " ME" + mFriendsOptionModel?.data?.get(0).toString())
        Log.e("ME", " ME" + mFriendsOptionModel?.data?.get(0)?.birth_date.toString())

        // The all-zero timestamp is treated the same as a missing birth date.
        if (mFriendsOptionModel?.data?.get(0)?.birth_date != null && mFriendsOptionModel?.data?.get(0)?.birth_date != "0000-00-00 00:00:00"
        ) {
            if (mFriendsOptionModel != null) {
                if (mFriendsOptionModel!!.data!![0].birth_date!!.length > 0) {
                    requireView()
                        .findViewById<LinearLayout>(R.id.containerBirthday)
                        .show()
                    // A date that does not parse hides the whole birthday row instead of showing
                    // the raw string.
                    try {
                        var outPutBirthdate =
                            CommonUtils.changeDateFormat(
                                mFriendsOptionModel?.data.orEmpty().get(0).birth_date,
                                Constant.inputDateCreatedAtAllPost,
                                Constant.outPutDateFromMeTab
                            )
                        requireView()
                            .findViewById<TextView>(R.id.textUserBirthday)
                            .text = outPutBirthdate
                    } catch (e: Exception) {
                        requireView()
                            .findViewById<LinearLayout>(R.id.containerBirthday)
                            .hide()
                        e.printStackTrace()
                    }

                } else {
                    requireView()
                        .findViewById<LinearLayout>(R.id.containerBirthday)
                        .hide()
                }
            } else {
                requireView()
                    .findViewById<LinearLayout>(R.id.containerBirthday)
                    .hide()
            }
        } else {
            requireView()
                .findViewById<LinearLayout>(R.id.containerBirthday)
                .hide()
        }


        // Runs after the generic blocks above and deliberately overrides their birthday and
        // relationship visibility. Moving it earlier would let those blocks win.
        if (isOtherUserProfile) {
            if (mFriendsOptionModel?.data.orEmpty().get(0).can_see_relationship.equals(
                    "yes",
                    ignoreCase = true
                )
            ) {
                // relationship_status must be non-null whenever can_see_relationship is "yes", or
                // this throws outside any try.
                if (mFriendsOptionModel?.data.orEmpty()
                        .get(0).relationship_status!!.isNotBlank()
                ) {
                    requireView()
                        .findViewById<LinearLayout>(R.id.containerRelationship)
                        .show()
                    requireView()
                        .findViewById<TextView>(R.id.textUserRelationship)
                        .text =
                        mFriendsOptionModel?.data.orEmpty().get(0).relationship_status
                } else {
                    requireView()
                        .findViewById<LinearLayout>(R.id.containerRelationship)
                        .hide()
                }
            }

            // user_birthdate is expected as "dd-MM-yyyy". For example, "05-03-1990" becomes "Mar
            // 05, 1990" with full access, or "Mar 05" without it.
            if (mFriendsOptionModel?.data.orEmpty()
                    .get(0).user_birthdate != null
            ) {
                if (mFriendsOptionModel?.data.orEmpty().get(0).can_see_date_of_birth.equals(
                        "yes",
                        ignoreCase = true
                    )

                ) {
                    if (mFriendsOptionModel?.data.orEmpty().get(0).user_birthdate!!.isNotEmpty()) {
                        requireView()
                            .findViewById<LinearLayout>(R.id.containerBirthday)
                            .show()
                        try {
                            var outPutBirthdate =
                                CommonUtils.changeDateFormat(
                                    mFriendsOptionModel?.data.orEmpty()
                                        .get(0).user_birthdate,
                                    "dd-MM-yyyy", "MMM dd, yyyy"
                                )
                            requireView()
                                .findViewById<TextView>(R.id.textUserBirthday)
                                .text = outPutBirthdate
                        } catch (e: Exception) {
                            requireView()
                                .findViewById<LinearLayout>(R.id.containerBirthday)
                                .hide()
                            e.printStackTrace()
                        }
                    } else {
                        requireView()
                            .findViewById<LinearLayout>(R.id.containerBirthday)
                            .hide()
                    }
                } else {
                    // Without access to the full date of birth only day and month are shown
                    if (mFriendsOptionModel?.data.orEmpty().get(0).user_birthdate!!.isNotEmpty()) {
                        requireView()
                            .findViewById<LinearLayout>(R.id.containerBirthday)
                            .show()
                        try {
                            var outPutBirthdate =
                                CommonUtils.changeDateFormat(
                                    mFriendsOptionModel?.data.orEmpty()
                                        .get(0).user_birthdate,
                                    "dd-MM-yyyy", "MMM dd"
                                )
                            requireView()
                                .findViewById<TextView>(R.id.textUserBirthday)
                                .text =
                                outPutBirthdate
                        } catch (e: Exception) {
                            requireView()
                                .findViewById<LinearLayout>(R.id.containerBirthday)
                                .hide()
                            e.printStackTrace()
                        }
                    } else {
                        requireView()
                            .findViewById<LinearLayout>(R.id.containerBirthday)
                            .hide()

                    }
                }
            } else {
                requireView()
                    .findViewById<LinearLayout>(R.id.containerBirthday)
                    .hide()
            }


            // Only the exact value "1" counts as following; anything else, including null, is
            // false.
            isFollow =
                mFriendsOptionModel?.data.orEmpty().get(0).is_follow.equals("1", true)

            // This is a provisional value. The friends_options branches below set imagePost again
            // for every status except blocked.
            if (friends_options.equals("friends", ignoreCase = true) || isFollow) {

                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .show()
            } else {
                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .invisible()
            }

            // INVISIBLE rather than GONE keeps the button's space in the layout for non-business
            // users.
            requireView()
                .findViewById<ImageView>(R.id.imageFollowFriend).visibility =
                if (mFriendsOptionModel?.data.orEmpty().get(0).user_mode.equals(
                        "business",
                        true
                    )
                ) View.VISIBLE else View.INVISIBLE

            // The visibility just set doubles as the business-mode check, so these two steps must
            // stay in this order.
            if (requireView()
                    .findViewById<ImageView>(R.id.imageFollowFriend).visibility == View.VISIBLE
            ) {
                if (mFriendsOptionModel?.data.orEmpty().get(0).is_follow.equals("1", true)) {
                    requireView().findViewById<ImageView>(R.id.imageFollowFriend)
                        .setImageDrawable(
                            resources.getDrawable(R.drawable.ic_follow_remove)
                        )
                } else {
                    requireView().findViewById<ImageView>(R.id.imageFollowFriend)
                        .setImageDrawable(
                            resources.getDrawable(R.drawable.ic_follow_add)
                        )
                }
            }

            // Shown for every status first. Only the "friends" branch hides it again.
            requireView()
                .findViewById<LinearLayout>(R.id.containerAddFriend)
                .show()

            // userId and fullName are captured now. The click listener reads friends_options at
            // click time, so it follows later changes to that field.
            val userId = mFriendsOptionModel?.data.orEmpty().get(0).other_id
            val fullName = "$strFirstName $strLastName"
            if (friends_options.equals("requested", ignoreCase = true)) {
                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .invisible()
                requireView()
                    .findViewById<ImageView>(R.id.imageChat)
                    .hide()
                requireView()
                    .findViewById<TextView>(R.id.textAddFriend)
                    .apply {
                        text = requireContext().getString(R.string.requested)
                    }
            } else if (friends_options.equals("friends", ignoreCase = true)) {
                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .show()
                requireView()
                    .findViewById<ImageView>(R.id.imageChat)
                    .show()
                requireView()
                    .findViewById<LinearLayout>(R.id.containerAddFriend)
                    .hide()
            } else if (friends_options.equals("no_friends", ignoreCase = true)) {
                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .invisible()
                requireView()
                    .findViewById<ImageView>(R.id.imageChat)
                    .hide()
                requireView()
                    .findViewById<TextView>(R.id.textAddFriend)
                    .apply {
                        text = requireContext().getString(R.string.addFriend)
                    }
            } else if (friends_options.equals(
                    getString(R.string.typeBlock),
                    ignoreCase = true
                )
            ) {
                // When the profile is hosted elsewhere, nothing is reset for a blocked user. The
                // views keep the state set by the steps above.
                if (activity is OtherUserProfileActivity) {
                    activity!!.finish()
                }
            } else {
                // Any status not matched above is shown as pending.
                requireView()
                    .findViewById<ImageView>(R.id.imagePost)
                    .invisible()
                requireView()
                    .findViewById<ImageView>(R.id.imageChat)
                    .hide()
                requireView()
                    .findViewById<TextView>(R.id.textAddFriend)
                    .apply {
                        text = requireContext().getString(R.string.pending)
                    }
            }

            // A blocked or pending status also falls through to the friend-request dialog. The
            // "friends" status normally cannot reach this because the container is hidden.
            requireView()
                .findViewById<LinearLayout>(R.id.containerAddFriend)
                .setOnClickListener {
                    if (friends_options.equals("requested", ignoreCase = true)) {
                        friendOptionRequestedClick(fullName, userId!!)
                    } else if (friends_options.equals("no_friends", ignoreCase = true)) {
                        friendOptionNoFriendClick(userId!!)
                    } else {
                        openDialogForFriendRequest(fullName, userId!!)
                    }
                }
        }

        // Runs for both own and other profiles. Glide.with(this) ties the request to the
        // fragment's lifecycle. A null URL shows the error placeholder.
        Glide.with(this)
            .load(strProfilePicURL)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .centerCrop()
            .fitCenter()
            .into(requireView().findViewById<SquircleView>(R.id.imageUserProfile))
        Glide.with(this)
            .load(coverImage)
            .placeholder(R.drawable.bg_login_dark)
            .error(R.drawable.bg_login_dark)
            .dontAnimate()
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .into(requireView().findViewById<ImageView>(R.id.imageUserCoverPic))

    }

}
