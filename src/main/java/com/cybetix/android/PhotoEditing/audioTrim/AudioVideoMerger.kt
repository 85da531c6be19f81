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
            val sound = if (audio!!.name.endsWith(".mp3", true)) MP3TrackImpl(FileDataSourceImpl(audio).apply { position(id3TagLength(audio!!)) })
                else MovieCreator.build(audio!!.path).tracks.first { it.handler == "soun" }
            result.addTrack(cropTrack(sound, 0.0, lengthSec.toDouble()))
            result
        }, File(outputPath, outputFileName), callback)
    }
}

// The length of the ID3v2 tag (a 10-byte head and a size in four 7-bit bytes) that MP3 files begin with, or 0 with none: MP3TrackImpl must start at the first frame.
private fun id3TagLength(file: File): Long {
    val head = ByteArray(10)
    file.inputStream().use { it.read(head) }
    if (String(head, 0, 3, Charsets.ISO_8859_1) != "ID3") return 0
    return (6..9).fold(10L) { length, i -> length + ((head[i].toLong() and 0x7f) shl (7 * (9 - i))) }
}
