/*
 * Runs one form that either creates an event or, when launched with isFromUpdate, edits an
 * existing event passed in as JSON, and lets the owner delete it. onCreate binds views, attaches
 * every listener, then fills the form, so values loaded by setEventData already pass through the
 * toggle and seek bar listeners. The user's choices live in string fields plus two Calendar
 * objects, and pickers and other activities report back through listener lambdas and
 * onActivityResult. Tapping Done reads the text fields, converts the date strings, validates, and
 * sends everything in one multipart request; the server's reply decides whether the screen closes.
 */
package com.cybetix.android.Activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog
import com.cybetix.android.ActionSheetDialog.OnOpenItemClickL
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.DeleteEventModel
import com.cybetix.android.Model.EventDetailsModel
import com.cybetix.android.Model.EventsCreate
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Constant
import com.cybetix.android.Utility.Logger
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.kotlinDataModel.UserData
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.theartofdev.edmodo.cropper.CropImage
import com.vanillaplacepicker.presentation.builder.VanillaPlacePicker
import com.vanillaplacepicker.utils.MapType
import com.vanillaplacepicker.utils.PickerLanguage
import com.vanillaplacepicker.utils.PickerType
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateEventNew : ParentAppCompatActivity() {
    private val TAG = EventsCreate::class.java.simpleName
    /**
     * Request codes for startActivityForResult. onActivityResult matches them, along with the crop
     * library's own code and two literal codes that relaunch the camera or the gallery.
     */
    private val INVITE_FRIENDS = 1
    private val REQUEST_PLACE_PICKER = 2
    private val REQUEST_CAMERA_PERMISSION_ = 3
    private val REQUEST_READ_STORAGE_PERMISSION = 4
    private val REQUEST_PICK_CAMERA_IMAGE = 5
    private val REQUEST_PICK_GALLERY_IMAGE = 6

    /**
     * Current user's id from app preferences. It is sent with both the create and the delete
     * request, and initData uses it to drop the user from the invited list.
     */
    private var userId = ""
    /**
     * Read once in initData from the intent. True switches the title and Done text, hides the
     * invite row, fills the form from the passed event, and makes showDialog return RESULT_OK.
     */
    private var isFromUpdate = false
    /**
     * Empty when creating, and sent that way. In update mode it comes from the intent and is then
     * overwritten by the event_id of the loaded event.
     */
    private var eventId = ""

    /**
     * Holds the server's image URL in update mode, the absolute local path of a cropped JPEG, or
     * empty. manageImageIcon treats empty as no image, and callCreateEventWebservice wraps
     * whatever is here in a File.
     */
    private var eventImage = ""
    private var eventname = ""
    /**
     * In update mode these first hold the server's yyyy-MM-dd HH:mm:ss strings.
     * getEventDataFromViews replaces both with the result of getConvertLocalToUTC just before
     * sending.
     */
    private var startDateAndTime = ""
    private var endDateAndTime = ""
    /**
     * Date and time halves that getEventDataFromViews joins with a space. The pickers pad every
     * part to two digits (yyyy-MM-dd, HH:mm:ss). setDefaultDateAndTime pads the times but not the
     * dates, so month 3, day 5 is written as -3-5 there and as -03-05 by a picker.
     */
    private var startDate = ""
    private var endDate = ""
    private var startTime = ""
    private var endTime = ""
    /**
     * Comma-separated ids with no spaces, for example 12,34. It is sent as the invite list and is
     * also handed to SelectFriendsActivity so that earlier choices show as selected.
     */
    private var invitedFriendsIds = ""
    private var eventAddress = ""
    /**
     * Kept as strings because they go straight into request bodies. Only handlePlacePickerResult
     * or setEventData changes them from 0.0.
     */
    private var eventLatitude = "0.0"
    private var eventLongitude = "0.0"
    private var eventDescription = ""
    /**
     * 0 or 1. It becomes 1 only through the radius toggle, and only while eventAddress is
     * non-empty.
     */
    private var isRadiusSet = "0"
    /**
     * Radius in miles as a decimal string. The seek bar stores tenths, so progress 37 means 3.7
     * and a radius of 10 means progress 100.
     */
    private var eventRadius = "10"
    /**
     * Both are 0 or 1, driven by their toggles and sent as they are.
     */
    private var isModerateSet = "0"
    private var isJoinQuestion = "0"
    /**
     * public when tbJoinQRorURL is checked, private otherwise.
     */
    private var eventType = "public"
    /**
     * on or off, compared ignoring case. The request sends 1 for on and 0 for anything else.
     */
    private var isTicketSet = "off"
    /**
     * The question text is read from its edit text on every Done, whether or not the toggle is on.
     * question_id is only ever set from a loaded event, so a new event sends it empty.
     */
    private var question_name = ""
    private var question_id = ""

    /**
     * Friends returned by SelectFriendsActivity, parsed from JSON. They drive the invite label,
     * and getEventDataFromViews falls back to their ids when arrayInvitedUserIds is empty.
     */
    private var arraySelectedUsername: ArrayList<UserData> = ArrayList()
    /**
     * Working list of invited ids. handleInviteFriendsResult clears and refills it, and Done joins
     * it into invitedFriendsIds.
     */
    private val arrayInvitedUserIds = ArrayList<String>()

    /**
     * Assigned only in update mode. Because it is lateinit, reading it on the create path would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var mEventDetailsModel: EventDetailsModel
    /**
     * Output location of the camera photo. cameraIntent must set it before the camera result comes
     * back, because onActivityResult hands it to the crop step.
     */
    lateinit var uri: Uri

    /**
     * These two Calendars are what hasEventDateError checks and what the pickers open on. Every
     * path that changes a date or time updates the matching Calendar together with the
     * startDate/startTime or endDate/endTime strings. Changing one without the other would
     * validate one value and send another.
     */
    private var calendarStartDate: Calendar = Calendar.getInstance()
    private var calendarEndDate: Calendar = Calendar.getInstance()

    /**
     * Info sheet shared by all the info icons. initViews binds it before clickEvents wires
     * ivInfoClose and rlBottomSheet, which is why onCreate calls them in that order.
     */
    private lateinit var sheetBehavior: BottomSheetBehavior<RelativeLayout>
    private lateinit var rlBottomSheet: RelativeLayout
    private lateinit var ivInfoClose: ImageView
    private lateinit var tvInfoMessageTitle: TextView
    private lateinit var tvInfoMessageDetails: TextView

    /**
     * Runs when a start date is picked. monthOfYear is zero-based, so index 2 with day 5 becomes
     * the text 05-03-<year> for display and startDate <year>-03-05. It then opens the start time
     * picker, whose listener appends the time to the text set here.
     */
    private val onStartDateSet = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        val strDate = checkDigit(dayOfMonth) + "-" + checkDigit(monthOfYear + 1) + "-" + year
        // The picked date is rebuilt as dd-MM-yyyy only so that it can be converted to the display
        // pattern held in Constant.
        val finalDateStartDate = CommonUtils.convertDateFormat(strDate, "dd-MM-yyyy", "" + Constant.outputDateCreatedAtAllPost)
        val tvStartDate = findViewById<TextView>(R.id.tvStartDate)
        tvStartDate.text = finalDateStartDate
        // set(year, month, day) leaves hour, minute and second as they were; the time picker
        // opened next replaces them.
        calendarStartDate.set(year, monthOfYear, dayOfMonth)
        startDate = checkDigit(year) + "-" + checkDigit(monthOfYear + 1) + "-" + checkDigit(dayOfMonth)
        openTimePicker("START")
    }

    /**
     * Same steps as onStartDateSet for the end side, leading into the end time picker.
     */
    private val onEndDateSet = DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
        val strDate = checkDigit(dayOfMonth) + "-" + checkDigit(monthOfYear + 1) + "-" + year
        val finalDateStartDate = CommonUtils.convertDateFormat(strDate, "dd-MM-yyyy", "" + Constant.outputDateCreatedAtAllPost)
        val tvEndDate = findViewById<TextView>(R.id.tvEndDate)
        tvEndDate.text = finalDateStartDate
        calendarEndDate.set(year, monthOfYear, dayOfMonth)
        endDate = checkDigit(year) + "-" + checkDigit(monthOfYear + 1) + "-" + checkDigit(dayOfMonth)
        openTimePicker("END")
    }

    /**
     * The third value is seconds. The unpadded string (15:5:0 for 15, 5, 0) goes to
     * ConvertDatetoTime for the 12-hour label, while startTime gets the padded 15:05:00 that is
     * sent.
     */
    private val onStartTimeSet = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute, seconds ->
        val selectedTime = "" + hourOfDay + ":" + minute + ":" + seconds
        val finalSelectedTime = CommonUtils.ConvertDatetoTime("" + selectedTime, "HH:mm:ss", "hh:mm a")
        calendarStartDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendarStartDate.set(Calendar.MINUTE, minute)
        calendarStartDate.set(Calendar.SECOND, seconds)
        startTime = checkDigit(hourOfDay) + ":" + checkDigit(minute) + ":" + checkDigit(seconds)
        val tvStartDate = findViewById<TextView>(R.id.tvStartDate)
        // Appends to the date text that onStartDateSet has just written. This listener is reached
        // only through that date listener, so the text never carries two times.
        tvStartDate.text = tvStartDate.text.toString() + " at " + finalSelectedTime
    }

    /**
     * Mirror of onStartTimeSet for calendarEndDate, endTime and the end text.
     */
    private val onEndTimeSet = TimePickerDialog.OnTimeSetListener { view, hourOfDay, minute, seconds ->
        val selectedTime = "" + hourOfDay + ":" + minute + ":" + seconds
        val finalSelectedTime = CommonUtils.ConvertDatetoTime("" + selectedTime, "HH:mm:ss", "hh:mm a")
        calendarEndDate.set(Calendar.HOUR_OF_DAY, hourOfDay)
        calendarEndDate.set(Calendar.MINUTE, minute)
        calendarEndDate.set(Calendar.SECOND, seconds)
        endTime = checkDigit(hourOfDay) + ":" + checkDigit(minute) + ":" + checkDigit(seconds)
        val tvEndDate = findViewById<TextView>(R.id.tvEndDate)
        tvEndDate.text = tvEndDate.text.toString() + " at " + finalSelectedTime
    }


    /**
     * Order matters. initViews binds the info sheet views that clickEvents wires up. clickEvents
     * attaches the toggle and seek bar listeners before initData sets their values, so loading an
     * event runs those listeners too: checking tbRadius shows the radius row, and changing the
     * seek bar progress rewrites tvEventRadius.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event_new)
        initViews()
        clickEvents()
        initData()
    }

    /**
     * On API 21 and later, picks the status bar colour from the saved theme id: 1 gets eventBg and
     * any other value gets colorPrimary. It then binds the info bottom sheet and starts it hidden.
     */
    private fun initViews() {
        val spc = SharedPreferenceClass(this)
        val window = window
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP) {
            if (spc.getThemeID()==1) {
                window.statusBarColor = ContextCompat.getColor(this, R.color.eventBg)
            } else {
                window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimary)
            }
        }

        // The sheet views are looked up inside main_content, the CoordinatorLayout that
        // BottomSheetBehavior.from needs as the sheet's parent.
        val mainContent = findViewById<View>(R.id.main_content) as CoordinatorLayout
        rlBottomSheet = mainContent.findViewById<View>(R.id.rlBottomSheet) as RelativeLayout
        sheetBehavior = BottomSheetBehavior.from(rlBottomSheet)
        // Starting hidden means the first tap on an info icon sees a state other than expanded and
        // opens the sheet.
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        ivInfoClose = mainContent.findViewById<View>(R.id.ivInfoClose) as ImageView
        tvInfoMessageTitle = mainContent.findViewById<View>(R.id.tvInfoMessageTitle) as TextView
        tvInfoMessageDetails = mainContent.findViewById<View>(R.id.tvInfoMessageDetails) as TextView

        // The collapsed state is pushed straight to hidden, so the info sheet rests only fully
        // expanded or hidden. The dim background shows only while it is expanded.
        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> rlBottomSheet.setBackgroundColor(ContextCompat.getColor(this@CreateEventNew, R.color.transparent))
                    BottomSheetBehavior.STATE_SETTLING -> {
                        rlBottomSheet.setBackgroundColor(ContextCompat.getColor(this@CreateEventNew, R.color.transparent))
                    }
                    BottomSheetBehavior.STATE_EXPANDED -> rlBottomSheet.setBackgroundColor(ContextCompat.getColor(this@CreateEventNew, R.color.semiTransparent))
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        rlBottomSheet.setBackgroundColor(ContextCompat.getColor(this@CreateEventNew, R.color.transparent))
                        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                    }
                    BottomSheetBehavior.STATE_HIDDEN -> rlBottomSheet.setBackgroundColor(ContextCompat.getColor(this@CreateEventNew, R.color.transparent))
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }

    /**
     * Splits into the two modes. Update mode expects eventId and an eventData JSON string in the
     * intent; if the parsed model's success is not 1 or it has no items, a toast shows and the
     * screen finishes. Create mode only sets labels and seeds the dates from now.
     */
    private fun initData() {
        userId = MyApplication.getAppPref().userID.toString()
        isFromUpdate = intent.getBooleanExtra("isFromUpdate", false)
        if (isFromUpdate) {
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = "UPDATE EVENT"
            val tvDone = findViewById<TextView>(R.id.tvDone)
            tvDone.text = "Save"

            val lnrInviteFriends = findViewById<LinearLayout>(R.id.lnrInviteFriends)
            lnrInviteFriends.visibility = View.GONE
            eventId = intent.getStringExtra("eventId")
            val strEventData = intent.getStringExtra("eventData")
            val gson = Gson()
            // Gson fills fields by name from the JSON, and only data[0] is used below.
            mEventDetailsModel = gson.fromJson(strEventData, EventDetailsModel::class.java)
            if (mEventDetailsModel.success == 1 && mEventDetailsModel.data != null && mEventDetailsModel.data.size > 0) {

                // Removes the current user from the tagged list so that the invite label counts
                // others only. The break matters: the range is fixed when the loop starts, and
                // continuing after removeAt would shift later entries and run one index past the
                // end.
                for (i in 0 until mEventDetailsModel.data[0].tagged_friend.size) {
                    if (mEventDetailsModel.data[0].tagged_friend[i].user_id == userId) {
                        mEventDetailsModel.data[0].tagged_friend.removeAt(i)
                        break
                    }
                }
                setEventData(mEventDetailsModel)
            } else {
                CommonUtils.showToast(this, "No data found")
                finish()
            }
        } else {
            val tvTitle = findViewById<TextView>(R.id.tvTitle)
            tvTitle.text = "CREATE EVENT"
            val tvDone = findViewById<TextView>(R.id.tvDone)
            tvDone.text = "Done"
            // true seeds both calendars from the current time.
            setDefaultDateAndTime(true)
        }
    }

    @SuppressLint("SetTextI18n")
    private fun setEventData(mEventDetailsModel: EventDetailsModel) {
        eventId = mEventDetailsModel.data[0].event_id.toString()
        eventImage = mEventDetailsModel.data[0].event_image.toString()
        // A server placeholder image counts as no image, so manageImageIcon shows the add icon.
        if (eventImage.contains("placeholder_event%403x.jpg")) {
            eventImage = ""
        }
        eventname = CommonUtils.decodeString(mEventDetailsModel.data[0].event_name.toString())
        // A blank address shows the add-address prompt. The radius toggle can then be switched on
        // only after a place is picked.
        if (mEventDetailsModel.data[0].address.trim() != "") {
            eventAddress = CommonUtils.decodeString(mEventDetailsModel.data[0].address.toString())
            val tvAddEventAddress = findViewById<TextView>(R.id.tvAddEventAddress)
            tvAddEventAddress.visibility = View.GONE
        } else {
            eventAddress = ""
            val tvEventAddress = findViewById<TextView>(R.id.tvEventAddress)
            tvEventAddress.visibility = View.VISIBLE
            val tvAddEventAddress = findViewById<TextView>(R.id.tvAddEventAddress)
            tvAddEventAddress.visibility = View.VISIBLE
        }
        eventLatitude = mEventDetailsModel.data[0].latitude.toString()
        eventLongitude = mEventDetailsModel.data[0].longitude.toString()
        eventDescription = CommonUtils.decodeString(mEventDetailsModel.data[0].description.toString())
        // Flags are copied as the server sends them. The toggles below compare them with 1, On and
        // public.
        isRadiusSet = mEventDetailsModel.data[0].is_radius_set.toString()
        eventRadius = mEventDetailsModel.data[0].location_radius.toString()
        isModerateSet = mEventDetailsModel.data[0].is_moderation.toString()
        eventType = mEventDetailsModel.data[0].event_type.toString()
        isTicketSet = mEventDetailsModel.data[0].is_ticket.toString()
        isJoinQuestion = mEventDetailsModel.data[0].request_note.toString()
        question_name = mEventDetailsModel.data[0].question_name.toString()
        question_id = mEventDetailsModel.data[0].question_id.toString()

        startDateAndTime = mEventDetailsModel.data[0].start_date.toString()
        endDateAndTime = mEventDetailsModel.data[0].end_date.toString()
        // The server strings are parsed in the device's default zone. The offset step below then
        // moves both instants, so a stored 10:00:00 shows as 11:00 in a UTC+1 zone.
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        calendarStartDate.time = format.parse(startDateAndTime)
        calendarEndDate.time = format.parse(endDateAndTime)

        // getOffset gives the zone's offset in milliseconds at each instant, daylight saving
        // included. Both instants move by that amount, e.g. +3,600,000 in a UTC+1 zone.
        calendarStartDate.timeInMillis = calendarStartDate.timeInMillis + TimeZone.getDefault().getOffset(calendarStartDate.timeInMillis)
        calendarEndDate.timeInMillis = calendarEndDate.timeInMillis + TimeZone.getDefault().getOffset(calendarEndDate.timeInMillis)


        // Fills the start and end texts and the startDate, startTime, endDate and endTime strings
        // from the calendars just loaded.
        setDefaultDateAndTime(false)

        val ivEventImage = findViewById<ImageView>(R.id.ivEventImage)
        // The placeholder shows while loading and also replaces an image that fails to load.
        Glide.with(this)
                .load(eventImage)
                .placeholder(R.drawable.img_event_placeholder)
                .error(R.drawable.img_event_placeholder)
                .centerCrop().fitCenter()
                .dontAnimate()
                .into(ivEventImage)

        val edtEventName = findViewById<EditText>(R.id.edtEventName)
        edtEventName.setText(eventname)

        if (eventAddress.isNotEmpty()) {
            val tvEventAddress = findViewById<TextView>(R.id.tvEventAddress)
            tvEventAddress.text = eventAddress
        }

        val edtEventDescription = findViewById<EditText>(R.id.edtEventDescription)
        edtEventDescription.setText(eventDescription)

        val tvEventRadius = findViewById<TextView>(R.id.tvEventRadius)
        tvEventRadius.text = eventRadius
        // Converts the radius to seek bar tenths: 2.5 becomes 25. If that differs from the current
        // progress, the seek bar listener rewrites tvEventRadius with a mi suffix and stores
        // progress / 10.0, so 10 comes back as 10.0.
        val intEventRadius = (eventRadius.toFloat() * 10).toInt()
        val sbEventRadius = findViewById<SeekBar>(R.id.sbEventRadius)
        sbEventRadius.progress = intEventRadius

        val tbRadius = findViewById<ToggleButton>(R.id.tbRadius)
        // These assignments run the listeners attached in clickEvents whenever the checked state
        // changes. The address is already set above, so the radius listener keeps a saved radius
        // when the event has an address.
        tbRadius.isChecked = isRadiusSet == "1"

        val tbModeration = findViewById<ToggleButton>(R.id.tbModeration)
        tbModeration.isChecked = isModerateSet == "1"

        val tbJoinQRorURL = findViewById<ToggleButton>(R.id.tbJoinQRorURL)
        // Checked means public; any other event_type leaves the toggle unchecked.
        tbJoinQRorURL.isChecked = eventType.equals("public", true)

        val tbTicketing = findViewById<ToggleButton>(R.id.tbTicketing)
        // Matches both On and on.
        tbTicketing.isChecked = isTicketSet.equals("On", true)

        val tbJoinQuestion = findViewById<ToggleButton>(R.id.tbJoinQuestion)
        tbJoinQuestion.isChecked = isJoinQuestion == "1"

        val etEdtJoinQuestion = findViewById<EditText>(R.id.edtJoinQuestion)
        etEdtJoinQuestion.setText(question_name)

        // Shows the question field only when the toggle is on; its text is filled either way.
        if (tbJoinQuestion.isChecked) {
            etEdtJoinQuestion.visibility = View.VISIBLE
        } else {
            etEdtJoinQuestion.visibility = View.GONE
        }

        val ivDelete = findViewById<TextView>(R.id.ivDelete)
        // Delete is offered only to the event owner, compared with the stored user id ignoring
        // case.
        if (mEventDetailsModel.data[0].event_owner_data.user_id.equals(MyApplication.getAppPref().userID.toString(), true)) {
            ivDelete.visibility = View.VISIBLE
        } else {
            ivDelete.visibility = View.GONE
        }

        // Counts are taken after initData removed the current user. Three remaining friends give
        // "Invited to <first name> <last name> and 2 others".
        val tvInviteFriends = findViewById<TextView>(R.id.tvInviteFriends)
        if (mEventDetailsModel.data[0].tagged_friend.size == 0) {
            tvInviteFriends.text = "Invite Friends"
        } else if (mEventDetailsModel.data[0].tagged_friend.size == 1) {
            tvInviteFriends.text = "Invited to " + mEventDetailsModel.data[0].tagged_friend[0].first_name + " " + mEventDetailsModel.data[0].tagged_friend[0].last_name
        } else {
            tvInviteFriends.text = "Invited to " + mEventDetailsModel.data[0].tagged_friend[0].first_name + " " + mEventDetailsModel.data[0].tagged_friend[0].last_name + " and " + (mEventDetailsModel.data[0].tagged_friend.size - 1) + " others"
        }

        // Chooses the add or change icon now that eventImage is final.
        manageImageIcon()
    }

    private fun setDefaultDateAndTime(isDefaultDate: Boolean) {
        // true seeds the create form from the current time. false assumes setEventData already
        // loaded both calendars.
        val strStartDate: String = if (isDefaultDate) {
            // Lenient Calendar rolls the extra ten minutes over, so 14:55 becomes 15:05, and 23:55
            // moves to 00:05 with the date following.
            calendarStartDate.set(Calendar.MINUTE, calendarStartDate.get(Calendar.MINUTE) + 10)
            checkDigit(calendarStartDate.get(Calendar.DAY_OF_MONTH)) + "-" + checkDigit(calendarStartDate.get(Calendar.MONTH) + 1) + "-" + checkDigit(calendarStartDate.get(Calendar.YEAR))
        } else {
            checkDigit(calendarStartDate.get(Calendar.DAY_OF_MONTH)) + "-" + checkDigit(calendarStartDate.get(Calendar.MONTH) + 1) + "-" + checkDigit(calendarStartDate.get(Calendar.YEAR))
        }

        val finalDateStartDate = CommonUtils.convertDateFormat(strStartDate, "dd-MM-yyyy", "" + Constant.outputDateCreatedAtAllPost)

        // Unpadded year-month-day, unlike the padded form the date pickers write.
        startDate = if (isDefaultDate)
            "" + calendarStartDate.get(Calendar.YEAR) + "-" + (calendarStartDate.get(Calendar.MONTH)+ 1) + "-" + calendarStartDate.get(Calendar.DAY_OF_MONTH)
        else
            "" + calendarStartDate.get(Calendar.YEAR) + "-" + (calendarStartDate.get(Calendar.MONTH) + 1) + "-" + calendarStartDate.get(Calendar.DAY_OF_MONTH)
        val tvStartDate = findViewById<TextView>(R.id.tvStartDate)
        tvStartDate.text = finalDateStartDate

        // The unpadded H:m:s string feeds only the 12-hour label; startTime keeps the padded form
        // that is sent.
        val selectedFinalTime = "" + calendarStartDate.get(Calendar.HOUR_OF_DAY) + ":" + calendarStartDate.get(Calendar.MINUTE) + ":" + calendarStartDate.get(Calendar.SECOND)
        val finalTime = CommonUtils.ConvertDatetoTime("" + selectedFinalTime, "HH:mm:ss", "hh:mm a")
        startTime = checkDigit(calendarStartDate.get(Calendar.HOUR_OF_DAY)) + ":" + checkDigit(calendarStartDate.get(Calendar.MINUTE)) + ":" + checkDigit(calendarStartDate.get(Calendar.SECOND))
        tvStartDate.text = (tvStartDate.text as String) + " at " + finalTime


        val strEndDate: String = if (isDefaultDate) {
            // The end is on the start's day, twelve hours on (a 15:05 start ends at 03 o'clock the
            // following day). It keeps the minutes and seconds of its own Calendar, read at
            // construction, not the start's extra ten minutes.
            calendarEndDate.set(calendarStartDate.get(Calendar.YEAR), calendarStartDate.get(Calendar.MONTH), calendarStartDate.get(Calendar.DAY_OF_MONTH))
            // With both calendars read at construction, a create form opened at 14:55 starts at
            // 15:05 and ends at 03:55 the next day, 11 h 50 min later. The defaults therefore pass
            // the 30-minute rule in hasEventDateError.
            calendarEndDate.set(Calendar.HOUR_OF_DAY, calendarStartDate.get(Calendar.HOUR_OF_DAY) + 12)
            checkDigit(calendarEndDate.get(Calendar.DAY_OF_MONTH)) + "-" + checkDigit(calendarEndDate.get(Calendar.MONTH) + 1) + "-" + checkDigit(calendarEndDate.get(Calendar.YEAR))
        } else {
            checkDigit(calendarEndDate.get(Calendar.DAY_OF_MONTH)) + "-" + checkDigit(calendarEndDate.get(Calendar.MONTH) + 1) + "-" + checkDigit(calendarEndDate.get(Calendar.YEAR))
        }
        val finalDateEndDate = CommonUtils.convertDateFormat(strEndDate, "dd-MM-yyyy", "" + Constant.outputDateCreatedAtAllPost)

        endDate = if (isDefaultDate)
            "" + calendarEndDate.get(Calendar.YEAR) + "-" + (calendarEndDate.get(Calendar.MONTH) + 1) + "-" + calendarEndDate.get(Calendar.DAY_OF_MONTH)
        else
            "" + calendarEndDate.get(Calendar.YEAR) + "-" + (calendarEndDate.get(Calendar.MONTH) + 1) + "-" + calendarEndDate.get(Calendar.DAY_OF_MONTH)

        val tvEndDate = findViewById<TextView>(R.id.tvEndDate)
        tvEndDate.text = finalDateEndDate

        val selectedFinalEndTime = "" + calendarEndDate.get(Calendar.HOUR_OF_DAY) + ":" + calendarEndDate.get(Calendar.MINUTE) + ":" + calendarEndDate.get(Calendar.SECOND)
        val finalEndTime = CommonUtils.ConvertDatetoTime("" + selectedFinalEndTime, "HH:mm:ss", "hh:mm a")
        endTime = checkDigit(calendarEndDate.get(Calendar.HOUR_OF_DAY)) + ":" + checkDigit(calendarEndDate.get(Calendar.MINUTE)) + ":" + checkDigit(calendarEndDate.get(Calendar.SECOND))
        tvEndDate.text = (tvEndDate.text as String) + " at " + finalEndTime
    }

    private fun getInviteFriendsIds(arrayTaggedFriendList: ArrayList<EventDetailsModel.DataBean.TaggedFriendBean>):String {
        arrayInvitedUserIds.clear()
        if (arrayTaggedFriendList.size> 0) {
            for (i in 0 until arrayTaggedFriendList.size) {
                arrayInvitedUserIds.add(arrayTaggedFriendList[i].user_id.toString())
            }
            var tagIdList = arrayInvitedUserIds.toString()
            tagIdList = tagIdList.replace("[", "").replace("]", "").replace("", "")
            tagIdList = tagIdList.replace(Regex(" "), "")
            tagIdList = tagIdList.trim { it <= ' ' }
            return tagIdList
        } else {
            return ""
        }
    }


    /**
     * Attaches every click, toggle and seek bar listener. None of them sends anything; they only
     * update fields and views until Done runs getEventDataFromViews.
     */
    private fun clickEvents() {
        val ivBack = findViewById<ImageView>(R.id.ivBack)
        ivBack.setOnClickListener { finish() }

        val tvDone = findViewById<TextView>(R.id.tvDone)
        // Done never sends directly; getEventDataFromViews validates first.
        tvDone.setOnClickListener { getEventDataFromViews() }

        val ivAddEventImage = findViewById<ImageView>(R.id.ivAddEventImage)
        ivAddEventImage.setOnClickListener { openPickImageBottomSheet() }

        val ivChangeEventImage = findViewById<ImageView>(R.id.ivChangeEventImage)
        ivChangeEventImage.setOnClickListener { openPickImageBottomSheet() }

        val tvStartDate = findViewById<TextView>(R.id.tvStartDate)
        // Picking a start date chains straight into the start time picker.
        tvStartDate.setOnClickListener { openDatePicker("START") }

        val tvEndDate = findViewById<TextView>(R.id.tvEndDate)
        tvEndDate.setOnClickListener {
            // The end picker opens only once the start text is non-blank, because its minimum and
            // maximum are taken from calendarStartDate.
            if (tvStartDate.text.trim()!= null && tvStartDate.text.trim().isNotEmpty()) {
                openDatePicker("END")
            } else {
                Toast.makeText(this, "Please select start date first", Toast.LENGTH_LONG).show()
            }
        }

        val tvInviteFriends = findViewById<TextView>(R.id.tvInviteFriends)
        // The current invitedFriendsIds go along as SelectedUsersIds. The result comes back
        // through onActivityResult to handleInviteFriendsResult.
        tvInviteFriends.setOnClickListener {
            val iFriends = Intent(this, SelectFriendsActivity::class.java)
            iFriends.putExtra("message_already_added", "")
            iFriends.putExtra("SelectedUsersIds", invitedFriendsIds)
            startActivityForResult(iFriends, INVITE_FRIENDS)
        }

        val lnrEventAddress = findViewById<LinearLayout>(R.id.lnrEventAddress)
        // Opens the map-with-search place picker. Any exception while building or starting it is
        // only printed, and the address stays unchanged. The chosen place arrives in
        // handlePlacePickerResult.
        lnrEventAddress.setOnClickListener {
            try {
                val intent = VanillaPlacePicker.Builder(this)
                        .with(PickerType.MAP_WITH_AUTO_COMPLETE)
                        .setPickerLanguage(PickerLanguage.ENGLISH)
                        .enableShowMapAfterSearchResult(true)
                        .setMapType(MapType.NORMAL)
                        .setMapStyle(R.raw.map_style)
                        .build()
                startActivityForResult(intent, REQUEST_PLACE_PICKER)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }


        val tbRadius = findViewById<ToggleButton>(R.id.tbRadius)
        // Radius needs an address. Without one, the toggle unchecks itself, which calls this
        // listener again with isChecked false and repeats the hide. With an address, it shows the
        // radius row.
        tbRadius.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (eventAddress == "") {
                    Toast.makeText(this@CreateEventNew, "Please add event address first for this functionality.", Toast.LENGTH_LONG).show()
                    tbRadius.isChecked = false
                    isRadiusSet = "0"
                    val lnrRadius = findViewById<LinearLayout>(R.id.lnrRadius)
                    lnrRadius.visibility = View.GONE
                } else {
                    isRadiusSet = "1"
                    val lnrRadius = findViewById<LinearLayout>(R.id.lnrRadius)
                    lnrRadius.visibility = View.VISIBLE
                }
            } else {
                isRadiusSet = "0"
                val lnrRadius = findViewById<LinearLayout>(R.id.lnrRadius)
                lnrRadius.visibility = View.GONE
            }
        }

        val tbModeration = findViewById<ToggleButton>(R.id.tbModeration)
        tbModeration.setOnCheckedChangeListener { buttonView, isChecked -> isModerateSet = if (isChecked) "1" else "0" }


        val tbJoinQRorURL = findViewById<ToggleButton>(R.id.tbJoinQRorURL)
        // After loading, this toggle is the only thing that changes eventType.
        tbJoinQRorURL.setOnCheckedChangeListener { buttonView, isChecked -> eventType = if (isChecked) "public" else "private" }


        val tbTicketing = findViewById<ToggleButton>(R.id.tbTicketing)
        tbTicketing.setOnCheckedChangeListener { buttonView, isChecked -> isTicketSet = if (isChecked) "on" else "off" }


        val tbJoinQuestion = findViewById<ToggleButton>(R.id.tbJoinQuestion)
        // Only shows or hides the question field and sets the flag. The text typed there is kept
        // and is still sent while hidden.
        tbJoinQuestion.setOnCheckedChangeListener { buttonView, isChecked ->
            val edtJoinQuestion = findViewById<EditText>(R.id.edtJoinQuestion)
            isJoinQuestion = if (isChecked) {
                edtJoinQuestion.visibility = View.VISIBLE
                "1"
            } else {
                edtJoinQuestion.visibility = View.GONE
                "0"
            }
        }


        val sbEventRadius = findViewById<SeekBar>(R.id.sbEventRadius)
        // Converts tenths back to miles: progress 37 gives 3.7, shown as 3.7 mi and stored as 3.7.
        // It updates eventRadius whether or not the radius toggle is on.
        sbEventRadius.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val changeValue = progress / 10.0
                val tvEventRadius = findViewById<TextView>(R.id.tvEventRadius)
                tvEventRadius.text = ("" + changeValue) + " mi"
                eventRadius = "" + changeValue
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Each info icon loads its own title and details, then toggles the sheet. Because
        // openCloseInfoSheet toggles, tapping a second icon while the sheet is expanded swaps the
        // text and closes the sheet.
        val ivInfoRadius = findViewById<ImageView>(R.id.ivInfoRadius)
        ivInfoRadius.setOnClickListener {
            tvInfoMessageTitle.text = getString(R.string.RestrictRadiusLabel)
            tvInfoMessageDetails.text = getString(R.string.RestrictRadiusInformation)
            openCloseInfoSheet()
        }

        val ivInfoModeration = findViewById<ImageView>(R.id.ivInfoModeration)
        ivInfoModeration.setOnClickListener {
            tvInfoMessageTitle.text = getString(R.string.AttendeeApprovalLabel)
            tvInfoMessageDetails.text = getString(R.string.AttendeeApprovalInformation)
            openCloseInfoSheet()
        }

        val ivInfoJoinQRorURL = findViewById<ImageView>(R.id.ivInfoJoinQRorURL)
        ivInfoJoinQRorURL.setOnClickListener {
            tvInfoMessageTitle.text = getString(R.string.JoinQRorURLLabel)
            tvInfoMessageDetails.text = getString(R.string.JoinQRorURLInformation)
            openCloseInfoSheet()
        }

        val ivInfoTicketing = findViewById<ImageView>(R.id.ivInfoTicketing)
        ivInfoTicketing.setOnClickListener {
            tvInfoMessageTitle.text = getString(R.string.TicketingLabel)
            tvInfoMessageDetails.text = getString(R.string.TicketingInformation)
            openCloseInfoSheet()
        }

        val ivInfoJoinQuestion = findViewById<ImageView>(R.id.ivInfoJoinQuestion)
        ivInfoJoinQuestion.setOnClickListener {
            tvInfoMessageTitle.text = getString(R.string.join_question)
            tvInfoMessageDetails.text = getString(R.string.join_question_info)
            openCloseInfoSheet()
        }

        // The close icon and the dim area around the sheet both toggle, which hides an expanded
        // sheet.
        ivInfoClose.setOnClickListener { openCloseInfoSheet() }
        rlBottomSheet.setOnClickListener { openCloseInfoSheet() }
        val ivDelete = findViewById<TextView>(R.id.ivDelete)
        ivDelete.setOnClickListener {
            openDialogForDeleteEvent()
        }
    }

    /**
     * Hides the keyboard first, then expands the sheet from any other state, or hides it when it
     * is already expanded.
     */
    private fun openCloseInfoSheet() {
        CommonUtils.hideSoftKeyboard(this)
        if (sheetBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
        } else {
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Runs on Done. It copies the edited texts into fields, converts start and end to UTC strings,
     * builds the invite id list and then validates. The conversion happens before validation, so a
     * failed attempt also overwrites startDateAndTime and endDateAndTime; the next Done recomputes
     * them.
     */
    private fun getEventDataFromViews() {
        val edtEventName = findViewById<EditText>(R.id.edtEventName)
        eventname = edtEventName.text.toString()
        val edtEventDescription = findViewById<EditText>(R.id.edtEventDescription)
        eventDescription = edtEventDescription.text.toString()
        val etEdtJoinQuestion = findViewById<EditText>(R.id.edtJoinQuestion)
        question_name = etEdtJoinQuestion.text.toString()

        // startDate and startTime are joined with a space to match the yyyy-MM-dd HH:mm:ss pattern
        // given to getConvertLocalToUTC.
        startDateAndTime = CommonUtils.getConvertLocalToUTC("$startDate $startTime", "yyyy-MM-dd HH:mm:ss")
        endDateAndTime = CommonUtils.getConvertLocalToUTC("$endDate $endTime", "yyyy-MM-dd HH:mm:ss")

        // Ids are refilled from arraySelectedUsername only when the list is empty, so ids set by
        // handleInviteFriendsResult win.
        if (arrayInvitedUserIds.size == 0) {
            for (i in arraySelectedUsername.indices) {
                arrayInvitedUserIds.add(arraySelectedUsername[i].user_id.toString())
            }
        }
        // List toString gives [12, 34]. Removing the brackets and spaces leaves 12,34, and an
        // empty list gives an empty string.
        var tagIdList = arrayInvitedUserIds.toString()
        tagIdList = tagIdList.replace("[", "").replace("]", "").replace("", "")
        tagIdList = tagIdList.replace(Regex(" "), "")
        tagIdList = tagIdList.trim { it <= ' ' }
        invitedFriendsIds = tagIdList
        // The Boolean result is not used here; validateEventData itself starts the request when
        // every check passes.
        validateEventData()
    }

    /**
     * Checks in order and stops at the first failure, showing its message: name, start text, end
     * text, the date rules, and finally the join question, which may be empty only when its toggle
     * is off. true means the request was started, not that it succeeded.
     */
    private fun validateEventData(): Boolean {
        val edtEventName = findViewById<EditText>(R.id.edtEventName)
        val strName = edtEventName.text.toString().trim()
        if (strName.isEmpty()) {
            CommonUtils.getMessageDialog(this.getString(R.string.emptyEventEventName), mActivity)
            requestFocus(edtEventName)
            return false
        } else {
            val tvStartDate = findViewById<TextView>(R.id.tvStartDate)
            val strStartDate = tvStartDate.text.toString().trim()
            if (strStartDate.isEmpty()) {
                CommonUtils.getMessageDialog(this.getString(R.string.emptyEventStartDate), mActivity)
                return false
            } else {
                val tvEndDate = findViewById<TextView>(R.id.tvEndDate)
                val strEndDate = tvEndDate.text.toString().trim()
                if (strEndDate.isEmpty()) {
                    CommonUtils.getMessageDialog(this.getString(R.string.emptyEventEndDate), mActivity)
                    return false
                } else if (hasEventDateError()) {
                    return false
                } else {
                    val etEdtJoinQuestion = findViewById<EditText>(R.id.edtJoinQuestion)
                    val strJoinQuestion = etEdtJoinQuestion.text.toString().trim()
                    if (strJoinQuestion.isEmpty()) {
                        val tbJoinQuestion = findViewById<ToggleButton>(R.id.tbJoinQuestion)
                        if (tbJoinQuestion.isChecked) {
                            CommonUtils.getMessageDialog(this.getString(R.string.emptyJoinQuestionEvent), mActivity)
                            return false
                        } else {
                            callCreateEventWebservice()
                            return true
                        }
                    } else {
                        callCreateEventWebservice()
                        return true
                    }
                }
            }
        }
    }

    // 1. Event date and time should be greater than the time of event creation.
    // 2. Event start date and time should always be less than end date time.
    // 3. The different between event start date time and end date time must be atleast 30 mins.
    private fun hasEventDateError(): Boolean {
        val c = Calendar.getInstance()
        Log.d(TAG, "Current Time : " + CommonUtils.getDate(c.timeInMillis))
        Log.d(TAG, "Start Time : " + CommonUtils.getDate(calendarStartDate.timeInMillis))
        Log.d(TAG, "End Time : " + CommonUtils.getDate(calendarEndDate.timeInMillis))
        // Compared with the moment Done is pressed, so a default start ten minutes ahead fails if
        // the form stays open longer than that.
        if (calendarStartDate.timeInMillis < c.timeInMillis) {
            CommonUtils.getMessageDialog(this.getString(R.string.timeEventValidate), this)
            return true
        } else if (calendarStartDate.timeInMillis > calendarEndDate.timeInMillis) {
            CommonUtils.getMessageDialog(this.getString(R.string.startDateLessThanEndDate), mActivity)
            return true
        } else if ((calendarEndDate.timeInMillis - calendarStartDate.timeInMillis) / 60000 < 30) {
            CommonUtils.getMessageDialog(this.getString(R.string.timeDiifernceInminuts), mActivity)
            return true
        }
        return false
    }

    /**
     * Only START or END are expected. Any other value leaves datePicker null, and the !! throws.
     * Each picker opens on its Calendar's current date.
     */
    private fun openDatePicker(dateType: String) {
        var datePicker: DatePickerDialog? = null
        if (dateType == "START") {
            datePicker = DatePickerDialog.newInstance(onStartDateSet, calendarStartDate[Calendar.YEAR], calendarStartDate[Calendar.MONTH], calendarStartDate[Calendar.DAY_OF_MONTH])
            // Start dates before today cannot be chosen.
            datePicker!!.minDate = Calendar.getInstance()
        } else if (dateType == "END") {
            datePicker = DatePickerDialog.newInstance(onEndDateSet, calendarEndDate[Calendar.YEAR], calendarEndDate[Calendar.MONTH], calendarEndDate[Calendar.DAY_OF_MONTH])
            // The end date is limited to at most 7 days after the start date
            val startDateAddSevenDays = Calendar.getInstance()
            startDateAddSevenDays[Calendar.YEAR] = calendarStartDate[Calendar.YEAR]
            startDateAddSevenDays[Calendar.MONTH] = calendarStartDate[Calendar.MONTH]
            // Lenient Calendar carries the overflow into the next month: day 28 of a 30-day month
            // plus 7 gives day 5 of the following month.
            startDateAddSevenDays[Calendar.DAY_OF_MONTH] = calendarStartDate[Calendar.DAY_OF_MONTH] + 7
            val starDateOnly = Calendar.getInstance()
            starDateOnly[Calendar.YEAR] = calendarStartDate[Calendar.YEAR]
            starDateOnly[Calendar.MONTH] = calendarStartDate[Calendar.MONTH]
            starDateOnly[Calendar.DAY_OF_MONTH] = calendarStartDate[Calendar.DAY_OF_MONTH]
            // The end picker cannot go before the start day.
            datePicker!!.minDate = starDateOnly
            datePicker.maxDate = startDateAddSevenDays
        }
        datePicker!!.isThemeDark = true
        datePicker.accentColor = ContextCompat.getColor(this, R.color.toolbarDarkTop)
        datePicker.show(fragmentManager, "Date Picker")
    }

    /**
     * Opens on the matching Calendar's time in 12-hour mode (the final false). It is not
     * cancelable, so once a date is chosen a time is always set and appended to the date text.
     */
    private fun openTimePicker(dateType: String) {
        var timePicker: TimePickerDialog? = null
        if (dateType == "START") {
            timePicker = TimePickerDialog.newInstance(onStartTimeSet, calendarStartDate[Calendar.HOUR_OF_DAY], calendarStartDate[Calendar.MINUTE], calendarStartDate[Calendar.SECOND], false)
        } else if (dateType == "END") {
            timePicker = TimePickerDialog.newInstance(onEndTimeSet, calendarEndDate[Calendar.HOUR_OF_DAY], calendarEndDate[Calendar.MINUTE], calendarEndDate[Calendar.SECOND], false)
        }
        timePicker!!.isThemeDark = true
        timePicker.accentColor = ContextCompat.getColor(this, R.color.toolbarDarkTop)
        timePicker.isCancelable = false
        timePicker.show(fragmentManager, "Time Picker")
    }

    /**
     * Pads single digits: 5 gives 05, 12 stays 12, and a four-digit year passes through.
     */
    private fun checkDigit(number: Int): String {
        return if (number <= 9) "0$number" else "" + number
    }

    /**
     * Offers camera or library. The click is matched on the item text, so the labels and the when
     * branches must stay identical; any other position only dismisses.
     */
    private fun openPickImageBottomSheet() {
        val items = arrayOf("Capture Photo", "Photo Library")
        val dialog  = ActionSheetDialog(this, items, null)
        dialog.isTitleShow(true).show()
        dialog.title("Choose Action")
        dialog.setCancelable(true)
        dialog.setOnOperItemClickL(object : OnOpenItemClickL {
            override fun onOpenItemClick(parent: AdapterView<*>?, clickedView: View?, position: Int, id: Long) {
                when(items[position]){
                    "Capture Photo" ->{
                        dialog.dismiss()
                        requestPermissionForCameraPermission()

                    }
                    "Photo Library" ->{
                        dialog.dismiss()
                        requestPermissionForReadStorage()
                    }else->{
                    dialog.dismiss()
                }
                }
            }
        })
    }

    /**
     * On API 23 and later, a missing CAMERA grant raises the permission request through
     * CommonUtils and launches nothing this time. Earlier versions launch the camera directly.
     */
    private fun requestPermissionForCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                CommonUtils.requestCameraMicroPhoneStoragePermission(this)
                return
            } else {
                cameraIntent()
            }
        } else {
            cameraIntent()
        }
    }

    /**
     * Same pattern for READ_EXTERNAL_STORAGE before opening the gallery.
     */
    private fun requestPermissionForReadStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                CommonUtils.requestStoragePermission(this)
            } else {
                openPhotoGallery()
            }
        } else {
            openPhotoGallery()
        }
    }

    private fun cameraIntent() {
        // eventImage keeps its current value until handlePickCameraImageResult replaces it with
        // the cropped file path.
        val captureName = System.currentTimeMillis().toString()
        val cameraIntent = Intent("android.media.action.IMAGE_CAPTURE")
        // The photo file sits in the external storage root with a millisecond name and no
        // extension.
        val photo =  File(Environment.getExternalStorageDirectory(), captureName)
        // The authority is the package name plus .provider. FileProvider.getUriForFile throws
        // IllegalArgumentException if no provider with that authority covers the file.
        uri = FileProvider.getUriForFile(this, this.applicationContext.packageName + ".provider", photo)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(cameraIntent, REQUEST_PICK_CAMERA_IMAGE)
    }

    private fun openPhotoGallery() {
        // Lets the user pick from external media images. The chosen content URI goes to the crop
        // step rather than being read directly.
        startActivityForResult(Intent.createChooser(Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), "Select Picture"), REQUEST_PICK_GALLERY_IMAGE)
    }

    /**
     * Ignores every result except RESULT_OK, so cancelling a picker or the crop leaves the form as
     * it was. Camera and gallery results both go to the crop screen at 16:9 without rotation or
     * flipping, and only the crop result reaches handlePickCameraImageResult.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == INVITE_FRIENDS) {
                handleInviteFriendsResult(data)

            } else if (requestCode == REQUEST_PICK_CAMERA_IMAGE) {
                CropImage.activity(uri).setAspectRatio(16, 9).setAllowRotation(false).setAllowFlipping(false).start(this)
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                val result = CropImage.getActivityResult(data)
                if (result != null) {
                    handlePickCameraImageResult(result.uri)
                }
            } else if (requestCode == REQUEST_PICK_GALLERY_IMAGE) {
                CropImage.activity(data?.data).setAspectRatio(16, 9).setAllowRotation(false).setAllowFlipping(false)
                        .start(this)
            } else if (requestCode == REQUEST_PLACE_PICKER) {
                handlePlacePickerResult(data)
            } else if (requestCode == 661) {
                cameraIntent()
            } else if (requestCode == 662) {
                openPhotoGallery()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun handleInviteFriendsResult(data: Intent?) {
        invitedFriendsIds = ""
        arraySelectedUsername.clear()
        arrayInvitedUserIds.clear()
        val getSelectedUserId = data!!.getStringExtra("selectedUserId")
        if (getSelectedUserId.contains(",")) {
            arrayInvitedUserIds.addAll(getSelectedUserId.split(",") as ArrayList<String>)
        } else {
            arrayInvitedUserIds.add(getSelectedUserId)
        }
        val strUserData = data.getStringExtra("arraySelectedUsername")
        val gson = Gson()
        arraySelectedUsername = gson.fromJson(strUserData, object : TypeToken<ArrayList<UserData>>() {}.type)
        var tagIdList = arrayInvitedUserIds.toString()
        tagIdList = tagIdList.replace("[", "").replace("]", "").replace("", "")
        tagIdList = tagIdList.replace(Regex(" "), "")
        tagIdList = tagIdList.trim { it <= ' ' }
        invitedFriendsIds = tagIdList
        val tvInviteFriends = findViewById<TextView>(R.id.tvInviteFriends)
        // Same label rules as setEventData, but with the names from UserData.
        if (arraySelectedUsername.size == 0) {
            tvInviteFriends.text = "Invite Friends"
        } else if (arraySelectedUsername.size == 1) {
            tvInviteFriends.text = "Invited to " + arraySelectedUsername[0].user_firstname + " " + arraySelectedUsername[0].user_lastname
        } else {
            tvInviteFriends.text = "Invited to " + arraySelectedUsername[0].user_firstname + " " + arraySelectedUsername[0].user_lastname + " and " + (arraySelectedUsername.size - 1) + " others"
        }
    }

    /**
     * Final step for both camera and gallery images; data is the URI of the cropped image.
     */
    private fun handlePickCameraImageResult(data: Uri) {
        var bitmap: Bitmap? = null
        try {
            // A getBitmap failure is logged and the earlier image is kept.
            bitmap = MediaStore.Images.Media.getBitmap(this.contentResolver, data)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        val bytes = ByteArrayOutputStream()
        // The crop is re-encoded as JPEG at quality 100 into a new millisecond-named file, and
        // that absolute path is what callCreateEventWebservice uploads. After a write error the
        // earlier image is kept.
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val myFile =  File(Environment.getExternalStorageDirectory(), System.currentTimeMillis().toString() + ".jpeg")
        val filePath = myFile.absolutePath
        Log.i(TAG, "onCaptureImageResult: filePath >> $filePath")
        try {
            myFile.createNewFile()
            val fo = FileOutputStream(myFile)
            // use closes the stream even when write throws.
            fo.use { it.write(bytes.toByteArray()) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        // Reached only after the file is written, so from this method eventImage only points to a
        // file that now exists.
        eventImage = filePath
        val ivEventImage = findViewById<ImageView>(R.id.ivEventImage)
        Glide.with(this)
                .load(filePath)
                .placeholder(R.drawable.img_event_placeholder)
                .error(R.drawable.img_event_placeholder)
                .centerCrop().fitCenter()
                .dontAnimate()
                .into(ivEventImage)
        manageImageIcon()
    }

    /**
     * An empty eventImage shows only the add icon, and anything else shows only the change icon;
     * both open the same picker sheet.
     */
    private fun manageImageIcon() {
        if (eventImage == "") {
            val ivAddEventImage = findViewById<ImageView>(R.id.ivAddEventImage)
            ivAddEventImage.visibility = View.VISIBLE
            val ivChangeEventImage = findViewById<ImageView>(R.id.ivChangeEventImage)
            ivChangeEventImage.visibility = View.GONE
        } else {
            val ivAddEventImage = findViewById<ImageView>(R.id.ivAddEventImage)
            ivAddEventImage.visibility = View.GONE
            val ivChangeEventImage = findViewById<ImageView>(R.id.ivChangeEventImage)
            ivChangeEventImage.visibility = View.VISIBLE
        }
    }

    private fun handlePickGalleryImageResult(data: Intent?) {
        var cursor: Cursor? = null
        val galleryUri = data!!.data

        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        cursor = contentResolver.query(galleryUri!!, filePathColumn, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                val filePath = cursor.getString(columnIndex)
                eventImage = filePath
                cursor.close()
            }
        }
        if (eventImage == null) {
            val mImageUri = data.data!!
            getPath(mImageUri, this)
            if (data.data!!.toString().startsWith("content://com.google.android.apps.photos.content")) {
                try {
                    val `is` = this.contentResolver.openInputStream(mImageUri)
                    if (`is` != null) {
                        val pictureBitmap = BitmapFactory.decodeStream(`is`)
                        val bs = ByteArrayOutputStream()
                        pictureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bs)
                        val myFile =  File(Environment.getExternalStorageDirectory(), System.currentTimeMillis().toString() + ".png")
                        eventImage = myFile.absolutePath
                        try {
                            myFile.createNewFile()
                            val fo = FileOutputStream(myFile)
                            fo.write(bs.toByteArray())
                            fo.close()
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                }
            }
        }
        val ivEventImage = findViewById<ImageView>(R.id.ivEventImage)
        Glide.with(this)
                .load(eventImage)
                .placeholder(R.drawable.img_event_placeholder)
                .error(R.drawable.img_event_placeholder)
                .centerCrop().fitCenter()
                .dontAnimate()
                .into(ivEventImage)

        manageImageIcon()
    }

    fun getPath(uri: Uri, activity: Activity): String {
        val projection = arrayOf(MediaStore.MediaColumns.DATA)
        var cursor: Cursor? = null
        try {
            cursor = activity.contentResolver.query(uri, projection, null, null, null)
            if (cursor!!.moveToFirst()) {
                val column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                return cursor.getString(column_index)
            }
        } catch (e: java.lang.Exception) {
            // Any lookup failure falls back to an empty path
        } finally {
            cursor!!.close()
        }
        return ""
    }

    /**
     * Takes the picked place from the result. A non-empty formatted address replaces the text,
     * hides the add prompt and stores latitude and longitude as strings, which also lets the
     * radius toggle switch on.
     */
    private fun handlePlacePickerResult(data: Intent?) {
        val addressData = VanillaPlacePicker.onActivityResult(data)
        if (addressData?.formattedAddress != "") {
            eventAddress = addressData?.formattedAddress.toString()
            val tvEventAddress = findViewById<TextView>(R.id.tvEventAddress)
            tvEventAddress.text = eventAddress
            tvEventAddress.visibility = View.VISIBLE

            val tvAddEventAddress = findViewById<TextView>(R.id.tvAddEventAddress)
            tvAddEventAddress.visibility = View.GONE
            eventLatitude = addressData?.latitude.toString()
            eventLongitude = addressData?.longitude.toString()

        }
    }


    // ---------------------------------- Business Logic New Event ---------------------------
    private fun callCreateEventWebservice() {
        // One call serves both modes; the only difference in its arguments is eventId, which is
        // empty when creating. The progress dialog cannot be cancelled and is dismissed in either
        // callback.
        val progressDialog = RippleProgressDialog(mContext)
        progressDialog.setCancelable(false)
        progressDialog.show()
        try {

            // Name, description and address go through encodeString, the counterpart of
            // decodeString in setEventData. The image goes as a file part built from eventImage.
            ApiClient.getApiInterfaceWithHeader(mContext).createEvents(
                    "create-event",
                    ApiClient.toRequestBody(userId),
                    ApiClient.toRequestBody(eventId),
                    ApiClient.toRequestBody(CommonUtils.encodeString(eventname)),
                    ApiClient.toRequestBody(startDateAndTime),
                    ApiClient.toRequestBody(endDateAndTime),
                    ApiClient.toRequestBody(CommonUtils.encodeString(eventDescription)),
                    ApiClient.toRequestBody(invitedFriendsIds),
                    ApiClient.toRequestImageBody(File(eventImage)),
                    ApiClient.toRequestBody(CommonUtils.encodeString(eventAddress)),
                    ApiClient.toRequestBody(eventLatitude),
                    ApiClient.toRequestBody(eventLongitude),
                    ApiClient.toRequestBody(eventType),
                    ApiClient.toRequestBody(eventRadius),
                    ApiClient.toRequestBody(isRadiusSet),
                    ApiClient.toRequestBody(if (isTicketSet.equals("on", true)) "1" else "0"),
                    ApiClient.toRequestBody(isModerateSet),
                    ApiClient.toRequestBody(isJoinQuestion),
                    ApiClient.toRequestBody(question_name),
                    ApiClient.toRequestBody(question_id)

            ).enqueue(object : Callback<EventsCreate> {
                // Only success 1 leaves the screen, through showDialog. 0 is only logged, so the
                // user stays on the form with no message, and -1 and -2 force a logout. A null
                // body, as Retrofit returns for an HTTP error status, is only logged.
                override fun onResponse(call: Call<EventsCreate>, response: Response<EventsCreate>) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                    val modelCreateEvents = response.body()
                    if (modelCreateEvents != null) {
                        if (modelCreateEvents.getSuccess() == 0) {
                            Logger.debugD("CommonResponse Message 0:" + modelCreateEvents.getMessage())
                        } else if (modelCreateEvents.getSuccess() == 1) {
                            showDialog(modelCreateEvents)
                            Logger.debugD("CommonResponse Message1 :" + modelCreateEvents.getMessage())
                        } else if (modelCreateEvents.getSuccess() == -2) {
                            Logger.debugD("CommonResponse Message-2 :" + modelCreateEvents.getMessage())
                            CommonUtils.forceLogout(mActivity)
                        } else if (modelCreateEvents.getSuccess() == -1) {
                            Logger.debugD("CommonResponse Message-1 :" + modelCreateEvents.getMessage())
                            CommonUtils.forceLogout(mActivity)
                        }
                    }
                    Logger.debugI(" CommonResponse Event Create :" + response.body())
                }

                // Network or parsing failures only show a toast; the form keeps its values for
                // another try.
                override fun onFailure(call: Call<EventsCreate>, t: Throwable) {
                    if (progressDialog.isShowing)
                        progressDialog.dismiss()
                    CommonUtils.showToast(this@CreateEventNew, getString(R.string.messageRequestFailure))
                }
            })
        } catch (e: ArrayIndexOutOfBoundsException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a two-button dialog through CommonUtils and wires its buttons by id. Yes deletes only
     * when the network is available and closes the dialog either way; No just closes it.
     */
    private fun openDialogForDeleteEvent() {
        val strTitle = mContext.getString(R.string.deleteEvent)
        val strMessage = mContext.getString(R.string.deleteEventConfirmation)
        val strYes = mContext.getString(R.string.YES)
        val strNo = mContext.getString(R.string.NO)
        val dialog = CommonUtils.getCustomDialogWithTwoAction(strTitle, strMessage, strYes, strNo, true, true, mActivity)

        // The buttons are found by id in the layout CommonUtils inflates, so that layout must keep
        // btnSubmit and btnCancel.
        val btnYes = dialog.findViewById<View>(R.id.btnSubmit) as Button
        btnYes.setOnClickListener {
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                callWebserviceToDeleteEvent(eventId)
            }
            dialog.dismiss()
        }

        val btnNo = dialog.findViewById<View>(R.id.btnCancel) as Button
        btnNo.setOnClickListener { dialog.dismiss() }
    }

    /**
     * Deletes by id. On success 1 it returns RESULT_OK with delete=true and finishes, which lets
     * the caller tell a deletion from a save, since showDialog returns RESULT_OK with no extras.
     * -1 and -2 force a logout, and other codes leave the screen open.
     */
    fun callWebserviceToDeleteEvent(eventId: String) {
        val progressDialog = RippleProgressDialog(mContext)
        progressDialog.setCancelable(false)
        progressDialog.show()
        val call = ApiClient.getApiInterfaceWithHeader(mContext).deleteEvent(
                "delete-event", ApiClient.toRequestBody(MyApplication.getAppPref().userID.toString()), ApiClient.toRequestBody(eventId))

        call.enqueue(object : Callback<DeleteEventModel> {
            override fun onResponse(call: Call<DeleteEventModel>, response: Response<DeleteEventModel>) {
                progressDialog.dismiss()
                val modelCheckEmail = response.body()
                if (modelCheckEmail != null) {
                    if (modelCheckEmail.getSuccess() == 1) {
                        val intent = Intent()
                        intent.putExtra("delete", true)
                        setResult(Activity.RESULT_OK, intent)
                        finish()
                    } else if (modelCheckEmail.getSuccess() == -2 || modelCheckEmail.getSuccess() == -1) {
                        CommonUtils.forceLogout(this@CreateEventNew)
                    }
                }
            }

            override fun onFailure(call: Call<DeleteEventModel>, t: Throwable) {
                progressDialog.dismiss()
                CommonUtils.getMessageDialog(getString(R.string.messageRequestFailure), this@CreateEventNew)
                t.printStackTrace()
            }
        })
    }

    /**
     * Shows the server's message with one OK button. OK returns RESULT_OK in update mode only,
     * then finishes in both modes. The dialog is shown only while this window has focus.
     */
    private fun showDialog(modelCreateEvent: EventsCreate) {
        val dialog = CommonUtils.getMessageDialogWithOneAction(modelCreateEvent.getMessage(), this.getString(R.string.mdtp_ok), this)

        // btnCustomAlertOK must exist in the layout that getMessageDialogWithOneAction inflates.
        val btnOK = dialog.findViewById<View>(R.id.btnCustomAlertOK) as Button
        btnOK.setOnClickListener {
            dialog.dismiss()
            if (isFromUpdate) {
                val intent = Intent()
                setResult(Activity.RESULT_OK, intent)
            }
            finish()
        }
        if (hasWindowFocus())
            dialog.show()

    }


    /**
     * Registers this screen as the current activity each time it comes to the front.
     */
    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().setCurrentActivity(this)
    }

}
