/*
 * Collects a new group's name, image, invited friends and four settings, then sends them in one
 * createGroup call with the "create-group" action. Toggle listeners copy each setting into a
 * string field, so the request reads those fields rather than the toggles. Friends come back from
 * SelectFriendsActivity as ids plus user records. Camera or gallery images pass through a 16:9
 * cropper and are re-encoded as a JPEG file whose path lands in groupImage. Done validates, checks
 * the network and sends. On success each selected friend gets an XMPP invite, GroupJoinService
 * starts for the group, and its id, name and image return to the caller.
 */
package com.cybetix.android.Activity

import android.Manifest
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
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.CreateGroupModel
import com.cybetix.android.Model.EventDetailsModel
import com.cybetix.android.Model.EventsCreate
import com.cybetix.android.R
import com.cybetix.android.Retrofit.ApiClient
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.Logger
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.XMPP.Connection.GroupJoinService
import com.cybetix.android.XMPP.Connection.XMPPInviteToGroupAsync
import com.cybetix.android.kotlinDataModel.UserData
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.theartofdev.edmodo.cropper.CropImage

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import okhttp3.MediaType
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateGroupNewActivity : ParentAppCompatActivity() {
    private val TAG = EventsCreate::class.java.simpleName
    /**
     * Request code for the friend picker; onActivityResult routes a RESULT_OK reply with this code
     * to handleInviteFriendsResult.
     */
    private val INVITE_FRIENDS = 1
    private val REQUEST_CAMERA_PERMISSION_ = 3
    private val REQUEST_READ_STORAGE_PERMISSION = 4
    /**
     * Request codes for camera capture and gallery pick; onActivityResult sends both results on to
     * the cropper rather than using them directly.
     */
    private val REQUEST_PICK_CAMERA_IMAGE = 5
    private val REQUEST_PICK_GALLERY_IMAGE = 6
    /**
     * Filled from the app preferences in initData; callCreateGroupWebservice reads the preferences
     * again into its own local and does not use this field.
     */
    private var userId = ""
    private var groupId = ""
    /**
     * Path of the chosen image file, or empty when none is chosen; manageImageIcon switches the
     * add/change icons on emptiness, and the request wraps it in a File. While the camera is open
     * it briefly holds only the timestamp file name set by cameraIntent.
     */
    private var groupImage = ""
    private var groupName = ""
    /**
     * Comma-joined invitee ids with no spaces, such as "12,34"; it is handed to the friend picker
     * as the current selection and sent as the invitees part of the request.
     */
    private var invitedFriendsIds = ""
    /**
     * The four settings travel as strings: moderation and join question as "1"/"0", group type as
     * "public"/"private", ticketing as "on"/"off" (turned into "1"/"0" only when the request is
     * built).
     */
    private var isModerateSet = "0"
    private var isJoinQuestion = "0"
    private var groupType = "public"
    private var isTicketSet = "off"
    /**
     * Join question text; callCreateGroupWebservice overwrites it from the edit text just before
     * sending, so typing never has to update it.
     */
    private var question_name = ""
    /**
     * Drives the info panel that explains each setting; it is only ever moved between expanded and
     * hidden.
     */
    private lateinit var sheetBehavior: BottomSheetBehavior<RelativeLayout>
    private lateinit var rlBottomSheet: RelativeLayout
    private lateinit var ivInfoClose: ImageView
    private lateinit var tvInfoMessageTitle: TextView
    private lateinit var tvInfoMessageDetails: TextView
    /**
     * User records returned by the friend picker; they build the "Invited to" label and, after a
     * successful create, receive one XMPP invite each. handleInviteFriendsResult replaces the
     * whole list with the Gson result.
     */
    private var arraySelectedUsername = ArrayList<UserData>()
    /**
     * Invitee ids as strings, joined into invitedFriendsIds; an empty list blocks creation in
     * getGroupDataFromViews.
     */
    private val arrayInvitedUserIds = ArrayList<String>()
    private val REQUEST_GROUP_CREATE = 122
    /**
     * Content URI the camera writes to; cameraIntent must assign it before a camera result
     * arrives, because reading an unassigned lateinit property throws.
     */
    lateinit var uri: Uri
    /**
     * initViews must run before clickEvents, since the listeners use rlBottomSheet and
     * ivInfoClose, which are lateinit properties assigned in initViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_group_new)
        initViews()
        clickEvents()
        initData()
    }

    /**
     * Tints the status bar by theme on Lollipop and later, binds the info bottom sheet and starts
     * it hidden.
     */
    private fun initViews() {

        val spc = SharedPreferenceClass(this@CreateGroupNewActivity)
        val window = window
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Theme id 1 gets the eventBg colour; any other id falls back to colorPrimary.
            if (spc.getThemeID() == 1) {
                window.statusBarColor =
                    ContextCompat.getColor(this@CreateGroupNewActivity, R.color.eventBg)
            } else {
                window.statusBarColor =
                    ContextCompat.getColor(this@CreateGroupNewActivity, R.color.colorPrimary)
            }
        }
        val root = findViewById<CoordinatorLayout>(R.id.main_content)
        rlBottomSheet = root.findViewById(R.id.rlBottomSheet)
        sheetBehavior = BottomSheetBehavior.from(rlBottomSheet)
        // Starting hidden means the panel appears only after an info icon or openCloseInfoSheet
        // expands it.
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        ivInfoClose = root.findViewById(R.id.ivInfoClose)
        tvInfoMessageTitle = root.findViewById(R.id.tvInfoMessageTitle)
        tvInfoMessageDetails = root.findViewById(R.id.tvInfoMessageDetails)
        // Only the expanded state dims the sheet's background with semiTransparent; dragging,
        // settling, collapsed and hidden all reset it to transparent.
        sheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        rlBottomSheet.setBackgroundColor(
                            ContextCompat.getColor(
                                this@CreateGroupNewActivity,
                                R.color.transparent
                            )
                        )
                        // A collapse is turned straight into hidden, so the sheet never rests half
                        // open and openCloseInfoSheet only has to choose between expanded and
                        // hidden.
                        sheetBehavior.state =
                            BottomSheetBehavior.STATE_HIDDEN
                    }

                    BottomSheetBehavior.STATE_DRAGGING -> rlBottomSheet.setBackgroundColor(
                        ContextCompat.getColor(this@CreateGroupNewActivity, R.color.transparent)
                    )

                    BottomSheetBehavior.STATE_EXPANDED ->
                        rlBottomSheet.setBackgroundColor(
                            ContextCompat.getColor(
                                this@CreateGroupNewActivity,
                                R.color.semiTransparent
                            )
                        )

                    BottomSheetBehavior.STATE_HIDDEN ->
                        rlBottomSheet.setBackgroundColor(
                            ContextCompat.getColor(
                                this@CreateGroupNewActivity,
                                R.color.transparent
                            )
                        )

                    BottomSheetBehavior.STATE_SETTLING -> {
                        rlBottomSheet.setBackgroundColor(
                            ContextCompat.getColor(this@CreateGroupNewActivity, R.color.transparent)
                        )
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })


    }

    /**
     * Sets the user id and the Done label; it runs after clickEvents, so the Done listener is
     * already attached when the text is set.
     */
    private fun initData() {
        userId = MyApplication.getAppPref().userID.toString()
        findViewById<TextView>(R.id.tvDone).text = "Done"
    }

    @SuppressLint("SetTextI18n")
    private fun setEventData(mEventDetailsModel: EventDetailsModel) {
        val dataBean = mEventDetailsModel.data[0]
        groupId = dataBean.event_id.toString()
        groupImage = dataBean.event_image.toString()
        if (groupImage.contains("placeholder_event%403x.jpg"))
            groupImage = ""
        groupName = CommonUtils.decodeString(dataBean.event_name.toString())
        isModerateSet = dataBean.is_moderation.toString()
        groupType = dataBean.event_type.toString()
        isTicketSet = dataBean.is_ticket.toString()
        isJoinQuestion = dataBean.request_note.toString()
        question_name = dataBean.question_name.toString()

        Glide.with(this)
            .load(groupImage)
            .placeholder(CommonUtils.getGradientImagePlaceHolder(this))
            .error(CommonUtils.getGradientImagePlaceHolder(this))
            .centerCrop()
            .fitCenter()
            .dontAnimate()
            .into(findViewById<ImageView>(R.id.ivEventImage))
        findViewById<EditText>(R.id.etGroupName).setText(groupName)
        findViewById<ToggleButton>(R.id.tbModeration).isChecked = isModerateSet == "1"
        findViewById<ToggleButton>(R.id.tbJoinQRorURL).isChecked =
            groupType.equals("public", ignoreCase = true)
        findViewById<ToggleButton>(R.id.tbTicketing).isChecked =
            isTicketSet.equals("On", ignoreCase = true)
        findViewById<ToggleButton>(R.id.tbJoinQuestion).isChecked = isJoinQuestion == "1"
        findViewById<EditText>(R.id.edtJoinQuestion).setText(question_name)
        if (findViewById<ToggleButton>(R.id.tbJoinQuestion).isChecked) {
            findViewById<EditText>(R.id.edtJoinQuestion).visibility = View.VISIBLE
        } else {
            findViewById<EditText>(R.id.edtJoinQuestion).visibility = View.GONE
        }
        if (dataBean.event_owner_data.user_id.equals(MyApplication.getAppPref().userID.toString(), ignoreCase = true)) {
            findViewById<TextView>(R.id.ivDelete).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.ivDelete).visibility = View.GONE
        }
        val inviteTextView = findViewById<TextView>(R.id.tvInviteFriends)
        if (dataBean.tagged_friend.size == 0) {
            inviteTextView.text = "Invite Friends"
        } else {
            val firstName = dataBean.tagged_friend[0].first_name
            if (dataBean.tagged_friend.size == 1) {
                inviteTextView.text = "Invited to $firstName ${dataBean.tagged_friend[0].last_name}"
            } else {
                inviteTextView.text = "Invited to $firstName ${dataBean.tagged_friend[0].last_name} and ${dataBean.tagged_friend.size - 1} others"
            }
        }
        manageImageIcon()
    }






    private fun getInviteFriendsIds(arrayTaggedFriendList: ArrayList<EventDetailsModel.DataBean.TaggedFriendBean>): String {
        var allIds = ""
        arrayInvitedUserIds.clear()
        if (arrayTaggedFriendList.size > 0) {
            for (i in arrayTaggedFriendList.indices) {
                arrayInvitedUserIds.add(arrayTaggedFriendList[i].user_id.toString())
            }
            allIds = arrayInvitedUserIds.toString()
            allIds = allIds.replace("[", "").replace("]", "").replace("", "")
            allIds = allIds.replace(" ".toRegex(), "").trim { it <= ' ' }
        }
        return allIds
    }

    /**
     * Wires every tap target. Toggle listeners write straight into the string fields, so the
     * fields keep matching the toggles without reading the views at send time.
     */
    private fun clickEvents() {
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        // Done gathers invitees, validates and, when all checks pass, starts the request.
        findViewById<TextView>(R.id.tvDone).setOnClickListener {
            getGroupDataFromViews()
        }

        // The add and change icons both open the same picker; manageImageIcon decides which of the
        // two is visible.
        findViewById<ImageView>(R.id.ivAddEventImage)
            .setOnClickListener { openPickImageBottomSheet() }
        findViewById<ImageView>(R.id.ivChangeEventImage)
            .setOnClickListener { openPickImageBottomSheet() }

        // Passes the current comma-joined ids under "SelectedUsersIds" and waits for the reply
        // under INVITE_FRIENDS.
        findViewById<TextView>(R.id.tvInviteFriends).setOnClickListener {
            val intent = Intent(this@CreateGroupNewActivity, SelectFriendsActivity::class.java)
            intent.putExtra("message_already_added", "")
            intent.putExtra("SelectedUsersIds", invitedFriendsIds)
            startActivityForResult(intent, INVITE_FRIENDS)
        }

        findViewById<ToggleButton>(R.id.tbModeration).setOnCheckedChangeListener { compoundButton, state ->
            isModerateSet = if (state) "1" else "0"
        }
        // Checked means "public" and unchecked "private"; this string is sent as the group type.
        findViewById<ToggleButton>(R.id.tbJoinQRorURL).setOnCheckedChangeListener { compoundButton, state ->
            groupType = if (state) "public" else "private"
        }
        // Stored in lower case, but the request compares it to "on" ignoring case, so either case
        // maps to "1".
        findViewById<ToggleButton>(R.id.tbTicketing).setOnCheckedChangeListener { compoundButton, state ->
            isTicketSet = if (state) "on" else "off"
        }
        // The if expression both shows or hides the question field and yields the flag, since its
        // value is the last expression of each branch: checked gives "1" with the field visible,
        // unchecked "0" with it gone.
        findViewById<ToggleButton>(R.id.tbJoinQuestion).setOnCheckedChangeListener { compoundButton, state ->
            isJoinQuestion = if (state) {
                findViewById<EditText>(R.id.edtJoinQuestion).visibility =
                    View.VISIBLE
                "1"
            } else {
                findViewById<EditText>(R.id.edtJoinQuestion).visibility =
                    View.GONE
                "0"
            }
        }


        // All four info icons share one title, one detail view and one sheet: each fills the two
        // texts and then toggles the sheet.
        findViewById<ImageView>(R.id.ivInfoModeration).setOnClickListener {
            tvInfoMessageTitle.text = getString(R.string.AttendeeApprovalLabel)
            tvInfoMessageDetails.text = getString(R.string.AttendeeApprovalInformation)
            openCloseInfoSheet()
        }
        findViewById<ImageView>(R.id.ivInfoJoinQRorURL).setOnClickListener {
            tvInfoMessageTitle.text = getString(R.string.JoinQRorURLLabel)
            tvInfoMessageDetails.text = getString(R.string.JoinQRorURLInformation)
            openCloseInfoSheet()
        }
        findViewById<ImageView>(R.id.ivInfoTicketing).setOnClickListener {
            tvInfoMessageTitle.text = getString(R.string.TicketingLabel)
            tvInfoMessageDetails.text = getString(R.string.TicketingInformation)
            openCloseInfoSheet()
        }
        findViewById<ImageView>(R.id.ivInfoJoinQuestion).setOnClickListener {
            tvInfoMessageTitle.text = getString(R.string.join_question)
            tvInfoMessageDetails.text = getString(R.string.join_question_info)
            openCloseInfoSheet()
        }
        // The close icon and a tap on the sheet itself both call the toggle; since the sheet is
        // expanded whenever they can be tapped, the effect is to hide it.
        ivInfoClose.setOnClickListener {
            openCloseInfoSheet()
        }
        rlBottomSheet.setOnClickListener {
            openCloseInfoSheet()
        }
    }

    /**
     * Hides the keyboard first so it does not cover the panel, then expands from any state other
     * than expanded and hides when already expanded.
     */
    private fun openCloseInfoSheet() {
        CommonUtils.hideSoftKeyboard(this@CreateGroupNewActivity)
        if (sheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
            sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        } else {
            sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }

    /**
     * Checks run in order, and the first failure shows a dialog and stops: group name, at least
     * one invitee, join question text when that toggle is on, then network, and only then the
     * request.
     */
    private fun getGroupDataFromViews() {
        // When no ids are held but user records are, the ids are rebuilt from the records' user_id
        // values.
        if (arrayInvitedUserIds.size == 0) {
            for (i in arraySelectedUsername.indices) {
                arrayInvitedUserIds.add(arraySelectedUsername[i].user_id.toString())
            }
        }
        // ArrayList.toString gives "[12, 34]"; dropping the brackets and the spaces leaves
        // "12,34", and an empty list becomes "".
        var allIds = arrayInvitedUserIds.toString()
        allIds = allIds.replace("[", "").replace("]", "").replace("", "")
        allIds = allIds.replace(" ".toRegex(), "").trim { it <= ' ' }
        invitedFriendsIds = allIds
        // Characters up to and including space are trimmed, so a name of only spaces counts as
        // empty and is rejected.
        val groupName = findViewById<EditText>(R.id.etGroupName).text.toString().trim { it <= ' ' }
        if (groupName == "") {
            Log.e("group name", "" + (findViewById<EditText>(R.id.etGroupName).text.toString() == ""))
            // The dialog helper returns the dialog, and apply attaches the dismiss action to its
            // OK button.
            CommonUtils.getMessageDialogWithOneAction(
                getString(R.string.pleaseAddGroupName), getString(R.string.OK), this
            ).apply {
                findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener {
                    dismiss()
                }
            }
        } else if (arrayInvitedUserIds.size == 0) {
            Log.e("all selected names", "" + arrayInvitedUserIds.size)
            CommonUtils.getMessageDialogWithOneAction(
                getString(R.string.pleaseAddaltestOneFriend), getString(R.string.OK), this
            ).apply {
                findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener {
                    dismiss()
                }
            }
        } else {
            // Only a completely empty question is refused; text made of spaces passes because
            // isEmpty does not trim.
            if (findViewById<ToggleButton>(R.id.tbJoinQuestion).isChecked) {
                if (findViewById<EditText>(R.id.edtJoinQuestion).text.isEmpty()) {
                    CommonUtils.getMessageDialog(getString(R.string.emptyJoinQuestionGroup), mActivity)
                    return
                }
            }
            if (CommonUtils.isNetworkAvailable(mActivity)) {
                callCreateGroupWebservice()
            } else {
                CommonUtils.getMessageDialog(
                    mActivity.getString(R.string.internetNotAvailable), mActivity
                )
            }
        }
    }

    /**
     * Offers camera or library; the tapped row is matched by its label text, and each choice
     * closes the sheet before the permission check.
     */
    private fun openPickImageBottomSheet() {
        val actionListString = arrayOf("Capture Photo", "Photo Library")
        ActionSheetDialog(this@CreateGroupNewActivity, actionListString, null).apply {
            isTitleShow(true).show()
            title("Choose Action")
            setCancelable(true)
            setOnOperItemClickL { _, _, position, _ ->
                when (actionListString[position]) {
                    "Capture Photo" -> {
                        dismiss()
                        requestPermissionForCameraPermission()
                    }
                    "Photo Library" -> {
                        dismiss()
                        requestPermissionForReadStorage()
                    }
                    else -> dismiss()
                }
            }
        }
    }




    /**
     * Opens the camera when the permission is already granted, or below Android M, where
     * permissions are granted at install. Otherwise it only asks for the permission through
     * CommonUtils, and the camera is not opened on that path.
     */
    private fun requestPermissionForCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED
            ) {
                cameraIntent()
            } else {
                CommonUtils.requestCameraPermission(this@CreateGroupNewActivity)
            }
        } else cameraIntent()
    }

    /**
     * Same pattern for reading storage: the gallery opens when the permission is held or below M,
     * and otherwise the request is delegated to CommonUtils.
     */
    private fun requestPermissionForReadStorage() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
            ) {
                openPhotoGallery()
            } else {
                CommonUtils.requestStoragePermission(this@CreateGroupNewActivity)
            }
        } else openPhotoGallery()
    }

    /**
     * Shows a progress dialog, builds each request part and enqueues the call. The name part stays
     * null for a blank name, but validation has already ruled that case out when the call comes
     * from Done.
     */
    private fun callCreateGroupWebservice() {
        val progressDialog = RippleProgressDialog(this@CreateGroupNewActivity)
        progressDialog.show()
        val appPref = MyApplication.getAppPref()
        val userId = appPref.userID.toString()
        val groupNameStr = findViewById<EditText>(R.id.etGroupName).text.toString()
        question_name = findViewById<EditText>(R.id.edtJoinQuestion).text.toString()
        var groupName: RequestBody? = null
        if (groupNameStr.trim { it <= ' ' }.isNotEmpty()) {
            // The name is run through CommonUtils.encodeString before sending, and the same
            // encoded value goes into the text/plain part.
            Logger.debugD("Unicode string: " + CommonUtils.encodeString(groupNameStr))
            groupName = RequestBody.create(
                MediaType.parse("text/plain"), CommonUtils.encodeString(groupNameStr)
            )
        }

        // create upload service client
        val service = ApiClient.getApiInterfaceWithHeader(this@CreateGroupNewActivity)
        val requestFile = File(groupImage)
        // Parts go in this order: action, user id, name, comma-joined invitees, image file,
        // ticketing "1"/"0", moderation flag, group type, join question flag, question text.
        val call: Call<CreateGroupModel> = service.createGroup(
            "create-group",
            ApiClient.toRequestBody(userId),
            groupName,
            ApiClient.toRequestBody(invitedFriendsIds),
            ApiClient.toRequestImageBody(requestFile),
            ApiClient.toRequestBody(if (isTicketSet.equals("on", ignoreCase = true)) "1" else "0"),
            ApiClient.toRequestBody(isModerateSet),
            ApiClient.toRequestBody(groupType),
            ApiClient.toRequestBody(isJoinQuestion),
            ApiClient.toRequestBody(question_name)
        )
        // Retrofit on Android runs these callbacks on the main thread, so they can touch views and
        // start the next screen; both paths close the progress dialog first.
        call.enqueue(object : Callback<CreateGroupModel?> {
            override fun onResponse(
                call: Call<CreateGroupModel?>, response: Response<CreateGroupModel?>
            ) {
                if (progressDialog.isShowing) progressDialog.dismiss()
                // With a null body the dialog is closed and nothing else happens.
                if (response.body() != null) {
                    val createGroupModel = response.body()!!
                    Log.e("createGroup", "groupCreatedSuccessfully")
                    // success 1 means created. Inside apply, data is the model's own list, and its
                    // first entry supplies the new group's id, name and image.
                    if (createGroupModel.success == 1) {
                        createGroupModel.apply {
                            val dataBean = data[0]
                            val groupID = dataBean.group_id
                            // One async XMPP invite per selected user record, so a friend known
                            // only by id, with no record, gets no invite here.
                            for (i in arraySelectedUsername.indices) {
                                val friendsUserId = arraySelectedUsername[i].user_id
                                XMPPInviteToGroupAsync(mContext, groupID, friendsUserId).execute()
                            }
                            // GroupJoinService receives the new group id under "groupId".
                            val groupJoinService = Intent(mContext, GroupJoinService::class.java)
                            groupJoinService.putExtra("groupId", groupID)
                            mContext.startService(groupJoinService)
                            val intent = Intent()
                            intent.putExtra("group_id", dataBean.group_id)
                            intent.putExtra("group_name", dataBean.group_name)
                            intent.putExtra("group_image", dataBean.group_image)
                            // The caller gets the id, name and image under group_id, group_name
                            // and group_image with RESULT_OK, and this screen closes.
                            setResult(RESULT_OK, intent)
                            finish()


                        }
                    } else if (createGroupModel.success==-2){
                        CommonUtils.forceLogout(mActivity)
                    }else if (createGroupModel.success==-1){
                        CommonUtils.forceLogout(mActivity)
                    }
                }
            }

            override fun onFailure(call: Call<CreateGroupModel?>, t: Throwable) {
                // A failure closes the progress dialog and shows a message.
                if (progressDialog.isShowing) progressDialog.dismiss()
                CommonUtils.getMessageDialog(
                    mActivity.getString(R.string.messageRequestFailure), mActivity
                )
            }
        })
    }







    /**
     * Names the capture file with the current milliseconds and no extension, in the external
     * storage root, and exposes it through the FileProvider whose authority is the package name
     * plus ".provider". The camera writes to that URI, so the result is read from the stored uri
     * field rather than from the returned intent.
     */
    private fun cameraIntent() {
        groupImage = System.currentTimeMillis().toString()
        val i = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        val file = File(Environment.getExternalStorageDirectory(), groupImage)
        uri = FileProvider.getUriForFile(this@CreateGroupNewActivity, applicationContext.packageName + ".provider", file)
        i.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(i, REQUEST_PICK_CAMERA_IMAGE)
    }

    /**
     * Opens a chooser over ACTION_PICK on external images; the reply arrives under
     * REQUEST_PICK_GALLERY_IMAGE.
     */
    private fun openPhotoGallery() {
        startActivityForResult(
            Intent.createChooser(
                Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                ), "Select Picture"
            ), REQUEST_PICK_GALLERY_IMAGE
        )
    }

    /**
     * Only RESULT_OK replies are handled, so a cancelled picker, camera or cropper leaves all
     * state unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                INVITE_FRIENDS -> handleInviteFriendsResult(data)
                // A camera capture goes to the cropper at a fixed 16:9 ratio with rotation and
                // flipping off.
                REQUEST_PICK_CAMERA_IMAGE -> {
                    CropImage.activity(uri)
                        .setAspectRatio(16, 9)
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(this)
                }
                // The cropper's output, whichever source it came from, is decoded and saved by
                // handlePickCameraImageResult.
                CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                    val result = CropImage.getActivityResult(data)
                    if (result != null) {
                        handlePickCameraImageResult(result.uri)
                    }
                }
                // A gallery pick goes through the same 16:9 crop as the camera, using the URI the
                // picker returned.
                REQUEST_PICK_GALLERY_IMAGE -> {
                    CropImage.activity(data?.data)
                        .setAspectRatio(16, 9)
                        .setAllowRotation(false)
                        .setAllowFlipping(false)
                        .start(this)
                }
                REQUEST_GROUP_CREATE -> {
                    if (data != null && data.hasExtra("isJoin") && data.getStringExtra("isJoin").equals("true", ignoreCase = true)) {
                        val intent = Intent()
                        intent.putExtra("isJoin", "true")
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
                661 -> cameraIntent()
                662 -> openPhotoGallery()
            }
        }
    }

    /**
     * Clears all previous invitee state, then rebuilds it from the picker's ids and its
     * Gson-encoded user records, and rewrites the label. With three records the label reads
     * "Invited to" plus the first record's names and "and 2 others".
     */
    @SuppressLint("SetTextI18n")
    private fun handleInviteFriendsResult(data: Intent?) {
        invitedFriendsIds = ""
        arraySelectedUsername.clear()
        arrayInvitedUserIds.clear()

        val onIdsString = data!!.getStringExtra("selectedUserId")
        // A string with no comma becomes a single id. An empty string adds none.
        if (onIdsString!!.contains(",")) {
            val ids: List<String> = onIdsString.split(",")
            arrayInvitedUserIds.addAll(ids)
        } else if (onIdsString.isNotEmpty()) {
            arrayInvitedUserIds.add(onIdsString)
        }
        val jsonString = data.getStringExtra("arraySelectedUsername")
        val gson = Gson()
        // The TypeToken keeps the generic List<UserData?> type so Gson can build the element
        // objects.
        val typeToken = object : TypeToken<List<UserData?>>() {}.type
        arraySelectedUsername = gson.fromJson(jsonString, typeToken)
        // Same joining as in getGroupDataFromViews: "[12, 34]" becomes "12,34".
        var allIds = arrayInvitedUserIds.toString()
        allIds = allIds.replace("[", "").replace("]", "").replace("", "")
        allIds = allIds.replace(" ".toRegex(), "").trim { it <= ' ' }
        invitedFriendsIds = allIds
        if (arraySelectedUsername.size == 0) {
            findViewById<TextView>(R.id.tvInviteFriends).text = "Invite Friends"
        } else if (arraySelectedUsername.size == 1) {
            findViewById<TextView>(R.id.tvInviteFriends).text =
                "Invited to ${arraySelectedUsername[0].user_firstname} ${arraySelectedUsername[0].user_lastname}"
        } else {
            findViewById<TextView>(R.id.tvInviteFriends).text =
                "Invited to ${arraySelectedUsername[0].user_firstname} ${arraySelectedUsername[0].user_lastname} and ${arraySelectedUsername.size - 1} others"
        }
    }

    /**
     * Decodes the cropped image, re-encodes it as JPEG at quality 100, and writes it to a new
     * milliseconds-named .jpeg file in the external storage root.
     */
    private fun handlePickCameraImageResult(data: Uri) {
        var bitmap: Bitmap? = null
        try {
            // A decode failure returns early, so the previous image and icons stay as they were.
            bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        val bytes = ByteArrayOutputStream()
        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val destination = File(
            Environment.getExternalStorageDirectory(),
            System.currentTimeMillis().toString() + ".jpeg"
        )
        val filePath = destination.absolutePath
        Log.i(TAG, "onCaptureImageResult: filePath >> $filePath")
        // A failed create or write also returns early, before groupImage changes.
        try {
            destination.createNewFile()
            FileOutputStream(destination).use { fos ->
                fos.write(bytes.toByteArray())
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }
        // groupImage is set only after the bytes are written, so it never points to a file that
        // failed to save; the preview and icons are then refreshed.
        groupImage = filePath
        Glide.with(this)
            .load(groupImage)
            .placeholder(R.drawable.img_event_placeholder)
            .error(R.drawable.img_event_placeholder)
            .centerCrop()
            .fitCenter()
            .dontAnimate()
            .into(findViewById<ImageView>(R.id.ivEventImage))
        manageImageIcon()
    }

    /**
     * An empty groupImage shows the add icon; any other value shows the change icon instead, and
     * both open the same picker.
     */
    private fun manageImageIcon() {
        if (groupImage == "") {
            findViewById<ImageView>(R.id.ivAddEventImage).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivChangeEventImage).visibility = View.GONE
        } else {
            findViewById<ImageView>(R.id.ivAddEventImage).visibility = View.GONE
            findViewById<ImageView>(R.id.ivChangeEventImage).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivChangeEventImage).visibility = View.VISIBLE
        }
    }

    private fun handlePickGalleryImageResult(data: Intent?) {
        val selectedImage = data!!.data
        val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(selectedImage!!, filePathColumn, null, null, null)
        if (cursor != null && cursor.moveToFirst()) {
            val filePath = cursor.getString(cursor.getColumnIndex(filePathColumn[0]))
            groupImage = filePath
            cursor.close()
        }
        if (groupImage == null) {
            getPath(selectedImage, this)
            if (selectedImage.toString().startsWith("content://com.google.android.apps.photos.content")) {
                try {
                    val isUri = contentResolver.openInputStream(selectedImage)
                    if (isUri != null) {
                        val img = BitmapFactory.decodeStream(isUri)
                        val stream = ByteArrayOutputStream()
                        img.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                        val fileToUpload = File(
                            Environment.getExternalStorageDirectory(),
                            System.currentTimeMillis().toString() + ".png"
                        )
                        groupImage = fileToUpload.absolutePath
                        try {
                            fileToUpload.createNewFile()
                            val fos = FileOutputStream(fileToUpload)
                            fos.write(stream.toByteArray())
                            fos.close()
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
        Glide.with(this)
            .load(groupImage)
            .placeholder(R.drawable.img_event_placeholder)
            .error(R.drawable.img_event_placeholder)
            .centerCrop()
            .fitCenter()
            .dontAnimate()
            .into(findViewById<ImageView>(R.id.ivEventImage))
        manageImageIcon()
    }

    /**
     * Queries the DATA column for the URI and returns the first row's value, or an empty string
     * when the cursor has no row or the try block throws.
     */
    fun getPath(uri: Uri, activity: Activity): String {
        var cursor: Cursor? = null
        try {
            val proj = arrayOf(MediaStore.Images.Media.DATA)
            cursor = activity.contentResolver.query(uri, proj, null, null, null)
            if (cursor!!.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                return cursor.getString(columnIndex)
            }
            return ""
        } catch (e: Exception) {
            return ""
        } finally {
            cursor!!.close()
        }
    }

    /**
     * Registers this screen as the current activity with the application each time it returns to
     * the foreground.
     */
    override fun onResume() {
        super.onResume()
        MyApplication.getInstance().setCurrentActivity(this)
    }
}
