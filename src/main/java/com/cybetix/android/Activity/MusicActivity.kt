/*
 * Lets the user search for songs online, preview one, and pass the chosen track to a trim screen,
 * then returns the trimmed result to its caller. Each change to the search text starts
 * RecViewSetup, an AsyncTask: its doInBackground calls getContent for an HTTP GET, and its
 * onPostExecute parses the JSON with Gson into songList, which MusicAdapter displays. The activity
 * and the adapter share one MediaPlayer in mPlayer. It is replaced on each new preview and
 * released on pause, on destroy, or when the trim screen opens. updateSeekbar reposts itself every
 * second through seekHandler until removeCallBack runs. tvSelectMusic needs both the selected flag
 * and a valid adapter.selectedPos before starting MusicTrimActivity, and onActivityResult forwards
 * that screen's URL and SEC extras back with RESULT_OK.
 */
package com.cybetix.android.Activity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.os.StrictMode
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cybetix.android.Application.MyApplication
import com.cybetix.android.CustomClass.RippleProgressDialog
import com.cybetix.android.Model.songmodel.Result
import com.cybetix.android.Model.songmodel.Songs
import com.cybetix.android.R
import com.cybetix.android.Utility.CommonUtils
import com.downloader.PRDownloader
import com.google.gson.Gson

import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.activity_music.*

import org.apache.http.client.methods.HttpGet
import org.apache.http.impl.client.DefaultHttpClient

class MusicActivity : ParentAppCompatActivity() {
    /**
     * Rotation in degrees from the launching intent; setOrientation maps it to a screen
     * orientation, and it is forwarded unchanged to the trim screen.
     */
    var ORIENTATION: Int = 0
    /**
     * Maximum trim length in milliseconds, forwarded to MusicTrimActivity.
     */
    var MULTICLIP_VIDEO_DURATION: Int = 0
    var isMusicSelected: Boolean = false
    private var pDialog: RippleProgressDialog?=null
    private var songList = ArrayList<Result>()
    /**
     * Toggled by the header ivSelectUnSelect, and also set to true whenever the selected row is
     * bound; row binding never sets it back to false.
     */
    private var selected: Boolean = false
    /**
     * Created eagerly, so the first row tap finds a non-null idle player to stop, reset and
     * release. releaseMediaPlayer sets it to null.
     */
    var mPlayer: MediaPlayer? = MediaPlayer()
    private var mDialog: Dialog? = null
    private var searchTask: RecViewSetup? = null

