/*
 * Concatenates several MP4 files into one on a background thread and reports the result through a
 * listener. Creating MergeVideoUtils starts a merge_video task at once. Its doInBackground parses
 * every input, collects the audio and video tracks, joins each kind into one track and writes the
 * rebuilt movie to the output path. A caught I/O failure is stored in failureMessage, which
 * onPostExecute checks on the main thread to call either onFailuer or onSuccess.
 */
package com.cybetix.android.BubbleCamera

import android.os.AsyncTask
import android.util.Log

import com.googlecode.mp4parser.BasicContainer
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.AppendTrack

import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile
import java.util.LinkedList

/**
 * Creating this object is what starts the merge, so it must be done on the main thread, as
 * AsyncTask requires for execute.
 */
class MergeVideoUtils(videoPathList: ArrayList<String>, outputVideoPath: String, onMergeListener: OnMergeListener) {

    init {
        merge_video(videoPathList, outputVideoPath, onMergeListener).execute()
    }

    class merge_video(videoPathList: ArrayList<String>, outputVideoPath: String, onMergeListener: OnMergeListener) : AsyncTask<String, Int, String>() {

        private val TAG = this::class.java.simpleName

        var videoPathList: ArrayList<String> = ArrayList()
        var outputVideoPath: String = ""
        var onMergeListener: OnMergeListener? = null
        /**
         * Null means no I/O failure was caught. Only doInBackground sets it, and onPostExecute
         * reads it to choose the callback.
         */
        private var failureMessage: String? = null

        init {
            // Copies the paths into this task's own list, so later changes to the caller's list do
            // not affect the merge.
            this.videoPathList.addAll(videoPathList)
            this.onMergeListener = onMergeListener
            this.outputVideoPath = outputVideoPath
        }

        override fun onPreExecute() {}

        override fun doInBackground(vararg params: String): String {
            try {
                val moviesArray = arrayOfNulls<Movie>(videoPathList.size)
                for (i in videoPathList.indices) {
                    Log.i(TAG, "doInBackground: videoPathList: " + videoPathList.get(i))
                    val movieBuilding = MovieCreator.build(videoPathList.get(i))
                    moviesArray[i] = movieBuilding
                }

                val videoTracks = LinkedList<Track>()
                val audioTracks = LinkedList<Track>()
                // Tracks are grouped by handler type in input order. For inputs A and B that each
                // have one audio and one video track, audioTracks holds A's audio and then B's,
                // and AppendTrack plays them back to back.
                for (movie in moviesArray) {
                    for (track in movie!!.getTracks()) {
                        if (track.handler == "soun") {
                            audioTracks.add(track)
                        }
                        if (track.handler == "vide") {
                            videoTracks.add(track)
                        }
                    }
                }
                val finalMovie = Movie()
                // An empty list is skipped, so no empty appended track is added. When audio is
                // present, it is added before video.
                if (audioTracks.size > 0) {
                    finalMovie.addTrack(AppendTrack(*audioTracks.toTypedArray()))
                }
                if (videoTracks.size > 0) {
                    finalMovie.addTrack(AppendTrack(*videoTracks.toTypedArray()))
                }
                val outputContainer = DefaultMp4Builder().build(finalMovie) as BasicContainer
                RandomAccessFile(String.format(outputVideoPath), "rw").channel.use { fileChannel ->
                    outputContainer.writeContainer(fileChannel)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                failureMessage = e.message ?: e.toString()
            } catch (e: IOException) {
                e.printStackTrace()
                failureMessage = e.message ?: e.toString()
            }

            // A caught exception is printed and recorded, and the path is returned either way, so
            // onPostExecute runs in both cases.
            return outputVideoPath
        }

        override fun onPostExecute(value: String) {
            super.onPostExecute(value)
            val message = failureMessage
            if (message != null) {
                onMergeListener!!.onFailuer(message)
            } else {
                onMergeListener!!.onSuccess(value)
            }
        }
    }

    interface OnMergeListener {
        fun onFailuer(message: String)
        fun onSuccess(videoPath: String)
    }

}
