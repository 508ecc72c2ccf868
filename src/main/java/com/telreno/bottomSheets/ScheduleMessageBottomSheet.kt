/*
 * A bottom sheet for choosing a future date and time to schedule a message, or to schedule a
 * deletion when isScheduleDelete is set. The date and time fields start at the current moment.
 * Picking a date opens the time picker straight after, and every change relabels the confirm
 * button through setButtonDateTime. On confirm, the chosen pair goes to bottomSheetValueHelper
 * only if it parses to an instant later than now, and the sheet then dismisses.
 */
package com.telreno.bottomSheets

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telreno.R
import com.telreno.helper.BottomSheetValueHelper
import com.telreno.room.ChatRowHelper
import com.telreno.utils.toast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class ScheduleMessageBottomSheet(private var bottomSheetValueHelper: BottomSheetValueHelper? = null,private var isScheduleDelete:Boolean=false,private var chatRowHelper: ChatRowHelper?=null) : BottomSheetDialogFragment() {

    lateinit var v: View
    private val TAG = javaClass.name

    
    /**
     * Holds the date as year-month-day, filled zero-padded by setCurrentDate and unpadded by the
     * date picker; SimpleDateFormat parses both forms.
     */
    var date:String=""
    /**
     * Holds the time as HH:mm:00, with seconds always zero.
     */
    var time:String=""

    lateinit var dateSpinner: EditText
    lateinit var hourTV: TextView
    lateinit var minutesTV: TextView
    lateinit var scheduleMessageDelete: Button


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (after a rotation), the sheet has lost what it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        v =
            inflater.inflate(R.layout.fragment_schedule_message_bottom_sheet, container, false)
        v.setBackgroundColor(Color.TRANSPARENT)

        dateSpinner = v.findViewById(R.id.dateSpinner)
        hourTV = v.findViewById(R.id.hourTV)
        minutesTV = v.findViewById(R.id.minutesTV)
        scheduleMessageDelete = v.findViewById(R.id.scheduleMessageSend_bottomSheet)


        setCurrentDate()

        // This runs after setCurrentDate has labelled the button, so the delete text shows until
        // the user picks a date or time.
        if (isScheduleDelete)
        {
            scheduleMessageDelete.text=getString(R.string.schedule_delete)
        }


        dateSpinner.setOnClickListener {

            val c = Calendar.getInstance()
            val year = c[Calendar.YEAR]
            val month = c[Calendar.MONTH]
            val day = c[Calendar.DAY_OF_MONTH]

            // Keeps later taps from focusing the field for typing, so the dialog is the only way
            // to change the date.
            dateSpinner.isFocusable = false
            dateSpinner.isClickable = true
            val datePickerDialog =
                DatePickerDialog(
                    v.context,
                    R.style.TimePickerTheme,
                    { view, year, monthOfYear, dayOfMonth ->
                        dateSpinner.setText(
                            """$dayOfMonth/${monthOfYear + 1}/$year"""
                        )
                        // The picker's month is zero-based, so a month index of 2 is stored as 3.
                        date = """$year-${monthOfYear + 1}-$dayOfMonth"""
                        setButtonDateTime(date, time)
                        // Chains into the time picker so one tap on the date sets both values.
                        showTimeDialog()
                    }, year, month, day
                )

            // Only past days are blocked here. Past times on today are caught later by
            // isValidTime.
            datePickerDialog.datePicker.minDate = c.timeInMillis

            datePickerDialog.show()
        }

        scheduleMessageDelete.setOnClickListener {

            // Both fields are filled by setCurrentDate, so these toasts show only if they were
            // cleared first.
            if (date.isEmpty().not() && time.isEmpty().not())
            {
                if (isValidTime(date,time))
                {
                    bottomSheetValueHelper?.getDateTimeFromBottomSheet(date, time)
                    // The fields are cleared before dismissing, so a repeated tap cannot send the
                    // same values twice.
                    date=""
                    time=""

                    if (isScheduleDelete && chatRowHelper != null)
                    {
                        bottomSheetValueHelper?.scheduleDelete(chatRowHelper!!)
                    }

                    dismiss()
                }
                else
                    toast(v.context,"Please select valid date and time")
            }
            else
                toast(v.context,"Please select date and time")


        }


        minutesTV.setOnClickListener {
            showTimeDialog()
        }


        hourTV.setOnClickListener {
            showTimeDialog()
        }

        return v
    }

    /**
     * The seconds in time are ignored because getTimeStamp parses only up to the minute. At
     * 10:15:30 the default 10:15:00 becomes 10:15, which is not after now, so the untouched sheet
     * is rejected until a later time is chosen. If parsing throws, the method returns true.
     */
    private fun isValidTime(date: String, time: String): Boolean {

        try {

            val actualTime = getTimeStamp("$date $time")
            if (actualTime <= System.currentTimeMillis()) {
                return false
            }
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true

    }

    private fun showTimeDialog() {
        val c = Calendar.getInstance()
        val mHour = c[Calendar.HOUR_OF_DAY]
        // The picker opens at the current time, not at the time picked before.
        val mMinute = c[Calendar.MINUTE]

        // Launch Time Picker Dialog
        val timePickerDialog = TimePickerDialog(
            v.context,
            R.style.TimePickerTheme,
            { view, hourOfDay, minute ->
                try {
                    // The picker gives unpadded numbers, so 9 and 5 become "9:5". Parsing and
                    // reformatting this with HH:mm turns it into "09:05", which the fixed-position
                    // substrings below rely on.
                    val dateValue = "$hourOfDay:$minute"
                    val sdf24Hour = SimpleDateFormat("HH:mm")
                    val sdf12Hour = SimpleDateFormat("HH:mm")
                    val _24HourDt = sdf24Hour.parse(dateValue)
                    val CurrentTime = sdf24Hour.format(_24HourDt)
                    val time12 = sdf12Hour.format(_24HourDt)
                    println(time12)
                    hourTV.text = CurrentTime.substring(0,2)
                    minutesTV.text = CurrentTime.substring(CurrentTime.length - 2)
                    time = "$CurrentTime:00"

                    setButtonDateTime(date,time)

                    Log.e("TAG", "showTimeDialog: $CurrentTime")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }, mHour, mMinute, false
        )


        timePickerDialog.show()


    }





    /**
     * Sets the defaults to now, with the date in yyyy-MM-dd for the fields and dd/MM/yyyy for
     * display.
     */
    fun setCurrentDate() {
        try {


            val calendar = Calendar.getInstance().time
            val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())

            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            val sdf12Hour = SimpleDateFormat("HH:mm", Locale.getDefault())

            var currentDate = dateFormat.format(calendar)
            date = currentDate
            dateSpinner.setText(sdf.format(calendar))

            time = "${sdf12Hour.format(calendar)}:00"

            hourTV.text = time.substring(0,2)
            // Characters 3 to 5 of HH:mm:00 are the minutes.
            minutesTV.text = time.substring(3,5)

            setButtonDateTime(currentDate,time)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Relabels the confirm button as today, tomorrow, or a day and short month name, with the time
     * trimmed to HH:mm. If the parse fails, the button keeps its current text.
     */
    private fun setButtonDateTime(date: String, time: String) {
        Log.e(TAG, "setButtonDateTime: $date $time", )

        try {
            val actualTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("$date $time").time;

            val finalText: String;
            if (DateUtils.isToday(actualTime)) {
                finalText = "Schedule today at ${time.substring(0,5)}"
            } else if (isTomorrow(actualTime)) {
                finalText = "Schedule tomorrow at ${time.substring(0,5)}"
            } else {

                val dateFormat = SimpleDateFormat("MMM")
                val calendar = Calendar.getInstance()

                calendar.timeInMillis = actualTime
                val day = calendar[Calendar.DAY_OF_MONTH]

                val monthName = dateFormat.format(calendar.time)

                finalText = "Schedule $day $monthName at ${time.substring(0,5)} "
            }
            scheduleMessageDelete.text = finalText

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }


    }

    /**
     * Adding one day lets Calendar handle month and year rollover, so a date on the first of
     * January counts as tomorrow on the last day of December. Only the calendar day is compared,
     * not the hour.
     */
    private fun isTomorrow(date: Long): Boolean {
        // Tomorrow relative to now
        val cal2 = Calendar.getInstance()

        val calendar2 = Calendar.getInstance()
        calendar2.timeInMillis = date
        cal2.add(Calendar.DAY_OF_MONTH, 1)

        return cal2[Calendar.YEAR] == calendar2[Calendar.YEAR] &&
                cal2[Calendar.MONTH] == calendar2[Calendar.MONTH] &&
                cal2[Calendar.DAY_OF_MONTH] == calendar2[Calendar.DAY_OF_MONTH]
    }

    /**
     * This throws when the text does not match the pattern. isValidTime catches the exception.
     */
    private fun getTimeStamp(date: String): Long {

        Log.e(TAG, "getTimeStamp: ${date}", )

        val df =
            SimpleDateFormat("yyyy-MM-dd HH:mm");
        val strdate = df.parse(date);

        return strdate.time
    }
}
