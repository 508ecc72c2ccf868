package com.telreno.adapter

import android.content.Context
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.telreno.R
import com.telreno.pojo.Events
import com.telreno.pojo.GetEventDetailsRes
import com.telreno.pojo.GetPollsRes
import com.telreno.room.ChatRowHelper
import com.telreno.utils.getDateAsHeaderId
import com.telreno.utils.setEventReminder
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.textColor
import org.json.JSONObject
import retrofit2.Response

/**
 * Chat list adapter that also supplies sticky date headers. The header library draws one header
 * over each run of rows that share the id from getHeaderId.
 */
class ChattingAdapter : RecyclerView.Adapter<ChattingAdapter.viewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder?> {
    internal val TAG: String
    private val inflater: LayoutInflater
    /**
     * Header methods index this list by adapter position, so it must stay in the same order as the
     * displayed rows.
     */
    private lateinit var qbChatMessages: ArrayList<ChatRowHelper>
    internal lateinit var context: Context

    private fun onThirdPollOptionClick(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        adapter: ChattingAdapter,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        // Needs at least three options. The id is stored even when isPollSelectable is false; only
        // the highlight depends on that flag.
        pollOptionId.element = pollData.options[2].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
            pollProgressBar2.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
            pollProgressBar3.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner_selected
            )
            pollProgressBar4.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
        }
    }

    private fun onFourthPollOptionClick(
        pollOptionId: Ref.IntRef,
        pollData: GetPollsRes,
        isPollSelectable: Ref.BooleanRef,
        pollProgressBar1: RoundedProgressBar,
        adapter: ChattingAdapter,
        pollProgressBar2: RoundedProgressBar,
        pollProgressBar3: RoundedProgressBar,
        pollProgressBar4: RoundedProgressBar,
        view: View
    ) {
        // Needs at least four options. The id is stored before the selectable check, as in the
        // other option handlers.
        pollOptionId.element = pollData.options[3].id.toInt()
        if (isPollSelectable.element) {
            pollProgressBar1.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
            pollProgressBar2.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
            pollProgressBar3.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner
            )
            pollProgressBar4.background = AppCompatResources.getDrawable(
                adapter.context,
                R.drawable.poll_round_corner_selected
            )
        }
    }

    private fun onConfirmPollClick(
        pollOptionId: Ref.IntRef,
        adapter: ChattingAdapter,
        pollId: Int,
        dialog: AlertDialog?,
        view: View
    ) {
        // An option id of 0 is treated as "nothing chosen", so a real option with id 0 could never
        // be submitted.
        if (pollOptionId.element == 0) {
            Toast.makeText(adapter.context, "please select option first", Toast.LENGTH_SHORT)
                .show()
        } else {
            adapter.sentPollResponse(pollId, pollOptionId.element)
            dialog?.dismiss()
        }
    }

    class eventDetailsCallback constructor(
        private val response: Response<GetEventDetailsRes>,
        private val context: Context,
        private val holder: viewHolder,
        private val adapter: ChattingAdapter,
        private val messageId: String?
    ) : Runnable {
        override fun run() {
            try {
                if (response?.code() == 200) {
                    val body = response?.body()
                    // Only the first event is shown. A failed status or an empty list leaves the
                    // row's views as they were.
                    if (body != null && body.status && body.events.isNotEmpty()) {
                        val eventData = body.events[0]
                        Glide.with(context).load(eventData.event_preview)
                            .into(holder.ivEventImage)
                        holder.tvEventName.text = eventData.title
                        holder.tvEventVenue.text = eventData.address
                        // The message id rides on the view tag, so whatever reads the tag later
                        // can tell which message the event belongs to.
                        holder.tvAddToCalender.tag = messageId
                    }
                }
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }
    }

    private fun getEventData(context: Context, eventId: String, holder: viewHolder, messageId: String) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        // The request is only started when a connected network is reported. Otherwise the user
        // gets a toast and nothing is queued for later.
        if (activeNetwork?.isConnected == true) {
            // execute() blocks, so the call runs on the network executor. The result is handed
            // back to the UI thread, because the callback writes to views.
            executor.networkIO.execute {
                try {
                    val response = api.getEventDetails(
                        prefs.loginToken.toString(),
                        eventId.toString()
                    ).execute()
                    context.runOnUiThread {
                        eventDetailsCallback(
                            response,
                            context,
                            holder,
                            this@ChattingAdapter,
                            messageId
                        ).run()
                    }
                } catch (exp: Exception) {
                    exp.printStackTrace()
                }
            }
        } else {
            val message = context.getString(R.string.msg_no_network)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Needs a non-empty reminder list, because index 0 is read without a check. An event at 19:30
     * with reminder "01:00" fires at 18:30.
     */
    internal fun handleEventNotification(eventData: Events) {
        CoroutineScope(Dispatchers.Main).launch {
            val eventTimeMilis =
                getMillisByDateTime(eventData.date, eventData.time)
            // Only the event time is compared with now. The reminder time itself is not checked
            // here.
            if (eventTimeMilis < System.currentTimeMillis()) {
                Toast.makeText(
                    context,
                    "Event is overdue\nCan't set reminder",
                    Toast.LENGTH_SHORT
                ).show()
                return@launch
            }
            val reminderTimeDiff =
                getReminderTime(eventData.reminder[0].reminder_time)
            val finalTime = eventTimeMilis - reminderTimeDiff
            Log.e(
                TAG,
                "handleEventNotification: $eventTimeMilis $finalTime $reminderTimeDiff"
            )
            setEventReminder(
                context,
                eventData.title, finalTime
            )
        }
    }

    /**
     * "hh" is the 1–12 hour and "a" the AM/PM marker, so a time of "07:30 PM" parses as 19:30
     * local time. No locale is given, so the marker must match the device's default locale. A
     * string that does not match the pattern throws ParseException.
     */
    private fun getMillisByDateTime(date: String, time: String) : Long {
        val pattern = "yyyy-MM-dd hh:mm a"
        val simpleDateFormat = SimpleDateFormat(pattern)
        simpleDateFormat.timeZone = TimeZone.getDefault()
        val dateTime = "$date $time"
        val time = simpleDateFormat.parse(dateTime).time
        return time
    }

    // Reminder time is given as "hours:minutes"; only the first non-zero part is used
    private fun getReminderTime(time: String) : Long{
        // Worked values: "01:30" gives 3,600,000 ms (one hour; the minutes are ignored). "00:15"
        // gives 900,000 ms. "00" alone gives 0. A non-numeric hour part also gives 0.
        val split = time.split(":")
        if (split.isNotEmpty() && split[0]!="00"){
            return TimeUnit.HOURS.toMillis(split[0].toLongOrNull() ?: 0L)
        }else{
            if (split.size < 2) {
                return 0
            }
            if (split[1]!="00"){
                val minuteInLong = split[1].toLong()
                return TimeUnit.MINUTES.toMillis(minuteInLong)
            }else{
                return 0
            }

        }
    }

    class pollResponseRunnable constructor(
        private val response: Response<ResponseBody>,
        private val adapter: ChattingAdapter
    ) : Runnable {
        override fun run() {
            try {
                if (response.code() == 200){
                    // body() is only dereferenced after a 200. string() reads the body once, so it
                    // must not be read again elsewhere.
                    val jsonObject = JSONObject(response.body()!!.string())
                    if (jsonObject.getBoolean("status")){
                        // A successful answer rebinds every row, so the poll shows its new state.
                        adapter.notifyDataSetChanged()
                    }
                }
            } catch (exp : Exception){
                exp.printStackTrace()
            }
        }
    }

    private fun sentPollResponse(pollId: Int, optionId: Int) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.activeNetworkInfo
        if (activeNetwork?.isConnected == true) {
            // Inside this lambda, "this" is the adapter, which the runnable needs to refresh the
            // list.
            executor.networkIO.execute {
                try {
                    val response = api.sendMyAnswer(
                        prefs.loginToken.toString(),
                        pollId,
                        optionId
                    ).execute()
                    // Posted to the main looper because notifyDataSetChanged must run on the UI
                    // thread.
                    Handler(Looper.getMainLooper()).post(
                        pollResponseRunnable(
                            response, this
                        )
                    )
                } catch (exp: Exception) {
                    exp.printStackTrace()
                }
            }
        } else {
            val message = context.getString(R.string.msg_no_network)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun setPollOptionStyle(dialogView: View, pollData: GetPollsRes) {
        Log.e(TAG, "setPollOptionStyle: ", )
        var maxPercent = 0f
        var pollOptionId = 0
        // Uses >=, so a tie goes to the later option. For percentages 40, 40, 20, index 1 wins.
        // pollOptionId here is a list position, not an option id.
        for (i in pollData.options.indices){
            var option = pollData.options[i]
            if (option.selection_percentage >= maxPercent){
                maxPercent = option.selection_percentage
                pollOptionId = i
            }
        }
        Log.e("TAG", "setPollOptionStyle: " + pollData.question + " " + maxPercent + " " + pollOptionId)
        // Requiring maxPercent > 0 means a poll with no votes highlights nothing. Only positions
        // 0–3 have views; any later position is left unstyled.
        if (pollOptionId == 0 && maxPercent > 0f){
            dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar1).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            dialogView.findViewById<AppCompatTextView>(R.id.option1).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.option1).setTypeface(dialogView.findViewById<AppCompatTextView>(R.id.option1).typeface, Typeface.BOLD)
            dialogView.findViewById<AppCompatTextView>(R.id.option1Percent).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.poll_number_one).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            dialogView.findViewById<AppCompatTextView>(R.id.poll_number_one).textColor = context.getColor(R.color.white)
        }
        else if (pollOptionId == 1 && maxPercent > 0f){
            dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar2).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            dialogView.findViewById<AppCompatTextView>(R.id.option2).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.option2).setTypeface(dialogView.findViewById<AppCompatTextView>(R.id.option2).typeface, Typeface.BOLD)
            dialogView.findViewById<AppCompatTextView>(R.id.option2Percent).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.poll_number_two).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            dialogView.findViewById<AppCompatTextView>(R.id.poll_number_two).textColor = context.getColor(R.color.white)
        }
        else if (pollOptionId == 2 && maxPercent > 0f){
            dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar3).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            dialogView.findViewById<AppCompatTextView>(R.id.option3).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.option3).setTypeface(dialogView.findViewById<AppCompatTextView>(R.id.option3).typeface, Typeface.BOLD)
            dialogView.findViewById<AppCompatTextView>(R.id.option3Percent).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.poll_number_three).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            dialogView.findViewById<AppCompatTextView>(R.id.poll_number_three).textColor = context.getColor(R.color.white)
        }
        else if (pollOptionId == 3 && maxPercent > 0f){
            dialogView.findViewById<RoundedProgressBar>(R.id.roundProgressBar4).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            dialogView.findViewById<AppCompatTextView>(R.id.option4).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.option4).setTypeface(dialogView.findViewById<AppCompatTextView>(R.id.option4).typeface, Typeface.BOLD)
            dialogView.findViewById<AppCompatTextView>(R.id.option4Percent).setTextColor(context.getColor(R.color.colorPrimary))
            dialogView.findViewById<AppCompatTextView>(R.id.poll_number_four).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            dialogView.findViewById<AppCompatTextView>(R.id.poll_number_four).textColor = context.getColor(R.color.white)
        }
    }



    /* Sticky date header */
    override fun getHeaderId(position: Int): Long {
        val chatRowHelper = qbChatMessages[position]
        val timeStamp = chatRowHelper.timestamp
        val time = timeStamp?.toLong()
        // Timestamps are stored in seconds and multiplied into milliseconds; 86,400 s becomes
        // 86,400,000 ms. A null timestamp throws here.
        return getDateAsHeaderId(time!!*1000)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = inflater.inflate(R.layout.chatscreen_time_header, parent, false)
        return object : RecyclerView.ViewHolder(view) {}
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val headerView = holder?.itemView
        val headerDateTV = headerView?.findViewById<TextView>(R.id.header_date_textview)
        val background = headerView?.findViewById<LinearLayout>(R.id.header_container)
        val chatRowHelper = qbChatMessages[position]
        // Same seconds-to-milliseconds conversion as getHeaderId, so the header text and the
        // grouping agree on the day.
        val timeStamp: Long? = chatRowHelper.timestamp?.toLong()?.times(1000)

        val mCalendar = Calendar.getInstance()
        mCalendar.timeInMillis = timeStamp!!

        //Create a calender instance
        val todayCalendar = Calendar.getInstance()

        // Locale.ENGLISH keeps the month abbreviations fixed whatever the device language. "d"
        // prints day 5 as "5"; "dd" below prints it as "05".
        val sdf = SimpleDateFormat("d MMM", Locale.ENGLISH)
        val placeHolder = SimpleDateFormat("dd MMM, yyyy", Locale.ENGLISH)
        var dayDiff: String = ""
        val todayDate = todayCalendar.get(Calendar.DAY_OF_YEAR)
        val messageDate = mCalendar.get(Calendar.DAY_OF_YEAR)
        val todayYear = todayCalendar.get(Calendar.YEAR)
        val messageYear = mCalendar.get(Calendar.YEAR)
        val isToday = todayDate == messageDate && (todayYear == messageYear)
        // This only checks a day-of-year difference of one. The same-year guard is added where it
        // is used below.
        val isYester =
            todayCalendar.get(Calendar.DAY_OF_YEAR) - mCalendar.get(Calendar.DAY_OF_YEAR) == 1
        // Order matters: today first, then yesterday, then the short form within the current year.
        // Any other year gets the full form with the year.
        dayDiff = when {
            isToday -> {
                context.getString(R.string.today)
            }
            isYester && (todayYear == messageYear) -> {
                context.getString(R.string.yesterday)
            }
            todayYear == messageYear -> {
                sdf.format(Date(timeStamp))
            }
            else -> placeHolder.format(Date(timeStamp))
        }
        headerDateTV?.text = dayDiff
    }
}
