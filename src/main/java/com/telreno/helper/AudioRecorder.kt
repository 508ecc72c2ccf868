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
        recorder = MediaRecorder().apply {
            setAudioSource(MediaRecorder.AudioSource.MIC)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
            setOutputFile(filePath)
            prepare()
            start()
        }
    }

    fun stop() {
        recorder?.stop()
        recorder?.release()
        recorder = null
    }
}
