/*
 * Reacts to event reminder broadcasts. An intent with a non-empty title extra shows a toast and an
 * event notification that opens MyEvent, then plays the ringtone. An intent without a title only
 * stops the ringtone, and any non-empty action is toasted in both cases.
 */
package com.telreno.services

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.telreno.R
import com.telreno.activity.events.MyEvent
import com.telreno.helper.EventMediaPlayer
import com.telreno.utils.showEventNotification

class EventReminderReceiver : BroadcastReceiver() {
    private val TAG: String = this.javaClass.name

    private val eventMediaPlayer: EventMediaPlayer? = EventMediaPlayer.getInstance()
    override fun onReceive(context: Context?, intent: Intent?) {
        val b_title = intent?.getStringExtra("title")
        var action = intent?.action
        // A missing title and an empty title both lead here, so an intent with no title acts as
        // the stop signal.
        if (b_title.isNullOrEmpty()) {
            eventMediaPlayer?.stopRingtone()
        } else if (!b_title.isNullOrEmpty()) {
            Toast.makeText(context, "$b_title", Toast.LENGTH_SHORT).show()
            // The notification and the ringtone both need a context, so a null context leaves only
            // the toast.
            if (context != null) {
                showEventNotification(context,MyEvent::class.java,
                    "Upcoming Event",
                    "$b_title",R.mipmap.icon_circle,2)
                eventMediaPlayer?.playRingtone(context = context)
            }
        }
        if (!action.isNullOrEmpty())Toast.makeText(context, "$action", Toast.LENGTH_SHORT).show()

    }
}
