/*
 * Lets the user pick an optional profile picture and then calls the register-user API with the
 * sign-up fields passed in by the previous screen. Those fields arrive as a string map in the
 * launching intent or the saved state, and initData copies them into fields. The picker dialog
 * leads through permission checks to the camera, the gallery or the animated-GIF screen. Camera
 * and gallery results are cropped square, written out as a JPEG whose path goes into
 * strUserImagePath, and shown with Glide. That path sets the Next/Skip label and decides whether
 * an image part is sent. A LoginModel with data marks the user logged in and restarts the task at
 * MainActivity.
 */
package com.cybetix.android.Activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.cybetix.android.R
import com.cybetix.android.ActionSheetDialog.ActionSheetDialog
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.CircleTransform
import com.cybetix.android.GIFGenerator.GIFCameraActivity
import com.cybetix.android.Interface.OnApiResponseListener
import com.cybetix.android.Retrofit.ApiController
import com.cybetix.android.Utility.CommonUtils
import com.cybetix.android.Utility.SharedPreferencePersistent
import com.cybetix.android.kotlinDataModel.LoginModel
import com.cybetix.android.kotlinUtils.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.theartofdev.edmodo.cropper.CropImage

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

import kotlin.TypeCastException

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/* ********************************************************
 *   Purpose: Upload Profile picture on server
 * ********************************************************/
class Act_Upload_Profile_Picture : ParentAppCompatActivity(), View.OnClickListener, OnApiResponseListener {

    /**
     * Sign-up fields keyed by name. It is replaced by the intent or saved-state map in
     * initComponants and saved again in onSaveInstanceState, so it survives recreation. A missing
     * key becomes the text "null" in initData, because toString is called on the null lookup.
     */
    var map = java.util.HashMap<String, String>()

    private val image_Profile_picture by lazy {
        findViewById<ImageView>(R.id.image_profile_picture)
    }

    private var loginModel: LoginModel? = null

    private var isForProfilePicture = true
    /**
     * Path of the last shown image, passed to the GIF camera screen as its profilePic extra. It is
     * empty before any pick.
     */
    private var imageLoadIGif = ""
    /**
     * Path of the image to upload. Empty means no picture, so the button reads Skip and
     * registration is sent without a file part.
     */
    private var strUserImagePath = ""
    /**
     * Scratch path set by the gallery and capture handlers before it is copied into the other path
     * fields.
     */
    private var filePath = ""
    private var strCoverImagePath = ""
    /**
     * Content URI the camera app writes the full-size photo to. It is set by cameraIntent and
     * restored from saved state, because the activity may be recreated while the camera is open
     * and the request-1 result handler needs it.
     */
    lateinit var uri: Uri
    private var isGIFImage = false

