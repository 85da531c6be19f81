/*
 * Shows the ticket holders of one event, lets the user narrow them by scan status and by name or
 * phone, and changes a holder's check-in status through the server. onCreate reads the event id
 * and starting counts from the intent, wires the two status toggles and the search box, binds the
 * adapter to ticketMemberList, then requests the member list. onSuccess splits the reply into a
 * pending and a checked-in list. Every view change refills ticketMemberList in place from those
 * lists or from the full list, so the adapter, which holds that same instance, only needs
 * notifyDataSetChanged. On back, the latest counts go to the caller as the result.
 */
package com.cybetix.android.Activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cybetix.android.ActivityDialog.ProfilePopupActivityDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BR
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Interface.ProfilePopupListener
import com.cybetix.android.Model.ticketscan.TicketMemberResponse
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.databinding.ItemTicketMembersBinding
import com.cybetix.android.kotlinDataModel.TicketMember
import com.cybetix.android.kotlinDataModel.TicketScanResponse
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.github.nitrico.lastadapter.LastAdapter
import kotlinx.android.synthetic.main.act_ticket_members.*

class TicketEventMemberActivity : ParentAppCompatActivity(), OnApiResponseListener {
    // Built in init with this activity as listener, so both the list reply and the scan reply
    // arrive in onSuccess or onFailure.
    private var apiControllerWithProgress: ApiController? = null
    private lateinit var mProfilePopupDialog: ProfilePopupActivityDialog
    // Shown in the toggle labels and returned on back; seeded from the intent, then replaced by
    // list sizes or by the scan reply.
    private var scannedCount = 0
    // Together with switchPendingTicke this picks the view: only one on shows that group, and both
    // on or both off show everyone.
    private var switchCheckInTicket = false
    private var switchPendingTicke = false
    private var unScannedCount = 0
    private var eventId = ""
    // The list the adapter is bound to; it is only cleared and refilled, never reassigned, so the
    // adapter keeps seeing the current content.
    private var ticketMemberList: ArrayList<TicketMember> = ArrayList()
    // Full member list from the last member reply; search runs over it, and after a scan the two
    // status lists are rebuilt from it.
    private var filterTicketMemberList: ArrayList<TicketMember> = ArrayList()
    // Holds every member whose userStatus is not 0, so both checked-in (1) and checked-out (2)
    // members land here.
    private var ticketCheckInMemberList: ArrayList<TicketMember> = ArrayList()
    private var ticketPendingMemberList: ArrayList<TicketMember> = ArrayList()
    // Adapter position of the member whose status change is waiting for the server reply; -1 when
    // none is waiting.
    private var statusChangeMemberIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        CommonUtils.setTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.act_ticket_members)
        // Portrait is forced only below Android O.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        init()
        setListener()
        setAdapter()
        // The request goes out last, after the adapter exists, so the reply's setFilter has an
        // adapter to notify.
        apiControllerWithProgress?.callCheckInPendingUserList(eventId)
    }

    private fun init() {
        switchCheckInTicket = intent.getBooleanExtra("checkIn", false)
        switchPendingTicke = intent.getBooleanExtra("pending", false)
        scannedCount = intent.getIntExtra("ScannedCount", 0)
        unScannedCount = intent.getIntExtra("UnscannedCount", 0)
        // The event id is sent with both the list request and each scan request.
        eventId = intent.getStringExtra("event_id")
        apiControllerWithProgress = ApiController(this, this, true)
        rvTicketMember.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        setCheckInSwitchImage()
        setPendingSwitchImage()
        setScannedUnScannedCount()
    }

    private fun setScannedUnScannedCount() {
        // For example, scannedCount 5 gives the scanned label, a line break, then "(5)".
        tv_ticket_check_in.text = "${getString(R.string.scanned)}\n($scannedCount)"
        tv_ticket_pending.text = "${getString(R.string.unscanned)}\n($unScannedCount)"
    }

    private fun setCheckInSwitchImage() {
        if (switchCheckInTicket)
            iv_ticket_check_in.setImageResource(R.drawable.ic_pending_use)
        else
            iv_ticket_check_in.setImageResource(R.drawable.ic_pending)
    }

    private fun setPendingSwitchImage() {
        if (switchPendingTicke)
            iv_ticket_pending.setImageResource(R.drawable.ic_checked_in_use)
        else
            iv_ticket_pending.setImageResource(R.drawable.ic_checked_in)
    }

    private fun setListener() {
        iv_close.setOnClickListener { onBackPressed() }
        iv_ticket_check_in.setOnClickListener {
            // Acts only when the pending toggle is on: from pending-only it switches to
            // check-in-only, and from both on it turns check-in off. With pending off the tap does
            // nothing, so once one toggle is on, at least one stays on.
            if ((!switchCheckInTicket && switchPendingTicke) || (switchCheckInTicket && switchPendingTicke)) {
                if (!switchCheckInTicket && switchPendingTicke) {
                    switchPendingTicke = !switchPendingTicke
                    setPendingSwitchImage()
                }
                // The search text is cleared before the switch flips; the watcher then filters
                // with the old switches, and the setFilter below replaces that result.
                edt_ticket_user_search.setText("")
                switchCheckInTicket = !switchCheckInTicket
                setCheckInSwitchImage()
                setFilter()
            }
        }

        iv_ticket_pending.setOnClickListener {
            // Mirror of the check-in toggle: acts only when check-in is on, going from
            // check-in-only to pending-only, or from both on to check-in-only.
            if ((switchCheckInTicket && !switchPendingTicke) || (switchCheckInTicket && switchPendingTicke)) {
                if (switchCheckInTicket && !switchPendingTicke) {
                    switchCheckInTicket = !switchCheckInTicket
                    setCheckInSwitchImage()
                }
                edt_ticket_user_search.setText("")
                switchPendingTicke = !switchPendingTicke
                setPendingSwitchImage()
                setFilter()
            }
        }

        // Runs before setAdapter, so with the lists still empty it just disables search and shows
        // the empty text.
        setFilter()

        edt_ticket_user_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Each change refilters the full list rather than the current view, so deleting
            // characters brings members back.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                ticketMemberList.clear()
                ticketMemberList.addAll(filter(filterTicketMemberList, s.toString()))
                if (ticketMemberList.size == 0)
                    tv_no_member.visibility = View.VISIBLE
                else
                    tv_no_member.visibility = View.GONE

                if (rvTicketMember.adapter != null)
                    rvTicketMember.adapter!!.notifyDataSetChanged()
            }
        })
    }

    private fun filter(memberList: List<TicketMember>, query: String): ArrayList<TicketMember> {
        val list = ArrayList<TicketMember>()
        for (member in memberList) {
            val memberName = member.eventUserName
            val memberPhone = member.eventUserPhone
            // Case-insensitive match on name or phone, and an empty query passes everyone; for
            // example, "ann" matches the name "Joanna".
            if (query.isEmpty() || (memberName.contains(query, true) || memberPhone.contains(query, true))) {
                // Same status rule as setFilter: check-in-only keeps userStatus other than 0,
                // pending-only keeps 0, and otherwise everyone is kept.
                if ((switchCheckInTicket && switchPendingTicke) || (!switchCheckInTicket && !switchPendingTicke))
                    list.add(member)
                else if (switchCheckInTicket) {
                    if (member.userStatus != 0)
                        list.add(member)
                } else if (switchPendingTicke && member.userStatus == 0)
                    list.add(member)
            }
        }
        return list
    }

    private fun setFilter() {
        // The combined view lists checked-in members first, then pending ones, not the order of
        // the server reply.
        if ((switchPendingTicke && switchCheckInTicket) || (!switchPendingTicke && !switchCheckInTicket)) {
            ticketMemberList.clear()
            ticketMemberList.addAll(ticketCheckInMemberList)
            ticketMemberList.addAll(ticketPendingMemberList)
            if (rvTicketMember.adapter != null)
                rvTicketMember.adapter!!.notifyDataSetChanged()
        } else {
            ticketMemberList.clear()
            if (switchPendingTicke)
                ticketMemberList.addAll(ticketPendingMemberList)
            else
                ticketMemberList.addAll(ticketCheckInMemberList)

            if (rvTicketMember.adapter != null)
                rvTicketMember.adapter!!.notifyDataSetChanged()
        }

        // With nothing to show, the search box is disabled, which also blocks searching inside an
        // empty group.
        if (ticketMemberList.size == 0) {
            edt_ticket_user_search.isEnabled = false
            tv_no_member.visibility = View.VISIBLE
        } else {
            edt_ticket_user_search.isEnabled = true
            tv_no_member.visibility = View.GONE
        }
    }

    private fun setAdapter() {
        LastAdapter(ticketMemberList, BR.item)
            .map<TicketMember, ItemTicketMembersBinding>(R.layout.item_ticket_members) {

                onBind {
                    val item = it.binding.item
                    val name = item?.eventUserName
                    // checkInTime is read as seconds and turned into a millisecond string for the
                    // converter; for example, "120" becomes "120000".
                    val checkInTime = "" + (item?.checkInTime!!.toLong() * 1000)
                    val checkInTimeLocal =
                        CommonUtils.getConvertUTCtoLocal(checkInTime, "hh:mm a, MM-dd-yyyy")
                    it.binding.tvUserName.text = name
                    it.binding.tvCheckinTime.text = "${getString(R.string.check_in_time)} :\n" + checkInTimeLocal.toUpperCase()
                    it.binding.tvScanBy.text = "${getString(R.string.scan_by)} : ${it.binding.item?.scannerUserName}"
                    CommonUtils.displayImageWithCircleView(it.binding.item?.eventUserImage, this@TicketEventMemberActivity, it.binding.ivUser)
                    // The user's own entry and friends get the white border and "no_friends" the
                    // black one; any other value leaves the border as it was.
                    if (it.binding.item?.eventUserId == "${MyApplication.getAppPref().userID}")
                        it.binding.ivProfilePiBlackBorder.background =
                            getDrawable(R.drawable.white_circle)
                    else if (it.binding.item?.friend == "friend")
                        it.binding.ivProfilePiBlackBorder.background =
                            getDrawable(R.drawable.white_circle)
                    else if (it.binding.item?.friend == "no_friends")
                        it.binding.ivProfilePiBlackBorder.background =
                            getDrawable(R.drawable.black_circle)

                    // Status 0 hides the check-in time and scanner, while 1 and 2 show them, each
                    // with its own icon.
                    if (it.binding.item!=null && it.binding.item!!.userStatus == 0) {
                        it.binding.tvCheckinTime.hide()
                        it.binding.tvScanBy.hide()
                        it.binding.ivTicketUserStatus.setImageResource(R.drawable.ic_pending_red)
                    } else if (it.binding.item!=null && it.binding.item!!.userStatus == 1) {
                        it.binding.tvCheckinTime.show()
                        it.binding.tvScanBy.show()
                        it.binding.ivTicketUserStatus.setImageResource(R.drawable.ic_checked_in_green)
                    } else if (it.binding.item!=null && it.binding.item!!.userStatus == 2) {
                        it.binding.tvCheckinTime.show()
                        it.binding.tvScanBy.show()
                        it.binding.ivTicketUserStatus.setImageResource(R.drawable.ic_check_out)
                    }

                    // A long press on another user's photo opens the profile popup for friends and
                    // the profile screen for anyone else; the user's own entry does nothing.
                    // Returning true consumes the press.
                    it.binding.ivUser.setOnLongClickListener { _ ->

                        if (it.binding.item!!.eventUserId != "${MyApplication.getAppPref().userID}") {
                            if (it.binding.item!!.friend == "friend")
                                profileDialog(it.binding.item!!)
                            else {
                                val intent =
                                    Intent(this@TicketEventMemberActivity, OtherUserProfileActivity::class.java)
                                intent.putExtra("otherUserId", it.binding.item!!.eventUserId)
                                startActivity(intent)
                            }
                        }
                        true
                    }

                    it.binding.ivTicketUserStatus.setOnClickListener { _ ->
                        var ticketType = 0

                        // Pending or checked out goes to checked in, checked in goes to checked out
                        if (it.binding.item?.userStatus == 0) {
                            ticketType = 1
                        } else if (it.binding.item?.userStatus == 2) {
                            ticketType = 1
                        } else if (it.binding.item?.userStatus == 1) {
                            ticketType = 2
                        }

                        // The position is kept because the reply reaches onSuccess without the
                        // member; it indexes ticketMemberList as it is now. A status outside 0 to
                        // 2 sends ticketType 0.
                        statusChangeMemberIndex = it.adapterPosition
                        apiControllerWithProgress?.callScanEventTicket(
                            "${MyApplication.getAppPref().userID}",
                            eventId,
                            it.binding.item?.eventUserId!!,
                            "$ticketType"
                        )
                    }
                }
            }
            .into(findViewById<RecyclerView>(R.id.rvTicketMember))
    }

    fun profileDialog(user:TicketMember) {
        ticketMemberList.indexOf(user)
        mProfilePopupDialog = ProfilePopupActivityDialog(this, this,user.eventUserId ,
            object : ProfilePopupListener {
                override fun onSaveProfileData(data: String) {
                    mProfilePopupDialog.dismiss()
                }
                override fun onRemoveFriend() {
                    mProfilePopupDialog.dismiss()
                    // Marks the member as not a friend in every list, so the next bind draws the
                    // black border.
                    ticketMemberList[ticketMemberList.indexOf(user)].friend = "no_friends"
                    ticketCheckInMemberList.find { member -> member == user }?.friend = "no_friends"
                    ticketPendingMemberList.find { member -> member == user }?.friend = "no_friends"
                    filterTicketMemberList.find { member -> member == user }?.friend = "no_friends"
                    rvTicketMember.adapter!!.notifyDataSetChanged()
                }
            })
        // Keeps the keyboard hidden while the popup opens.
        mProfilePopupDialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        mProfilePopupDialog.show()
    }
    override fun onFailure(mThrowable: Throwable) {
        CommonUtils.showToast(this, mThrowable.message)
    }

    override fun onSuccess(mAny: Any) {
        if (mAny is TicketMemberResponse) {
            ticketMemberList.clear()
            ticketPendingMemberList.clear()
            ticketCheckInMemberList.clear()
            filterTicketMemberList.clear()
            // The full list is replaced, and the two status lists are then derived from it.
            filterTicketMemberList.addAll(mAny.data as ArrayList<TicketMember>)
            filterTicketMemberList.forEach {
                if (it.userStatus == 0)
                    ticketPendingMemberList.add(it)
                else
                    ticketCheckInMemberList.add(it)
            }

            // Counts are taken from the new list sizes; the search text is not applied again here.
            scannedCount = ticketCheckInMemberList.size
            unScannedCount = ticketPendingMemberList.size
            setScannedUnScannedCount()
            setFilter()
        } else if (mAny is TicketScanResponse.TicketScanResponseModel) {
            // The index is the adapter position recorded at tap time. The status moves the same
            // way as the ticketType sent: 0 or 2 becomes 1, with the check-in time of now, and 1
            // becomes 2.
            if (ticketMemberList[statusChangeMemberIndex].userStatus == 0 || ticketMemberList[statusChangeMemberIndex].userStatus == 2) {
                // The lists hold the same member objects, so this change is also seen in
                // filterTicketMemberList, which the rebuild below reads.
                ticketMemberList[statusChangeMemberIndex].userStatus = 1
                ticketMemberList[statusChangeMemberIndex].checkInTime = "${System.currentTimeMillis() / 1000}"
            } else if (ticketMemberList[statusChangeMemberIndex].userStatus == 1)
                ticketMemberList[statusChangeMemberIndex].userStatus = 2

            // The checked-in and pending lists are rebuilt with the new status, and the view from them.
            ticketPendingMemberList.clear()
            ticketCheckInMemberList.clear()
            filterTicketMemberList.forEach { if (it.userStatus == 0) ticketPendingMemberList.add(it) else ticketCheckInMemberList.add(it) }
            setFilter()
            // setFilter dropped any search result, so a non-empty query is applied again over the
            // full list.
            val query = edt_ticket_user_search.text.toString()
            if (query.isNotEmpty()) {
                ticketMemberList.clear()
                ticketMemberList.addAll(filter(filterTicketMemberList, query))
                tv_no_member.visibility = if (ticketMemberList.size == 0) View.VISIBLE else View.GONE
            }


            // After a scan, the counts come from the server reply instead of the list sizes.
            scannedCount = mAny.data[0].event_scanned_user
            unScannedCount = mAny.data[0].event_unscanned_user
            setScannedUnScannedCount()

            // Reset so that no position stays marked as waiting.
            statusChangeMemberIndex = -1

            rvTicketMember.adapter!!.notifyDataSetChanged()
        }
    }

    override fun onBackPressed() {
        CommonUtils.hideSoftKeyboard(this)
        val intent = Intent()
        // Same keys as the ones read in init, so the caller can read the updated counts back.
        intent.putExtra("ScannedCount", scannedCount)
        intent.putExtra("UnscannedCount", unScannedCount)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the current activity with the application on every resume.
        MyApplication.getInstance().setCurrentActivity(this@TicketEventMemberActivity)
    }
}
