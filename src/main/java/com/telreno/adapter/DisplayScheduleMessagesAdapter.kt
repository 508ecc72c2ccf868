/*
 * Shows scheduled messages as rows with the receiver, a message preview and the send date and
 * time. The preview is the message text for type 0 and a fixed string resource label for types 1
 * to 8. Every delete icon shares one click listener from the caller. The icon's tag holds the row
 * position, so that listener can tell which message to delete.
 */
package com.telreno.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.telreno.R
import com.telreno.room.ScheduleMessageHelper

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar

class DisplayScheduleMessagesAdapter(
    private var context: Context,
    private var scheduleMessages: ArrayList<ScheduleMessageHelper>,
    private var deleteOnClickListener: View.OnClickListener
) :
    RecyclerView.Adapter<DisplayScheduleMessagesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.schedule_messages_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {

        // The tag is rewritten on each bind, so after a recycle it points at the row's current
        // position.
        holder.itemView.findViewById<AppCompatImageView>(R.id.deleteScheduleMessage).tag = position

        holder.itemView.findViewById<AppCompatImageView>(R.id.deleteScheduleMessage)
            .setOnClickListener(deleteOnClickListener)
        // An empty receiver name hides the field rather than showing a blank line.
        if (scheduleMessages[position].receiverName != "") {
            holder.itemView.findViewById<AppCompatTextView>(R.id.receiverName).visibility =
                View.VISIBLE
            // A TextView set to marquee ellipsizing only scrolls a long name while it is selected.
            holder.itemView.findViewById<AppCompatTextView>(R.id.receiverName).isSelected = true
            holder.itemView.findViewById<AppCompatTextView>(R.id.receiverName).text =
                scheduleMessages[position].receiverName
        } else {
            holder.itemView.findViewById<AppCompatTextView>(R.id.receiverName).visibility =
                View.GONE
        }
        // Types outside 0 to 8 match no branch, so a recycled row keeps the preview text of the
        // message it showed before.
        when (scheduleMessages[position].messageType) {
            0 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessage).text =
                    scheduleMessages[position].message
            }
            1 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessage).text =
                    context.getString(R.string.image)
            }
            2 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessage).text =
                    context.getString(R.string.video)
            }
            3 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessage).text =
                    context.getString(R.string.audio)
            }
            4 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessage).text =
                    context.getString(R.string.pdf_file)
            }
            5 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessage).text =
                    context.getString(R.string.docx_file)
            }
            6 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessage).text =
                    context.getString(R.string.file)
            }
            7 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessage).text =
                    context.getString(R.string.event)
            }
            8 -> {
                holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessage).text =
                    context.getString(R.string.poll)
            }
        }

        try {
            val calendar: Calendar = Calendar.getInstance()
            // The stored timestamp is in seconds. For example, 90 becomes 90,000 ms, which is one
            // minute thirty seconds after the epoch.
            calendar.timeInMillis =
                (scheduleMessages[position].timestamp).toLong() * 1000 // in milisecnds
            // Both formats use the device's default locale and time zone. A time of 15:05 shows as
            // 03:05 PM under the hh:mm a pattern.
            val sdf = SimpleDateFormat("dd MMM yyyy")
            holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessageDate).text =
                sdf.format(calendar.time)

            val sdfTime = SimpleDateFormat("hh:mm a")
            holder.itemView.findViewById<AppCompatTextView>(R.id.scheduleMessageTime).text =
                sdfTime.format(calendar.time)
        } catch (e: Exception) {
            // If the conversion or formatting throws, the error is only printed and both date
            // fields keep their previous text.
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return scheduleMessages.size
    }


    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
