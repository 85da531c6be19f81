/*
 * Runs a portrait full-screen camera screen that turns a short burst of photos into an animated
 * GIF. Tapping capture starts a Timer whose one-second ticks go to mHandler for a Ready/Set/Go
 * countdown, and the fourth tick takes the first picture. Each photo comes back through
 * setImageCapture, which asks for another a second later until five have arrived. LoadImageTask
 * then encodes the frames into the shared bos stream, and SetCapturedImage writes it to a file and
 * plays it in the preview. Save returns that path to the caller, Share sends it through a chooser,
 * and Update clears it for a new burst.
 */
package com.cybetix.android.GIFGenerator;

import android.Manifest;
import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.cybetix.android.CustomClass.RippleProgressDialog;
import com.cybetix.android.R;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.AnimateGifMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GIFCameraActivity extends Activity implements GIFCameraUtils.ImageCapture, View.OnClickListener {

    /**
     * Tag for every log call in this class except the upload-path logs.
     */
    private static String TAG = GIFCameraActivity.class.getSimpleName();

    private RelativeLayout relativeParent;

    private RelativeLayout.LayoutParams fullScreenParams;

    private LinearLayout parentView;

    Activity mActivity;
    Context mContext;
    Dialog mDialog;
    int mOrientation;

    int fullWidth = 0, fullHeight = 0;
    /**
     * Number of frames received in the current burst; setImageCapture compares it with 5 to decide
     * whether to shoot again or start encoding.
     */
    int count = 0;

    /**
     * Filled by LoadImageTask on a background thread and read, then set back to null, by
     * SetCapturedImage, so the two tasks must run in that order.
     */
    private AnimationGifCoder encoder = null;
    private ByteArrayOutputStream bos = null;
    /**
     * Frames of the current burst in capture order, which is also the frame order of the GIF; the
     * capture tap clears it.
     */
    private ArrayList<SnapChatModel> arrayBitmap = new ArrayList<>();

    private ActionBar mActionBar;
    /**
     * Static, so the value is shared by every instance of this activity; true means the next
     * onResume should reset the camera because onPause released it.
     */
    private static boolean isCameraResetOnResume = true;

    /**
     * A cancelled Timer cannot be scheduled again, so any path that cancels it and wants another
     * countdown must put a new Timer here first.
     */
    private Timer timer = new Timer();

    private GIFCameraUtils mCamUtils = null;

    private RelativeLayout cameraLayout = null, flashWhileCapture;

    private ImageView imgCustomCameraCapture = null, imgCustomCameraCapturedImage, imgCustomCameraCancel;

    private ImageView imgBack, imgSave, imgShare, imgUpdate;
    private TextView txtCounter;

    /**
     * Count of timer ticks since startTimer; it is incremented on the Timer thread and read by
     * mHandler on the main thread.
     */
    int elapsedTime;

    protected void startTimer() {
        isTimerRunning = true;
        // A first delay of 0 fires the first tick at once, and the rest follow at one-second
        // intervals.
        timer.scheduleAtFixedRate(new TimerTask() {
            public void run() {
                elapsedTime++;
                mHandler.obtainMessage(1).sendToTarget();
            }
        }, 0, 1000);
    }

    // Shows the "Ready! / Set! / Go!" countdown, then takes the first picture
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            Log.e(TAG, "handleMessage: " + msg);

            // The ticks reach here at about 0, 1, 2 and 3 seconds with elapsedTime set to 1, 2, 3
            // and 4, so the first picture is taken about three seconds after the tap.
            if (elapsedTime == 1) {
                txtCounter.setVisibility(View.VISIBLE);
                txtCounter.setText("Ready!");
            } else if (elapsedTime == 2) {
                txtCounter.setText("Set!");
            } else if (elapsedTime == 3) {
                txtCounter.setText("Go!");
            } else {

                // Stopping the timer here means only one picture comes from the countdown;
                // setImageCapture schedules the remaining shots itself.
                timer.cancel();
                timer.purge();

                Log.e(TAG, "handleMessage: ClickPicture is called now %%%%%%%%%%%%%%%%");

                txtCounter.setText("");
                txtCounter.setVisibility(View.GONE);

                mCamUtils.clickPicture();
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        mActionBar = getActionBar();
        if (mActionBar != null)
            mActionBar.hide();
        setContentView(R.layout.activity_gif_generator);

        initialization();

        // The permission check below starts the preview itself when access is already granted, so
        // the first onResume must not reset the camera a second time.
        isCameraResetOnResume = false;
        checkCameraAndStoragePermission();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isCameraResetOnResume) {
            checkCameraAndStoragePermissionOnActivityResultAndOnResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released below, so the next onResume has to reset it.
        isCameraResetOnResume = true;
        checkCameraAndStoragePermissionOnPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing queued messages keeps a late tick from touching views,
        // or clicking the camera, after the activity is gone.
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        imgCustomCameraCapturedImage.setVisibility(View.GONE);

        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    private boolean isTimerRunning = false;
    private String gifFileName = "";

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.imgGIFCameraBack:

                imgCustomCameraCapturedImage.setVisibility(View.GONE);

                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;

            case R.id.imgGIFCameraCapture:

                // Starts a new burst from frame zero and tick zero. The button is hidden so a
                // second tap cannot start another timer while the countdown runs.
                count = 0;
                elapsedTime = 0;
                startTimer();
                arrayBitmap.clear();
                imgCustomCameraCapture.setVisibility(View.GONE);
                break;

            case R.id.imgGIFCameraShare:

                shareImageViaIntent();
                break;

            case R.id.imgGIFCameraUpdate:

                // Cancels any countdown still running and drops queued ticks, then makes a fresh
                // Timer so the next capture tap can schedule on it.
                timer.cancel();
                mHandler.removeMessages(1);
                timer = new Timer();
                // Clearing the name makes Share return early and Save send back an empty path
                // until a new GIF is written.
                gifFileName = "";
                imgCustomCameraCapturedImage.setVisibility(View.INVISIBLE);
                mCamUtils.startPreviewAgain();
                imgCustomCameraCapture.setVisibility(View.VISIBLE);
                break;

            case R.id.imgGIFCameraSave:

                // Returns whatever gifFileName holds. This is the path of the last GIF written, or
                // the profilePic extra when no GIF has been made, which may be null.
                Intent intent = new Intent();
                Log.e("Act_UPLOAD_PRO_PIC", "gifFileName ===> " + gifFileName);
                intent.putExtra("_fileName", gifFileName);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:

                break;
        }

    }

    public void initialization() {

        mContext = this;
        mActivity = this;

        // Seeds the result path from the caller's extra, so Save can return it even when no GIF is
        // taken.
        gifFileName = getIntent().getStringExtra("profilePic");

        relativeParent = (RelativeLayout) findViewById(R.id.relativeGIFParent);

        imgCustomCameraCapture = (ImageView) findViewById(R.id.imgGIFCameraCapture);
        imgCustomCameraCapturedImage = (ImageView) findViewById(R.id.imgGIFCameraCapturedImage);

        imgBack = (ImageView) findViewById(R.id.imgGIFCameraBack);
        imgSave = (ImageView) findViewById(R.id.imgGIFCameraSave);
        imgShare = (ImageView) findViewById(R.id.imgGIFCameraShare);
        imgUpdate = (ImageView) findViewById(R.id.imgGIFCameraUpdate);

        txtCounter = (TextView) findViewById(R.id.txtCounter);

        imgCustomCameraCapture.setVisibility(View.VISIBLE);
        imgCustomCameraCapture.setClickable(true);

        imgBack.setOnClickListener(this);
        imgSave.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgUpdate.setOnClickListener(this);
        imgCustomCameraCapture.setOnClickListener(this);

        imgCustomCameraCapturedImage.setVisibility(View.GONE);

        Log.e(TAG, "Gif file name-->" + gifFileName);

        // Folder that SetCapturedImage writes each GIF into. It is created here so the later
        // FileOutputStream has a parent directory.
        File dir = new File("/sdcard/Bubble/AnimatedGif");

        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Runs only once camera and storage permission are held, and it is the only place mCamUtils is
     * created. Every later mCamUtils call therefore depends on this having run first.
     */
    public void initializeCameraPreview() {
        double kFixedAspectratio = 16.0 / 9.0;
        mOrientation = getResources().getConfiguration().orientation;
        ScreenDimensions dimens = getScreenDimensions(mOrientation, kFixedAspectratio);
        calculateLayoutParams(dimens);
        cameraLayout = (RelativeLayout) findViewById(R.id.relFullCameraContent);
        cameraLayout.setVisibility(View.VISIBLE);
        mCamUtils = new GIFCameraUtils(getApplicationContext(), onImageClick, cameraLayout, this);
        parentView = (LinearLayout) findViewById(R.id.linParentFullCameraContent);
        // Sizes the preview container to the 16:9 box from getScreenDimensions, which can be
        // larger than the screen on one side; centering keeps the overflow even on both edges.
        LinearLayout.LayoutParams parentParams = new LinearLayout.LayoutParams(dimens.getDisplayWidth(), dimens.getDisplayHeight());
        parentView.setLayoutParams(parentParams);
        parentView.setGravity(Gravity.CENTER);
        mCamUtils.handleFlipVisibility();
        mCamUtils.getFlashMode();
        mCamUtils.resetCamera();
        mCamUtils.setFlashParams("off");
        mCamUtils.setCameraDisplayOrientation(this);
    }

    /**
     * Computes a centered RelativeLayout size for the preview from the given dimensions. Margins
     * are added only when the given aspect ratio is below the fixed one from a second
     * getScreenDimensions call.
     */
    private void calculateLayoutParams(ScreenDimensions scrDimen) {
        fullHeight = scrDimen.getDisplayHeight();
        fullWidth = scrDimen.getDisplayWidth();
        int margin_left = 0, margin_top = 0;
        double kFixedAspectratio = 16.0 / 9.0;
        ScreenDimensions fixedAspratioDimens = getScreenDimensions(scrDimen.orientation, kFixedAspectratio);
        if (scrDimen.aspectratio < fixedAspratioDimens.aspectratio) {
            if (Configuration.ORIENTATION_LANDSCAPE == scrDimen.orientation) {
                fullHeight = fixedAspratioDimens.getDisplayHeight();
                fullWidth = (int) (scrDimen.aspectratio * fullHeight);
                margin_left = fixedAspratioDimens.getDisplayWidth() - fullWidth;
            } else if (Configuration.ORIENTATION_PORTRAIT == scrDimen.orientation) {
                fullWidth = fixedAspratioDimens.getDisplayWidth();
                fullHeight = (int) (scrDimen.aspectratio * fullWidth);
                margin_top = fixedAspratioDimens.getDisplayHeight() - fullHeight;
            }
        }
        fullScreenParams = new RelativeLayout.LayoutParams(fullWidth, fullHeight);
        fullScreenParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        fullScreenParams.setMargins(margin_left, margin_top, 0, 0);
    }

    private GIFCameraUtils.ImageClicked onImageClick = new GIFCameraUtils.ImageClicked() {

        @Override
        public void imageClicked(File file) {

            // Registers each captured photo with the media scanner so other apps can find the
            // file.
            MediaScannerConnection.scanFile(getApplicationContext(),
                    new String[]{file.getPath()}, null, null);

        }

        @Override
        public void enableFlashButton(boolean enable) {

        }

        @Override
        public void hideFlipButton() {

        }

        @Override
        public void CameraUnAvailable() {

        }

        @Override
        public void flashSet(String setting) {

        }
    };

    public void shareImageViaIntent() {

        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Social App");

        // With no GIF captured (before a capture, or after Update) the name is the profile picture
        // handed in, or empty, and may be no file to share.
        if (gifFileName == null || !new File(gifFileName).isFile()) {
            return;
        }
        // From Android N a file:// URI handed to another app throws, so the app's provider serves the GIF.
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(gifFileName))
                : Uri.fromFile(new File(gifFileName));

        sharingIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        sharingIntent.setType("image/*");
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sharingIntent, "send"));
    }

    /**
     * Returns a 16:9 box that covers the whole display. It keeps one screen side and lengthens the
     * other, and widths and heights swap for the orientation. Example in portrait on a 1080×2160
     * display: the sides swap to width 2160, height 1080, and 2160/1080 = 2.0 is above 16/9, so
     * the height becomes 2160/(16/9) = 1215. The result is reported as 1215 wide and 2160 tall.
     */
    protected ScreenDimensions getScreenDimensions(int orientation, double kFixedAspectratio) {
        ScreenDimensions screenDimens = null;
        Display display = getWindowManager().getDefaultDisplay();
        if (display != null) {
            screenDimens = new ScreenDimensions();
            Point size = new Point();
            display.getSize(size);
            Log.e("orient_ScreenDimensions", "" + orientation);
            int screenWidth = size.x;
            int screenHeight = size.y;
            if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
                // Makes width the long side so the ratio test below works in the same sense
                // whatever way the display reports its size.
                if (screenWidth < screenHeight) {
                    int temp = screenHeight;
                    screenHeight = screenWidth;
                    screenWidth = temp;
                }
                if (kFixedAspectratio <= screenWidth / (double) screenHeight) {
                    screenHeight = (int) (screenWidth / kFixedAspectratio);
                } else {
                    screenWidth = (int) (screenHeight * kFixedAspectratio);
                }
                screenDimens.setDisplayHeight(screenHeight);
                screenDimens.setDisplayWidth(screenWidth);
                screenDimens.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
            } else {
                if (screenWidth <= screenHeight) {
                    int temp = screenHeight;
                    screenHeight = screenWidth;
                    screenWidth = temp;
                }
                if (kFixedAspectratio >= screenWidth / (double) screenHeight) {
                    screenWidth = (int) (screenHeight * kFixedAspectratio);
                } else {
                    screenHeight = (int) (screenWidth / kFixedAspectratio);
                }
                screenDimens.setDisplayHeight(screenWidth);
                screenDimens.setDisplayWidth(screenHeight);
                screenDimens.setOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        }
        // Always stores the requested ratio, not the measured one.
        screenDimens.aspectratio = kFixedAspectratio;
        return screenDimens;
    }

    private void checkCameraAndStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                initializeCameraPreview();
            } else {
                // Request code 1 is the one onRequestPermissionsResult checks; both results must
                // be granted before the preview starts.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            initializeCameraPreview();
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    initializeCameraPreview();
                    // Asking for permission pauses the activity and sets the flag. Clearing it
                    // here stops the following onResume from resetting the camera that was just
                    // set up.
                    isCameraResetOnResume = false;

                }
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same permission test as the setup path, because without both grants mCamUtils was
     * never created on Android M and later.
     */
    private void checkCameraAndStoragePermissionOnPause() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                mCamUtils.releaseCamera();
            }
        } else {
            mCamUtils.releaseCamera();
        }
    }

    private void checkCameraAndStoragePermissionOnActivityResultAndOnResume() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                mCamUtils.resetCamera();
            }
        } else {
            mCamUtils.resetCamera();
        }
    }

    @Override
    public void setImageCapture(Bitmap bitmap) {

        Log.e(TAG, "setImageCapture: Bitmap >> " + bitmap);

        SnapChatModel model = new SnapChatModel();
        model.setmBitmap(bitmap);

        arrayBitmap.add(model);
        count++;
        Log.e(TAG, "setImageCapture: Count >> + " + count);

        if (count < 5) {

            // Sets the preview's alpha to 0 and straight back to 1, so the camera layout ends
            // fully visible.
            cameraLayout.setAlpha(0f);
            cameraLayout.setAlpha(1f);

            mCamUtils.startPreviewAgain();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCamUtils.clickPicture();
                }
            }, 1000);

        } else {
            count = 0;
            new LoadImageTask().execute();
        }
    }

    /**
     * Encodes the burst off the main thread behind a non-cancelable progress dialog, then hands
     * over to SetCapturedImage.
     */
    private class LoadImageTask extends AsyncTask<Void, Void, Boolean> {

        RippleProgressDialog pDialog = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Calendar c = Calendar.getInstance();
            int mSec = c.get(Calendar.SECOND);
            int mMin = c.get(Calendar.MINUTE);

            Log.e(TAG, "onPreExecute: Time >> " + mMin + " : " + mSec);

            pDialog = new RippleProgressDialog(GIFCameraActivity.this);
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected Boolean doInBackground(Void... params) {

            // A new stream and encoder are made per burst, so frames from an earlier GIF are never
            // mixed in. Each frame gets the delay of 500 passed to the encoder.
            bos = new ByteArrayOutputStream();
            encoder = new AnimationGifCoder();
            encoder.setDelay(500);
            encoder.start(bos);

            if (arrayBitmap.size() > 0) {

                for (int i = 0; i < arrayBitmap.size(); i++) {

                    Bitmap bitmap = arrayBitmap.get(i).getmBitmap();

                    encoder.addFrame(bitmap);

                }

                encoder.finish();
            }

            // The result is always false and only reaches onPostExecute, which ignores it.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            Calendar c = Calendar.getInstance();
            int mSec = c.get(Calendar.SECOND);
            int mMin = c.get(Calendar.MINUTE);

            Log.e(TAG, "onPostExecute: Time >> " + mMin + " : " + mSec);

            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Writing starts only after encoding has finished, because SetCapturedImage reads bos.
            new SetCapturedImage().execute();
        }
    }

    /**
     * Writes the encoded bytes to the GIF folder in the background, then plays the file in the
     * preview and shows Save.
     */
    private class SetCapturedImage extends AsyncTask<Void, Void, Void> {

        RippleProgressDialog pdLoading = new RippleProgressDialog(GIFCameraActivity.this);
        FileOutputStream outStream = null;
        String fileName;
        boolean written = false;

        @Override
        protected void onPreExecute() {
            Log.e(TAG, "onPreExecute:  Called ########3");
            super.onPreExecute();
            pdLoading.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {

            try {
                // The name holds month, day, hour, minute and second only, so two GIFs finished
                // within the same second get the same file name.
                String timeStamp = new SimpleDateFormat("MM_dd_HH_mm_ss").format(new Date());
                fileName = "GIF_" + timeStamp + ".gif";
                Log.e("Act_UPLOAD_PRO_PIC", "SetCapturedImage " + fileName);
                Log.e("Act_UPLOAD_PRO_PIC", "SetCapturedImage " + "/sdcard/Bubble/AnimatedGif/" + fileName);

                outStream = new FileOutputStream("/sdcard/Bubble/AnimatedGif/" + fileName);
                outStream.write(bos.toByteArray());
                outStream.close();
                // Set only after the bytes are written and the stream closed; onPostExecute shows
                // nothing and keeps the old gifFileName if any step failed.
                written = true;

                // The encoded bytes are on disk now, so the buffers are released.
                bos = null;
                encoder = null;

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (pdLoading.isShowing()) {
                pdLoading.dismiss();
            }

            if (!written) {
                return;
            }

            imgCustomCameraCapturedImage.setVisibility(View.VISIBLE);
            imgCustomCameraCapture.setVisibility(View.INVISIBLE);


            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            // From here Save and Share use the new GIF rather than the name passed in.
            gifFileName = "/sdcard/Bubble/AnimatedGif/" + fileName;

            BitmapFactory.decodeFile(gifFileName, options);
            // Ion animates the GIF inside the image view, which a plain Bitmap decode would show
            // as a single frame.
            Ion.with(imgCustomCameraCapturedImage).animateGif(AnimateGifMode.ANIMATE).load(gifFileName);

            imgSave.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

}
