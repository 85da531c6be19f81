/*
 * Builds and sends a text post inside a bubble camera host activity. The post can carry one of an
 * image, a video or a background theme, plus an optional link preview, tagged friends and a
 * location. The layout comes from activity_text_post. Clicks and activity results update a set of
 * fields: mSubType, the media paths, the theme id, the link data, taggedFrindsID and the location
 * fields. callPostText then packs those fields into a JSON attribute string for
 * CommonUtils.postText. Picking an image, a video or a non-default theme clears the other two.
 * Soft keyboard visibility and isMediaSelected together decide which option bar is shown.
 */
package com.cybetix.android.Fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager

import com.cybetix.android.ActionSheetDialog.ActionSheetDialog
import com.cybetix.android.Activity.CameraPermissionActivity
import com.cybetix.android.Activity.ImageVideoGalleryActivity
import com.cybetix.android.Activity.SelectFriendsActivity
import com.cybetix.android.Activity.LocationSelectionActivity
import com.cybetix.android.Activity.VideoPlayActivity
import com.cybetix.android.ActivityDialog.AddTextPostLinkCallback
import com.cybetix.android.ActivityDialog.AddTextPostLinkDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.BubbleCamera.BubbleCameraActivity
import com.cybetix.android.Interface.TextPostCallback
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.KeyboardUtils
import com.cybetix.android.Utility.Logger
import com.cybetix.android.Utility.SharedPreferenceClass
import com.cybetix.android.databinding.ItemTextPostThemeBinding
import com.cybetix.android.kotlinDataModel.ThemeData
import com.cybetix.android.kotlinUtils.hide
import com.cybetix.android.kotlinUtils.show
import com.cybetix.android.workManagerClasses.GetTextPostThemeWorker
import com.bumptech.glide.Glide
import com.github.nitrico.lastadapter.LastAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.github.ponnamkarthik.richlinkpreview.MetaData
import io.github.ponnamkarthik.richlinkpreview.ResponseListener
import io.github.ponnamkarthik.richlinkpreview.RichPreview

import java.io.File

import kotlinx.android.synthetic.main.activity_text_post.*

import org.json.JSONException
import org.json.JSONObject

class TextPostFragment() : Fragment(), View.OnClickListener {
    /**
     * Request codes shared by every startActivityForResult call here and by the dispatch in
     * onActivityResult, so each value must stay distinct.
     */
    companion object {
        const val ADD_MEMBER = 2020
        const val REQUEST_CAMERA = 2022
        const val REQUEST_CAMERA_PERMISSION = 2023
        const val REQUEST_STORAGE_PERMISSION = 2024
        const val REQUEST_VIDEO = 2025
        const val PICK_MEDIA = 2027
        const val PICK_LOCATION = 2028
    }

    /**
     * Target file of the last camera image capture; kept so the REQUEST_CAMERA result can read its
     * absolutePath, since the capture writes to EXTRA_OUTPUT.
     */
    var imageFile: File? = null
    private var imageUri: Uri? = null
    private var isKeyboardVisible = false
    /**
     * True while an image, video or non-default theme is attached; when the keyboard hides, the
     * large option bar comes back only if this is false.
     */
    private var isMediaSelected = false
    private var isVideo = false
    /**
     * Guards sharePost during its one-second delay so repeated taps enqueue only one post.
     */
    private var isPostPending = false
    var videoFile: File? = null
    private var videoUri: Uri? = null
    /**
     * Link data sent as postLinkUrl, postLinkUrlDesc and postLinkIcon; onURLClick's callback
     * empties description and icon whenever a new link is set.
     */
    var mLink = ""
    var mLinkImage = ""
    var mLinkDesc = ""
    /**
     * Comma-separated user IDs returned by SelectFriendsActivity; sent as-is to
     * CommonUtils.postText and passed back when the picker is reopened.
     */
    var taggedFrindsID = ""
    var mPostText = ""
    /**
     * Id and image URL of the chosen theme; both are emptied when an image or video is loaded, and
     * index 0 of mThemeList carries empty values.
     */
    private var mSelectedThemeId = ""
    private var mSelectedThemeUrl = ""
    /**
     * Theme choices shown in recPostTheme; index 0 is always a placeholder entry meaning no theme,
     * and selection is tracked through each item's isSelected flag.
     */
    var mThemeList = ArrayList<ThemeData>()
    private var mVideoPath = ""
    private var mImagePath = ""
    var strFirstName = ""
    var strLastName = ""
    var strProfilePicURL = ""
    /**
     * Post sub type sent as strAdvancedTextSubType: "1" for plain text or the default theme, "2"
     * after an image loads, "3" after a video loads, "4" for any non-default theme.
     */
    var mSubType = "1"
    // The place picked for this post; until one is picked, the stored user place is sent.
    private var mLocation: String? = null
    /**
     * Coordinates from the location picker, sent only once mLocation is non-null.
     */
    private var mLat = ""
    private var mLng = ""
    /**
     * Host activity that launches every child activity and receives its results; both it and
     * listener stay null when the fragment is built through the no-argument constructor.
     */
    var bubbleCameraActivity: BubbleCameraActivity? = null

