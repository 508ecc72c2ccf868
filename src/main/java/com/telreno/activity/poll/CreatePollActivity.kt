/*
 * Screen for creating a new poll or editing an existing one. A poll has a question, two to four
 * options and a duration in minutes. onCreate picks the mode from the "data" extra, and in edit
 * mode setData fills the form from a GetPollsRes. The time dialog stores the chosen duration in
 * min. The post button checks the inputs and then calls addPolls for a new poll or updatePoll for
 * an edit. Both run a blocking Retrofit call on executor.networkIO and post the result back to the
 * main looper, where a 200 status closes the screen and a 301 status calls sessionExpire.
 */
package com.telreno.activity.poll

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatEditText

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.helper.visible
import com.telreno.network.sessionExpire
import com.telreno.pojo.AddPoll
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.BaseResponseNoData
import com.telreno.pojo.GetPollOptions
import com.telreno.pojo.GetPollsRes
import com.telreno.utils.toast

import org.json.JSONArray

import retrofit2.Call

class CreatePollActivity : BaseAct() {
    private val TAG = "CreatePoll"
    /**
     * Counts taps on the add-option button: 1 reveals the third field, 2 reveals the fourth, and 3
     * or more only shows a toast.
     */
    var flag: Int = 0
    /**
     * Duration in minutes set by the time dialog; 0 means no time was chosen, which addPolls
     * rejects and updatePoll replaces with the stored poll time.
     */
    var min = 0
    var pollTime: String? = null
    var question: String = ""
    var optionOne: String = ""
    var optionTwo: String = ""
    var optionThree: String = ""
    var optionFour: String = ""
    /**
     * Gson array of {option_id, text} objects; getOptionsArray rebuilds it and updatePoll extends
     * it, and its string form is what the update request sends.
     */
    var jsonArray = JsonArray()

