/*
 * Binds a list of Events into rows of my_event_item, filling the text fields, loading the image
 * with Glide and wiring four icons per row. Delete, update and share taps go to listeners passed
 * in by the caller, with the row position stored as each icon's tag, while bell taps are handled
 * here. A bell tap turns the event's date and start time into epoch millis, rejects past events
 * with a toast, and schedules a reminder through setEventReminder at that time minus an offset
 * read from the first reminder.
 */
package com.telreno.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.pojo.Events
import com.telreno.utils.setEventReminder
import com.telreno.utils.toast
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MyEventAdapter(
    private var context: Context,
    private var data: ArrayList<Events>,
    private var onDeleteClickListener: View.OnClickListener,
    private var onUpdateClickListener: View.OnClickListener,
    private var shareClickListener: View.OnClickListener,
) : RecyclerView.Adapter<MyEventAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v =
            LayoutInflater.from(parent.context).inflate(R.layout.my_event_item, parent, false)
        return ViewHolder(v)
    }

    /**
     * Every view is looked up again with findViewById on each bind, because the ViewHolder keeps
     * no view references.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.eventTitle).text = data[position].title
        holder.itemView.findViewById<TextView>(R.id.eventDescription).text =
            data[position].description
        holder.itemView.findViewById<TextView>(R.id.eventDate).text = data[position].date
        // Shows the start and end times joined by " to ", so the row reads as a time range.
        holder.itemView.findViewById<TextView>(R.id.eventTime).text =
            data[position].time + " to " + data[position].end_time
        Glide.with(context).load(data[position].image)
            .placeholder(R.drawable.event_placeholder)
            .into(holder.itemView.findViewById<AppCompatImageView>(R.id.eventImage))
        // The position is stored as the tag before the shared listener is attached, because the
        // View passed to that listener is the only per-row value it receives.
        holder.itemView.findViewById<ImageView>(R.id.deleteEventIcon).tag = position
        holder.itemView.findViewById<ImageView>(R.id.deleteEventIcon)
            .setOnClickListener(onDeleteClickListener)
        holder.itemView.findViewById<ImageView>(R.id.updateEventIcon).tag = position
        holder.itemView.findViewById<ImageView>(R.id.updateEventIcon)
            .setOnClickListener(onUpdateClickListener)
        holder.itemView.findViewById<ImageView>(R.id.eventShareIcon).tag = position
        holder.itemView.findViewById<ImageView>(R.id.eventShareIcon)
            .setOnClickListener(shareClickListener)
        // The lambda captures the position from this bind and reads data at that index only when
        // the bell is tapped.
        holder.itemView.findViewById<ImageView>(R.id.ivBellIcon).setOnClickListener {
            handleEventNotification(data[position])
        }
    }

    override fun getItemCount(): Int = data.size

    private fun handleEventNotification(eventData: Events) {
        // Runs on the main dispatcher, so parsing, the toast and scheduling all happen on the UI
        // thread.
        CoroutineScope(Dispatchers.Main).launch {
            val eventTimeMillis = getMillisByDateTime(eventData.date, eventData.time)
            // Only the event's start time is checked, so an event that has started but not ended
            // is still reported as overdue.
            if (eventTimeMillis < System.currentTimeMillis()) {
                context.toast("Event is overdue")
                return@launch
            }
            // Only the first reminder is used, and an empty reminder list sets nothing.
            val firstReminder = eventData.reminder.firstOrNull() ?: return@launch
            val reminderTime =
                getReminderTime(
                    firstReminder.reminder_time
                )
            // For example, a reminder_time of "00:15" gives 900,000 ms, so the reminder is set 15
            // minutes before the start.
            val reminderMillis = eventTimeMillis - reminderTime
            Log.e("TAG", "handleEventNotification: $eventTimeMillis $reminderMillis $reminderTime")
            setEventReminder(context, eventData.title, reminderMillis)
        }
    }

    private fun getMillisByDateTime(date: String, time: String): Long {
        val dateTime = "$date $time"
        // Expects a 12-hour time with an AM/PM marker such as "03:30 PM" and reads it in the
        // device's time zone; input in any other form makes parse throw.
        val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH)
        sdf.timeZone = TimeZone.getDefault()
        return sdf.parse(dateTime)!!.time
    }

    // Reminder offset from an "HH:mm" string: hours if set, otherwise minutes
    private fun getReminderTime(time: String): Long {
        val split = time.split(":")
        return when {
            // A non-"00" hour part wins and the minutes are dropped, so "01:30" gives 3,600,000 ms
            // rather than 90 minutes.
            split.isNotEmpty() && split[0] != "00" -> {
                //hour to millis
                TimeUnit.HOURS.toMillis(split[0].toLong())
            }
            split.size >= 2 && split[1] != "00" -> {
                //min to millis
                TimeUnit.MINUTES.toMillis(split[1].toLong())
            }
            else -> {
                // "00:00" and a string without a colon whose only part is "00" give no offset, so
                // the reminder is set for the event's start time.
                0L
            }
        }
    }
}
