/*
 * Shows one MyFolderFile, passed in the launching intent under the key "file", in an image, audio
 * or video view chosen by its extension. onCreate reads the extra and hands it to openFile.
 * openFile reveals the matching layout section and loads the content: Glide for images, a
 * MediaPlayer from playAudioUrl for audio, and a VideoView with a MediaController for video. The
 * audio path stores its player in the mediaPlayer field, which a repeating runnable polls and
 * onDestroy releases. downloadFileByUrl passes the file's path to the system DownloadManager.
 */
package com.telreno.activity

import android.app.DownloadManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.pojo.MyFolderFile
import com.telreno.utils.getTimeByMillis
import com.telreno.utils.playAudioUrl

class FileViewer : BaseAct() {
    private val TAG = javaClass.name
    /**
     * Set only on the audio path, so for images and video it stays null and the release in
     * onDestroy does nothing.
     */
    private var mediaPlayer: MediaPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_file_viewer)
        // The safe cast gives null both when the extra is missing and when it holds another type,
        // and either case leaves the screen.
        val file = intent.getSerializableExtra("file") as? MyFolderFile
        if(file == null) {
            super.onBackPressed()
        }else {
            openFile(file)
        }
    }

    private fun openFile(file: MyFolderFile) {
        // Extensions are matched ignoring case, so "JPG" counts as "jpg". A type in none of the
        // lists, such as "pdf", leaves every viewer section hidden.
        if(file.fileType.equals("jpg", true) || file.fileType.equals("jpeg", true) || file.fileType.equals("png", true)) {
            findViewById<RelativeLayout>(R.id.audio_image_ld).visibility = View.VISIBLE
            findViewById<AppCompatImageView>(R.id.image_viewer).visibility = View.VISIBLE
            Glide.with(this).load(file.file_path).into(findViewById<AppCompatImageView>(R.id.image_viewer) as ImageView)
        }else if(file.fileType.equals("mp3", true) || file.fileType.equals("3gp", true) || file.fileType.equals("wav", true) || file.fileType.equals("ogg", true)) {
            findViewById<RelativeLayout>(R.id.audio_image_ld).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.audio_container).visibility = View.VISIBLE
            findViewById<AppCompatTextView>(R.id.audio_name).text = file.fileName
            // The listeners below capture these locals. isPrepared stays false until preparation
            // finishes, so taps on the play icon before then are ignored.
            var isPlaying = false
            var isPrepared = false
            mediaPlayer = playAudioUrl(file.file_path)
            // Once prepared, the total duration label is filled, playback starts without a tap,
            // and the icon switches to pause.
            mediaPlayer?.setOnPreparedListener {
                isPrepared = true
                findViewById<AppCompatTextView>(R.id.total_audio_duration).text = getTimeByMillis(it.duration)
                it.start()
                isPlaying = true
                Glide.with(this).load(R.drawable.pause_icon).into(findViewById<AppCompatImageView>(R.id.audio_play_icon))
            }
            // The safe call gives null only when mediaPlayer is null, so this label is filled
            // whenever playAudioUrl returned a player, before preparation finishes.
            if (mediaPlayer?.duration != null) {
                findViewById<AppCompatTextView>(R.id.total_audio_duration).text = getTimeByMillis(mediaPlayer!!.duration)
            }
            // Clearing isPlaying here means the next tap flips it back to true and the player's
            // own state leads to start(), replaying the track.
            mediaPlayer?.setOnCompletionListener {
                Glide.with(this).load(R.drawable.play_icon).into(findViewById<AppCompatImageView>(R.id.audio_play_icon))
                isPlaying = false
            }
            findViewById<AppCompatImageView>(R.id.audio_play_icon).setOnClickListener {
                if (!isPrepared) return@setOnClickListener
                // The flag only picks the icon. Whether to pause or start is decided by the
                // player's own isPlaying.
                isPlaying = !isPlaying
                if(mediaPlayer!!.isPlaying) mediaPlayer?.pause() else mediaPlayer?.start()
                if(isPlaying) Glide.with(this).load(R.drawable.pause_icon).into(findViewById<AppCompatImageView>(R.id.audio_play_icon))
                else Glide.with(this).load(R.drawable.play_icon).into(findViewById<AppCompatImageView>(R.id.audio_play_icon))
            }
            // Created during onCreate on the main thread, so the reposted runnable runs on the
            // main looper.
            val handler = Handler()
            // Refreshes the seek bar and elapsed time every 500 ms while the player exists
            runOnUiThread(object : Runnable {
                // Each pass sets the seek bar's max to the duration and its progress to the
                // current position. For example, a 180000 ms track at 90000 ms shows the bar half
                // full. The elapsed label is updated through getTimeByMillis.
                override fun run() {
                    if (mediaPlayer != null) {
                        try {
                            findViewById<SeekBar>(R.id.audio_seekbar).max = mediaPlayer?.duration!!
                            findViewById<SeekBar>(R.id.audio_seekbar).progress = mediaPlayer?.currentPosition!!
                            var mCurrentPosition = mediaPlayer?.currentPosition!!
                            val totalDuration = mediaPlayer?.duration!!
                            mCurrentPosition = mediaPlayer?.currentPosition!!
                            runOnUiThread {
                                findViewById<AppCompatTextView>(R.id.play_audio_duration).text = getTimeByMillis(mCurrentPosition)
                                findViewById<SeekBar>(R.id.audio_seekbar).progress = mCurrentPosition
                            }
                            // The repost sits inside the try, so an exception thrown earlier in
                            // this pass is caught and no further pass is scheduled.
                            handler.postDelayed(this, 500)
                            val duration: Int = (mediaPlayer?.duration!! / 1000)
                            val currentPosition: Int = mediaPlayer?.currentPosition!! /1000
                        }catch (ignored: Exception) { }
                    }
                }
            })
        }else if(file.fileType.equals("mp4", true) || file.fileType.equals("mov", true) || file.fileType.equals("avi", true) || file.fileType.equals("wmv", true)) {
            findViewById<RelativeLayout>(R.id.video_viewer_ld).visibility = View.VISIBLE
            try {
                var file_path = file.file_path
                // The progress indicator stays until the VideoView reports either prepared or an
                // error.
                showProgress()
                val mediaController =
                    MediaController(this)
                // Anchoring places the playback controls over the video view.
                mediaController.setAnchorView(findViewById<VideoView>(R.id.video_viewer))
                val video = Uri.parse(file_path)
                findViewById<VideoView>(R.id.video_viewer).setMediaController(mediaController)
                findViewById<VideoView>(R.id.video_viewer).setVideoURI(video)
                findViewById<VideoView>(R.id.video_viewer).start()
               findViewById<VideoView>(R.id.video_viewer).setOnPreparedListener {
                    hideProgress()
                }
                // Returning false leaves the error unhandled here, so VideoView's own error
                // handling still runs.
                findViewById<VideoView>(R.id.video_viewer).setOnErrorListener { _, _, _ ->
                    hideProgress()
                    false
                }
            }catch (ignored: Exception) {
                // Shown when any step of setting up the video view throws.
                Toast.makeText(this, "Error connecting", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * The path is used directly as the download URI. The notification stays visible while
     * downloading and after completion, and the returned id is only logged.
     */
    private fun downloadFileByUrl(folderFile: MyFolderFile) {
        val url = folderFile.file_path
        val manager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager

        val downloadUri = Uri.parse(url)
        val request = DownloadManager.Request(downloadUri)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val downloadId = manager.enqueue(request)
        Log.e(TAG, "downloadFileByUrl: ${downloadId}" )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the audio player's resources when the screen is destroyed.
        mediaPlayer?.release()
    }
}
