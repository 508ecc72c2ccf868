/*
 * Binds an event message in the group chat from a Retrofit event response when invoked with a
 * Context. With status 200 it fills the holder's title, description, date, time range and image,
 * and wires up the notification icon. An event id of 0 or status 201 deletes the message locally
 * instead, and any other status shows the server message as a toast.
 */
package com.telreno.adapter

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telreno.R
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.Events
import com.telreno.utils.deleteMessageForMe
import retrofit2.Response

internal class GroupChattingAdapterEventDataCallback(
    private val response: Response<BaseResponse<Events>>,
    private val adapter: GroupChattingAdapter,
    private val messageId: String,
    private val holder: GroupChattingAdapter.viewHolder,
    private val context: Context,
) : (Context) -> Unit {
    override fun invoke(it: Context) {
        Log.e("TAG", "getUserData: $response")
        // An unsuccessful HTTP response does nothing at all: no views, no toast and no deletion.
        if (response.isSuccessful) {
            val events = response.body()?.data
            val body = response.body()
            if (body?.status_code == 200) {
                if (events != null) {
                    // An event id of 0 is treated like status 201: deleteMessageForMe removes the
                    // stored message and binding stops.
                    if (events.id == 0){
                        deleteMessageForMe(adapter.chattingDao, messageId)
                        return
                    }
                }
                holder.eventTitle.text = events?.title
                holder.eventDescription.text = events?.description
                holder.eventDate.text = events?.date
                // With time 10:00 and end_time 11:00 this shows 10:00 to 11:00.
                holder.eventTime.text = "${events?.time} to ${events?.end_time}"
                // Glide uses the constructor context, while the toasts use the invoke argument.
                Glide.with(context)
                    .load(events?.image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.event_placeholder)
                    .into(holder.eventImageView)
                holder.eventNotificationIcon.setOnClickListener {
                    if (events != null) adapter.handleEventNotification(events)
                }

                Log.e("TAG", "getUserData: $response")
            } else if (body?.status_code == 201){
                deleteMessageForMe(adapter.chattingDao, messageId)
                return
            } else if (body?.status_code == 401) {
                Toast.makeText(
                    it,
                    response.body()?.message ?: "",
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                Toast.makeText(
                    it,
                    response.body()?.message ?: "",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
