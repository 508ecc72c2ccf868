/*
 * Applies an event lookup response to a chat row once invoked with a UI context. On HTTP success
 * it branches on the body's status_code: 200 fills the event views, 201 removes the message
 * through deleteMessageForMe, and other codes toast the body message. An unsuccessful HTTP
 * response does nothing.
 */
package com.telreno.adapter

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telreno.R
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.Events
import com.telreno.utils.deleteMessageForMe
import retrofit2.Response

internal class ChattingAdapterEventDataCallback(
    private val response: Response<BaseResponse<Events>>,
    private val context: Context,
    private val holder: ChattingAdapter.viewHolder,
    private val adapter: ChattingAdapter,
    private val messageId: String
) : (Context) -> Unit {

    override fun invoke(uiContext: Context) {
        Log.e("TAG", "getUserData: $response")

        if (response.isSuccessful) {
            when (response.body()?.status_code) {
                200 -> {
                    // Views are only filled while the ChatScreen is at least STARTED, so a
                    // response that arrives after the screen stops leaves the row untouched.
                    if ((context as ChatScreen).lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        val data = response.body()?.data

                        holder.eventTitle.text = data?.title
                        holder.eventDescription.text = data?.description
                        holder.eventDate.text = data?.date
                        // Joins start and end times, e.g. 10:00 and 12:00 give "10:00 to 12:00".
                        holder.eventTime.text = "${data?.time} to ${data?.end_time}"
                        holder.eventTime.isSelected = true

                        Glide.with(context as FragmentActivity)
                            .load(data?.image)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.event_placeholder)
                            .into(holder.eventImageView)

                        // The listener captures this response's data, so a tap hands that event to
                        // handleEventNotification.
                        holder.eventNotificationIcon.setOnClickListener {
                            data?.let { adapter.handleEventNotification(it) }
                        }

                        Log.e("TAG", "getUserData: $response")
                    }
                }

                201 -> {
                    deleteMessageForMe(adapter.chattingDao, messageId)
                }

                401 -> {
                    // A missing message shows an empty toast rather than skipping it.
                    Toast.makeText(uiContext, response.body()?.message ?: "", Toast.LENGTH_SHORT)
                        .show()
                }

                else -> {
                    Toast.makeText(uiContext, response.body()?.message ?: "", Toast.LENGTH_SHORT)
                        .show()
                }
            }
        }
    }
}
