/*
 * Plays one alert sound at a time, using a custom file path from Prefs or else the system alarm,
 * notification or ringtone default. The player is kept in the companion, so every instance,
 * including the one from getInstance, shares it. playRingtone releases any current player before
 * creating a new one, and stopRingtone releases it and clears the field.
 */
package com.telreno.helper

import android.content.Context
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log
import com.synelix.bushpig.utils.Prefs
import java.io.File

class EventMediaPlayer {
    companion object {
        private var instance: EventMediaPlayer? = null
        
        
        /**
         * Shared by all instances, so stopRingtone stops whatever any playRingtone call started.
         */
        @Volatile
        private var mediaPlayer: MediaPlayer? = null

        fun getInstance(): EventMediaPlayer? {
            if (instance == null) {
                synchronized(EventMediaPlayer::class.java) {
                    // The second check inside the lock stops two racing first callers from each
                    // constructing an instance.
                    if (instance == null) {
                        instance = EventMediaPlayer()
                    }
                }
            }
            return instance
        }
    }

    fun playRingtone(context : Context?) {
        Log.e("TAG", "playRingtone: ", )
        if (context == null) return

        val prefs = Prefs(context)
        var ringtoneUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)

        // Use the custom ringtone file if one is set, otherwise fall back through the system defaults
        if (prefs.ringtone.isNullOrEmpty()) {
            if (null == ringtoneUri) {
                ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                if (ringtoneUri == null) {
                    ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                }
            }
        } else {
            // A non-empty stored path takes priority over every system default and becomes a file
            // Uri.
            ringtoneUri = Uri.fromFile(File(prefs.ringtone!!))
        }
        Log.e("TAG", "playRingtone: "+ringtoneUri, )

        if (ringtoneUri != null) {
            mediaPlayer?.release()
            // If create returns null, the safe calls below skip isLooping and start, so no sound
            // plays.
            mediaPlayer = MediaPlayer.create(context.applicationContext, ringtoneUri)
            mediaPlayer?.isLooping = false
            // MediaPlayer.create() returns an already prepared player
            mediaPlayer?.start()
        }
    }

    fun stopRingtone() {
        Log.e("TAG", "stopRingtone: ", )
        // Each call is skipped when no player exists, so calling stopRingtone twice does nothing.
        mediaPlayer?.pause()
        mediaPlayer?.stop()
        mediaPlayer?.release()
        mediaPlayer = null
    }

}