    /**
     * Created in initComponants and read for the FCM token in initData.
     */
    lateinit var mSharedPreferencePersistent: SharedPreferencePersistent
    val TAG = "Act_Upload_Profile_Pic"
    lateinit var last_name: String
    lateinit var first_name: String
    lateinit var mobile_number: String
    lateinit var country_code: String
    lateinit var email: String
    lateinit var device_token: String
    lateinit var login_type: String
    lateinit var country_image: String
    lateinit var timezone: String
    lateinit var apiController: ApiController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.act_upload_profile_picture)

        initComponants(savedInstanceState)

        initListeners()

        // Must run after initComponants, which fills map and creates the preference helper read
        // here; calling it earlier would read an uninitialized lateinit field.
        initData()

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("map_data", map)
        // uri is only set once the camera has been opened, so the isInitialized check keeps this
        // save from throwing before that.
        if (::uri.isInitialized) outState.putParcelable("camera_uri", uri)
    }

    /**
     * Assigns every lateinit credential field on both branches, so uploadProfilePictureApi can
     * read them all without throwing.
     */
    private fun initData() {
        first_name = map["first_name"].toString()
        last_name = map["last_name"].toString()
        device_token = mSharedPreferencePersistent.getFcmToken()
        login_type = map["login_type"].toString()
        // The daylight-saving form of the short name is used only when the current date falls in
        // daylight time.
        timezone = CommonUtils.getTimezoneName()

        // For phone logins the mobile_number entry is the phone number. Otherwise the same entry
        // is used as the email and the phone fields are blanked.
        if (this.login_type == "phone") {

            this.mobile_number = map["mobile_number"].toString()
            this.country_code = map["country_code"].toString()
            this.country_image = map["country_image"].toString()
            this.email = ""

        } else {
            this.email = map["mobile_number"].toString()
            this.country_code = ""
            this.country_image = ""
            this.mobile_number = ""
        }
    }

    private fun initListeners() {

        findViewById<TextView>(R.id.text_upload_picture).setOnClickListener(this)

        findViewById<TextView>(R.id.text_next).setOnClickListener(this)

        findViewById<ImageView>(R.id.image_remove_picture).setOnClickListener(this)
    }

    private fun initComponants(savedInstanceState: Bundle?) {

        // On first start the map comes from the launching intent. On recreation both the map and
        // the camera URI come from the saved bundle.
        if (savedInstanceState == null) {

            val bundle = intent.extras

            if (bundle != null) {

                try {

                    map = bundle.getSerializable("map_data") as java.util.HashMap<String, String>

                } catch (e: TypeCastException) {

                    // The cast failure is only logged, and map keeps its earlier value.
                    Log.e(TAG, "TypeCastException " + e.message)

                }

            }

        } else {

            // No URI was saved if the camera was never opened, so uri stays uninitialized.
            savedInstanceState.getParcelable<Uri>("camera_uri")?.let { uri = it }

            try {

                map = savedInstanceState.getSerializable("map_data") as java.util.HashMap<String, String>

            } catch (e: TypeCastException) {

                Log.e(TAG, "TypeCastException " + e.message)

            }

        }

        apiController = ApiController(mContext, mActivity, true)

        mSharedPreferencePersistent = SharedPreferencePersistent(mActivity)

    }

    override fun onClick(view: View?) {

        when (view?.id) {

            R.id.text_upload_picture -> {
                changeProfilePicture()
            }

            R.id.text_next -> {

                // Without a network a dialog is shown and nothing is sent.
                if (CommonUtils.isNetworkAvailable(mActivity)) {

                    uploadProfilePictureApi()

                } else {

                    CommonUtils.getMessageDialog(getString(R.string.internetNotAvailable), mActivity)

                }
            }

            R.id.image_remove_picture -> {

                // Clearing the path makes the next tap on Next register without an image.
                // updateNextButton then switches the label to the skip string.
                strUserImagePath = ""

                updateNextButton()

                findViewById<ImageView>(R.id.image_remove_picture).visibility = View.GONE

                image_Profile_picture.setImageResource(R.drawable.placeholder_circle)

            }

        }

    }

    /**
     * Sends the same fields either way. With an empty path the image argument is null; otherwise
     * the file goes as an image/jpeg multipart part named user_image. The platform argument is the
     * fixed string "Android".
     */
    private fun uploadProfilePictureApi() {


        if (strUserImagePath == "") {
            apiController.callRegisterUser(first_name, last_name, mobile_number, country_code, country_image, "Android", device_token, null, email, this.timezone)

        } else {

            val fileToUpload = File(strUserImagePath)

            val requestBody = RequestBody.create(MediaType.parse("image/jpeg"), fileToUpload)

            val photoFile = MultipartBody.Part.createFormData("user_image", fileToUpload.name, requestBody)

            apiController.callRegisterUser(first_name, last_name, mobile_number, country_code, country_image, "Android", device_token, photoFile, email, this.timezone)

        }
    }

    override fun onSuccess(mAny: Any) {

        if (mAny is LoginModel) {

            loginModel = mAny

            // A non-empty data list counts as success. An empty one only shows the server message
            // and leaves the user on this screen.
            if (loginModel!!.data.isNotEmpty()) {

                MyApplication.getAppPref().setLoggedInFlag(true)

                // The login time is stored as day/month/year, with two-digit day and month.
                val dateFormat = SimpleDateFormat("dd/MM/yyyy")
                val date = Date()
                val currentDate = dateFormat.format(date)

                MyApplication.getAppPref().setAppLoginTime(currentDate)
                MyApplication.getAppPref().setPhoneNumber(mobile_number)

                // Profile data is saved before navigating, so MainActivity can read it.
                Utils.saveUserProfileData(loginModel!!, mContext)
                Toast.makeText(mContext, loginModel!!.message, Toast.LENGTH_SHORT).show()

                startMainActvity()

            } else {
                Toast.makeText(mContext, loginModel!!.message, Toast.LENGTH_SHORT).show()
            }

        }
    }

    private fun startMainActvity() {
        val intent = Intent(mActivity, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK clears the existing task, so Back cannot return to the
        // sign-up screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        finish()
    }

    override fun onFailure(mThrowable: Throwable) {
        // No retry is made; the user can tap Next again.
        Toast.makeText(mContext, mActivity.resources.getString(R.string.somthingWrong), Toast.LENGTH_SHORT).show()
    }

    private fun changeProfilePicture() {

        val nameList = arrayOf("Normal", "Animated Selfie", "Gallery")

        val dialog = ActionSheetDialog(this, nameList, null)

        dialog.isTitleShow(true).show()

        dialog.title("Choose camera option")

        dialog.setCancelable(true)

        // Options are matched by their label text, so renaming an entry in nameList also needs the
        // matching when branch renamed.
        dialog.setOnOperItemClickL { _, _, position, _ ->

            when (nameList[position]) {

                "Normal" -> {
                    // 605 goes to CameraPermissionActivity, and an OK result with that code calls
                    // cameraIntent in onActivityResult.
                    requestPermissionForCameraPermission(605)
                    dialog.dismiss()
                }
                "Animated Selfie" -> {
                    dialog.dismiss()
                    requestPermissionForAnimatedGif()
                }
                "Gallery" -> {
                    dialog.dismiss()
                    // 601 opens the gallery for a crop, either at once when storage access is
                    // granted or after StoragePermissionActivity returns OK.
                    requestPermissionForStorage(601)
                }
                else -> dialog.dismiss()


            }

        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 111 is the gallery pick from openGalleryForProfilePicture. The chosen image is
        // sent to the cropper locked to a 1:1 ratio, with rotation and flipping off.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null) {
            CropImage.activity(data.data).setAspectRatio(1, 1).setAllowRotation(false)
                    .setAllowFlipping(false).start(this)
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // The crop result is null when no crop data came back, and then nothing changes.
            val result = CropImage.getActivityResult(data)

            result?.let {
                val resultUri = it.uri

                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)

                // Asks the content resolver for the DATA column to get a file path for the cropped
                // image, which is shown at once.
                val cursor = contentResolver.query(resultUri,
                        filePathColumn, null, null, null)

                if (cursor != null) {
                    cursor.moveToFirst()

                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])

                    val picturePath = cursor.getString(columnIndex)

                    cursor.close()

                    this.strUserImagePath = picturePath

                    loadImageIntoProfilePicture(picturePath)
                }

                // This runs even when the cursor path was found, and it overwrites
                // strUserImagePath with a fresh JPEG copy once that copy is written, so the upload
                // then sends that copy rather than the cropper's own file.
                onCaptureImageResult(resultUri)

            }

        } else if (requestCode == 2) {
            // Request 2 goes to the gallery decoder below.
            if (resultCode == RESULT_OK) {
                onSelectFromGalleryResult(data)
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Request 1 is the camera capture. The full-size photo written to uri is sent to
                // the same square crop.
                CropImage.activity(uri).setAspectRatio(1, 1).setAllowRotation(false)
                        .setAllowFlipping(false).start(this)
            }

        } else if (requestCode == 101) {

            if (resultCode == RESULT_OK) {

                // The GIF screen returns the saved file path in the _fileName extra. An empty path
                // leaves everything unchanged.
                val fileName = data!!.getStringExtra("_fileName")

                Log.e("Act_UPLOAD_PRO_PIC", "onActivityResult: GIF filePath >> $fileName")

                if (fileName.isNotEmpty()) {

                    strUserImagePath = fileName

                    isGIFImage = true

                    imageLoadIGif = fileName

                    // The progress bar stays until either Glide callback runs. Both callbacks
                    // return false, so Glide still sets the image or placeholder itself.
                    findViewById<ProgressBar>(R.id.progress_profile_image).visibility = View.VISIBLE
                    findViewById<ImageView>(R.id.image_remove_picture).visibility = View.VISIBLE
                    Glide.with(mContext)
                            .load(fileName)
                            .dontAnimate()
                            .listener(object : RequestListener<Drawable> {
                                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                    findViewById<ProgressBar>(R.id.progress_profile_image).visibility = View.GONE
                                    return false
                                }

                                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                    findViewById<ProgressBar>(R.id.progress_profile_image).visibility = View.GONE
                                    return false
                                }
                            })
                            .placeholder(R.drawable.placeholder_circle)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .apply(RequestOptions.bitmapTransform(CircleTransform(mContext)))
                            .into(image_Profile_picture)
                    updateNextButton()
                }
            }
        } else if (requestCode == 1) {
            if (resultCode == RESULT_CANCELED) {
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
            }
        } else if (requestCode == 601) {
            // 601 and 602 come back from StoragePermissionActivity once access is granted.
            if (resultCode == Activity.RESULT_OK) {
                openGalleryForProfilePicture()
            }
        } else if (requestCode == 602) {
            if (resultCode == Activity.RESULT_OK) {
                openGallery()
            }
        } else if (requestCode == 606 && resultCode == Activity.RESULT_OK) {
            // 605 and 606 come back from CameraPermissionActivity once access is granted.
            cameraIntent()
        } else if (requestCode == 605 && resultCode == Activity.RESULT_OK) {
            cameraIntent()
        } else if (requestCode == 662 && resultCode == Activity.RESULT_OK) {
            // Each of these codes re-runs the full GIF permission check rather than opening the
            // screen directly.
            requestPermissionForAnimatedGif()
        } else if (requestCode == 661 && resultCode == Activity.RESULT_OK) {
            requestPermissionForAnimatedGif()
        } else if (requestCode == 663 && resultCode == Activity.RESULT_OK) {
            requestPermissionForAnimatedGif()
        }
    }

    /**
     * The label depends only on whether strUserImagePath is empty, not on whether the image has
     * finished loading.
     */
    private fun updateNextButton() {
        if (this.strUserImagePath != "") {

            findViewById<TextView>(R.id.text_next).text = resources.getString(R.string.next)

        } else {

            findViewById<TextView>(R.id.text_next).text = resources.getString(R.string.skip)


        }
    }

    //to get data from gallery
    private fun onSelectFromGalleryResult(data: Intent?) {
        var bitmap: Bitmap? = null
        if (data != null) {
            try {
                // The bitmap is re-inserted into the media store so that the path is resolved from
                // the new entry. If the insert returns null, the original picked URI is used.
                bitmap = MediaStore.Images.Media.getBitmap(applicationContext.contentResolver, data.data)
                val tempUri = getImageUri(this, bitmap!!)
                this.filePath = CommonUtils.getRealPathFromURI(mContext, tempUri ?: data.data)
                // This path sets only filePath and strCoverImagePath, not strUserImagePath, so the
                // button label and the upload still follow the earlier selection.
                strCoverImagePath = filePath
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        // Runs even when data is null or decoding failed, and then shows whatever filePath already
        // held.
        loadImageIntoCoverPage(filePath)
    }

    //to get data after capturing photo
    private fun onCaptureImageResult(data: Uri) {

        // After an IOException nothing is written and the earlier path is kept.
        var bitmap: Bitmap? = null
        try {
            // Decodes the full cropped image from its URI.
            bitmap = MediaStore.Images.Media.getBitmap(contentResolver, data)
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        val bytes = ByteArrayOutputStream()
        // Quality 100 is the highest JPEG setting, so the copy keeps as much detail as JPEG
        // allows.
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        // The file is named by the current time in milliseconds, for example 1700000000000.jpeg,
        // in the external storage root.
        val destination = File(Environment.getExternalStorageDirectory(), System.currentTimeMillis().toString() + ".jpeg")
        this.filePath = destination.absolutePath
        Log.e("onCaptureImageResult", "filePath = $filePath")
        var fo: FileOutputStream
        try {
            destination.createNewFile()
            fo = FileOutputStream(destination)
            fo.write(bytes.toByteArray())
            fo.close()
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            // A failed write returns before the path fields change, so the previous upload path,
            // such as the cursor path, stays in effect.
            return
        } catch (e: IOException) {
            e.printStackTrace()
            return
        }

        isForProfilePicture = false
        // The new copy becomes both the upload path and the path handed to the GIF screen.
        strUserImagePath = filePath
        imageLoadIGif = filePath

        loadImageIntoProfilePicture(filePath)

    }

    /**
     * Loads as a plain bitmap, with no circle transform and no listener, so the progress bar is
     * not shown or hidden here.
     */
    private fun loadImageIntoCoverPage(fileName: String) {
        updateNextButton()

        findViewById<ImageView>(R.id.image_remove_picture).visibility = View.VISIBLE

        Glide.with(mContext)
                .asBitmap()
                .load(fileName)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.placeholder_circle)
                .into(image_Profile_picture)
    }

    /**
     * Adds the bitmap to the shared media store under the title "Title". insertImage returns a
     * content URI string, or null when the insert fails, and that null is passed on.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri? {

        val bytes = ByteArrayOutputStream()

        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)

        val path = MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)

        Log.e("getImageUri", "UriPath:--->$path")

        return if (path == null) null else Uri.parse(path)

    }

    private fun requestPermissionForCameraPermission(requestCode: Int) {
        // Below Android M, permissions are granted at install time, so the camera opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    == PackageManager.PERMISSION_GRANTED) {

                // permission has already been granted

                cameraIntent()

            } else {

                // The helper screen returns with the same request code. onActivityResult maps an
                // OK result back to cameraIntent.
                val intent = Intent(this, CameraPermissionActivity::class.java)

                startActivityForResult(intent, requestCode)

            }

        } else {

            cameraIntent()

        }
    }

    private fun requestPermissionForAnimatedGif() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The GIF screen needs all three permissions: camera, storage write and audio
            // recording. Any one missing triggers the combined request instead.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {

                startGIFCameraActivity()

            } else {
                CommonUtils.requestCameraMicroPhoneStoragePermission(this)
            }

        } else {

            startGIFCameraActivity()
        }

    }

    private fun requestPermissionForStorage(requestCode: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {

                // permission has already been granted
                if (requestCode == 602) {
                    openGallery()
                } else if (requestCode == 601) {
                    openGalleryForProfilePicture()
                }

            } else {

                // Returns with the same code, and onActivityResult then opens the matching
                // gallery.
                val intent = Intent(this, StoragePermissionActivity::class.java)

                startActivityForResult(intent, requestCode)

            }

        } else {

            if (requestCode == 602) {
                openGallery()
            } else if (requestCode == 601) {
                openGalleryForProfilePicture()
            }

        }

    }


    //executing camera intent
    private fun cameraIntent() {

        val timestamp = System.currentTimeMillis().toString()

        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // The capture file is named only by the millisecond timestamp and has no extension.
        val f = File(Environment.getExternalStorageDirectory(), timestamp)

        // The authority must match a FileProvider declared with the package name plus ".provider",
        // or getUriForFile throws.
        uri = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", f)

        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)

        // Request code 1 routes the result to the crop step.
        startActivityForResult(intent, 1)
    }

    internal fun openGallery() {

        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // The picked result comes back with request code 0.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 0)

    }

    internal fun openGalleryForProfilePicture() {
        val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        // Request code 111 routes the pick to the square crop.
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 111)
    }

    private fun startGIFCameraActivity() {

        val intent = Intent(mActivity, GIFCameraActivity::class.java)
        intent.putExtra("profilePic", "" + imageLoadIGif)
        // Request code 101 brings back the saved GIF path.
        startActivityForResult(intent, 101)

    }

    /**
     * Shows the image as a circle, using the circle placeholder both while loading and on error.
     * It is used for camera and crop results.
     */
    private fun loadImageIntoProfilePicture(fileName: String) {

        findViewById<ProgressBar>(R.id.progress_profile_image).visibility = View.VISIBLE

        findViewById<ImageView>(R.id.image_remove_picture).visibility = View.VISIBLE

        Glide.with(this)
                .load(fileName).dontAnimate()
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        findViewById<ProgressBar>(R.id.progress_profile_image).visibility = View.GONE
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        findViewById<ProgressBar>(R.id.progress_profile_image).visibility = View.GONE
                        return false
                    }
                })
                .apply(RequestOptions.bitmapTransform(CircleTransform(mContext)))
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .placeholder(R.drawable.placeholder_circle)
                .error(R.drawable.placeholder_circle)
                .into(image_Profile_picture)

        // Runs at once, without waiting for the load, because the label depends only on the stored
        // path.
        updateNextButton()
    }

}