    /**
     * Poll being edited; it stays a default instance when creating.
     */
    private var pollData: GetPollsRes = GetPollsRes()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_poll)
        // The cast assumes the extra was stored as a serialized GetPollsRes.
        if (intent.hasExtra("data")) {
            pollData = intent.getSerializableExtra("data") as GetPollsRes
            setData()
        }

        findViewById<Button>(R.id.bt_postPoll).setOnClickListener {
            // All four texts are taken untrimmed, including hidden or empty third and fourth
            // fields, so jsArray always has four strings, e.g. ["Yes","No","",""].
            val array: ArrayList<String> = arrayListOf(
                findViewById<AppCompatEditText>(R.id.ed_options_one).text.toString(),
                findViewById<AppCompatEditText>(R.id.ed_options_two).text.toString(),
                findViewById<AppCompatEditText>(R.id.ed_options_three).text.toString(),
                findViewById<AppCompatEditText>(R.id.ed_options_four).text.toString()
            )
            val jsArray = JSONArray(array)
            // Only the question and the first two options are trimmed and required; the if chain
            // reports the first missing one, in that order.
            question = findViewById<AppCompatEditText>(R.id.ed_questions).text.toString().trim()
            optionOne = findViewById<AppCompatEditText>(R.id.ed_options_one).text.toString().trim()
            optionTwo = findViewById<AppCompatEditText>(R.id.ed_options_two).text.toString().trim()

            if (question.isEmpty()) {
                toast(this, "Please enter question first")
            } else if (optionOne.isEmpty()) {
                toast(this, "Please enter option 1")
            } else if (optionTwo.isEmpty()) {
                toast(this, "Please enter option 2")
            } else {
                // Mode is decided again by the intent extra, so updatePoll runs only for a poll
                // passed in through "data"; question has already been assigned above for it to
                // send.
                if (intent.hasExtra("data")) {
                    updatePoll()
                } else {
                    Log.e("Create", "onCreate: $jsArray")
                    addPolls(question, jsArray)
                }
            }
        }
        findViewById<ImageView>(R.id.backIcon_createPoll).setOnClickListener { super.onBackPressed() }
        findViewById<TextView>(R.id.timePicker).setOnClickListener {
            pollTimeDialog()
        }
        // Example: first tap makes flag 1 and shows option three, second tap makes it 2 and shows
        // option four, any later tap only toasts.
        findViewById<ImageView>(R.id.bt_addOptions).setOnClickListener {
            flag++
            if (flag == 1) {
                findViewById<AppCompatEditText>(R.id.ed_options_three).visibility = View.VISIBLE
            } else if (flag == 2) {
                findViewById<AppCompatEditText>(R.id.ed_options_four).visibility = View.VISIBLE
            } else if (flag >= 3) {
                toast(this, "Max 4 options is allowed")
            }
        }
    }

    /**
     * Copies pollData into the form and switches the heading and button to edit labels; option
     * indices past 3 fall outside the when and are ignored, and the third and fourth fields are
     * revealed only when that many options exist.
     */
    private fun setData() {
        val data = pollData
        val opt: ArrayList<GetPollOptions> = data.options
        findViewById<AppCompatEditText>(R.id.ed_questions).setText(data.question)
        // The stored time is shown with a " Minutes" suffix because updatePoll parses it as a
        // minute count.
        findViewById<TextView>(R.id.timePicker).text = data.time + " Minutes"
        findViewById<TextView>(R.id.poll_heading).text = getString(R.string.edit_poll)
        findViewById<Button>(R.id.bt_postPoll).text = getString(R.string.update_poll)
        for (i in opt.indices) {
            when (i) {
                0 -> findViewById<AppCompatEditText>(R.id.ed_options_one).setText(opt[i].option)
                1 -> findViewById<AppCompatEditText>(R.id.ed_options_two).setText(opt[i].option)
                2 -> {
                    findViewById<AppCompatEditText>(R.id.ed_options_three).setText(opt[i].option)
                    findViewById<AppCompatEditText>(R.id.ed_options_three).visible()
                }
                3 -> {
                    findViewById<AppCompatEditText>(R.id.ed_options_four).setText(opt[i].option)
                    findViewById<AppCompatEditText>(R.id.ed_options_four).visible()
                }
            }
        }
    }

    /**
     * Shows a custom dialog with a number field and an Hours/Minutes spinner; Done converts the
     * entry to minutes in min and writes a readable label to the timePicker text.
     */
    private fun pollTimeDialog() {
        val viewGroup = findViewById<ViewGroup>(android.R.id.content)
        val dialogView: View =
            LayoutInflater.from(this).inflate(R.layout.create_event_dialog, viewGroup, false)
        val ed_event = dialogView.findViewById<AppCompatEditText>(R.id.ed_createEvent)
        val dialogHeading = dialogView.findViewById<TextView>(R.id.dialog_heading_tv)
        val spinnerSpace = dialogView.findViewById<Spinner>(R.id.createEventSpinner2)
        val CANCEL = dialogView.findViewById<Button>(R.id.CreateEventCancel)
        val DONE = dialogView.findViewById<Button>(R.id.CreateEventDone)
        val builder = AlertDialog.Builder(this)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        val wmlp = alertDialog.window!!.attributes
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialogHeading.text = "Add poll time"
        alertDialog.show()
        wmlp.gravity = Gravity.CENTER
        // Hours is added first, so it is the spinner's default selection.
        setHourSpinner(spinnerSpace)
        Log.e("CreateEvent", "onCreate: " + spinnerSpace.selectedItem)
        CANCEL.setOnClickListener {
            alertDialog.dismiss()
        }
        DONE.setOnClickListener {
            // A blank entry keeps the dialog open and leaves min unchanged.
            if (ed_event.text.toString().trim().isEmpty()) {
                toast(this, "Please enter event time")
            } else {
                findViewById<AppCompatEditText>(R.id.ed_questions).clearFocus()
                findViewById<AppCompatEditText>(R.id.ed_options_one).clearFocus()
                findViewById<AppCompatEditText>(R.id.ed_options_two).clearFocus()
                findViewById<AppCompatEditText>(R.id.ed_options_three).clearFocus()
                findViewById<AppCompatEditText>(R.id.ed_options_four).clearFocus()
                try {
                    // Example: "2" with Hours gives min = 120, and "45" with Minutes gives 45; the
                    // Hours branch is taken only when the R.string.hours text equals the spinner's
                    // literal "Hours" item.
                    min = if (spinnerSpace.selectedItem == getString(R.string.hours)) {
                        ed_event.text.toString().toInt() * 60
                    } else {
                        ed_event.text.toString().toInt()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast(this, "Please enter a whole number")
                    return@setOnClickListener
                }
                // The label keeps the raw entry and unit, e.g. "2 Hours", while min holds 120.
                val endTime =
                    "${ed_event.text} ${spinnerSpace.selectedItem}"
                findViewById<TextView>(R.id.timePicker).text = endTime
                alertDialog.dismiss()
            }
        }
    }

    /**
     * Fills the spinner with the two unit choices using the platform's simple spinner layouts.
     */
    private fun setHourSpinner(spinnerSpace: Spinner) {
        val placeList = ArrayList<String?>()
        placeList.clear()
        placeList.add("Hours")
        placeList.add("Minutes")
        val spaceAdapter: ArrayAdapter<*> =
            ArrayAdapter<String?>(this, android.R.layout.simple_spinner_item, placeList)
        spaceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinnerSpace.adapter = spaceAdapter
    }

    /**
     * Creates a poll from the question, the four-string option array and min; it does nothing but
     * toast when min is 0.
     */
    private fun addPolls(question: String, op: JSONArray) {
        Log.e(TAG, "addPolls: $min")
        if (min == 0) {
            toast(this, "Please select time ")
        } else {
            val connected: Boolean
            // A missing ConnectivityManager or no active network both leave connected false, and
            // the offline toast is shown without any request.
            val connectivityManager =
                this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
            connected = activeNetwork?.isConnected == true
            if (connected) {
                showProgress()
                Log.e("Poll", "addPolls: $op")
                Log.e("Poll", "addPolls: poll $pollTime")
                // call.execute blocks, so it runs on the network executor; the result is posted to
                // the main looper because toasts, sessionExpire and closing the screen touch the
                // UI.
                executor.networkIO.execute {
                    try {
                        val call: Call<BaseResponse<AddPoll>> = api.addPoll(
                            prefs.loginToken.toString(),
                            question,
                            min,
                            op
                        )
                        val response = call.execute()
                        Log.e("checkLoginToken", "GetPolls :$response")
                        Handler(Looper.getMainLooper()).post {
                            if (response.isSuccessful) {
                                Log.e("checkLoginToken", "GetPolls :success")
                                // The app-level status_code in the body drives the outcome: 200
                                // shows the message and closes the screen, 301 ends the session,
                                // and any other code only shows the message. An unsuccessful HTTP
                                // response shows nothing and only hides the progress.
                                when (response.body()?.status_code) {
                                    200 -> {
                                        toast(this, response.body()?.message ?: "")
                                        super.onBackPressed()
                                    }
                                    301 -> {
                                        sessionExpire(this)
                                    }
                                    401 -> {
                                        toast(this, response.body()?.message ?: "")

                                    }
                                    else -> {
                                        toast(this, response.body()?.message ?: "")

                                    }
                                }
                            }
                            hideProgress()
                        }
                    } catch (e: Exception) {
                        Handler(Looper.getMainLooper()).post {
                            hideProgress()
                            toast(this, e.message ?: "")
                        }
                    }
                }
            } else {
                Toast.makeText(
                    this@CreatePollActivity,
                    getString(R.string.msg_no_network),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Sends the edited poll; it needs getOptionsArray to rebuild jsonArray first so existing
     * options keep their server ids in their original positions.
     */
    private fun updatePoll() {
        getOptionsArray()
        // Options added while editing are sent with option_id 0
        if (jsonArray.size() == 2) {
            val option: JsonObject = JsonObject()
            option.addProperty("option_id", "0")
            option.addProperty(
                "text",
                findViewById<AppCompatEditText>(R.id.ed_options_three).text.toString().trim()
            )
            val option1: JsonObject = JsonObject()
            option1.addProperty("option_id", "0")
            option1.addProperty(
                "text",
                findViewById<AppCompatEditText>(R.id.ed_options_four).text.toString().trim()
            )

            jsonArray.add(option)
            jsonArray.add(option1)
        }
        // After the block above the size is 4, so this branch runs only for a poll stored with 3
        // options, appending the fourth field; with 4 stored options nothing is appended.
        if (jsonArray.size() == 3) {
            val option: JsonObject = JsonObject()
            option.addProperty("option_id", 0)
            option.addProperty(
                "text",
                findViewById<AppCompatEditText>(R.id.ed_options_four).text.toString().trim()
            )
            jsonArray.add(option)
        }

        // If the dialog was not used, the stored time is reused; Integer.parseInt needs
        // pollData.time to be a base-10 integer string.
        if (min == 0) min = Integer.parseInt(pollData.time)

        val jsonArray = JSONArray()

        for (member in this.jsonArray) {
            jsonArray.put(member.asJsonObject)
        }
        Log.e(TAG, "updatePoll11: ${this.jsonArray}")

        val connected: Boolean
        val connectivityManager =
            this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = connectivityManager?.activeNetworkInfo
        connected = activeNetwork?.isConnected == true
        if (connected) {
            showProgress()
            executor.networkIO.execute {
                try {
                    // The poll id is parsed from pollData.id, and the options go as the JSON text
                    // of this.jsonArray, not the local org.json copy above.
                    val call: Call<BaseResponseNoData> = api.updatePoll(
                        prefs.loginToken.toString(),
                        Integer.parseInt(pollData.id),
                        question,
                        min,
                        this.jsonArray.toString()
                    )
                    val response = call.execute()
                    Log.e("checkLoginToken", "GetPolls :$response")
                    Handler(Looper.getMainLooper()).post {
                        if (response.isSuccessful) {
                            Log.e("checkLoginToken", "GetPolls :success")
                            // Same status handling as addPolls: 200 closes the screen, 301 ends
                            // the session, and other codes toast the server message.
                            when (response.body()?.status_code) {
                                200 -> {
                                    toast(this, response.body()?.message ?: "")
                                    super.onBackPressed()
                                }
                                301 -> {
                                    sessionExpire(this)
                                }
                                401 -> {
                                    toast(this, response.body()?.message ?: "")

                                }
                                else -> {
                                    toast(this, response.body()?.message ?: "")

                                }
                            }
                        }
                        hideProgress()
                    }
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        toast(this, e.message ?: "")
                    }
                }
            }
        } else {
            Toast.makeText(
                this@CreatePollActivity,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Replaces jsonArray with one object per stored option, pairing each stored id with the
     * current text of the field at the same index. This way repeated taps on update do not pile up
     * entries. Stored options past index 3 get an id but no text.
     */
    private fun getOptionsArray() {
        jsonArray = JsonArray()
        for (i in 0 until pollData.options.size) {
            Log.e(TAG, "getOptionsArray: " + pollData.options[i].option)
            val option: JsonObject = JsonObject()
            option.addProperty("option_id", pollData.options[i].id)
            when (i) {
                0 -> option.addProperty(
                    "text",
                    findViewById<AppCompatEditText>(R.id.ed_options_one).text.toString().trim()
                )
                1 -> option.addProperty(
                    "text",
                    findViewById<AppCompatEditText>(R.id.ed_options_two).text.toString().trim()
                )
                2 -> {
                    option.addProperty(
                        "text",
                        findViewById<AppCompatEditText>(R.id.ed_options_three).text.toString().trim()
                    )
                }
                3 -> {
                    option.addProperty(
                        "text",
                        findViewById<AppCompatEditText>(R.id.ed_options_four).text.toString().trim()
                    )
                }
            }
            jsonArray.add(option)
        }
        jsonArray[0]
        Log.e(TAG, "updatePoll: $jsonArray")
    }
}
