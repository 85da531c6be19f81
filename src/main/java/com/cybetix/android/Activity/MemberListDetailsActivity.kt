/*
 * Shows the members of an event or group as pager tabs: attending (or "Members"), invited (events
 * only) and pending. initialize copies the launch extras into one Bundle and gives it to every
 * fragment as arguments. It builds each fragment with a callback that writes badge counts into
 * custom tab views, then picks the starting tab from "openFragment". The pending fragment can
 * reload the attending list and set refreshChat, which onBackPressed hands back to the caller. A
 * result with request code 662 and RESULT_OK leads to a storage permission check, then an export
 * call chosen by the selected tab and the group/event mode.
 */
package com.cybetix.android.Activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment

import com.cybetix.android.Adapter.AttendingInvitedPagerAdapter
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.Fragment.MemberAttendingFragment
import com.cybetix.android.Fragment.MemberInvitedFragment
import com.cybetix.android.Fragment.MemberPendingFragment
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils

import kotlinx.android.synthetic.main.activity_member_list_details.*

import java.util.ArrayList

class MemberListDetailsActivity : ParentAppCompatActivity(), OnApiResponseListener {

    /**
     * memberInvitedFragment is assigned only when isFromGroupDetails is false, so it must only be
     * read in event mode, as callExportAPI does.
     */
    lateinit var memberAttendingFragment: MemberAttendingFragment
    lateinit var memberInvitedFragment: MemberInvitedFragment
    lateinit var memberPendingFragment: MemberPendingFragment
    lateinit var apiController: ApiController
    /**
     * These badge views stay null until the tab loop at the end of initialize inflates them. In
     * group mode tvCountInvited holds the "Pending" tab's badge and tvCountPending is never set.
     */
    var tvCountAttend: TextView? = null
    var tvCountInvited: TextView? = null
    var tvCountPending: TextView? = null
    /**
     * Matched against "member", "invite" and "pending" to pick the first tab; any other value
     * leaves the first tab selected.
     */
    private var openFragment = ""
    /**
     * Holds the "eventId" extra in both modes and is the id passed to every export call.
     */
    private var groupOREventId:String = ""
    var isFromGroupDetails:Boolean = false
    /**
     * Becomes true once the pending fragment asks for a refresh, and stays true for the life of
     * the activity.
     */
    var refreshChat = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // The user's theme, which the member fragments also set, comes before the window, so that
        // its background fits their text.
        CommonUtils.setTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_member_list_details)
        initialize()
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the app's current activity on every resume, not only on first
        // start.
        MyApplication.getInstance().setCurrentActivity(this@MemberListDetailsActivity)
        CommonUtils.hideSoftKeyboard(this@MemberListDetailsActivity)
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, so the caller
        // receives "isRefreshChat".
        var returnIntent = Intent()
        returnIntent.putExtra("isRefreshChat", refreshChat)
        setResult(Activity.RESULT_OK, returnIntent)
        super.onBackPressed()
        finish()
    }

    fun initialize() {
        // This activity is the response listener, so responses from the export calls arrive in its
        // onSuccess and onFailure.
        apiController = ApiController(this, this, true)
        imgBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        val fragmentList: ArrayList<Fragment> = ArrayList<Fragment>()
        // One Bundle instance is set as the arguments of every fragment. "isOwner", "isAdmin" and
        // "eventData" are copied only when the caller sent them, so otherwise the key is absent
        // rather than false or null.
        val bundle:Bundle = Bundle()
        val intent = intent
        if (intent.extras != null) {
            // When extras exist, "eventId" and "openFragment" are required; the !! throws if
            // either is missing.
            groupOREventId = intent.extras!!.getString("eventId")!!
            bundle.putString("eventId", intent.extras!!.getString("eventId"))
            bundle.putBoolean("isHasPermissionOFRemoveMember", intent.extras!!.getBoolean("isHasPermissionOFRemoveMember", false))
            isFromGroupDetails =   intent.extras!!.getBoolean("isGroupDetails", false)
            bundle.putBoolean("isGroupDetails", isFromGroupDetails)
            bundle.putString("questionId", intent.extras!!.getString("questionId"))
            bundle.putString("questionName", intent.extras!!.getString("questionName"))
            if (intent.extras!!.containsKey("isOwner")) {
                bundle.putBoolean("isOwner", intent.extras!!.getBoolean("isOwner", false))
            }
            if (intent.extras!!.containsKey("isAdmin")) {
                bundle.putBoolean("isAdmin", intent.extras!!.getBoolean("isAdmin", false))
            }
            if (intent.extras!!.containsKey("eventData")) {
                bundle.putString("eventData", intent.extras!!.getString("eventData"))
            }
            openFragment = intent.extras!!.getString("openFragment")!!
        }

        // The attending callback checks tvCountAttend for null, so it does nothing if a count
        // arrives before the tab views exist.
        memberAttendingFragment = MemberAttendingFragment(object : MemberAttendingFragment.OnAttendResponse {
            override fun onAttendBadgeCount(badgeCount: Int) {
                if(tvCountAttend != null) {
                    showBadgeCount(badgeCount, tvCountAttend!!)
                }
            }
        })
        memberAttendingFragment.arguments = bundle
        fragmentList.add(memberAttendingFragment)
        // Fragment order sets tab order: events get [attending, invited, pending] and groups get
        // [attending, pending].
        if (!isFromGroupDetails) {
            memberInvitedFragment = MemberInvitedFragment(object : MemberInvitedFragment.OnInviteResponse {
                override fun onInviteBadgeCount(badgeCount: Int) {
                    showBadgeCount(badgeCount, tvCountInvited!!)
                }
            })
            memberInvitedFragment.arguments    =   bundle
            fragmentList.add(memberInvitedFragment)
        }
        memberPendingFragment = MemberPendingFragment(object : MemberPendingFragment.MemberListRefresh {
            override fun onRefresh() {
                // Reloads the attending list and marks the chat for refresh on return.
                refreshChat = true
                memberAttendingFragment.onRefresh()
            }

            override fun onPendingBadgeCount(badgeCount: Int) {
                // In group mode the pending list sits at index 1, so its count goes to the second
                // tab's badge.
                if (isFromGroupDetails) {
                    showBadgeCount(badgeCount, tvCountInvited!!)
                }else{
                    showBadgeCount(badgeCount, tvCountPending!!)

                }
            }
        })
        memberPendingFragment.arguments = bundle
        fragmentList.add(memberPendingFragment)
        val adapter = AttendingInvitedPagerAdapter(supportFragmentManager, fragmentList)
        viewPager.setAdapter(adapter)
        tabLayout.setupWithViewPager(viewPager)
        // The limit of 3 covers every page in either mode, so all fragments stay in place and keep
        // their lists, which callExportAPI reads.
        viewPager.setOffscreenPageLimit(3)

        if (isFromGroupDetails) {
            // Groups have no invited tab, so "invite" is ignored here and "pending" maps to index
            // 1.
            when (openFragment) {
                "member" -> viewPager.setCurrentItem(0)
                "pending" -> viewPager.setCurrentItem(1)
            }
        } else {
            when (openFragment) {
                "member" -> viewPager.setCurrentItem(0)
                "invite" -> viewPager.setCurrentItem(1)
                "pending" -> viewPager.setCurrentItem(2)
            }

        }
        // setupWithViewPager has created one tab per fragment, so this loop runs two or three
        // times. Each pass gives the tab the same custom layout, with its badge hidden until a
        // positive count arrives.
        for (i in 0 until tabLayout.getTabCount()) {
            if (i == 0) {
                val tabListAdapter =
                    LayoutInflater.from(this@MemberListDetailsActivity).inflate(R.layout.custome_tab_member_list, null)
                tvCountAttend = tabListAdapter.findViewById(R.id.tvDot)
                tvCountAttend!!.visibility    =   View.GONE
                val tvTabName = tabListAdapter.findViewById<TextView>(R.id.tvTabName)
                if (isFromGroupDetails) {
                    tvTabName.text = "Members"
                }else{
                    tvTabName.text = "Attending"

                }
               tabLayout.getTabAt(0)!!.customView = tabListAdapter
            } else if (i == 1) {
                val tabListAdapter =
                    LayoutInflater.from(this@MemberListDetailsActivity).inflate(R.layout.custome_tab_member_list, null)
                tvCountInvited = tabListAdapter.findViewById(R.id.tvDot)
                tvCountInvited!!.visibility    =   View.GONE
                val tvTabName = tabListAdapter.findViewById<TextView>(R.id.tvTabName)
                if (isFromGroupDetails) {
                    // Index 1 is the pending list in group mode, hence the label.
                    tvTabName.text = "Pending"
                } else {
                    tvTabName.text = "Invited"
                }
               tabLayout.getTabAt(1)!!.customView = tabListAdapter
            } else if (i == 2) {
                val tabListAdapter =
                    LayoutInflater.from(this@MemberListDetailsActivity).inflate(R.layout.custome_tab_member_list, null)
                tvCountPending = tabListAdapter.findViewById(R.id.tvDot)
                tvCountPending!!.visibility    =   View.GONE
                val tvTabName = tabListAdapter.findViewById<TextView>(R.id.tvTabName)
                tvTabName.text = "Pending"
                tabLayout.getTabAt(2)!!.customView = tabListAdapter

            }
        }
    }

    /**
     * Hides the badge for zero or negative counts and caps the text at "99+". For example, 0 hides
     * it, 7 shows "7" and 150 shows "99+".
     */
    private fun showBadgeCount(badgeCount: Int, textView: TextView) {
        if(badgeCount > 0){
            textView.visibility = View.VISIBLE
            if(badgeCount > 99){
                textView.text   =   "99+"
            }else{
                textView.text   =   badgeCount.toString()
            }
        }else{
            textView.visibility = View.GONE
        }
    }

    /**
     * Both listener methods are empty, so export results and failures cause no change on this
     * screen.
     */
    override fun onFailure(mThrowable: Throwable) {

    }

    override fun onSuccess(mAny: Any) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 662 with RESULT_OK continues to the permission check and export; other
        // results are ignored.
        if (requestCode == 662) {
            if (resultCode == Activity.RESULT_OK) {
                checkForAllCameraPermissions()
            }
        }

    }

    private fun checkForAllCameraPermissions() {
        // Without WRITE_EXTERNAL_STORAGE, this asks for it through CommonUtils and does not export
        // on this pass; with it, the export runs at once.
        if ((ActivityCompat.checkSelfPermission(this@MemberListDetailsActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED)
        ) {
            CommonUtils.requestStoragePermission(this)
        } else {
            callExportAPI()
        }

    }

    private fun callExportAPI() {
        // The export follows the selected tab. Tab 0 sends the attending fragment's current filter
        // and sort to the group or event endpoint. Tab 1 exports pending members as "group" in
        // group mode, or the invited list for events. Tab 2 exists only for events and exports
        // pending members as "event". An empty list shows a toast instead of calling the API.
        when (tabLayout.getSelectedTabPosition()) {
            0 -> {
                val filterType = memberAttendingFragment.getCurrentFilterType()
                val sortType = memberAttendingFragment.getCurrentSortType()
                if (isFromGroupDetails) {
                    if (!memberAttendingFragment.isMemberListEmpty()) {
                        apiController.callExportGroupAttend(groupOREventId, filterType, sortType, this)
                    } else {
                        Toast.makeText(this, "Can't export data due to no member found.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if (!memberAttendingFragment.isMemberListEmpty()) {
                        apiController.callExportEventAttend(groupOREventId, filterType, sortType, this)
                    } else {
                        Toast.makeText(this, "Can't export data due to no member found.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            1 -> {
                if (isFromGroupDetails) {
                    if (!memberPendingFragment.isMemberListEmpty()) {
                        apiController.callExportGroupEventPending(groupOREventId, "group", this)
                    } else {
                        Toast.makeText(this, "Can't export data due to no member found.", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    if (!memberInvitedFragment.isMemberListEmpty()) {
                        apiController.callExportEventInvite(groupOREventId, this)
                    } else {
                        Toast.makeText(this, "Can't export data due to no member found.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            2 -> {
                if (!isFromGroupDetails) {
                    if (!memberPendingFragment.isMemberListEmpty()) {
                        apiController.callExportGroupEventPending(groupOREventId, "event", this)
                    } else {
                        Toast.makeText(this, "Can't export data due to no member found.", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

    }

}
