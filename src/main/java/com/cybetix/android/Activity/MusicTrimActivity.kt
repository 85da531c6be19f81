/*
 * Lets the user pick a section of a downloaded song and returns a trimmed audio file to the
 * caller. onCreate reads the launch extras (track URL, maximum clip length, rotation). It then
 * downloads the track, loads it into a MediaPlayer and sets up a range seekbar. Each seekbar move
 * rounds the selection down to whole seconds and stores start, end and playTime. playSong uses
 * these for the preview, and performTrim passes them to AudioTrimmer. The FFMpegCallback methods
 * close the progress dialog, and onSuccess sends back the output path and its length in seconds
 * with RESULT_OK.
 */
package com.cybetix.android.Activity

import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.webkit.URLUtil
import android.widget.Button
import android.widget.Toast

import com.blackbox.ffmpeg.examples.callback.FFMpegCallback
import com.blackbox.ffmpeg.examples.tools.audio.AudioTrimmer
import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.downloader.OnDownloadListener
import com.downloader.PRDownloader

import kotlinx.android.synthetic.main.activity_music_trim.*

import java.io.File
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

/**
 * Implements FFMpegCallback so it can be handed to AudioTrimmer.setCallback, and Runnable so run()
 * can poll the playback position.
 */
class MusicTrimActivity : ParentAppCompatActivity(), FFMpegCallback, Runnable {

    /**
     * Created in init(), so show() and dismiss() are only valid after onCreate has run init().
     */
    private lateinit var pDialog: RippleProgressDialog

    /**
     * Created up front; loadAudio builds a new one if clearMediaPlayer has already set this to
     * null.
     */
    var mediaPlayer: MediaPlayer? = MediaPlayer()
    var isMusicSelected = false
    /**
     * Rotation in degrees from the launch extras; setOrientation maps 0, 90, 180, 270 and 360 to a
     * requested screen orientation.
     */
    var ORIENTATION: Int = 0

    private var mDialog: Dialog? = null