    /**
     * Request code that onActivityResult matches to recognise the trim screen's reply.
     */
    private val RESULT_OF_TRIM = 1009
    private val seekHandler = Handler()
    /**
     * Only stores the formatted time in adapter.musicTime; the playing row shows it the next time
     * it is rebound.
     */
    var updateSeekbar: Runnable = object : Runnable {
        override fun run() {
            val player = mPlayer
            if (player != null && player.isPlaying) {
                val position = player.currentPosition.toLong()
                // Elapsed time as mm:ss, e.g. 75000 ms gives 1 minute and 75 - 60 = 15 seconds, so
                // "01:15".
                adapter.updateTime(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(position), TimeUnit.MILLISECONDS.toSeconds(position) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(position))))
            }
            // Reposts even when the player is null or paused, so the loop keeps running until
            // removeCallBack is called.
            seekHandler.postDelayed(this, 1000)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music)
        handleIntent()
        init()
    }

    private fun handleIntent() {
        // Throws if the activity was started without any extras, so callers must always supply a
        // bundle.
        val extra = intent.extras!!
        ORIENTATION = extra.getInt("orientation")
        // A missing key gives 60000.
        MULTICLIP_VIDEO_DURATION = extra.getInt("max_trim_duration", 60000)
        isMusicSelected = extra.getBoolean("is_audio_selected")
        setOrientation()
    }

    private fun init() {
        PRDownloader.initialize(this)
        pDialog = RippleProgressDialog(mActivity)
        // Flips selected between true and false and swaps the icon to match.
        ivSelectUnSelect.setOnClickListener {
            if (!selected) {
                selected = !selected
                ivSelectUnSelect.setImageResource(R.drawable.ic_music_selected)
            } else {
                selected = !selected
                ivSelectUnSelect.setImageResource(R.drawable.past_event_bg)
            }

        }

        rlPlayMusic.setOnClickListener {
            // After a release (the trim screen opened, or a pause while playing) there is no
            // player to pause or resume.
            if (mPlayer == null) return@setOnClickListener
            if (mPlayer!!.isPlaying) {
                ivPlayPause.setImageResource(R.drawable.ic_start_multiclip)
                mPlayer!!.pause()
            } else {
                ivPlayPause.setImageResource(R.drawable.icon_video_pause_black)
                mPlayer!!.start()
            }
        }

        tvSelectMusic.setOnClickListener {
            // getOrNull yields null while selectedPos holds the Integer.MAX_VALUE sentinel, or
            // when it points past a list that a new search has shortened.
            val song = songList.getOrNull(adapter.selectedPos)
            if (selected && song != null) {
                // The preview is released and the adapter's play state cleared before leaving, so
                // the track does not keep playing behind the trim screen.
                releaseMediaPlayer()
                adapter.reset()
                val intent = Intent(this@MusicActivity, MusicTrimActivity::class.java)
                intent.putExtra("orientation", ORIENTATION)
                intent.putExtra("max_trim_duration", MULTICLIP_VIDEO_DURATION)
                intent.putExtra("is_audio_selected", isMusicSelected)
                intent.putExtra("song_url", song.moreInfo.vlink)
                startActivityForResult(intent, RESULT_OF_TRIM)
            } else {
                Toast.makeText(this@MusicActivity, "Please select song", Toast.LENGTH_SHORT).show()
            }
        }

        rvMusic.layoutManager = LinearLayoutManager(this)
        rvMusic.adapter = adapter
        btnClose.setOnClickListener { onBackPressed() }

        // afterTextChanged runs on every keystroke, so each typed character triggers a network
        // check and a fresh search.
        etSearchMusic.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkInterNetConnection(s.toString())
            }
        })

    }

    /**
     * removeCallBack stops updateSeekbar from reposting itself after the activity is gone.
     */
    override fun onDestroy() {
        releaseMediaPlayer()
        removeCallBack()
        super.onDestroy()
    }


    /**
     * stop, reset and release share one try. If any step throws, the exception is logged and
     * mPlayer keeps its reference.
     */
    private fun releaseMediaPlayer() {
        if (mPlayer != null) {
            try {
                mPlayer!!.stop()
                mPlayer!!.reset()
                mPlayer!!.release()
                mPlayer = null
            } catch (ex: Exception) {
                Log.e("TAG", "Error = " + ex.localizedMessage)
            }

        }
    }

    /**
     * Created with the activity and attached to rvMusic in init; the activity and the adapter call
     * into each other through this field.
     */
    val adapter: MusicAdapter = MusicAdapter()

    inner class MusicAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        // True after the user pauses the playing row. While it is true, onBindViewHolder skips the
        // play and icon logic, so rebinds do not restart the paused track.
        private var selecteSong: Boolean = false
        // Integer.MAX_VALUE means "no row". It can never equal a position because getItemCount is
        // the number of songs found.
        var selectedPos: Int = Integer.MAX_VALUE
        // Row whose track mPlayer currently holds; Integer.MAX_VALUE means none.
        var playPos: Int = Integer.MAX_VALUE
        // Last time string pushed by updateSeekbar. It is shown only in the playPos row and is not
        // cleared when playback stops.
        var musicTime: String = ""

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.row_music, parent, false)
            return MyViewHolder(view)
        }

        // Clears the selection; used when a new search empties the list.
        fun setSelectedPos() {
            selectedPos = Integer.MAX_VALUE

        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is MyViewHolder) {
                holder.tvSongName.text = songList[position].title
                holder.tvArtist.text = songList[position].subtitle

                // Binding the selected row also sets the activity's selected flag, so
                // tvSelectMusic accepts it without the header toggle.
                if (selectedPos == position) {
                    selected = true
                    holder.ivSelectUnSelect.setImageResource(R.drawable.ic_music_selected)
                } else {
                    holder.ivSelectUnSelect.setImageResource(R.drawable.past_event_bg)
                }

                // Rows other than the playing one show the fixed text "00:15".
                if (playPos == position && musicTime != "") {
                    holder.tvTime.text = musicTime
                } else {
                    holder.tvTime.text = "00:15"
                }

                // The listener captures the bound position. notifyDataSetChanged rebinds every
                // row, so only the new row shows the selected icon.
                holder.ivSelectUnSelect.setOnClickListener {
                    selectedPos = position
                    notifyDataSetChanged()

                }

                if (!selecteSong) {
                    if (playPos == position) {
                        // If the row marked as playing is rebound while its player is idle and not
                        // paused by the user, a new player is built, prepared and started for it.
                        if (!mPlayer!!.isPlaying) {


                            //Here play the song
                            holder.ivPlayPause.setImageResource(R.drawable.icon_video_pause_black)

                            if (mPlayer != null) {
                                mPlayer!!.stop()
                                mPlayer!!.reset()
                                mPlayer!!.release()
                                removeCallBack()
                            }

                            mPlayer = MediaPlayer()
                            mPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                            // prepare() is synchronous. It blocks the calling (main) thread until
                            // the stream is ready and throws if the source cannot be opened; then
                            // no row counts as playing.
                            try {
                                mPlayer!!.setDataSource(MyApplication.outside(songList[position].moreInfo.vlink))
                                mPlayer!!.prepare()
                                mPlayer!!.start()
                            } catch (e: IOException) {
                                playPos = Integer.MAX_VALUE
                                holder.ivPlayPause.setImageResource(R.drawable.ic_start_multiclip)
                                Toast.makeText(this@MusicActivity, getString(R.string.somthingWrong), Toast.LENGTH_SHORT).show()
                            }
                            // Starts the once-per-second time loop. removeCallBack runs before
                            // each new player is created, so only one loop chain is pending.
                            updateSeekbar.run()
                            // On completion, clearing playPos and rebinding turns every row back
                            // to the play icon and "00:15".
                            mPlayer!!.setOnCompletionListener {
                                removeCallBack()
                                playPos = Integer.MAX_VALUE
                                selecteSong = false

                                notifyDataSetChanged()
                            }
                        } else {
                            holder.ivPlayPause.setImageResource(R.drawable.ic_start_multiclip)

                        }
                    } else {
                        holder.ivPlayPause.setImageResource(R.drawable.ic_start_multiclip)

                    }


                    // Keeps the pause icon on the playing row when it is rebound during playback.
                    if (playPos == position) {
                        if (mPlayer!!.isPlaying()) {
                            holder.ivPlayPause.setImageResource(R.drawable.icon_video_pause_black)
                        }

                    }

                }


                // Tapping the current row toggles pause and resume and records it in selecteSong;
                // tapping another row replaces the player.
                holder.rlPlayMusic.setOnClickListener {


                    if (playPos == position) {
                        if (mPlayer!!.isPlaying) {
                            mPlayer!!.pause()
                            // Marks a user pause so later rebinds leave this row alone instead of
                            // restarting it.
                            selecteSong = true
                            holder.ivPlayPause.setImageResource(R.drawable.ic_start_multiclip)

                        } else {
                            mPlayer!!.start()
                            selecteSong = false
                            holder.ivPlayPause.setImageResource(R.drawable.icon_video_pause_black)
                        }

                    } else {
                        // The pause icon is set before preparing; on failure, reset() rebinds all
                        // rows back to the play icon.
                        holder.ivPlayPause.setImageResource(R.drawable.icon_video_pause_black)


                        //Here play the song

                        if (mPlayer != null) {
                            mPlayer!!.stop()
                            mPlayer!!.reset()
                            mPlayer!!.release()
                            removeCallBack()
                        }

                        mPlayer = MediaPlayer()
                        mPlayer!!.setAudioStreamType(AudioManager.STREAM_MUSIC)
                        // A stream that cannot be opened leaves every row stopped.
                        try {
                            mPlayer!!.setDataSource(MyApplication.outside(songList[position].moreInfo.vlink))
                            mPlayer!!.prepare()
                        } catch (e: IOException) {
                            // reset clears playPos and rebinds the rows, while the unprepared new
                            // player stays in mPlayer.
                            reset()
                            Toast.makeText(this@MusicActivity, getString(R.string.somthingWrong), Toast.LENGTH_SHORT).show()
                            return@setOnClickListener
                        }
                        mPlayer!!.start()
                        updateSeekbar.run()


                        selecteSong = false
                        // playPos is set only after start succeeds. In the rebind that follows,
                        // the player is already playing, so the branch that starts a player during
                        // binding is skipped.
                        playPos = position
                        notifyDataSetChanged()
                        mPlayer!!.setOnCompletionListener {
                            removeCallBack()
                            playPos = Integer.MAX_VALUE
                            selecteSong = false

                            notifyDataSetChanged()
                        }


                    }


                }

            }
        }

        // Clears the play state, rebinds the rows and stops the time loop. It does not touch
        // mPlayer, so callers release the player first where needed.
        fun reset() {

            playPos = Integer.MAX_VALUE
            selecteSong = false
            adapter.notifyDataSetChanged()
            removeCallBack()
        }

        // Only stores the text; the display changes at the next bind.
        fun updateTime(time: String) {
            musicTime = time

        }


        override fun getItemCount(): Int {
            return songList.size
        }


        // Row views are looked up once per inflated row and reused on every bind.
        inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val ivMusic = itemView.findViewById<ImageView>(R.id.ivMusic)
            val tvSongName = itemView.findViewById<TextView>(R.id.tvSongName)
            val tvArtist = itemView.findViewById<TextView>(R.id.tvArtist)
            val ivSelectUnSelect = itemView.findViewById<ImageView>(R.id.ivSelectUnSelect)
            val ivPlayPause = itemView.findViewById<ImageView>(R.id.ivPlayPause)
            val rlPlayMusic = itemView.findViewById<RelativeLayout>(R.id.rlPlayMusic)
            val tvTime = itemView.findViewById<TextView>(R.id.tvTime)
        }
    }


    /**
     * Any earlier no-network dialog is dismissed first, so repeated keystrokes while offline do
     * not stack dialogs.
     */
    private fun checkInterNetConnection(searchText: String) {
        if (mDialog != null)
            mDialog!!.dismiss()
        if (CommonUtils.isNetworkAvailable(this)) {
            // Every text change clears the list and the selection and starts a new search task.
            // Only the latest task appends its results.
            songList.clear()
            adapter.setSelectedPos()
            adapter.notifyDataSetChanged()
            searchTask = RecViewSetup()
            searchTask!!.execute(searchText)
        } else {
            // When offline, the current list and selection are left unchanged.
            mDialog = CommonUtils.getMessageDialogWithOneAction(getString(R.string.internetNotAvailable), getString(R.string.tryAgain), mActivity)
        }
    }


    /**
     * Takes the search text and produces either the response body or "FAILED".
     */
    inner class RecViewSetup : AsyncTask<String, Void, String>() {
        override fun onPreExecute() {
            super.onPreExecute()

        }

        override fun doInBackground(vararg params: String): String? {

            return try {

                // The query is URL-encoded as UTF-8. Any exception, including one from encoding,
                // becomes "FAILED".
                getContent(MyApplication.outside("https://www.jiosaavn.com/api.php?p=1&_format=json&_marker=0&api_version=4&ctx=web6dot0&n=20&__call=search.getResults&q=" + URLEncoder.encode(params[0], "UTF-8")))
            } catch (e: Exception) {
                "FAILED"
            }

        }

        /**
         * Runs on the main thread, where songList and the adapter are otherwise changed.
         */
        override fun onPostExecute(s: String?) {
            super.onPostExecute(s)

            // "FAILED" is the shared failure marker from doInBackground and getContent.
            // getContent never returns null, so s is non-null here. The results of a search that a
            // later text change has replaced are dropped.
            if (s != "FAILED" && this == searchTask) {
                // An empty body adds nothing, and a result list of size zero leaves the cleared
                // list empty.
                if (s!!.isNotEmpty()) {
                    val songs = Gson().fromJson(s, Songs::class.java)
                    if (songs.results.size > 0) {
                        songList.addAll(songs.results)
                        adapter.notifyDataSetChanged()
                    }


                }
            }
        }

    }


    /**
     * Called from doInBackground. Returns the response lines joined without separators, or
     * "FAILED" if the request or reading throws.
     */
    fun getContent(finUrl: String): String {


        var finUrl = finUrl
        // Normalise mis-encoded quotation marks
        finUrl = finUrl.replace("\u00e2\u0080\u009c", "\u201d")
        finUrl = finUrl.replace("\u00e2\u0080\u009d", "\u201d")

        var result = ""

        // Permits all StrictMode checks on the calling thread, which here is the AsyncTask's
        // worker thread.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        val httpclient = DefaultHttpClient()

        val httpget = HttpGet(finUrl)
        httpget.setHeader("User-Agent", "Mozilla/5.0 (X11; Ubuntu; Linux x86_64; rv:49.0) Gecko/20100101 Firefox/49.0")
        var `is`: InputStream? = null
        try {

            // HTTP Get
            val response = httpclient.execute(httpget)
            val entity = response.entity
            `is` = entity.content


            // The body is decoded as ISO-8859-1 whatever charset the response declares, with an
            // 8-character read buffer.
            val reader = BufferedReader(InputStreamReader(`is`, "iso-8859-1"), 8)

            val sb = StringBuilder()
            do {
                val line = reader.readLine()
                if (line == null)
                    break
                // Each line loses its leading indent, and the lines are joined with no newline,
                // e.g. "  {" then "  \"a\":1}" become "{\"a\":1}".
                sb.append(line.trimIndent())
            } while (true)
            result = sb.toString()


        } catch (e: Exception) {
            e.printStackTrace()
            result = "FAILED"
            return result
        }

        // A failure to close is only logged; the body already read is still returned.
        try {
            `is`!!.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return result
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Passing 0 for both animations makes leaving this screen happen without a transition.
        overridePendingTransition(0, 0)
    }

    /**
     * Only a playing player is released; one the user paused is kept, so it can still be resumed
     * after returning.
     */
    override fun onPause() {
        super.onPause()
        if (mPlayer != null) {
            if (mPlayer!!.isPlaying) {
                releaseMediaPlayer()
                adapter.reset()
            }
        }
    }

    /**
     * Enter hides the keyboard, and the key event is still passed on to the default handling.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        // Hide the keyboard when Enter is pressed
        if (event?.keyCode == KeyEvent.KEYCODE_ENTER) {
            CommonUtils.hideSoftKeyboard(mActivity)
        }
        return super.dispatchKeyEvent(event)
    }


    /**
     * Only a RESULT_OK reply to the trim request is forwarded; any other result leaves this screen
     * open. SEC defaults to 0 if absent.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RESULT_OF_TRIM && resultCode == Activity.RESULT_OK) {
            val uri = data!!.getStringExtra("URL")
            val timeMillis = data.getLongExtra("SEC", 0)
            val intent = Intent()
            intent.putExtra("URL", uri)
            intent.putExtra("SEC", timeMillis)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }


    /**
     * Maps degrees to an orientation, e.g. 90 gives reverse landscape and 180 gives portrait. Any
     * value not listed leaves the orientation unchanged.
     */
    private fun setOrientation() {
        when (ORIENTATION) {
            0, 360 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            90 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE

            180 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

            270 -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
    }

    fun removeCallBack() {
        seekHandler.removeCallbacks(updateSeekbar)
    }




    /**
     * Reads the duration metadata of a local file and formats it as mm:ss, e.g. 200000 ms gives 3
     * minutes and 200 - 180 = 20 seconds, so "03:20". It throws if the duration is missing,
     * because parseLong gets null.
     */
    private fun findTime(s: String): String {

        val retriever = MediaMetadataRetriever()
        retriever.setDataSource(this, Uri.fromFile(File(s)))
        val duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
        val timeInMilliseconds = java.lang.Long.parseLong(duration)
        retriever.release()

        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds), TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliseconds)))


    }

    override fun onResume() {
        super.onResume()
        // Registers this screen as the current activity every time it comes to the foreground.
        val myApplication: MyApplication = MyApplication.getInstance()
        myApplication.setCurrentActivity(this@MusicActivity)

    }

}
