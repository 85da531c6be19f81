package com.cybetix.android.PhotoEditing.audioTrim

import android.content.Context
import com.blackbox.ffmpeg.examples.callback.FFMpegCallback
import com.googlecode.mp4parser.FileDataSourceImpl
import com.googlecode.mp4parser.authoring.Movie
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator
import com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl
import java.io.File

// Puts an audio file under a video's picture (the video's own sound is dropped), cut to the video's length.
class AudioVideoMerger private constructor(private val context: Context) {
    private var audio: File? = null
    private var video: File? = null
    private var lengthSec = 0f
    private var outputPath: File? = null
    private var outputFileName = ""
    private var callback: FFMpegCallback? = null

    companion object {
        fun with(context: Context) = AudioVideoMerger(context)
    }

    fun setAudioFile(file: File) = apply { audio = file }
    fun setVideoFile(file: File) = apply { video = file }
    fun setVideoLengthInSec(sec: Float) = apply { lengthSec = sec }
    fun setOutputPath() = apply { outputPath = context.getExternalFilesDir(null) ?: context.filesDir }
    fun setOutputFileName() = apply { outputFileName = "merged_" + System.currentTimeMillis() + ".mp4" }
    fun setCallback(callback: FFMpegCallback) = apply { this.callback = callback }

    fun merge() {
        writeMovie({
            val result = Movie()
            MovieCreator.build(video!!.path).tracks.filter { it.handler == "vide" }.forEach { result.addTrack(it) }
            val sound = if (audio!!.name.endsWith(".mp3", true)) MP3TrackImpl(FileDataSourceImpl(audio))
                else MovieCreator.build(audio!!.path).tracks.first { it.handler == "soun" }
            result.addTrack(cropTrack(sound, 0.0, lengthSec.toDouble()))
            result
        }, File(outputPath, outputFileName), callback)
    }
}