    /**
     * Upper limit on the clip length in milliseconds. handleIntent replaces the default with
     * max_trim_duration, and loadAudio lowers it to the track duration when the track is shorter.
     */
    var maxMusixLength : Int = 60000
    /**
     * Takes the default 60000 at construction; loadAudio and the seekbar listener overwrite it
     * with the selected end in milliseconds.
     */
    var maxEndOfSeek : Int = maxMusixLength
    var minStartOfSeek : Int = 0
    var wasPlaying : Boolean = false
    var isStartFromMin : Boolean = true
    private var songPath: String = ""
    private var songUrl: String = ""
    /**
     * startTime and endTime hold the selection as minutes.seconds text such as "00.12", written by
     * the seekbar listener.
     */
    private var startTime: String = ""
    private var endTime: String = ""
    var MULTICLIP_VIDEO_DURATION: Int = 0
    /**
     * Length of the selected clip in milliseconds. 0 marks a selection under one second, which
     * makes playSong return at once; trimAudio refuses anything below 2000.
     */
    var playTime: Int = maxMusixLength

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_trim)
        // handleIntent must run before init so the orientation and length limit are set before the
        // download starts.
        handleIntent()
        init()
    }

    private fun handleIntent() {
        // Launching without extras throws here because of the non-null assertion.
        val b = intent.extras!!
        ORIENTATION = b.getInt("orientation")
        isMusicSelected = b.getBoolean("is_audio_selected")
        songUrl = b.getString("song_url", "")
        MULTICLIP_VIDEO_DURATION = b.getInt("max_trim_duration", 60000)

        maxMusixLength = MULTICLIP_VIDEO_DURATION
        setOrientation()
    }

    private fun init() {
        pDialog = RippleProgressDialog(mActivity)
        btnClose.setOnClickListener { onBackPressed() }
        ivPlayPause.setOnClickListener { playSong() }
        tvDone.setOnClickListener {
            // When a track was already selected, a confirmation dialog comes first; its
            // btnCustomAlertCancel button runs the trim and btnCustomAlertOK only closes the
            // dialog.
            if (isMusicSelected){
               val dialog = CommonUtils.getCustomDialogWithTwoAction(
                       getString(R.string.app_name), "If you perform this if any video recorded will be delete\nAre you sure want to do this?", "Ok", "Cancel",
                       true, true,mActivity
               )

                dialog.findViewById<Button>(R.id.btnCustomAlertCancel).setOnClickListener {
                    dialog.dismiss()
                    performTrim()
                }

                dialog.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener {
                    dialog.dismiss()
                }
            }else{
                performTrim()
            }
        }
        // playSong schedules this playTime ms after starting, so the preview stops at the
        // selection end; the icon change is posted to the main looper.
        stopPlayerTask = Runnable {
            mediaPlayer!!.pause()
            Handler(Looper.getMainLooper()).post {
                ivPlayPause.setImageResource(R.drawable.ic_start_multiclip)
            }
        }
        // The download starts immediately; nothing can be trimmed until it completes and sets
        // songPath.
        checkInterNetConnection()
    }

    internal fun performTrim(){

        // songPath stays empty until the download completes, so tapping Done before then does
        // nothing.
        if (songPath.equals("", ignoreCase = true)) {
            return
        }
        if (mediaPlayer != null) {
            // playSong toggles, so calling it while playing pauses the preview and cancels the
            // pending stop task.
            if (mediaPlayer!!.isPlaying) {
                playSong()
            }
        }

        val file = File(songPath)

        trimAudio(file)
    }

    private fun checkInterNetConnection() {
        // Drops any earlier no-network dialog before checking again, so the dialogs do not stack.
        mDialog?.dismiss()
        if (CommonUtils.isNetworkAvailable(this)) {
            downloadAudio()
        }else{
            mDialog = CommonUtils.getMessageDialogWithOneAction(
                    getString(R.string.internetNotAvailable), getString(R.string.tryAgain), mActivity
            )
        }
    }

    private fun trimAudio(file:File) {
        // Example: a selection from 12000 to 13000 ms gives playTime 1000 and is rejected here
        // with a toast.
        if (playTime<2000){
            Toast.makeText(this, "Please select atleast 2sec audio", Toast.LENGTH_SHORT).show()
            return
        }

        if (!CommonUtils.isNetworkAvailable(mActivity)) {
            val noInternetDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.OK), mActivity)
            val btnCustomAlertOK = noInternetDialog.findViewById<View>(R.id.btnCustomAlertOK) as Button
            btnCustomAlertOK.setOnClickListener { noInternetDialog.dismiss() }
            return
        }

        // The progress dialog stays up until one of the FFMpegCallback methods dismisses it.
        pDialog.show()
        // The end-time argument is the length of the selection in HH:mm:ss, not its end position:
        // start "00.12" and end "00.45" pass "00:00:33".
        AudioTrimmer.with(this)
                        .setFile(file)
                        .setStartTime(startTime)
                        .setEndTime(findDifference(startTime, endTime))
                        .setOutputPath()
                        .setOutputFileName()
                        .setCallback(this)
                        .trim()
    }

    private fun downloadAudio() {
        pDialog.show()
        // The track is saved under this fixed folder, with a file name that URLUtil guesses from
        // the URL.
        val dirPath: String = File("/sdcard/Bubble/Audio").absolutePath
        val fileName = URLUtil.guessFileName(songUrl, null, null)
        PRDownloader.download(
                MyApplication.outside(songUrl),
                dirPath, fileName
        ).build()
                .setOnStartOrResumeListener { }
                .setOnPauseListener { }
                .setOnCancelListener { }
                .setOnProgressListener { progress ->
                    Log.e("TAG", "Progress = $progress")
                }
                .start(object : OnDownloadListener {
                    override fun onDownloadComplete() {
                        val folderFile = File(dirPath)
                        Log.e("TAG", "Download path = " + File(folderFile.path + File.separator + fileName).path)
                        // This is the only place songPath is set, which is what lets performTrim
                        // proceed.
                        songPath = File(folderFile.path + File.separator + fileName).path
                        pDialog.dismiss()
                        loadAudio(File(folderFile.path + File.separator + fileName).path)
                    }

                    override fun onError(error: com.downloader.Error?) {
                        Log.e("TAG", "error")
                        pDialog.dismiss()
                        Toast.makeText(mActivity, "Please try again", Toast.LENGTH_SHORT).show();
                        // Leaving goes through onBackPressed, so the user sees the confirmation
                        // dialog rather than the screen closing at once.
                        onBackPressed()
                    }
                })
    }

    private fun loadAudio(songFilePath: String?) {
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer()
        }
        mediaPlayer!!.setDataSource(songFilePath)
        // prepare blocks until the track is ready, so the duration read below is valid.
        mediaPlayer!!.prepare()
        mediaPlayer!!.setVolume(0.5f, 0.5f)
        mediaPlayer!!.isLooping = false

        // When playback reaches the end of the track, the icon goes back to play.
        mediaPlayer!!.setOnCompletionListener {
            isStartFromMin = false
            ivPlayPause.setImageResource(R.drawable.ic_start_multiclip)
        }

        rangeSeekbar1.setMinValue(0f)
        rangeSeekbar1.setMaxValue(mediaPlayer!!.duration.toFloat())

        // Example: a 20000 ms track under a 30000 ms limit sets maxMusixLength, playTime and
        // maxEndOfSeek to 20000 and fixes the gap at the whole track; a 90000 ms track keeps the
        // gap at 30000.
        if (mediaPlayer!!.duration < maxMusixLength){
            maxMusixLength = mediaPlayer!!.duration
            playTime = maxMusixLength
            rangeSeekbar1.setFixGap(mediaPlayer!!.duration.toFloat())
            maxEndOfSeek = mediaPlayer!!.duration
        }else{
            rangeSeekbar1.setFixGap(maxMusixLength.toFloat())
        }

        rangeSeekbar1.init()
        rangeSeekbar1.setOnRangeSeekbarChangeListener { minValue, maxValue ->

            Log.e("TAG","------------------------------------------------")
            Log.e("TAG","minValue = $minValue")
            Log.e("TAG","maxValue = $maxValue")
            Log.e("TAG","------------------------------------------------")


            var start = 0L
            // Both ends round down to whole seconds: minValue 12345 and maxValue 45678 give start
            // 12000 and end 45000. If maxValue is under 1000, both become 0.
            var end = if (maxValue.toLong() < 1000) 0L else (maxValue.toLong() / 1000) * 1000
            start = if (maxValue.toLong() < 1000) 0L else (minValue.toLong() / 1000) * 1000
            // Formats minutes and leftover seconds: 75000 ms becomes "01.15" and 12000 ms becomes
            // "00.12".
            startTime = String.format("%02d.%02d",
                    TimeUnit.MILLISECONDS.toMinutes(start),
                    TimeUnit.MILLISECONDS.toSeconds(start) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(start))
            )

            val tStart = "${startTime}s"
            endTime = String.format("%02d.%02d",
                    TimeUnit.MILLISECONDS.toMinutes(end),
                    TimeUnit.MILLISECONDS.toSeconds(end) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(end))
            )


            val tEnd = "${endTime}s"

            tvStartTime.text = tStart
            tvEndTime.text = tEnd
            isStartFromMin = false

            // Moving the selection stops any running preview and cancels its pending stop task, so
            // the old playTime cannot pause the next play.
            if (mediaPlayer!!.isPlaying){
                mediaPlayer?.pause()
                handler.removeCallbacks(stopPlayerTask)
                ivPlayPause.setImageResource(R.drawable.ic_start_multiclip)
            }

            minStartOfSeek = start.toInt()
            maxEndOfSeek = end.toInt()
            // With the example above, playTime is 45000 - 12000 = 33000.
            playTime = maxEndOfSeek - minStartOfSeek
            // Uses the raw, unrounded values, so a range under one second sets playTime to 0 and
            // disables preview and trimming.
            if (maxValue.toInt() - minValue.toInt()<1000){
                playTime = 0
            }

            if (mediaPlayer != null) {
                if(mediaPlayer!!.isPlaying) {
                    mediaPlayer!!.seekTo(minValue.toInt())
                }
            }
        }
        // Builds a synthetic ACTION_UP at coordinates 0,0, timed 100 ms after now, with no meta
        // state.
        val motionEvent: MotionEvent = MotionEvent.obtain(
                SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis() + 100,
                MotionEvent.ACTION_UP,
                0.0f,
                0.0f,
                0
        )


        //dispatch onTouch at last since the widgets are assumed to be setup right before this line.
        val mHandler = Handler()

        val mRunnable = Runnable {
            rangeSeekbar1.onTouchEvent(
                    motionEvent
            )
        }

        // The 500 ms delay lets the seekbar finish the init() above before it receives the event.
        mHandler.postDelayed(mRunnable, 500)
    }

    override fun onBackPressed() {

        // Uses the same button layout as the Done dialog: btnCustomAlertCancel leaves the screen
        // with no transition animation, and btnCustomAlertOK only closes the dialog.
        val dialogDeleteRequest = CommonUtils.getCustomDialogWithTwoAction(
                getString(R.string.app_name), "Are you sure you don't want to trim the audio file?", "Ok", "Cancel",
                true, true,mActivity
        )

        dialogDeleteRequest.findViewById<Button>(R.id.btnCustomAlertCancel).setOnClickListener {
            dialogDeleteRequest.dismiss()
            super.onBackPressed()
            overridePendingTransition(0,0)
        }

        dialogDeleteRequest.findViewById<Button>(R.id.btnCustomAlertOK).setOnClickListener {
            dialogDeleteRequest.dismiss()
        }
    }

    override fun onProgress(progress: String) {
        Log.e("TAG","onProgress")
    }

    override fun onSuccess(convertedFile: File, type: String) {
        Log.e("TAG","onSuccess = ${convertedFile.path}")
        pDialog.dismiss()

        // A temporary player is used only to read the output duration and is released right after.
        val audioPlayer = MediaPlayer().apply {
            setDataSource(convertedFile.path)
            prepare()
        }
        // Truncates to whole seconds: 33900 ms becomes 33.
        val duration = TimeUnit.MILLISECONDS.toSeconds(audioPlayer.duration.toLong())
        audioPlayer.release()
        setResult(RESULT_OK, Intent().apply {
            putExtra("URL", convertedFile.path)
            putExtra("SEC",duration)
        })
        finish()
    }

    /**
     * The screen stays open after a failure, so the user can adjust the selection and tap Done
     * again.
     */
    override fun onFailure(error: Exception) {
        Log.e("TAG","onFailure")
        pDialog.dismiss()
        Toast.makeText(mActivity, "Please try again", Toast.LENGTH_SHORT).show()
    }

    /**
     * onNotAvailable and onFinish only close the progress dialog; only onSuccess sets a result and
     * finishes.
     */
    override fun onNotAvailable(error: Exception) {
        Log.e("TAG","onNotAvailable")
        pDialog.dismiss()
    }

    override fun onFinish() {
        Log.e("TAG","onFinish")
        pDialog.dismiss()
    }

    override fun onPause() {
        super.onPause()
        if (mediaPlayer != null) {
            // playSong toggles, so this pauses the preview when the screen leaves the foreground.
            if(mediaPlayer!!.isPlaying) {
                playSong()
            }
        }
    }

    private fun clearMediaPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer!!.stop()
            } catch (e: IllegalStateException) {
                // The player was never prepared, so there is nothing to stop.
            }
            // Releasing and then nulling the player makes the later null checks skip it.
            mediaPlayer!!.release()
            mediaPlayer = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        apply { clearMediaPlayer() }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the activity; it posts and
     * removes stopPlayerTask.
     */
    val handler = Handler()
    var stopPlayerTask: Runnable? = null

    private fun playSong() {
        try {
            // A playTime of 0 means the selection is shorter than one second, so nothing plays.
            if (playTime==0){
                return
            }
            if (mediaPlayer != null) {
                if(mediaPlayer!!.isPlaying) {
                    mediaPlayer?.pause()
                    // Setting wasPlaying makes the block below reset the flag instead of
                    // restarting, so one tap pauses and the next tap plays.
                    wasPlaying = true
                    handler.removeCallbacks(stopPlayerTask)
                    Handler(Looper.getMainLooper()).post {
                        ivPlayPause.setImageResource(R.drawable.ic_start_multiclip)
                    }
                }
            }

            if (!wasPlaying) {
                ivPlayPause.setImageResource(R.drawable.icon_video_pause_black)
                // Each start plays from the beginning of the selection, not from where it paused.
                mediaPlayer!!.seekTo(minStartOfSeek)
                mediaPlayer!!.start()
                // Example: playTime 33000 pauses the player 33 seconds after the start.
                handler.postDelayed(stopPlayerTask, playTime.toLong())
            } else {
                wasPlaying = false
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun run() {
        // The loop polls once a second while the player is playing and has not reached the end of
        // the track.
        val total: Long = mediaPlayer!!.duration.toLong()
        var currentPosition: Long = mediaPlayer!!.currentPosition.toLong()
        while (mediaPlayer != null && mediaPlayer!!.isPlaying && currentPosition < total) {
            try {
                Thread.sleep(1000)
                currentPosition = mediaPlayer!!.currentPosition.toLong()
                Log.e("TAG","currentPosition = ${currentPosition}")
                Log.e("TAG","maxEndOfSeek = ${maxEndOfSeek}")
                // Because the position is checked only once a second, playback can run up to a
                // second past maxEndOfSeek before this pauses it.
                if (currentPosition >= maxEndOfSeek) {
                    mediaPlayer!!.pause()
                    Handler(Looper.getMainLooper()).post {
                        ivPlayPause.setImageResource(R.drawable.ic_start_multiclip)
                    }
                }

                if (currentPosition > minStartOfSeek && currentPosition < maxEndOfSeek) {
                    isStartFromMin = true
                } else {
                    isStartFromMin = false
                }
            } catch (e: Exception) {
                // Any exception, including an interrupt during sleep, ends the polling.
                return
            }
        }
    }

    private fun findDifference(start_date: String, end_date: String): String {

        // SimpleDateFormat converts the
        // string format to date object
        val sdf = SimpleDateFormat("HH:mm:ss")
        // Turns "01.15" into "00:01:15" so it fits the HH:mm:ss pattern.
        val startDate = sdf.parse("00:" + start_date.replace(".", ":"))
        val endDate = sdf.parse("00:" + end_date.replace(".", ":"))
        // Calucalte time difference
        // in milliseconds
        var difference_In_Time = endDate!!.time - startDate!!.time
        // A negative difference wraps around midnight
        if (difference_In_Time < 0) {
            val endOfDay = sdf.parse("24:00:00")
            val startOfDay = sdf.parse("00:00:00")
            // SimpleDateFormat is lenient by default, so "24:00:00" parses. Example: start
            // 00:00:45 and end 00:00:12 give 86400 - 45 + 12 = 86367 seconds, formatted as
            // "23:59:27".
            difference_In_Time = endOfDay!!.time - startDate.time + (endDate.time - startOfDay!!.time)
        }

        // Hours wrap at 24, so the result always fits HH:mm:ss.
        val difference_In_Hours = (difference_In_Time
                / (1000 * 60 * 60) % 24).toInt()

        val difference_In_Minutes = (difference_In_Time
                / (1000 * 60) % 60).toInt()

        val difference_In_Seconds = (difference_In_Time
                / 1000 % 60).toInt()

        // Format the difference as hours, minutes and seconds
        val result = String.format("%02d:%02d:%02d", difference_In_Hours, difference_In_Minutes, difference_In_Seconds)
        Log.e("TAG", "TIme diff = $result")
        return result
    }

    private fun setOrientation() {
        // Any other value leaves the requested orientation unchanged.
        when (ORIENTATION) {
            90 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
            }
            180 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            270 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
            360, 0 -> {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Hands this instance to MyApplication's setCurrentActivity on every resume.
        MyApplication.getInstance().setCurrentActivity(this)
    }
}