    var listener: TextPostCallback? = null

    /**
     * Lint suppression for the non-default constructor; this is the constructor that wires in the
     * host and the callback.
     */
    @SuppressLint("ValidFragment")
    constructor(
        bubbleCameraActivity: BubbleCameraActivity,
        listener: TextPostCallback
    ) : this() {
        this.bubbleCameraActivity = bubbleCameraActivity
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommonUtils.setTheme(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the same layout resource the synthetic view accessors are imported from, so
        // those accessors resolve against this view.
        return inflater.inflate(R.layout.activity_text_post, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // init runs first so recPostTheme has its layout manager before setThemeRecycler may
        // attach an adapter, and listeners are attached last once every view is set up.
        init()
        setThemeRecycler()
        setListener()
    }

    private fun init() {
        setLoggedUserDetails()
        recPostTheme.layoutManager = LinearLayoutManager(bubbleCameraActivity, RecyclerView.HORIZONTAL, false)
        // While the text field has focus, the parent is told not to intercept touches, so drags
        // scroll the field's own text instead of the enclosing layout. ACTION_SCROLL hands control
        // back to the parent and consumes the event; returning false otherwise leaves normal text
        // handling in place.
        etPostText.setOnTouchListener { v, event ->
            if (etPostText.hasFocus()) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }

                }
            }
            false
        }

        // Visible soft keyboard always switches to the compact option bar; on hide, the large bar
        // returns only when nothing is attached, so a selected image, video or theme keeps the
        // compact layout.
        KeyboardUtils.addKeyboardToggleListener(activity, object : KeyboardUtils.SoftKeyboardToggleListener {
            override fun onToggleSoftKeyboard(isVisible: Boolean) {
                this@TextPostFragment.isKeyboardVisible = isVisible
                if (isVisible) {
                    hideShowMediaPostOption(false)
                } else {
                    hideShowMediaPostOption(!isMediaSelected)
                }
            }
        })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Shows a toast for hardware keyboard state only; HARDKEYBOARDHIDDEN_UNDEFINED produces
        // nothing.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
            Toast.makeText(bubbleCameraActivity, "keyboard visible", Toast.LENGTH_SHORT).show()
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            Toast.makeText(bubbleCameraActivity, "keyboard hidden", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Swaps between the large option bar with ivSavePost and the compact keyboard bar, and tells
     * listener which mode is active through isShowKeyboard.
     */
    private fun hideShowMediaPostOption(isShowBigBottomLayout: Boolean) {
        // The synthetic lookup gives null when the fragment has no view, so keyboard callbacks
        // arriving then do nothing.
        if (containerPostOption == null)
            return
        if (isShowBigBottomLayout) {
            listener?.isShowKeyboard(false)
            containerPostOption.show()
            containerPostOptionWithKeyboard.hide()
            ivSavePost.show()
        } else {
            listener?.isShowKeyboard(true)
            containerPostOption.hide()
            containerPostOptionWithKeyboard.show()
            ivSavePost.hide()
        }
    }

    /**
     * Reads the stored first name, last name and profile URL and shows them in both the header
     * views and the ss views; Glide shows the placeholder while loading and on error.
     */
    private fun setLoggedUserDetails() {
        val pref = SharedPreferenceClass(bubbleCameraActivity)
        strFirstName = pref.getFirstName()
        strLastName = pref.getLastName()
        strProfilePicURL = pref.getUserProfileURL()
        tvUserName.text = "$strFirstName $strLastName"
        Glide.with(this)
            .load(strProfilePicURL)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(ivUserProfile)
        Glide.with(this)
            .load(strProfilePicURL)
            .placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder)
            .into(ssProfile)
        ssUserName.text = "$strFirstName $strLastName"
    }

