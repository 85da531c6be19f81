/*
 * Shows and saves the settings of one event: location radius restriction, attendee moderation,
 * joining by QR code or URL (public or private), and ticketing. On creation it reads the event id
 * from the launching intent and requests the event's details. setEventData copies the first
 * returned record into string fields and sets the toggles and seek bar, and the listeners on those
 * widgets then keep the fields matched to what the user picks. Save sends the fields to the update
 * endpoint. A confirmed save, or a successful return from the edit screen, finishes this screen
 * with RESULT_OK. A bottom sheet shows help text for each option and switches between expanded and
 * hidden.
 */
package com.cybetix.android.Activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.EventDetailsModel
import com.cybetix.android.Model.UpdateEventModel
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Retrofit.ApiInterface
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.SharedPreferenceClass
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds each option as a string in the exact form the update call sends, except isTicketSet. That
 * field is kept as "on" or "off" and turned into "1" or "0" only when saving.
 */
class EventMoreOptionsActivity : ParentAppCompatActivity() {

    lateinit var mSharedPreferenceClass: SharedPreferenceClass
    /**
     * Request code for the edit screen. onActivityResult matches on it to pass a successful edit
     * back to whoever opened this screen.
     */
    private var CALL_UPDATE_EVENT = 1
    private lateinit var rlBottomSheet: RelativeLayout
    private lateinit var sheetBehavior: BottomSheetBehavior<RelativeLayout>
    private lateinit var ivInfoClose: ImageView
    private lateinit var tvInfoMessageTitle: TextView
    private lateinit var tvInfoMessageDetails: TextView
    /**
     * Assigned only when the details call returns a non-null body. The call is asynchronous, so
     * the edit click checks isInitialized before using it.
     */
    private lateinit var mEventDetailsModel: EventDetailsModel
    private var eventId = ""
    /**
     * Filled from the first data record. While it is empty, the radius toggle refuses to turn on.
     */
    private var eventAddress = ""
    private var isRadiusSet = "0"
    /**
     * Miles as a decimal string. The seek bar stores tenths of a mile, so "10" matches progress
     * 100.
     */
    private var eventRadius = "10"
    private var isModerateSet = "0"
    private var eventType = "private"
    private var isTicketSet = "off"
    /**
     * Set to true only at the end of setEventData, so Save is refused until the widgets show the
     * server's values.
     */
    private var isEventDataLoaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_event_more_options)
        // Views and listeners must exist before initData starts the request, because the response
        // writes into them.
        initViews()
        clickEvents()
        initData()
    }

    private fun initViews() {
        mSharedPreferenceClass = SharedPreferenceClass(this@EventMoreOptionsActivity)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            // Theme ID 1 gets the event background colour on the status bar; any other theme gets
            // the primary colour.
            if (mSharedPreferenceClass.getThemeID() == 1) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.eventBg)
            } else {
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
            }
        }

        val clRootView = findViewById<View>(R.id.main_content) as CoordinatorLayout
        rlBottomSheet = clRootView.findViewById(R.id.rlBottomSheet)
        // init the bottom sheet behavior
        sheetBehavior = BottomSheetBehavior.from(rlBottomSheet)
        // The sheet starts hidden and appears only through openCloseInfoSheet.
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN

        ivInfoClose = clRootView.findViewById(R.id.ivInfoClose)
        tvInfoMessageTitle = clRootView.findViewById(R.id.tvInfoMessageTitle)
        tvInfoMessageDetails = clRootView.findViewById(R.id.tvInfoMessageDetails)

        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        rlBottomSheet.setBackgroundColor(ContextCompat.getColor(this@EventMoreOptionsActivity, R.color.transparent))
                        // The sheet rests only in expanded or hidden. Collapsing sends it straight
                        // on to hidden.
                        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                    BottomSheetBehavior.STATE_DRAGGING -> rlBottomSheet.setBackgroundColor(ContextCompat.getColor(this@EventMoreOptionsActivity, R.color.transparent))
                    // Only the expanded state dims the area behind the sheet. Every other state
                    // clears it to transparent.
                    BottomSheetBehavior.STATE_EXPANDED -> rlBottomSheet.setBackgroundColor(ContextCompat.getColor(this@EventMoreOptionsActivity, R.color.semiTransparent))
                    BottomSheetBehavior.STATE_HIDDEN -> rlBottomSheet.setBackgroundColor(ContextCompat.getColor(this@EventMoreOptionsActivity, R.color.transparent))
                    BottomSheetBehavior.STATE_SETTLING -> {
                        rlBottomSheet.setBackgroundColor(ContextCompat.getColor(this@EventMoreOptionsActivity, R.color.transparent))
                        // The settling state only clears the background and lets the sheet reach
                        // the state it is moving to.
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    private fun clickEvents() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        findViewById<TextView>(R.id.tvSave).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                callUpdateEventsWebService()
            }
        })
        findViewById<LinearLayout>(R.id.lnrEditEvent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // This checks whether a body has arrived at all, not whether it held data. The
                // model can be set even when the server reported no data or a failure code.
                if (!::mEventDetailsModel.isInitialized) {
                    CommonUtils.showToast(this@EventMoreOptionsActivity, "Event details are not loaded yet.")
                    return
                }
                val intent = Intent(this@EventMoreOptionsActivity, CreateEventNew::class.java)
                intent.putExtra("isFromUpdate", true)
                intent.putExtra("eventId", eventId)
                // The whole details model is sent as JSON so the edit screen can prefill its
                // fields from it.
                intent.putExtra("eventData", Gson().toJson(mEventDetailsModel).toString())
                startActivityForResult(intent, CALL_UPDATE_EVENT)
            }
        })
        findViewById<ToggleButton>(R.id.tbRadius).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    // A radius limit needs an event address. Without one the toggle is switched
                    // back off right away.
                    if (eventAddress != "") {
                        isRadiusSet = "1"
                        val lnrRadius = findViewById<LinearLayout>(R.id.lnrRadius)
                        lnrRadius.visibility = View.VISIBLE
                    } else {
                        Toast.makeText(this@EventMoreOptionsActivity, "Please go to edit event and add event address for this functionality.", Toast.LENGTH_LONG).show()
                        // Unchecking runs this listener again with isChecked false, which repeats
                        // the same reset as the else branch.
                        findViewById<ToggleButton>(R.id.tbRadius).setChecked(false)
                        isRadiusSet = "0"
                        val lnrRadius = findViewById<LinearLayout>(R.id.lnrRadius)
                        lnrRadius.visibility = View.GONE
                    }
                } else {
                    isRadiusSet = "0"
                    val lnrRadius = findViewById<LinearLayout>(R.id.lnrRadius)
                    lnrRadius.visibility = View.GONE
                }
            }
        })
        findViewById<ToggleButton>(R.id.tbModeration).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    isModerateSet = "1"
                } else {
                    isModerateSet = "0"
                }
            }
        })
        findViewById<ToggleButton>(R.id.tbJoinQRorURL).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    eventType = "public"
                } else {
                    eventType = "private"
                }
            }
        })
        findViewById<ToggleButton>(R.id.tbTicketing).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                if (isChecked) {
                    isTicketSet = "on"
                } else {
                    isTicketSet = "off"
                }
            }
        })
        findViewById<SeekBar>(R.id.sbEventRadius).setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress is in tenths of a mile. For example, progress 25 gives "2.5", the label
                // "2.5 mi" and eventRadius "2.5".
                val progValue = (progress / 10.0).toString()
                findViewById<TextView>(R.id.tvEventRadius).setText(progValue + " mi")
                eventRadius = "" + progValue
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // Each info icon loads its own title and text into the shared sheet before toggling it.
        findViewById<ImageView>(R.id.ivInfoRadius).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tvInfoMessageTitle.text = getString(R.string.RestrictRadiusLabel)
                tvInfoMessageDetails.text = getString(R.string.RestrictRadiusInformation)
                // If the sheet is already expanded, the text is replaced and then the sheet hides
                // instead of staying open.
                openCloseInfoSheet()
            }
        })
        findViewById<ImageView>(R.id.ivInfoModeration).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tvInfoMessageTitle.text = getString(R.string.AttendeeApprovalLabel)
                tvInfoMessageDetails.text = getString(R.string.AttendeeApprovalInformation)
                openCloseInfoSheet()
            }
        })
        findViewById<ImageView>(R.id.ivInfoJoinQRorURL).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tvInfoMessageTitle.text = getString(R.string.JoinQRorURLLabel)
                tvInfoMessageDetails.text = getString(R.string.JoinQRorURLInformation)
                openCloseInfoSheet()
            }
        })
        findViewById<ImageView>(R.id.ivInfoTicketing).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                tvInfoMessageTitle.text = getString(R.string.TicketingLabel)
                tvInfoMessageDetails.text = getString(R.string.TicketingInformation)
                openCloseInfoSheet()
            }
        })
        ivInfoClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openCloseInfoSheet()
            }
        })
        // Tapping anywhere on the sheet toggles it. When it is expanded, this closes it.
        rlBottomSheet.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                openCloseInfoSheet()
            }
        })

    }

    private fun initData() {
        // The caller must pass an "eventId" string extra. Without it, the !! throws during
        // onCreate.
        eventId = intent.getStringExtra("eventId")!!
        callEventsDetailWebService()
    }

    private fun openCloseInfoSheet() {
        // Any state other than expanded, including dragging or settling, counts as closed, so the
        // next tap expands the sheet.
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    private fun callEventsDetailWebService() {
        val mDialog: RippleProgressDialog = RippleProgressDialog(this)
        mDialog.show()
        val mApiInterface: ApiInterface = ApiClient.getApiInterfaceWithHeader(mContext)
        val mAppPref = MyApplication.getAppPref()
        // The user ID comes from the app preferences and must be present, or the !! throws before
        // the request is sent.
        val mCall: Call<EventDetailsModel> = mApiInterface.getEventDetails(ApiClient.toRequestBody(mAppPref!!.userID.toString()), ApiClient.toRequestBody(eventId))
        mCall.enqueue(object : Callback<EventDetailsModel> {
            override fun onResponse(call: Call<EventDetailsModel>, response: Response<EventDetailsModel>) {
                mDialog.dismiss()
                // A null body returns here with the model unassigned and the progress dialog
                // already dismissed.
                mEventDetailsModel = response.body() ?: return
                if (mEventDetailsModel != null) {
                    // A success code of 1 with at least one record fills the screen. Codes -1 and
                    // -2 log the user out. Anything else shows "No data found" and leaves
                    // isEventDataLoaded false.
                    if (mEventDetailsModel.getSuccess() == 1 && mEventDetailsModel.getData() != null && mEventDetailsModel.getData().size > 0) {
                        setEventData()
                    } else if (mEventDetailsModel.getSuccess() == -1 || mEventDetailsModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity)
                    } else {
                        CommonUtils.showToast(this@EventMoreOptionsActivity, "No data found")
                    }
                } else {
                    if (mEventDetailsModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity)
                    } else if (mEventDetailsModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<EventDetailsModel>, t: Throwable) {
                // A network failure only closes the progress dialog. Save stays blocked because
                // isEventDataLoaded remains false.
                mDialog.dismiss()
            }

        })
    }

    private fun callUpdateEventsWebService() {
        // This stops an update from sending the default field values before the server's settings
        // have been shown.
        if (!isEventDataLoaded) {
            CommonUtils.showToast(this@EventMoreOptionsActivity, "Event details are not loaded yet.")
            return
        }
        val mDialog: RippleProgressDialog = RippleProgressDialog(this)
        mDialog.show()
        val mApiInterface: ApiInterface = ApiClient.getApiInterfaceWithHeader(mContext)
        val mAppPref = MyApplication.getAppPref()
        // The user ID and event ID come first, then radius flag, radius, moderation, event type
        // and ticketing. Ticketing is sent as "1" when isTicketSet equals "on" in any case, and as
        // "0" otherwise.
        val mCall: Call<UpdateEventModel> = mApiInterface.updateEvent(ApiClient.toRequestBody(mAppPref!!.userID.toString()), ApiClient.toRequestBody(eventId),
                ApiClient.toRequestBody(isRadiusSet), ApiClient.toRequestBody(eventRadius), ApiClient.toRequestBody(isModerateSet),
                ApiClient.toRequestBody(eventType), ApiClient.toRequestBody(if (isTicketSet.equals("on", true)) "1" else "0"))
        mCall.enqueue(object : Callback<UpdateEventModel> {
            override fun onResponse(call: Call<UpdateEventModel>, response: Response<UpdateEventModel>) {
                mDialog.dismiss()
                val mUpdateEventModel: UpdateEventModel = response.body() ?: return
                if (mUpdateEventModel != null) {
                    // The same success and logout rules as the details call apply. Only a success
                    // with data shows the confirmation dialog.
                    if (mUpdateEventModel.getSuccess() == 1 && mUpdateEventModel.getData() != null && mUpdateEventModel.getData().size > 0) {
                        showDialog(mUpdateEventModel)
                    } else if (mUpdateEventModel.getSuccess() == -1 || mUpdateEventModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity)
                    } else {
                        CommonUtils.showToast(this@EventMoreOptionsActivity, "No data found")
                    }
                } else {
                    if (mUpdateEventModel.getSuccess() == -1) {
                        CommonUtils.forceLogout(mActivity)
                    } else if (mUpdateEventModel.getSuccess() == -2) {
                        CommonUtils.forceLogout(mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<UpdateEventModel>, t: Throwable) {
                mDialog.dismiss()
                CommonUtils.showToast(this@EventMoreOptionsActivity, "Settings could not be saved. Please try again.")
            }

        })
    }

    private fun showDialog(mUpdateEventModel: UpdateEventModel) {
        // The dialog shows the server's own message. Its OK button closes both the dialog and this
        // screen.
        var dialog: Dialog = CommonUtils.getMessageDialogWithOneAction(mUpdateEventModel.getMessage(), getString(R.string.mdtp_ok), mActivity)
        dialog.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
                val intent = Intent()
                // RESULT_OK tells the screen that opened this one that the event's settings
                // changed.
                setResult(RESULT_OK, intent)
                this@EventMoreOptionsActivity.finish()
            }
        })
        dialog.show()
    }

    private fun setEventData() {
        // Only the first record of the returned list is used. The fields are filled before any
        // widget is touched, so the listeners fired below see current values.
        eventAddress = mEventDetailsModel.getData()[0].getAddress().toString()
        isRadiusSet = mEventDetailsModel.getData()[0].getIs_radius_set().toString()
        eventRadius = mEventDetailsModel.getData()[0].getLocation_radius().toString()
        isModerateSet = mEventDetailsModel.getData()[0].getIs_moderation().toString()
        eventType = mEventDetailsModel.getData()[0].getEvent_type().toString()
        isTicketSet = mEventDetailsModel.getData()[0].getIs_ticket().toString()
        // The label gets the raw value without " mi". If setProgress changes the bar's position,
        // its listener rewrites the label with the suffix and reformats eventRadius, so "10"
        // becomes "10.0".
        findViewById<TextView>(R.id.tvEventRadius).setText(eventRadius)
        // eventRadius must parse as a number here. For example, "2.5" becomes progress 25 and "10"
        // becomes 100.
        val selectedRadiusProgress = (eventRadius.toFloat() * 10).toInt()
        findViewById<SeekBar>(R.id.sbEventRadius).setProgress(selectedRadiusProgress)
        // setChecked fires a toggle's listener only when its state actually changes, and the
        // listener writes the matching value back to the field. For the radius toggle with an
        // empty eventAddress, checking it shows the toast and unchecks it again, which sets
        // isRadiusSet back to "0".
        findViewById<ToggleButton>(R.id.tbRadius).setChecked(isRadiusSet == "1")
        findViewById<ToggleButton>(R.id.tbModeration).setChecked(isModerateSet == "1")
        // The comparison ignores case, so "Public" also checks the toggle. The listener then
        // stores the lowercase "public".
        findViewById<ToggleButton>(R.id.tbJoinQRorURL).setChecked(eventType.equals("public", true))
        // Any casing of "on" checks the ticketing toggle, and its listener then stores the
        // lowercase "on".
        findViewById<ToggleButton>(R.id.tbTicketing).setChecked(isTicketSet.equals("On", true))
        isEventDataLoaded = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful edit is passed straight up: this screen also finishes with RESULT_OK, and
        // its unsaved toggle changes are dropped.
        if (requestCode == CALL_UPDATE_EVENT) {
            if (resultCode == Activity.RESULT_OK) {
                val intent = Intent()
                setResult(RESULT_OK, intent)
                this@EventMoreOptionsActivity.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The application is told which activity is now in front each time this screen resumes.
        MyApplication.getInstance().setCurrentActivity(this)
    }
}
