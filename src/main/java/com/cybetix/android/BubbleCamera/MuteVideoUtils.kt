/*
 * Writes a copy of an MP4 file that keeps only its video, on a background thread, and reports the
 * result through a listener. Creating MuteVideoUtils starts a muteVideo task. Its doInBackground
 * parses the input, keeps the tracks with the video handler type, joins them with AppendTrack and
 * writes the new movie to the output path. onPostExecute then calls onFailuer or onSuccess on the
 * main thread, depending on errorMessage.
 */
package com.cybetix.android.BubbleCamera

import android.os.AsyncTask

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

class MuteVideoUtils(videoPath: String, outputVideoPath: String, onMuteListener: OnMuteListener) {

    init {
        muteVideo(videoPath, outputVideoPath, onMuteListener).execute()
    }

    class muteVideo(val videoPath: String, val outputVideoPath: String, val onMuteListener: OnMuteListener) : AsyncTask<String, Int, String>() {

        private val TAG = this::class.java.simpleName

        /**
         * Null means no I/O failure was caught. Only doInBackground sets it.
         */
        private var errorMessage: String? = null

        override fun onPreExecute() {}

        override fun doInBackground(vararg params: String): String {
            try {
                val movie = MovieCreator.build(videoPath)
                val videoTracks = LinkedList<Track>()
                // Only the video handler type is kept, so any other kind of track is dropped as
                // well. For an input with one video and one audio track, the output holds just
                // that video track.
                for (track in movie.getTracks()) {
                    if (track.handler == "soun") {
                        // audio tracks are left out so the output is muted
                    }
                    if (track.handler == "vide") {
                        videoTracks.add(track)
                    }
                }
                val finalMovie = Movie()
                // If the input has no video track, the movie stays empty but is still built and
                // written to the output path.
                if (videoTracks.size > 0) {
                    finalMovie.addTrack(AppendTrack(*videoTracks.toTypedArray()))
                }
                val outputContainer = DefaultMp4Builder().build(finalMovie) as BasicContainer
                RandomAccessFile(String.format(outputVideoPath), "rw").channel.use { fileChannel ->
                    outputContainer.writeContainer(fileChannel)
                }
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                errorMessage = e.message ?: e.toString()
            } catch (e: IOException) {
                e.printStackTrace()
                errorMessage = e.message ?: e.toString()
            }

            // A caught exception is printed and recorded, and onPostExecute then reports it
            // through onFailuer instead of onSuccess.
            return outputVideoPath
        }

        override fun onPostExecute(value: String) {
            super.onPostExecute(value)
            val error = errorMessage
            if (error != null) {
                onMuteListener.onFailuer(error)
            } else {
                onMuteListener.onSuccess(value)
            }
        }
    }

    interface OnMuteListener {
        fun onFailuer(message: String)
        fun onSuccess(videoPath: String)
    }

}
