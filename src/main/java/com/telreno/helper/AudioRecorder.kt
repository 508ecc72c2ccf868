package com.telreno.helper

import android.media.MediaRecorder
import java.io.IOException

/**
 * Records a voice note from the microphone into an AAC/MP4 file.
 */
class AudioRecorder {
    private var recorder: MediaRecorder? = null

    @Throws(IOException::class)
    fun start(filePath: String) {
        stop()
        val newRecorder = MediaRecorder()
        try {
            newRecorder.apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(filePath)
                prepare()
                start()
            }
        } catch (e: Exception) {
            newRecorder.release()
            throw e
        }
        recorder = newRecorder
    }

    fun stop() {
        try {
            recorder?.stop()
        } catch (e: RuntimeException) {
            // No audio was captured; the recorder is still released below.
        } finally {
            recorder?.release()
            recorder = null
        }
    }
}
