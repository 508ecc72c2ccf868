package com.telreno.adapter

import android.app.AlarmManager
import android.content.Context
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.telreno.R
import com.telreno.pojo.Events
import com.telreno.pojo.GetPollsRes
import com.telreno.utils.setEventReminder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.runOnUiThread

class GroupChattingAdapter(private val tutorialObj: ArrayList<Any>, private val mChatType: String) :
    RecyclerView.Adapter<GroupChattingAdapter.viewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {


    /**
     * This must be set before any handler or helper runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    val TAG = "GroupChattingAdapter"

    // Poll option click handlers: remember the chosen option and, while the
    // poll still accepts answers, highlight the chosen bar only.
    private fun onPollOption1Click(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        // The chosen id is stored even when the poll no longer accepts answers; only the highlight
        // depends on isPollSelectable. The poll needs at least one option here, and the other
        // handlers need two, three and four.
        pollOptionId.element = pollData.options[0].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner_selected)
            pollProgressBar2.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar3.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar4.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
        }
    }

    private fun onPollOption2Click(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        pollOptionId.element = pollData.options[1].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar2.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner_selected)
            pollProgressBar3.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar4.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
        }
    }

    private fun onPollOption3Click(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        pollOptionId.element = pollData.options[2].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar2.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar3.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner_selected)
            pollProgressBar4.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
        }
    }

    private fun onPollOption4Click(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        pollOptionId.element = pollData.options[3].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar2.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar3.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner)
            pollProgressBar4.background = AppCompatResources.getDrawable(context, R.drawable.poll_round_corner_selected)
        }
    }

    // Submit click handler: an option has to be chosen before the answer is sent.
    private fun onPollSubmitClick(pollOptionId: Ref.IntRef, pollId: Int, dialog: AlertDialog?, view: View) {
        // An id of 0 means no option has been chosen yet, so a real option id of 0 could never be
        // submitted.
        if (pollOptionId.element == 0) {
            Toast.makeText(context, "please select option first", Toast.LENGTH_SHORT).show()
        } else {
            // The dialog closes once sending has started, without waiting for the server's reply.
            sentPollResponse(pollId, pollOptionId.element)
            dialog?.dismiss()
        }
    }


    private fun getEventData(
        context: Context,
        eventId: String,
        holder: viewHolder,
        messageId: String
    ) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetworkInfo
        // Without a connection no request is made and only a message is shown.
        if (activeNetwork != null && activeNetwork.isConnected) {
            // The blocking execute() call runs on the network executor, and the result goes back
            // to the UI thread before any view is touched.
            executor.networkIO.execute(Runnable {
                try {
                    val response = api.getEventDetails(prefs.loginToken.toString(), eventId).execute()

                    context.runOnUiThread(
                        eventDataUiAction(response, this, messageId, holder, context)
                    )
                } catch (e: Exception) {
                    // A failed request is only logged, and the user sees nothing.
                    e.printStackTrace()
                }
            })
        } else {
            Toast.makeText(context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT)
                .show()
        }
    }

    fun handleEventNotification(eventData: Events) {
        // This runs on the main dispatcher because it shows a Toast.
        CoroutineScope(Dispatchers.Main).launch {
            val eventTime=getMillisByDateTime(eventData.date,eventData.time)
            val currentTime = System.currentTimeMillis()
            // An event already in the past gets no reminder, only a message.
            if(eventTime<currentTime)
            {
                Toast.makeText(context, "Event is overdue", Toast.LENGTH_SHORT).show()
                return@launch
            }

            // Only the first reminder entry is used, so the list must not be empty. With "01:00"
            // the alarm is set 3,600,000 ms before the event.
            val someDayEventRemind1 = getReminderTime(eventData.reminder[0].reminder_time)
            val remindTime=eventTime-someDayEventRemind1
            Log.e(TAG, "handleEventNotification: $eventTime $remindTime $someDayEventRemind1")
            setEventReminder(context,eventData.title,remindTime)
        }


    }


    private fun getMillisByDateTime(date: String, time: String): Long {
        val eventDateTime = "$date $time"
        val sdf =
            SimpleDateFormat("yyyy-MM-dd hh:mm a")
        // The date and time are read as local wall-clock values in the device's time zone.
        sdf.timeZone = TimeZone.getDefault()
        return sdf.parse(eventDateTime).time
    }

    /**
     * Only one field is used: a nonzero hour count wins and minutes are ignored, so "02:30" gives
     * 2 × 3,600,000 = 7,200,000 ms, "00:15" gives 900,000 ms and "00:00" gives 0.
     */
    private fun getReminderTime(time: String): Long {
        val splitTime = time.split(":")
        if (splitTime.isNotEmpty() && splitTime[0] != "00") {
            val hours: Long = splitTime[0].toLong()
            return AlarmManager.INTERVAL_HOUR * hours
        }
        if (splitTime.size >= 2 && splitTime[1] != "00") {
            val mins: Long = splitTime[1].toLong()
            return TimeUnit.MINUTES.toMillis(mins)
        }
        return 0
    }


    private fun sentPollResponse(pollId: Int, optionId: Int) {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork = connectivityManager?.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnected) {
            executor.networkIO.execute(Runnable {
                try {
                    val response =
                        api.sendMyAnswer(prefs.loginToken.toString(), pollId, optionId).execute()

                    // The reply is posted to the main looper because the runnable updates the UI.
                    Handler(Looper.getMainLooper()).post(
                        pollResponseRunnable(response, this)
                    )

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            })
        } else {
            Toast.makeText(context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT)
                .show()
        }
    }


}
