/*
 * Helpers for the mp4parser cutters. cropTrack turns a time range into a range of samples.
 * writeMovie builds and writes the movie on a worker thread and posts the outcome to the main
 * thread.
 */
package com.cybetix.android.PhotoEditing.audioTrim

import android.os.Handler
import android.os.Looper
import com.blackbox.ffmpeg.examples.callback.FFMpegCallback
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.Track
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack
import java.io.File
import java.io.FileOutputStream

// The part of a track between two times in seconds, cut at sample boundaries.
internal fun cropTrack(track: Track, fromSec: Double, toSec: Double): Track {
    // The timescale is the number of track time units per second. Each sample duration is divided
    // by it to get seconds.
    val scale = track.trackMetaData.timescale.toDouble()
    var time = 0.0
    var from = -1L
    // to defaults to the sample count, so a range that runs past the end keeps every sample up to
    // the last one.
    var to = track.sampleDurations.size.toLong()
    // time is the start of sample i in seconds. With timescale 1000, samples of 500 each and a
    // range from 1.0 to 2.0, from becomes 2 and to becomes 4, so samples 2 and 3 are kept, because
    // to is exclusive.
    for ((i, d) in track.sampleDurations.withIndex()) {
        if (from < 0 && time >= fromSec) from = i.toLong()
        if (time >= toSec) { to = i.toLong(); break }
        time += d / scale
    }
    // If fromSec lies after the last sample's start, from stays -1 and becomes 0 here.
    return CroppedTrack(track, maxOf(from, 0L), to)
}

// Writes the movie off the main thread and reports to the callback on it.
internal fun writeMovie(movie: () -> Movie, output: File, callback: FFMpegCallback?) {
    val main = Handler(Looper.getMainLooper())
    Thread {
        try {
            // movie() runs on the worker thread, so reading and cropping happen off the main
            // thread too. use closes the stream whether or not writing succeeds.
            FileOutputStream(output).use { DefaultMp4Builder().build(movie()).writeContainer(it.channel) }
            // onFinish always follows onSuccess or onFailure, on the main thread.
            main.post { callback?.onSuccess(output, "video"); callback?.onFinish() }
        } catch (e: Exception) {
            main.post { callback?.onFailure(e); callback?.onFinish() }
        }
    }.start()
}
