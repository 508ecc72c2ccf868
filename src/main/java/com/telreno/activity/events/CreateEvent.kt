/*
 * Runs the screen that creates a new event or, when started with a serialized Events under the
 * "data" extra, edits an existing one. The user fills in title, description, date, start and end
 * times, a location chosen on a map screen, an optional image and up to four reminders. Pickers
 * and dialogs write their results into the views and into the fields date1, eventStartTime,
 * eventEndTime, imagePath and remindersList. On save, the reminder labels are rebuilt into time
 * strings in reminders, the form is checked, and addEvent or updateEvent sends a multipart request
 * on a background executor. The reply is handled on the main thread, where a body status of 200
 * closes the screen and 301 ends the session.
 */
package com.telreno.activity.events

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateFormat
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.common.api.Status
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.gson.GsonBuilder
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.helper.visible
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.BaseResponseNoData
import com.telreno.pojo.Events
import com.telreno.utils.ImagePickerController
import com.telreno.utils.OnImageSelected
import com.telreno.utils.PERMS_FILE
import com.telreno.utils.RC_FILE_PERM
import com.telreno.utils.StopProgress
import com.telreno.utils.withTry
import com.mrcompexpert.pm.OnPermissionResult
import com.mrcompexpert.pm.PermissionManager

import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar


import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * All form state lives in mutable fields of the activity, so pickers, dialogs and the save handler
 * share data only through these fields and the views.
 */
class CreateEvent : BaseAct() {

    private val STORAGE_CODE = 101
    /**
     * Request code for the location screen opened from the map icon; onActivityResult reads a
     * Place only when a result has this code and RESULT_OK.
     */
    private val PLACE_CODE = 102
    private var TAG = "CreateEvent"
    /**
     * Path of a newly chosen image, filled by the image picker. The empty default means no new
     * image, and then neither addEvent nor updateEvent attaches an image part.
     */
    var imagePath = ""
    /**
     * Chosen event date, null until the date picker is used. It holds the unpadded form
     * year-month-day, so day 5 of the third month of year Y gives "Y-3-5". Add mode rejects a save
     * while it is null, and updateEvent falls back to the stored event date.
     */
    private var date1: String? = null
    /**
     * Written by getFileFromBitmap with the cached copy of the event image, and by updateEvent
     * with the newly chosen file.
     */
    private var file: File? = null
    private var mActivity: Activity? = null
    /**
     * Start and end times as unpadded 24-hour "hour:minute" strings, for example "9:5" for 09:05.
     * Both stay null until their picker is confirmed, and the add path checks this before
     * checkTimer parses them.
     */
    private var eventStartTime: String? = null
    private var eventEndTime: String? = null
    /**
     * Non-null only in edit mode, where it supplies the id for updateEvent and the fallback values
     * for date and times.
     */
    private var event: Events? = null
    /**
     * Counts how many extra reminder fields the add-reminder icon has revealed. Values 1 to 3 map
     * to the second, third and fourth field, and higher values reveal nothing more.
     */
    private var tracker = 0
    /**
     * Display labels of the four reminder slots, such as "05 Minutes before". An empty string
     * marks a slot with no reminder.
     */
    private var remindersList = ArrayList<String>()
    /**
     * Request form of the reminders. It is rebuilt from remindersList by formatReminderList on
     * each save click, then checked by validateReminders and sent as a JSON array.
     */
    private var reminders = ArrayList<String>()
    private var editTextListCounter = 0
    /**
     * Views are resolved lazily, so the first access must come after setContentView in onCreate.
     * requireViewById throws if the layout lacks the id instead of returning null.
     */
    private val imagePathTV by lazy { requireViewById<TextView>(R.id.imagePathTV) }
    private val ed_event_time by lazy { requireViewById<EditText>(R.id.edEventTime) }
    private val ed_event_time1 by lazy { requireViewById<EditText>(R.id.edEventTime1) }
    private val ed_event_time2 by lazy { requireViewById<EditText>(R.id.edEventTime2) }
    private val ed_event_time3 by lazy { requireViewById<EditText>(R.id.edEventTime3) }
    private val ed_title by lazy { requireViewById<EditText>(R.id.edTitle) }
    private val ed_description by lazy { requireViewById<EditText>(R.id.edDescription) }
    private val ed_location by lazy { requireViewById<EditText>(R.id.edLocation) }
    private val datePickerCreateEvent by lazy { requireViewById<EditText>(R.id.datePickerCreateEvent) }
    private val button_save_create by lazy { requireViewById<Button>(R.id.buttonSaveCreate) }
    private val event_heading by lazy { requireViewById<TextView>(R.id.eventHeading) }
    private val addReminder by lazy { requireViewById<ImageView>(R.id.addReminder) }
    private val fileUploadCreateEvent by lazy { requireViewById<View>(R.id.fileUploadCreateEvent) }
    private val backIconCreateEvent by lazy { requireViewById<ImageView>(R.id.backIconCreateEvent) }
    private val startTime by lazy { requireViewById<Button>(R.id.startTime) }
    private val endTime by lazy { requireViewById<Button>(R.id.endTime) }