    fun setListener() {
        containerUrl.setOnClickListener(this)
        containerUrlSmall.setOnClickListener(this)
        containerPhoto.setOnClickListener(this)
        containerPhotoSmall.setOnClickListener(this)
        ivEditURL.setOnClickListener(this)
        ivRemoveURL.setOnClickListener(this)
        ivTagUser.setOnClickListener(this)
        ivRemoveImage.setOnClickListener(this)
        imgBackTextPostActionbar.setOnClickListener(this)
        containerVideo.setOnClickListener(this)
        containerVideoSmall.setOnClickListener(this)
        ivRemoveVideo.setOnClickListener(this)
        ivPlayVideo.setOnClickListener(this)
        containerLink.setOnClickListener(this)
        ivSelectedVideoThumb.setOnClickListener(this)
        ivSavePost.setOnClickListener(this)
        ivSavePostSmall.setOnClickListener(this)
        tvPostLocation.setOnClickListener(this)
        etPostText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // Counter shows the raw length including spaces against the 2000 cap, e.g. 17
                // typed characters give "17/2000".
                tvTextCount.text = etPostText.text.length.toString() + "/2000"
            }

            override fun afterTextChanged(editable: Editable?) {
                // Trimmed text is cached on each edit; sharePost re-reads it anyway before
                // posting.
                mPostText = etPostText.text.toString().trim()
            }
        })
    }

    /**
     * Dispatches by view identity; both large and small variants of the URL, photo, video and save
     * controls run the same action.
     */
    override fun onClick(v: View?) {
        if (v === imgBackTextPostActionbar) {
            listener?.closeTextPost()
        } else if (v === containerUrl || v === containerUrlSmall) {
            onURLClick(mLink)
        } else if (v === containerPhoto || v === containerPhotoSmall) {
            openImageSelectionDialog()
        } else if (v === containerVideo || v === containerVideoSmall) {
            openVideoSelectionDialog()
        } else if (v === ivEditURL) {
            onURLClick(mLink)
        } else if (v === ivRemoveURL) {
            // Clearing mLink and the stored description and icon hides the card and drops them
            // from the post.
            mLink = ""
            mLinkDesc = ""
            mLinkImage = ""
            containerLink.hide()
        } else if (v === ivTagUser) {
            // Current tagged IDs go out under SelectedUsersIds; the reply comes back to
            // onActivityResult under ADD_MEMBER.
            val intent = Intent(bubbleCameraActivity, SelectFriendsActivity::class.java)
            intent.putExtra("message_already_added", "")
            intent.putExtra("SelectedUsersIds", taggedFrindsID)
            bubbleCameraActivity?.startActivityForResult(intent, ADD_MEMBER)
        } else if (v === ivRemoveImage) {
            // Removing the image returns to sub type "1" and restores the plain hint and large
            // option bar; the theme selection is not restored.
            mSubType = "1"
            imageUri = null
            mImagePath = ""
            containerSelectedImage.hide()
            isMediaSelected = false
            etPostText.hint = getString(R.string.text_post_hint)
            hideShowMediaPostOption(true)
        } else if (v === ivRemoveVideo) {
            mSubType = "1"
            videoUri = null
            mVideoPath = ""
            containerSelectedVideo.hide()
            isMediaSelected = false
            etPostText.hint = getString(R.string.text_post_hint)
            hideShowMediaPostOption(true)
        } else if (v === ivPlayVideo) {
            val intent = Intent(bubbleCameraActivity, VideoPlayActivity::class.java)
            intent.putExtra("video_path", mVideoPath)
            intent.putExtra("is_from_advanced_text_post", true)
            startActivity(intent)
        } else if (v === ivSelectedVideoThumb) {
            val intent = Intent(bubbleCameraActivity, VideoPlayActivity::class.java)
            intent.putExtra("video_path", mVideoPath)
            intent.putExtra("is_from_advanced_text_post", true)
            startActivity(intent)
        } else if (v === containerLink) {
            var url = tvLink.text.toString()
            url = if (url.startsWith("http")) {
                tvLink.text.toString()
            } else {
                "http://" + tvLink.text.toString()
            }
            val i = Intent(Intent.ACTION_VIEW).setData(Uri.parse(url))
            startActivity(i)
        } else if (v === ivSavePost) {
            sharePost()
        } else if (v === ivSavePostSmall) {
            sharePost()
        } else if (v === tvPostLocation) {
            bubbleCameraActivity?.startActivityForResult(Intent(bubbleCameraActivity, LocationSelectionActivity::class.java), PICK_LOCATION)
        }
    }

    /**
     * Only non-blank text passes isValid. The text is captured and the keyboard hidden at once;
     * the post goes out one second later on the main thread, and the flag is cleared just before
     * it is sent.
     */
    private fun sharePost() {
        if (!isPostPending && isValid()) {
            isPostPending = true
            mPostText = etPostText.text.toString().trim()
            CommonUtils.hideSoftKeyboard(bubbleCameraActivity)
            Handler().postDelayed({
                isPostPending = false
                goToNextScreen()
            }, 1000)
        }
    }

    private fun goToNextScreen() {
        callPostText()
    }

    private fun callPostText() {
        // Location, lat and lng fall back to the app preference values only while no place has
        // been picked. After a pick, mLocation is non-null even if the picker returned no extra,
        // so the picked values, possibly empty strings, are sent.
        val postingAttributes = JSONObject()
        try {
            postingAttributes.put("location", mLocation ?: MyApplication.getAppPref().userLocation)
            postingAttributes.put("lat", if (mLocation != null) mLat else MyApplication.getAppPref().latitude)
            postingAttributes.put("lng", if (mLocation != null) mLng else MyApplication.getAppPref().longitude)
            postingAttributes.put("postLinkUrl", mLink)
            postingAttributes.put("postLinkUrlDesc", mLinkDesc)
            postingAttributes.put("postLinkIcon", mLinkImage)
            postingAttributes.put("textPostBackgroundId", mSelectedThemeId)
            postingAttributes.put("selectedThemeUrl", mSelectedThemeUrl)
            postingAttributes.put("strAdvancedTextSubType", mSubType)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The attributes travel as one JSON string alongside the tagged IDs, text and media paths;
        // unused media paths are empty strings.
        val postAttStr = postingAttributes.toString()
        progressBar.hide()
        CommonUtils.postText(
            bubbleCameraActivity,
            taggedFrindsID,
            mPostText,
            mImagePath,
            mVideoPath,
            postAttStr
        )
    }

    /**
     * Validation requires text: an image, video or theme with blank text is rejected with a toast.
     */
    private fun isValid(): Boolean {
        if (etPostText.text.toString().trim().isEmpty()) {
            CommonUtils.showToast(bubbleCameraActivity, "Please enter text")
            return false
        }
        return true
    }

    /**
     * Sets isVideo to false before the permission step, so the permission result later resumes
     * into the image capture or image gallery flow.
     */
    private fun openImageSelectionDialog() {
        val items = arrayOf("Camera", "Gallery")
        val dialog = ActionSheetDialog(bubbleCameraActivity, items, null)
        dialog.isTitleShow(true).show()
        dialog.title("Choose image option")
        dialog.setCancelable(true)
        dialog.setOnOperItemClickL { parent, view, position, id ->
            when (items[position]) {
                "Camera" -> {
                    isVideo = false
                    requestCameraPermission()
                    dialog.dismiss()
                }

                "Gallery" -> {
                    isVideo = false
                    requestStoragePermission()
                    dialog.dismiss()
                }

                else -> {
                    dialog.dismiss()
                }
            }

        }
    }

    /**
     * Same two-option sheet as for images, but sets isVideo to true so the camera and gallery
     * paths launch video capture or video picking.
     */
    private fun openVideoSelectionDialog() {
        val items = arrayOf("Camera", "Gallery")
        val dialog = ActionSheetDialog(bubbleCameraActivity, items, null)
        dialog.isTitleShow(true).show()
        dialog.title("Choose video option")
        dialog.setCancelable(true)
        dialog.setOnOperItemClickL { parent, view, position, id ->
            when (items[position]) {
                "Camera" -> {
                    isVideo = true
                    requestCameraPermission()
                    dialog.dismiss()
                }

                "Gallery" -> {
                    isVideo = true
                    requestStoragePermission()
                    dialog.dismiss()
                }

                else -> {
                    dialog.dismiss()
                }
            }

        }
    }

    /**
     * Before Android M, camera permission is granted at install, so capture starts directly. From
     * M on, a check result of 0 (PERMISSION_GRANTED) starts capture; otherwise
     * CameraPermissionActivity runs and capture resumes on REQUEST_CAMERA_PERMISSION.
     */
    private fun requestCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    bubbleCameraActivity!!.baseContext,
                    Manifest.permission.CAMERA
                ) == 0
            ) {
                if (isVideo) cameraIntentForVideo() else cameraIntentForImage()
            } else {
                bubbleCameraActivity?.startActivityForResult(
                    Intent(
                        bubbleCameraActivity, CameraPermissionActivity::class.java
                    ), REQUEST_CAMERA_PERMISSION
                )
            }
        } else {
            if (isVideo) cameraIntentForVideo() else cameraIntentForImage()
        }

    }

    /**
     * Same pattern with READ_EXTERNAL_STORAGE; the REQUEST_STORAGE_PERMISSION result reopens the
     * gallery for whichever media type isVideo names.
     */
    private fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(
                    bubbleCameraActivity!!.baseContext,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == 0
            ) {
                if (isVideo) selectVideoFromGallery() else selectImageFromGallery()
            } else {
                bubbleCameraActivity?.startActivityForResult(
                    Intent(
                        bubbleCameraActivity, CameraPermissionActivity::class.java
                    ), REQUEST_STORAGE_PERMISSION
                )
            }
        } else {
            if (isVideo) selectVideoFromGallery() else selectImageFromGallery()
        }
    }

    /**
     * The output file is named by the current millisecond time with no extension, in the external
     * storage root. It is shared through FileProvider under the package name plus ".provider",
     * which must match the declared provider authority.
     */
    private fun cameraIntentForImage() {
        val name = System.currentTimeMillis().toString()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        imageFile = File(Environment.getExternalStorageDirectory(), name)
        imageUri = FileProvider.getUriForFile(
            bubbleCameraActivity!!.baseContext,
            bubbleCameraActivity?.applicationContext?.packageName + ".provider",
            imageFile!!
        )
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        bubbleCameraActivity?.startActivityForResult(intent, REQUEST_CAMERA)
    }

    /**
     * The gallery is asked for media_type_image, but its reply is read back with media_type
     * "image" or "video".
     */
    private fun selectImageFromGallery() {
        val gallery = Intent(bubbleCameraActivity, ImageVideoGalleryActivity::class.java)
        gallery.putExtra("media_type", "media_type_image")
        bubbleCameraActivity?.startActivityForResult(gallery, PICK_MEDIA)
    }

    /**
     * Mirrors cameraIntentForImage, keeping videoFile and videoUri so the REQUEST_VIDEO result can
     * load the recorded file.
     */
    private fun cameraIntentForVideo() {
        val name = System.currentTimeMillis().toString()
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        videoFile = File(Environment.getExternalStorageDirectory(), name)
        videoUri = FileProvider.getUriForFile(
            bubbleCameraActivity!!.baseContext,
            bubbleCameraActivity?.applicationContext?.packageName + ".provider",
            videoFile!!
        )
        intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri)
        bubbleCameraActivity?.startActivityForResult(intent, REQUEST_VIDEO)
    }

    private fun selectVideoFromGallery() {
        val gallery = Intent(bubbleCameraActivity, ImageVideoGalleryActivity::class.java)
        gallery.putExtra("media_type", "media_type_video")
        bubbleCameraActivity?.startActivityForResult(gallery, PICK_MEDIA)
    }

    /**
     * Passes the current link to the dialog for editing. Adding a link clears the old description
     * and icon, shows the link card with its image hidden, and starts a preview fetch that fills
     * them in.
     */
    private fun onURLClick(alreadyAddedLink: String) {
        tvLinkContent.hide()
        val addTextPostLinkDialog = AddTextPostLinkDialog(
            bubbleCameraActivity as Activity,
            alreadyAddedLink,
            object : AddTextPostLinkCallback {
                override fun onLinkAdd(link: String) {
                    mLink = link
                    mLinkDesc = ""
                    mLinkImage = ""
                    containerLink.show()
                    tvLink.setText(link)
                    ivRichPreviewImage.hide()
                    getContentFromWebPageUrl(link)
                }
            })

        addTextPostLinkDialog.show()
    }

    /**
     * With no cached theme list, a fetch worker is enqueued and observed, and the list is built
     * from preferences once the worker succeeds with code 1. A failed run enqueues a new request
     * that is not observed here. With a cached list, the list shows at once and a background
     * refresh is enqueued.
     */
    private fun setThemeRecycler() {
        val themeListStr = MyApplication.getAppPref().textThemeList
        if (themeListStr == "") {
            val request = callGetThemeApi()
            WorkManager.getInstance().getWorkInfoByIdLiveData(request.id)
                .observe(bubbleCameraActivity!!, Observer { workInfo: WorkInfo? ->
                    if (workInfo != null && workInfo.state != null) {
                        if (workInfo.state.isFinished) {
                            val data = workInfo.outputData
                            val success = data.getInt("get_theme_success_code", 0)
                            if (success == 1) {
                                setRecyclerViewData(MyApplication.getAppPref().textThemeList)
                            } else {
                                callGetThemeApi()
                            }
                        }
                    }
                })
        }
        else
        {
        callGetThemeApi()
        setRecyclerViewData(themeListStr)
        }
    }

    private fun callGetThemeApi(): OneTimeWorkRequest {
        val request = OneTimeWorkRequest.Builder(GetTextPostThemeWorker::class.java).build()
        WorkManager.getInstance().enqueue(request)
        return request
    }

    /**
     * Rebuilds mThemeList as a placeholder plus the parsed list and selects the placeholder. For
     * example, three parsed themes give four rows with row 0 selected.
     */
    private fun setRecyclerViewData(themeListStr: String?) {
        mThemeList.clear()
        val themeType = object : TypeToken<List<ThemeData>>() {}.type
        val themeList = Gson().fromJson<List<ThemeData>>(themeListStr, themeType) as ArrayList<ThemeData>
        mThemeList.add(ThemeData("", "", false))
        mThemeList.addAll(themeList)
        mThemeList[0].isSelected = true
        LastAdapter(mThemeList, com.cybetix.android.BR.item)
            .map<ThemeData, ItemTextPostThemeBinding>(R.layout.item_text_post_theme) {
                onBind {
                    // Row 0 has no image: it uses the header colour with 2px margins, so it reads
                    // as the no-theme choice.
                    if (it.adapterPosition == 0) {
                        it.binding.ivTheme.setImageDrawable(null)
                        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        lp.setMargins(2, 2, 2, 2)
                        it.binding.ivTheme.layoutParams = lp
                        it.binding.ivTheme.setBackgroundResource(R.color.header)
                    } else {
                        Glide.with(this@TextPostFragment)
                            .load(it.binding.item!!.background_image_url)
                            .placeholder(R.drawable.ic_image_placeholder)
                            .into(it.binding.ivTheme)
                    }
                    // A selected row is inset by 5px as its highlight; unselected theme rows fill
                    // the card, and an unselected row 0 keeps 2px margins on a grey card.
                    if (it.binding.item!!.isSelected) {
                        val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        lp.setMargins(5, 5, 5, 5)
                        it.binding.ivTheme.layoutParams = lp
                    } else {
                        if (it.adapterPosition == 0) {
                            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            lp.setMargins(2, 2, 2, 2)
                            it.binding.containerMain.setCardBackgroundColor(ContextCompat.getColor(bubbleCameraActivity!!.baseContext, android.R.color.darker_gray))
                            it.binding.ivTheme.layoutParams = lp
                        } else {
                            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                            lp.setMargins(0, 0, 0, 0)
                            it.binding.ivTheme.layoutParams = lp
                        }
                    }
                }
                onClick {
                    // Choosing any theme, including row 0 with its empty id and URL, clears the
                    // image and video paths; the visible image or video card is hidden only for
                    // row 0 or inside hideShowThemeLayout.
                    mSelectedThemeId = it.binding.item!!.id
                    mSelectedThemeUrl = it.binding.item!!.background_image_url
                    mImagePath = ""
                    mVideoPath = ""

                    if (it.adapterPosition == 0) {
                        mSubType = "1"
                        containerSelectedVideo.hide()
                        containerSelectedImage.hide()
                        hideShowThemeLayout(false, "", it.adapterPosition)
                    } else {
                        mSubType = "4"
                        hideShowThemeLayout(true, it.binding.item!!.background_image_url, it.adapterPosition)
                    }

                    // Exactly one row ends up selected, and the whole list is redrawn so the old
                    // highlight clears.
                    for ((i, obj) in mThemeList.withIndex()) {
                        obj.isSelected = i == it.adapterPosition
                    }
                    recPostTheme.adapter!!.notifyDataSetChanged()
                }
            }.into(recPostTheme)
    }

    /**
     * With isFromImageVideoSelection set, it only flags media as attached and shows the compact
     * bar. Otherwise it restores the plain hint: position 0 clears the flag and shows the large
     * bar unless the keyboard is up, while any other position flags media, shows the compact bar
     * and hides the image and video cards.
     */
    private fun hideShowThemeLayout(
        isShowThemeLayout: Boolean,
        imageUrl: String,
        selectedThemePos: Int = 0,
        isFromImageVideoSelection: Boolean = false
    ) {
        if (isFromImageVideoSelection) {
            isMediaSelected = true
            hideShowMediaPostOption(false)
        } else {
            etPostText.hint = getString(R.string.text_post_hint)
            if (selectedThemePos == 0) {
                isMediaSelected = false
                hideShowMediaPostOption(!isKeyboardVisible)
            } else {
                isMediaSelected = true
                hideShowMediaPostOption(false)
                containerSelectedVideo.hide()
                containerSelectedImage.hide()
            }
        }

        // A theme gives the text area a fixed 400px height with centred text over the theme image;
        // without one, the area wraps its content, text aligns to the start, and the image is
        // cleared.
        if (isShowThemeLayout) {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400)
            lp.setMargins(0, 8, 0, 8)
            containerSelectedTheme.layoutParams = lp

            val lp1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp1.setMargins(24, 16, 24, 16)
            etPostText.layoutParams = lp1
            etPostText.gravity = Gravity.CENTER
            Glide.with(this)
                .load(imageUrl)
                .into(ivTheme)
        } else {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.setMargins(0, 8, 0, 8)
            containerSelectedTheme.layoutParams = lp

            val lp1 = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            lp1.setMargins(24, 0, 24, 0)
            etPostText.layoutParams = lp1
            etPostText.gravity = Gravity.START
            ivTheme.setImageDrawable(null)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored, so cancelled pickers leave every field
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                ADD_MEMBER -> {
                    taggedFrindsID = data?.getStringExtra("selectedUserId") ?: ""
                    if (taggedFrindsID.isNotEmpty()) {
                        // Counts non-empty IDs after the last one: "12,34,56" shows 3, and
                        // "12,34," drops the trailing empty piece and shows 2.
                        val items: Array<String> = taggedFrindsID.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        Logger.debugD("Count value: " + items.size)
                        tvTaggedFrdCount.text = items.size.toString() + ""
                        tvTaggedFrdCount.show()
                    } else {
                        tvTaggedFrdCount.text = ""
                        tvTaggedFrdCount.hide()
                    }
                }
                REQUEST_CAMERA -> {
                    // The camera writes to imageFile through EXTRA_OUTPUT, so the path comes from
                    // the stored file rather than from data.
                    val imageFilePath = imageFile!!.absolutePath
                    loadSelectedImage(imageFilePath)
                }
                PICK_MEDIA -> {
                    val mediaType = data!!.getStringExtra("media_type")
                    if (mediaType=="image") {
                        val mediaUrl = data.getStringExtra("media_url")
                        loadSelectedImage(mediaUrl!!)
                    } else if (mediaType=="video") {
                        val mediaUrl = data.getStringExtra("media_url")
                        val size: Long = File(mediaUrl).length()
                        // Integer division floors to whole megabytes, so a 68,000,000-byte file
                        // counts as 64 MB and is accepted, while anything reaching 65 MB is
                        // rejected.
                        val sizeInMb = (size / 1024L / 1024L)
                        if (sizeInMb > 64) {
                            Toast.makeText(bubbleCameraActivity, "Please select video of size less than 64 MB", Toast.LENGTH_SHORT).show()
                        } else {
                            loadSelectedVideo(mediaUrl!!)
                        }
                    }
                }
                REQUEST_VIDEO -> {
                    val videoFilePath = videoFile!!.absolutePath
                    loadSelectedVideo(videoFilePath, videoUri)
                }
                // After the permission activity returns OK, the flow resumes with the media type
                // chosen before the request.
                REQUEST_CAMERA_PERMISSION -> if (isVideo) cameraIntentForVideo() else cameraIntentForImage()
                REQUEST_STORAGE_PERMISSION -> if (isVideo) selectVideoFromGallery() else selectImageFromGallery()

                PICK_LOCATION -> {
                    // Missing extras become empty strings, and mLocation becomes non-null from
                    // here on, which switches callPostText away from the stored user place.
                    mLocation = data?.getStringExtra("location") ?: ""
                    mLat = data?.getStringExtra("lat") ?: ""
                    mLng = data?.getStringExtra("lng") ?: ""
                    tvPostLocation.text = mLocation
                }
                // This result code sets RESULT_OK on the host activity and finishes it.
                8800 -> {
                    bubbleCameraActivity?.setResult(Activity.RESULT_OK)
                    bubbleCameraActivity?.finish()
                }
            }
        }
    }

    /**
     * Preview callbacks are moved onto the UI thread before touching views. A non-empty
     * description is preferred and only then is the preview image used; otherwise the title
     * becomes the description with no image. An error just hides the text, leaving mLinkDesc and
     * mLinkImage empty from onLinkAdd.
     */
    private fun getContentFromWebPageUrl(url: String) {
        val richPreview = RichPreview(object : ResponseListener {
            override fun onData(metaData: MetaData?) {
                bubbleCameraActivity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        if (metaData!!.description != null && metaData.description != "") {
                            mLinkDesc = metaData.description
                            tvLinkContent.text = metaData.description
                            if (metaData.imageurl != null && metaData.imageurl != "") {
                                mLinkImage = metaData.imageurl
                                ivRichPreviewImage.show()
                                Glide.with(this@TextPostFragment)
                                    .load(metaData.imageurl)
                                    .into(ivRichPreviewImage)
                            }
                            tvLinkContent.show()
                        } else if (metaData.title != null && metaData.title != "") {
                            mLinkDesc = metaData.title
                            tvLinkContent.text = metaData.title
                            tvLinkContent.show()
                        }
                    }
                })
            }

            override fun onError(e: java.lang.Exception?) {
                bubbleCameraActivity?.runOnUiThread(object : Runnable {
                    override fun run() {
                        tvLinkContent.hide()
                    }
                })
            }
        })
        if (url.startsWith("http")) {
            richPreview.getPreview(url)
        } else {
            richPreview.getPreview("http://$url")
        }
    }

    /**
     * Makes the video the only attachment: sub type "3", theme and image cleared, theme row 0
     * reselected, video hint shown, and a full-screen-kind thumbnail generated from the file path.
     */
    private fun loadSelectedVideo(videoPath: String, videoUri: Uri? = null) {
        mSubType = "3"
        mVideoPath = videoPath
        mSelectedThemeId = ""
        mSelectedThemeUrl = ""
        mImagePath = ""
        ivPlayVideo.show()
        containerSelectedImage.hide()
        isMediaSelected = true
        hideShowMediaPostOption(false)
        hideShowThemeLayout(false, "", 0, true)
        resetThemeToDefault()
        etPostText.hint = getString(R.string.text_post_video_hint)
        containerSelectedVideo.show()
        val bitmap = ThumbnailUtils.createVideoThumbnail(
            videoPath,
            MediaStore.Images.Thumbnails.FULL_SCREEN_KIND
        )
        ivSelectedVideoThumb.setImageBitmap(bitmap)
    }

    /**
     * Makes the image the only attachment: sub type "2", theme and video cleared, theme row 0
     * reselected, image hint shown, and the path loaded through Glide.
     */
    private fun loadSelectedImage(uriPath: String) {
        mSubType = "2"
        mImagePath = uriPath
        mSelectedThemeId = ""
        mSelectedThemeUrl = ""
        mVideoPath = ""
        isMediaSelected = true
        containerSelectedVideo.hide()
        hideShowMediaPostOption(false)
        hideShowThemeLayout(false, "", 0, true)
        resetThemeToDefault()
        etPostText.hint = getString(R.string.text_post_image_hint)
        containerSelectedImage.show()
        Glide.with(this).load(uriPath)
            .into(ivSelectedImage)

    }

    /**
     * Selects only the placeholder row and redraws the list; recPostTheme must already have an
     * adapter attached.
     */
    private fun resetThemeToDefault() {
        for ((i, obj) in mThemeList.withIndex()) {
            obj.isSelected = i == 0
        }
        recPostTheme.adapter!!.notifyDataSetChanged()
    }

}