    /**
     * Permission helper bound to this activity. Its listener is set in onCreate, and it also
     * receives every onActivityResult call.
     */
    private val pm: PermissionManager by lazy {
        PermissionManager(this)
    }

    /**
     * Image chooser created on first use with cropping enabled. A chosen path is stored in
     * imagePath and shown in imagePathTV; errors and removal are ignored.
     */
    private val imagePicker: ImagePickerController by lazy {
        ImagePickerController(this, object : OnImageSelected {
            override fun onSelected(path: String) {
                imagePath = path
                imagePathTV.text = path
            }

            override fun onError(msg: String) {}

            override fun removeImg() {}

        }).setUpWithCrop(true, 1, 1)
    }

    /**
     * Opens the image chooser once a request with RC_FILE_PERM is reported as granted. Denials and
     * other request codes do nothing here.
     */
    private val permCallback: OnPermissionResult = object : OnPermissionResult {
        override fun onPermissionResult(rq: Int, granted: Boolean) {
            if (granted) {
                if (rq == RC_FILE_PERM) {
                    imagePicker.openChooser()
                }
            }
        }
    }

    /**
     * Only warns with a toast once the title reaches 100 characters; it does not cut or block the
     * text.
     */
    val titleTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (s!!.length >= 100) {
                Toast.makeText(
                    this@CreateEvent,
                    "Max Characher limit reached",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    /**
     * Gives the same warning as the title watcher, at 300 characters for the description.
     */
    val descriptionTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            if (s!!.length >= 300) {
                Toast.makeText(
                    this@CreateEvent,
                    "Max Characher limit reached",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_event)

        // The four empty slots must exist before setEventData runs, because it and the reminder
        // dialogs assign remindersList by index and would go out of range on an empty list.
        remindersList.add("")
        remindersList.add("")
        remindersList.add("")
        remindersList.add("")

        // Reminder fields accept clicks but not focus, so a tap opens the reminder dialog instead
        // of the keyboard. The date field below uses the same setup.
        ed_event_time.isClickable = true
        ed_event_time.isFocusable = false
        ed_event_time1.isClickable = true
        ed_event_time1.isFocusable = false
        ed_event_time2.isClickable = true
        ed_event_time2.isFocusable = false
        ed_event_time3.isClickable = true
        ed_event_time3.isFocusable = false
        pm.setListener(permCallback)
        mActivity = this
        ed_title.addTextChangedListener(titleTextWatcher)
        ed_description.addTextChangedListener(descriptionTextWatcher)
        // Edit mode. The extra must be an Events, or the cast throws. The form is filled in, the
        // labels change, and the existing image is downloaded into a cache file.
        if (intent.hasExtra("data")) {
            event = intent.getSerializableExtra("data") as Events
            Log.e(TAG, "onCreate: ${event?.title}")
            setEventData()
            button_save_create.text = "Update Event"
            event_heading.text = "Edit Event"
            getFileFromUrl(event!!.image)
        }

        // Add Reminder --
        addReminder.setOnClickListener(View.OnClickListener {
            // tracker is raised before the check, so the first click reveals the second reminder
            // field, the second click the third, and the third click the fourth. In edit mode
            // setEventData starts tracker at the number of loaded reminders minus one, so the next
            // click reveals the first hidden field.
            Log.e(TAG, "tracker: $tracker")
            ++tracker
            if (tracker == 1)
                ed_event_time1.visible()
            when (tracker) {
                1 -> {
                    ed_event_time1.visible()
                }
                2 -> {
                    ed_event_time2.visible()
                }
                3 -> ed_event_time3.visible()
            }

        })

        // Each extra field passes its own slot index, which reminderDialog uses to write the label
        // into remindersList.
        ed_event_time1.setOnClickListener(View.OnClickListener {
            reminderDialog(ed_event_time1, 1)
        })
        ed_event_time2.setOnClickListener(View.OnClickListener {
            reminderDialog(ed_event_time2, 2)
        })
        ed_event_time3.setOnClickListener(View.OnClickListener {
            reminderDialog(ed_event_time3, 3)
        })
        // Add Reminder --

        ed_event_time .setOnClickListener(View.OnClickListener {
            // The first reminder field has its own dialog, which always writes slot 0.
            reminderDialog2()
        })
        // Upload file
        fileUploadCreateEvent.setOnClickListener {
            // Opens the chooser at once when requestPermission returns true. Otherwise the chooser
            // is opened later by permCallback or onRequestPermissionsResult.
            if (pm.requestPermission(RC_FILE_PERM, PERMS_FILE))
                imagePicker.openChooser()
        }

        // The map screen picks the place for the location field
        requireViewById<View>(R.id.mapImageIcon).setOnClickListener {
            // PLACE_CODE lets onActivityResult tell this result apart from the image picker and
            // permission results it also receives.
            startActivityForResult(Intent(this, EventLocation::class.java), PLACE_CODE)
        }
        //start time picker
        startTime.setOnClickListener {
            openStartTimePickerDialog()
        }
        //End time picker
        endTime.setOnClickListener {
            openEndTimePickerDialog()
        }
        //Date show
        datePickerCreateEvent.isClickable = true
        datePickerCreateEvent.isFocusable = false
        datePickerCreateEvent.setOnClickListener(View.OnClickListener {
            // The picker opens on today's date. Inside the callback, the lambda parameter year and
            // the local month hide these outer values.
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            val month = c.get(Calendar.MONTH)
            val day = c.get(Calendar.DAY_OF_MONTH)
            val dpd = DatePickerDialog(
                this,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    // Display Selected date in textbox
                    val nspmonth = monthOfYear + 1
                    // The picker's month is zero-based, so it is raised by one. The day-month-year
                    // string is then parsed back into a Date so the label can be formatted.
                    val inputDateFormat = SimpleDateFormat("dd-MM-yyyy")
                    val outputDateFormat = SimpleDateFormat("yyyy-MM-dd")

                    val date = inputDateFormat.parse("${dayOfMonth}-${nspmonth}-${year}")

                    // The padded yyyy-MM-dd value is only logged and then overwritten. For day 5,
                    // monthOfYear 2 and year Y, date1 ends up as "Y-3-5" while the label reads
                    // "<weekday>, 05 <month name>, Y".
                    date1 = outputDateFormat.format(date)
                    Log.e("CreateEvent", "onCreate: $date1")
                    date1 = "$year-$nspmonth-$dayOfMonth"
                    val dayName = DateFormat.format("EEEE", date)
                    val month = SimpleDateFormat("MMMM").format(date)
                    var dayngClnder = dayOfMonth.toString()
                    // Only the day is padded to two digits for the label. The weekday and month
                    // names come from the default locale.
                    if (dayOfMonth < 10) {
                        dayngClnder = "0${dayOfMonth}"
                    }
                    datePickerCreateEvent.setText("$dayName, $dayngClnder $month, $year")
                },
                year,
                month,
                day
            )
            // minDate is the current instant, so days before today cannot be picked. Time-of-day
            // checks happen later in checkTimer.
            dpd.datePicker.minDate = System.currentTimeMillis()
            dpd.show()
        })
        backIconCreateEvent.setOnClickListener() {
            // Leaves the screen through the superclass back handling, the same call used after a
            // successful save.
            super.onBackPressed()
        }

        button_save_create.setOnClickListener {
            // reminders is cleared and rebuilt from the current labels first, because
            // validateReminders and both network calls read it. Without the clear, repeated taps
            // would append duplicates.
            reminders.clear()
            formatReminderList()
            Log.e(TAG, "onCreate: $reminders")
            // Edit mode checks only the text fields, the date label, the location and the first
            // reminder. Times are not validated here, and updateEvent fills missing values from
            // the stored event.
            if (intent.hasExtra("data")) {
                val title = ed_title.text.toString().trim()
                val description = ed_description.text.toString().trim()
                // Both tests run on the trimmed text, so a title made only of spaces counts as
                // missing.
                if (title.isEmpty() or title.isBlank()) {
                    Toast.makeText(this, "Please enter title first", Toast.LENGTH_SHORT).show()
                } else if (description.isEmpty() or description.isBlank()) {
                    Toast.makeText(this, "Please enter description first", Toast.LENGTH_SHORT).show()
                } else if (datePickerCreateEvent.text.toString().isEmpty()) {
                    Toast.makeText(this, "Please enter date first", Toast.LENGTH_SHORT).show()
                } else if (ed_location.text.toString().isEmpty()) {
                    Toast.makeText(this, "Please enter event Location", Toast.LENGTH_SHORT).show()
                } else if (ed_event_time.text.toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter select reminder time", Toast.LENGTH_SHORT).show()
                } else {
                    updateEvent()
                }
            } else {
                // Add mode checks in this order: text fields, picked date, location, both times,
                // time order through checkTimer, a first reminder, and reminder lead times. The
                // first failing check shows its toast and stops the save.
                val title = ed_title.text.toString().trim()
                val description = ed_description.text.toString().trim()
                if (title.isEmpty() or title.isBlank()) {
                    Toast.makeText(this, "Please enter title first", Toast.LENGTH_SHORT).show()
                } else if (description.isEmpty() or description.isBlank()) {
                    Toast.makeText(this, "Please enter description first", Toast.LENGTH_SHORT).show()
                } else if (date1 == null) {
                    Toast.makeText(this, "Please select date first", Toast.LENGTH_SHORT).show()
                } else if (ed_location.text.toString().isEmpty()) {
                    Toast.makeText(this, "Please enter event Location", Toast.LENGTH_SHORT).show()
                } else if (eventStartTime == null) {
                    Toast.makeText(this, "Please select event start time", Toast.LENGTH_SHORT)
                        .show()
                } else if (eventEndTime == null) {
                    Toast.makeText(this, "Please select event end time", Toast.LENGTH_SHORT).show()
                } else if (checkTimer()) {
                    // checkTimer already showed its message
                } else if (ed_event_time.text.toString().trim().isEmpty()) {
                    Toast.makeText(this, "Please enter reminder time", Toast.LENGTH_SHORT).show()
                } else if (!validateReminders()) {
                    Toast.makeText(this, "Please enter valid reminder time", Toast.LENGTH_SHORT).show()
                } else {
                    addEvent(title, description)
                }

            }
        }
    }

    /**
     * Returns false when any reminder would fire at or before the current time. Each entry such as
     * "2:00:00" or "00:30:00" is read back as hours and minutes and subtracted from the event
     * start. With a 14:30 start, "2:00:00" gives 12:30, which fails if it is already 13:00. A
     * parse error anywhere is swallowed and the method returns true; an empty list also returns
     * true.
     */
    private fun validateReminders(): Boolean {
        try {
            reminders.forEach { reminder ->
                val sdf1 = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val dateInputStart = sdf1.parse("$date1 $eventStartTime")
                // The reminder string is appended to the date and parsed with a seconds pattern,
                // so "00:5:00" on date1 becomes 00:05 on that day. Only its hour and minute are
                // used below.
                val dateInputS = "$date1 $reminder"
                val sdf2 = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val dateInputR = sdf2.parse(dateInputS)
                val sdf3 = SimpleDateFormat("H")
                val sdf4 = SimpleDateFormat("mm")
                val inputR = sdf3.format(dateInputR)
                val inputRMin = sdf4.format(dateInputR)
                val hour = inputR.toInt()
                val min = inputRMin.toInt()
                val calendarCreate = Calendar.getInstance()
                calendarCreate.time = dateInputStart // your given date
                // Subtracting the lead time from the start gives the moment the reminder would
                // fire.
                calendarCreate.add(Calendar.HOUR, -1 * hour)
                calendarCreate.add(Calendar.MINUTE, -1 * min)
                val calAfter = calendarCreate.time
                if (calAfter.time <= System.currentTimeMillis())
                    return false
            }
        } catch (e: Exception) {

        }
        return true
    }

    /**
     * Returns true when the times are invalid, and shows one toast per failed rule: a start before
     * now, or a start after the end. Both values are built from date1 and the unpadded "H:m"
     * strings, which lenient parsing accepts. A start equal to the end passes. If parsing throws,
     * the stack trace is printed and false is returned, so the save goes on.
     */
    private fun checkTimer(): Boolean {
        try {
            var sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val dateInputStart = sdf.parse("$date1 $eventStartTime")
            val dateInputEnd = sdf.parse("$date1 $eventEndTime")
            val timeStampStart = dateInputStart.time
            val timeStampEnd = dateInputEnd.time
            var invalid = false
            if (timeStampStart < System.currentTimeMillis()) {
                Toast.makeText(this, "Please select correct start time", Toast.LENGTH_SHORT).show()
                invalid = true
            }
            if (timeStampStart > timeStampEnd) {
                Toast.makeText(this, "Event end time is not correct", Toast.LENGTH_SHORT).show()
                invalid = true
            }
            return invalid
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    /**
     * Copies the edited event into the form. Times are shown as stored, and only the image file
     * name is shown. Each reminder_time is read as "HH:MM": an hour part of "00" gives a minutes
     * label, and any other hour gives an hours label without its minutes, so "02:30" shows "02
     * Hours before". Labels also go into remindersList, and reminders after the fourth are
     * ignored.
     */
    private fun setEventData() {
        if (event != null) {
            ed_title.setText(event!!.title)
            ed_description.setText(event!!.description)
            datePickerCreateEvent.setText(getFormattedDate(event!!.date))
            startTime.text = event!!.time
            endTime.text = event!!.end_time
            ed_location.setText(event!!.location)
            val file = File(event!!.image)
            imagePathTV.text = file.getName()
            // With three reminders tracker becomes 2, so the next add click reveals the fourth
            // field. With none it becomes -1, and the first click reveals nothing.
            tracker = event!!.reminder.size - 1
            event!!.reminder.forEachIndexed { index, item ->
                when (index) {
                    0 -> {
                        val time =
                            item.reminder_time.substring(0, 2) // "00:05" -> when minutes 5 -> hour ->10
                        if (time == "00") {
                            ed_event_time.setText("${item.reminder_time.substring(3, 5)} Minutes before")
                        } else {
                            ed_event_time.setText("${item.reminder_time.substring(0, 2)} Hours before")
                        }
                        remindersList[index] = ed_event_time.text.toString().trim()
                        ed_event_time.visible()
                    }
                    1 -> {
                        val time =
                            item.reminder_time.substring(0, 2) // "00:05" -> when minutes 5 -> hour ->10
                        if (time == "00") {
                            ed_event_time1.setText("${item.reminder_time.substring(3, 5)} Minutes before")
                        } else {
                            ed_event_time1.setText("${item.reminder_time.substring(0, 2)} Hours before")
                        }
                        remindersList[index] = ed_event_time1.text.toString().trim()
                        ed_event_time1.visible()
                    }
                    2 -> {
                        val time =
                            item.reminder_time.substring(0, 2) // "00:05" -> when minutes 5 -> hour ->10
                        if (time == "00") {
                            ed_event_time2.setText("${item.reminder_time.substring(3, 5)} Minutes before")
                        } else {
                            ed_event_time2.setText("${item.reminder_time.substring(0, 2)} Hours before")
                        }
                        remindersList[index] = ed_event_time2.text.toString().trim()
                        ed_event_time2.visible()
                    }
                    3 -> {
                        val time =
                            item.reminder_time.substring(0, 2) // "00:05" -> when minutes 5 -> hour ->10
                        if (time == "00") {
                            ed_event_time3.setText("${item.reminder_time.substring(3, 5)} Minutes before")
                        } else {
                            ed_event_time3.setText("${item.reminder_time.substring(0, 2)} Hours before")
                        }
                        remindersList[index] = ed_event_time3.text.toString().trim()
                        ed_event_time3.visible()
                    }
                }

            }
        }
    }

    /**
     * Turns a stored date into the screen label. The year is taken from the first four characters,
     * the month from positions 5 and 6, and the day from the last two. The input must be
     * zero-padded like "YYYY-03-05", which gives "<weekday>, 05 <month name>, YYYY".
     */
    private fun getFormattedDate(date1: String): String {
        val inputDateFormat = SimpleDateFormat("yyyy-MM-dd")
        val year = date1.substring(0, 4)
        val month = date1.substring(5, 7)
        val day = date1.substring(date1.length - 2)

        val date = inputDateFormat.parse("${year}-${month}-${day}")

        val dayName = DateFormat.format("EEEE", date)
        val month2 = SimpleDateFormat("MMMM").format(date)
        var dayngClnder = day.toString()
        Log.e(TAG, "getFormattedDate: $dayName, $dayngClnder $month2, $year}")
        return "$dayName, $dayngClnder $month2, $year"
    }

    /**
     * The displayed 12-hour times are converted back to 24-hour form. time12To24Hours returns the
     * string "null" on a parse failure, and the fallback below then uses the picker value or
     * the event's stored time.
     */
    private fun updateEvent() {
        var startTime = time12To24Hours(startTime.text.toString().trim())
        var endTime = time12To24Hours(endTime.text.toString().trim())
        var fileBody: RequestBody? = null
        var part: MultipartBody.Part? = null
        val gson = GsonBuilder().create()
        // Gson turns the list into a JSON array of strings such as ["00:30:00","2:00:00"], which
        // is sent as one text field.
        val jArray = gson.toJsonTree(reminders).asJsonArray

        Log.e(TAG, "updateEvent: $jArray")

        if (startTime == "null") {
            startTime = eventStartTime ?: event!!.time
        }
        if (endTime == "null") {
            endTime = eventEndTime ?: event!!.end_time
        }

        // An image part is built only when a new image was chosen. Otherwise part stays null and
        // the request carries no image.
        if (imagePath != "") {
            val file = File(imagePath)
            this.file = file
            fileBody = RequestBody.create(MediaType.parse("image/*"), file)
            part =
                MultipartBody.Part.createFormData("image", file.name, fileBody)
        }
        var date = ""
        // date1 is null unless the date was picked again on this screen, and then the stored event
        // date is sent unchanged.
        if (date1 == null) {
            date = event!!.date
        } else {
            date = date1.toString()
        }
        Log.e(TAG, "updateEvent: $date")
        val networkInfo =
            (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        // activeNetworkInfo is null without a network. In that case no request is sent and only a
        // toast is shown.
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            // The call runs synchronously on the network executor, and its result is posted back
            // to the main looper before any toast or navigation.
            executor.networkIO.execute {
                withTry(this as StopProgress) {
                    val call = api.updateEvent(
                        "${prefs.loginToken}",
                        event!!.id,
                        ed_title.text.toString(),
                        ed_description.text.toString(),
                        date,
                        startTime,
                        endTime,
                        jArray.toString(),
                        part,
                        ed_location.text.toString().trim()
                    )
                        .execute()
                    Log.e("checkLoginToken", " :" + prefs.loginToken)
                    Log.e("checkLoginToken", " :" + call)
                    Handler(Looper.getMainLooper()).post {
                        if (call.isSuccessful) {
                            val responseBack = call.body() as BaseResponseNoData?
                            val status_code = responseBack?.status_code
                            val msg = responseBack?.message ?: ""
                            // status_code comes from the response body, not the HTTP status. 301
                            // ends the session, 200 closes the screen and shows the message, and
                            // any other code shows the message.
                            when (status_code) {
                                301 -> {
                                    sessionExpire(this@CreateEvent)

                                }
                                401 -> {
                                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                                }
                                200 -> {
                                    super.onBackPressed()
                                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                                }
                                else -> {
                                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        // Runs after every outcome in this post, including an unsuccessful HTTP
                        // reply, which shows no message.
                        hideProgress()
                    }
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Downloads the edited event's image as a bitmap with Glide and passes it to getFileFromBitmap
     * when it is ready. Only onResourceReady is handled.
     */
    private fun getFileFromUrl(url: String) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .into(object : SimpleTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    getFileFromBitmap(resource, this@CreateEvent)
                }

            })
    }

    /**
     * Writes the bitmap as PNG data into myFile.jpg in the app's external cache directory,
     * replacing any earlier copy, and stores it in file. Write errors are swallowed, and the same
     * File is returned whether or not the write succeeded.
     */
    private fun getFileFromBitmap(bitmap: Bitmap, context: Context): File {
        val f = File(context.externalCacheDir, "myFile.jpg")
        Log.d("share file type is", f.absolutePath)
        try {
            val stream: OutputStream = FileOutputStream(f)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.flush()
            stream.close()
            Log.d("share file type is", f.absolutePath)
            this.file = f
        } catch (e: Exception) {
        }
        return f;
    }

    /**
     * Shows a 12-hour picker set to the current time. The chosen 24-hour values go into
     * eventStartTime, and the button shows the 12-hour form, so picking 21:05 stores "21:5" and
     * shows "09:05 PM". eventStartTime is set before the try, so it is kept even if formatting
     * fails.
     */
    private fun openStartTimePickerDialog() {
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)
        val timePickerDialog =
            TimePickerDialog(this, { view, hourOfDay, minuteOfHour ->
                eventStartTime = "$hourOfDay:$minuteOfHour"
                try {
                    val time = "$hourOfDay:$minuteOfHour"
                    val displayFormat = SimpleDateFormat("HH:mm")
                    val parseFormat = SimpleDateFormat("hh:mm a")
                    val date = displayFormat.parse(time)
                    startTime.text = parseFormat.format(date)
                    val output = parseFormat.format(date) // 12 hours
                    println(output)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }, hour, minute, false)
        timePickerDialog.show()
    }

    /**
     * Mirrors the start picker for eventEndTime. Here the field is assigned after the try block,
     * which is still reached when formatting throws because the exception is caught.
     */
    private fun openEndTimePickerDialog() {
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val minute = c.get(Calendar.MINUTE)

        val timePickerDialog =
            TimePickerDialog(this, { view, hourOfDay, minuteOfHour ->
                try {
                    val time = "$hourOfDay:$minuteOfHour"
                    val displayFormat = SimpleDateFormat("HH:mm")
                    val parseFormat = SimpleDateFormat("hh:mm a")
                    val date = displayFormat.parse(time)
                    endTime.text = parseFormat.format(date)
                    val output = parseFormat.format(date) // 12 hours
                    println(output)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                eventEndTime = "$hourOfDay:$minuteOfHour"
            }, hour, minute, false)
        timePickerDialog.show()
    }

    /**
     * Sends a new event. It is called only after the add-mode checks, so date1 and both times are
     * non-null and the string templates never produce "null". The image part is named with the
     * current time in milliseconds, and the raw fileBody is passed as well; both are null when no
     * image was chosen.
     */
    private fun addEvent(title: String, description: String) {
        var fileBody: RequestBody? = null
        var part: MultipartBody.Part? = null
        if (imagePath != "") {
            val file = File(imagePath)
            fileBody = RequestBody.create(MediaType.parse("image/*"), file)
            part = MultipartBody.Part.createFormData(
                "image",
                System.currentTimeMillis().toString(),
                fileBody
            )
        }
        val gson = GsonBuilder().create()
        val jArray = gson.toJsonTree(reminders).asJsonArray

        val networkInfo =
            (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            Log.e(TAG, "addEvent: $reminders")
            executor.networkIO.execute {
                withTry(this as StopProgress) {
                    val call = api.addEvent(
                        "${prefs.loginToken}",
                        title,
                        description,
                        "$date1",
                        "$eventStartTime",
                        "$eventEndTime",
                        jArray.toString(),
                        part,
                        fileBody,
                        ed_location.text.toString()
                    ).execute()
                    Log.e("checkLoginToken", "GetPolls :" + prefs.loginToken)
                    Handler(Looper.getMainLooper()).post {

                        if (call.isSuccessful) {
                            Log.e("checkLoginToken", "GetPolls :success")
                            val responseBack = call.body() as BaseResponse?
                            val status_code = responseBack?.status_code
                            val msg = responseBack?.message ?: ""
                            when (status_code) {
                                301 -> {
                                    sessionExpire(this@CreateEvent)
                                }
                                401 -> {
                                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                                }
                                200 -> {
                                    // On 200 the server message is shown before leaving the
                                    // screen.
                                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                                    super.onBackPressed()
                                }
                                else -> {
                                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                        hideProgress()
                    }
                }
            }
        } else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Turns each non-empty label into the request format. The first two characters are the number,
     * and characters 3 to 9 are compared with "Minutes". So "05 Minutes before" gives "00:5:00",
     * and "02 Hours before" gives "2:00:00" because "Hours b" does not match. Labels therefore
     * need a two-digit number and one space at the start, which the dialogs produce for one- and
     * two-digit input. Results are appended, so reminders must be cleared first.
     */
    private fun formatReminderList() {
        remindersList.forEach {
            if (it != "") {
                val value = it.substring(0, 2).trim().toInt()
                val minOrHour = it.substring(3, 10)
                if (minOrHour == "Minutes") {
                    reminders.add("00:$value:00")
                } else {
                    reminders.add("$value:00:00")
                }
            }
        }
        Log.e(TAG, "onCreate: $reminders")
    }

    //Permission Listener
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Opens the image chooser only when the first result is granted
        // and read access to storage is held.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                imagePicker.openChooser()
            } else {
                Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Forwards every result to the image picker and the permission manager before handling the
     * place. A PLACE_CODE result with RESULT_OK must carry data Autocomplete can read, and its
     * address fills the location field. A RESULT_ERROR from any request shows the Autocomplete
     * status message. A null data intent throws in either branch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker.onActivityResult(requestCode, resultCode, data)
        pm.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PLACE_CODE && resultCode == AppCompatActivity.RESULT_OK) {
            val place: Place = Autocomplete.getPlaceFromIntent(data!!)
            ed_location.setText(place.address)
        } else if (resultCode == AutocompleteActivity.RESULT_ERROR) {
            val status: Status = Autocomplete.getStatusFromIntent(data!!)
            Toast.makeText(this, "${status.statusMessage}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Fills a spinner with "Hours" then "Minutes", so Hours is selected by default. The chosen
     * text is copied into the reminder label, and formatReminderList later tells the units apart
     * by matching "Minutes".
     */
    private fun setHourSpinner(spinner: Spinner) {
        val stringList =
            ArrayList<String>()
        stringList.clear()
        stringList.add("Hours")
        stringList.add("Minutes")
        val adapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, stringList)
        spinner.setAdapter(adapter)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }


    /**
     * Edits reminder slot listIndex (1 to 3) through a dialog with a number field and a unit
     * spinner. On Done the input is checked, a single digit gets a leading zero, and a label such
     * as "05 Minutes before" goes into editText and remindersList[listIndex]. Cancel closes the
     * dialog without changes.
     */
    fun reminderDialog(editText: EditText, listIndex: Int) {
        val parent = findViewById<ViewGroup>(android.R.id.content)

        val v =
            LayoutInflater.from(this).inflate(R.layout.create_event_dialog, parent, false)
        val ed_create_event = v.findViewById<AppCompatEditText>(R.id.ed_createEvent)
        val buttonCancel = v.findViewById<Button>(R.id.CreateEventCancel)
        val buttonDone = v.findViewById<Button>(R.id.CreateEventDone)
        val createEventSpinner = v.findViewById<Spinner>(R.id.createEventSpinner2)

        val builder = AlertDialog.Builder(this);
        builder.setView(v);
        val dialog = builder.create();
        val lp: WindowManager.LayoutParams =
            dialog.window!!.getAttributes();
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show();
        lp.gravity = Gravity.CENTER;

        setHourSpinner(createEventSpinner)
        Log.e("CreateEvent", "onCreate: ${createEventSpinner.selectedItem}")

        buttonCancel.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        buttonDone.setOnClickListener(View.OnClickListener {
            val createEventInput = ed_create_event.text.toString().trim()
            if (createEventInput.isEmpty()) {
                Toast.makeText(this, "Please enter event time", Toast.LENGTH_SHORT).show()
            } else if (createEventInput.contains(".") || createEventInput.contains("..") || createEventInput.contains(
                    "-"
                ) || createEventInput.contains("--") || createEventInput.contains(",") || createEventInput.contains(
                    ",,"
                ) || createEventInput == "0" || createEventInput == "00"
            ) {
                Toast.makeText(this, "Please enter valid event time", Toast.LENGTH_SHORT).show()
            } else {
                ed_description.clearFocus()
                ed_title.clearFocus()
                ed_location.clearFocus()
                val createEventEditString = ed_create_event.text.toString().trim()
                // Padding keeps the two-character number prefix that formatReminderList cuts off,
                // so "5" becomes "05 Hours before".
                if (createEventEditString.length == 1) {
                    val createEventEditString = "0${ed_create_event.text.toString().trim()}"
                    editText.setText(
                        "$createEventEditString ${createEventSpinner.selectedItem} before"
                    )
                    // With the four slots made in onCreate this always replaces a slot; the insert
                    // branch runs only if the list were shorter.
                    if (remindersList.size >= listIndex + 1) {
                        remindersList[listIndex] = editText.text.toString()
                    } else {
                        remindersList.add(listIndex, editText.text.toString())
                    }
                } else {
                    editText.setText(
                        "$createEventEditString ${createEventSpinner.selectedItem} before"
                    )
                    if (remindersList.size >= listIndex + 1) {
                        remindersList[listIndex] = editText.text.toString()
                    } else {
                        remindersList.add(listIndex, editText.text.toString())
                    }
                }
                dialog.dismiss()
            }
        })
    }

    /**
     * Works like reminderDialog for the first reminder field and always writes slot 0. It clears
     * focus from title and description but not from location.
     */
    fun reminderDialog2() {
        val parent = findViewById<ViewGroup>(android.R.id.content)

        val v =
            LayoutInflater.from(this).inflate(R.layout.create_event_dialog, parent, false)
        val ed_create_event = v.findViewById<AppCompatEditText>(R.id.ed_createEvent)
        val buttonCancel = v.findViewById<Button>(R.id.CreateEventCancel)
        val buttonDone = v.findViewById<Button>(R.id.CreateEventDone)
        val createEventSpinner = v.findViewById<Spinner>(R.id.createEventSpinner2)

        val builder = AlertDialog.Builder(this);
        builder.setView(v);
        val dialog = builder.create();
        val lp: WindowManager.LayoutParams =
            dialog.window!!.getAttributes();
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show();
        lp.gravity = Gravity.CENTER;

        setHourSpinner(createEventSpinner)
        Log.e("CreateEvent", "onCreate12121: ${createEventSpinner.selectedItem} editTextListCounter $editTextListCounter")

        buttonCancel.setOnClickListener(View.OnClickListener {
            dialog.dismiss()
        })
        buttonDone.setOnClickListener(View.OnClickListener {
            val createEventInput = ed_create_event.text.toString().trim()
            if (createEventInput.isEmpty()) {
                Toast.makeText(this, "Please enter event time", Toast.LENGTH_SHORT).show()
            } else if (createEventInput.contains(".") || createEventInput.contains("..") || createEventInput.contains(
                    "-"
                ) || createEventInput.contains("--") || createEventInput.contains(",") || createEventInput.contains(
                    ",,"
                )  || createEventInput == "0" || createEventInput == "00"
            ) {
                Toast.makeText(this, "Please enter valid event time", Toast.LENGTH_SHORT).show()
            } else {
                ed_description.clearFocus()
                ed_title.clearFocus()
                val createEventEditString = ed_create_event.text.toString().trim()
                if (createEventEditString.length == 1) {
                    val createEventEditString = "0${ed_create_event.text.toString().trim()}"
                    ed_event_time.setText(
                        "$createEventEditString ${createEventSpinner.selectedItem} before"
                    )
                    if (remindersList.size >= 1) {
                        remindersList[0] = ed_event_time.text.toString().trim()
                    } else {
                        remindersList.add(0, ed_event_time.text.toString().trim())
                    }
                } else {
                    ed_event_time.setText(
                        "$createEventEditString ${createEventSpinner.selectedItem} before"
                    )
                    if (remindersList.size >= 1) {
                        remindersList[0] = ed_event_time.text.toString().trim()
                    } else {
                        remindersList.add(0, ed_event_time.text.toString().trim())
                    }
                }
                dialog.dismiss()
            }
        })
    }


    /**
     * Rebuilds the first reminder field from all slots. Each entry replaces the text while the
     * text is still empty, and after that each entry, empty slots included, is appended after a
     * line break.
     */
    private fun setReminderEditText() {
        ed_event_time.setText("")
        remindersList.forEach {
            if (ed_event_time.text.length == 0) {
                ed_event_time.setText(it)
            } else ed_event_time.setText("${ed_event_time.text} \n $it")
        }
    }

    /**
     * Converts a 12-hour label such as "09:05 PM" into "21:05", using the default locale's AM/PM
     * markers. On a parse failure it prints the stack trace before returning.
     */
    private fun time12To24Hours(time: String): String {
        Log.e(TAG, "time12To24Hours: $time")
        try {
            val displayFormat = SimpleDateFormat("HH:mm")
            val parseFormat = SimpleDateFormat("hh:mm a")
            val date = parseFormat.parse(time)
            val output = "${parseFormat.format(date)} = " + "${displayFormat.format(date)}" // 12 hours
            println(output)
            Log.e(TAG, "time12To24Hours return: ${displayFormat.format(date)}")
            return displayFormat.format(date).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "null"
    }

    /**
     * Builds a multipart part for a local file, or returns null when no file exists at path. The
     * media type comes from the content resolver's lookup for the file's URI.
     */
    private fun prepareFilePart(path: String?, partName: String?): MultipartBody.Part? {
        Log.e(TAG, "prepareFilePart: $path")
        // Get the file from the file path
        val file = File(path)
        if (!file.exists()) {
            return null
        }
        val uri: Uri = Uri.fromFile(file)
        // Create a request body with file and image media type
        val fileReqBody: RequestBody =
            RequestBody.create(MediaType.parse(contentResolver.getType(uri).toString()), file)
        // Create MultipartBody.Part using file request-body,file name and part name
        return MultipartBody.Part.createFormData(partName, file.name, fileReqBody)
    }

}
