/*
 * Drives the one-time-code screen. The user types four digits into separate boxes, the code is
 * sent with the user id from the launching intent, and on success the local login state is rebuilt
 * and the user moves on. GenericTextWatcher moves focus between the boxes as digits are typed or
 * deleted, and a 30-second CountDownTimer gates the resend link. Each server call checks
 * connectivity, runs its blocking request on executor.networkIO, and posts the result to the main
 * looper before touching views or toasts. After a verified code, clearPreviousPrefs runs before
 * the new token and profile are saved, and the comeFrom extra decides between CreatePassword and
 * HomeScreen.
 */
package com.telreno.activity.auth

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.pojo.OtpRes
import com.telreno.pojo.ProfileRes
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.quickbloxHelpers.getUserDataString
import com.telreno.room.ChatDatabase
import com.telreno.utils.applicationScope
import com.telreno.utils.toast
import com.quickblox.chat.QBChatService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VerifyOtp : BaseAct() {
    private lateinit var otpEditText1: EditText
    private lateinit var otpEditText2: EditText
    private lateinit var otpEditText3: EditText
    private lateinit var otpEditText4: EditText
    private lateinit var countDownTimer: TextView
    lateinit var sharedPreferences: SharedPreferences
    lateinit var editor: SharedPreferences.Editor

    /**
     * Chooses between phone and email wording for the instruction and the shown credential, and is
     * passed on to CreatePassword.
     */
    internal var isPhone: Boolean = false
    /**
     * Rebuilt from the four boxes, in box order, on every submit tap, so a partly filled form
     * yields a shorter string.
     */
    var otp = ""
    var user_id = ""
    /**
     * Only the value "forgetPassword" changes the route after verification; any other value,
     * including the "null" text from a missing extra, leads to HomeScreen.
     */
    var comeFrom = ""
    internal var countryCode = ""
    /**
     * Taken from the intent and sent to the server by updateQuickBloxId; it is written to
     * prefs.myQBId only after the server answers 200.
     */
    var quickbloxId = ""

    /**
     * Kept in a field so resentOtp can start the same countdown again after a successful resend.
     */
    var timer: CountDownTimer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_verify_otp)
        otpEditText1 = findViewById(R.id.otpEditText1)
        otpEditText2 = findViewById(R.id.otpEditText2)
        otpEditText3 = findViewById(R.id.otpEditText3)
        otpEditText4 = findViewById(R.id.otpEditText4)
        countDownTimer = findViewById(R.id.countdownTV)


        darkStatusBar()
        // A missing extra becomes the text "null" rather than an empty string, because of
        // the template around a null String?.
        user_id = "${intent.getStringExtra("id")}"
        countryCode = "${intent.getStringExtra("countryCode")}"
        isPhone = intent.getBooleanExtra("isPhone", false)
        val phone = "${intent.getStringExtra("emailPhone")}"
        quickbloxId = "${intent.getStringExtra("quickbloxId")}"

        if (isPhone) {
            findViewById<TextView>(R.id.otp_instruction).text =
                resources.getString(R.string.otp_instruction3)
        } else {
            findViewById<TextView>(R.id.otp_instruction).text =
                resources.getString(R.string.otp_instruction4)
        }



        // Each box gets its own watcher that holds all four boxes; the first argument's id tells
        // the watcher which position it is watching.
        otpEditText1.addTextChangedListener(
            GenericTextWatcher(
                otpEditText1,
                otpEditText1,
                otpEditText2,
                otpEditText3,
                otpEditText4
            )
        )
        otpEditText2.addTextChangedListener(
            GenericTextWatcher(
                otpEditText2,
                otpEditText1,
                otpEditText2,
                otpEditText3,
                otpEditText4
            )
        )
        otpEditText3.addTextChangedListener(
            GenericTextWatcher(
                otpEditText3,
                otpEditText1,
                otpEditText2,
                otpEditText3,
                otpEditText4
            )
        )
        otpEditText4.addTextChangedListener(
            GenericTextWatcher(
                otpEditText4,
                otpEditText1,
                otpEditText2,
                otpEditText3,
                otpEditText4
            )
        )
        sharedPreferences = getSharedPreferences("Login", MODE_PRIVATE)
        editor = sharedPreferences.edit()

        // At first only the timer's onFinish can enable the link, because the other enabling paths
        // run only after a resend tap. The first resend is therefore possible after 30 seconds.
        findViewById<TextView>(R.id.resentOtpTV).isEnabled = false

        Log.e("VerifyOtp", "onCreate: $countryCode ${intent.getStringExtra("emailPhone")}")
        // For a phone number the text is the country code, a space, then the number; for email it
        // is the address alone.
        if (isPhone) {
            findViewById<TextView>(R.id.ed_cred_value).text =
                countryCode + " " + intent.getStringExtra("emailPhone")
        } else {
            findViewById<TextView>(R.id.ed_cred_value).text =
                "${intent.getStringExtra("emailPhone")}"
        }


        comeFrom = "${intent.getStringExtra("comeFrom")}"

        // Counts down 30 seconds in 1-second ticks into the countdown label.
        timer = object : CountDownTimer(30000, 1000) {
            override fun onTick(p0: Long) {
                // Whole seconds left, truncated. For example, 29,600 ms gives 29 and shows
                // "00:29", while 5,400 ms gives 5 and is padded to "00:05". The values stay at or
                // below 30, so at most two digits occur.
                val second = p0 / 1000
                val s = second.toString()
                val p = s.length
                if (p == 2) {
                    countDownTimer.setText("00:$second")
                } else {
                    countDownTimer.setText("00:0$second")
                }
            }

            // The resend link is re-enabled here after the countdown, or when a resend fails.
            override fun onFinish() {
                findViewById<TextView>(R.id.resentOtpTV).isEnabled = true
            }

        }
        timer?.start()

        findViewById<TextView>(R.id.resentOtpTV).setOnClickListener {
            clearOtpBox()
            // Disabled before the request starts so repeated taps cannot send several resends.
            // The timer's onFinish or a failed resend turns it back on.
            findViewById<TextView>(R.id.resentOtpTV).isEnabled = false
            resentOtp(id = user_id.toInt())
        }
        // Closes the screen through the base back handling, with no request sent.
        findViewById<ImageView>(R.id.backIconOtp).setOnClickListener {
            super.onBackPressed()
        }

        // The "flag" extra is only logged and compared with "1"; either branch installs a submit
        // handler that joins the four boxes and calls verifyOtp.
        val check = intent.getStringExtra("flag")
        Log.e("checkVal", "" + check)
        if (check == "1") {
            findViewById<Button>(R.id.submit_button).setOnClickListener {
                otp = "${otpEditText1.text}${otpEditText2.text}${otpEditText3.text}${otpEditText4.text}"
                verifyOtp()
            }
        } else {
            findViewById<Button>(R.id.submit_button).setOnClickListener {
                otp = "${otpEditText1.text}${otpEditText2.text}${otpEditText3.text}${otpEditText4.text}"
                verifyOtp()
            }

        }
    }

    /**
     * Empties all boxes and leaves the cursor in the first one. Clearing can fire the watchers'
     * backward focus moves, so the final requestFocus decides where focus ends up.
     */
    private fun clearOtpBox() {
        otpEditText1.setText("")
        otpEditText2.setText("")
        otpEditText3.setText("")
        otpEditText4.setText("")
        otpEditText3.clearFocus()
        otpEditText1.requestFocus()
    }

    /**
     * Sends the user id and the joined code to the server. On status 200 it wipes the old session,
     * stores the new token and profile, and navigates; any other status shows the server message.
     */
    private fun verifyOtp() {
        val context = this@VerifyOtp
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo
        // Without an active, connected network no request is made and only the no-network toast
        // appears.
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            executor.networkIO.execute {
                try {
                    // This is a blocking call, so it stays on the network executor. Result
                    // handling is posted to the main looper because views, toasts and starting
                    // activities belong on the UI thread.
                    val response = api.verifyOtp(user_id, otp = otp).execute()
                    Log.e("checkOtpParams", "verifyOtp: $user_id")
                    Handler(Looper.getMainLooper()).post(Runnable {
                        // An unsuccessful HTTP response shows no message; the progress indicator
                        // is still hidden below.
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                    // myQBId is read before clearPreviousPrefs wipes prefs. It is
                                    // written back only if the value is empty after the wipe, so
                                    // the stored chat id survives a fresh login.
                                    val myQBId = prefs.myQBId
                                    clearPreviousPrefs()

                                    toast(context, "OTP Verified")
                                    val res = response.body()?.data
                                    // Stored as "Bearer " followed by the returned token, after
                                    // the wipe so the new value is not erased.
                                    prefs.loginToken = "Bearer ${(response.body())?.data!!.token}"
                                    prefs.isLogin = true

                                    if (prefs.myQBId.isNullOrEmpty()) prefs.myQBId = myQBId

                                    // Saves the user id, display name, contact and serialized
                                    // profile from the same response before navigating.
                                    saveLoginResponse(res)

                                    // The forgot-password route carries the id, isPhone,
                                    // countryCode and the original emailPhone extra forward.
                                    // finish() keeps back navigation from returning to this
                                    // screen.
                                    if (comeFrom == "forgetPassword") {
                                        val intent =
                                            Intent(this@VerifyOtp, CreatePassword::class.java)
                                        intent.putExtra("comeFrom", "forgetPassword")
                                        intent.putExtra("id", user_id)
                                        intent.putExtra("isPhone", isPhone)
                                        intent.putExtra("countryCode", countryCode)
                                        intent.putExtra(
                                            "emailPhone",
                                            getIntent().getStringExtra("emailPhone")
                                        )
                                        startActivity(intent)
                                        finish()
                                    } else {
                                        // Sends the intent's quickbloxId with the new token in the
                                        // background; the navigation below does not wait for it.
                                        updateQuickBloxId(res)
                                        updateQuickBloxId(res)

                                        val intent =
                                            Intent(this@VerifyOtp, HomeScreen::class.java).addFlags(
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP
                                            )
                                        // NEW_TASK together with CLEAR_TASK replaces the whole
                                        // back stack, so back from HomeScreen cannot reach the
                                        // login screens.
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        intent.putExtra("isFirst", true)
                                        startActivity(intent)
                                    }
                                }
                                // For 401 and any other status, the server's message is shown, or
                                // an empty toast when the body has none.
                                401 -> {
                                    toast(
                                        context,
                                        "${response.body()?.message ?: ""}"
                                    )
                                }
                                else -> {
                                    toast(
                                        context,
                                        "${response.body()?.message ?: ""}"
                                    )
                                }
                            }
                        }
                        // Runs for every HTTP result; thrown exceptions hide the progress in the
                        // catch block instead.
                        hideProgress()
                    })
                } catch (e: Exception) {
                    // Network or parsing failures end up here; the exception message is shown on
                    // the main thread, empty when there is none.
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        toast(context, e.message ?: "")
                    }
                }
            }
        } else {
            val toast =
                Toast.makeText(context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Fire-and-forget work on the IO dispatcher in a new scope that is not tied to this activity's
     * lifecycle. It passes the saved user id to the chat database's updateLoginId, then signs the
     * QuickBlox user out synchronously with perform() on that IO thread.
     */
    private fun updateLoginUser() = CoroutineScope(Dispatchers.IO).launch {
        val id = prefs.userId
        val chatDao = ChatDatabase.getDatabase(this@VerifyOtp, applicationScope).chattingDao()
        // A null id skips the database update, but sign-out still runs.
        if (id != null) {
            chatDao.updateLoginId(id)
        }
        QBUsers.signOut().perform()
    }

    /**
     * Copies the verified user's data into prefs. A null data object leaves prefs untouched.
     */
    internal fun saveLoginResponse(data: OtpRes?) {
        if (data != null) {
            try {
                prefs.userId = data.id
                // Launched only after userId is set, so the coroutine reads the new id.
                updateLoginUser()
                prefs.fullname = "${data.first_name} ${data.last_name}"
                // The stored contact falls back to the mobile number when the email is null or
                // empty. For example, a user with no email gets their mobile number here.
                if (data.email.isNullOrEmpty()) {
                    prefs.phoneEmail = data.mobile_number
                } else {
                    prefs.phoneEmail = data.email
                }
                // Builds a profile snapshot that getUserDataString serializes into prefs.userdata.
                // Email and mobile are copied only when non-empty, otherwise ProfileRes keeps its
                // own defaults.
                val res = ProfileRes()
                res.country_code = data.country_code
                if (!data.email.isNullOrEmpty()) {
                    res.email = data.email!!
                }
                if (!data.mobile_number.isNullOrEmpty()) {
                    res.mobile_number = data.mobile_number!!
                }
                res.user_name = data.user_name
                res.id = data.id
                res.family_first_name = data.family_first_name
                res.family_last_name = data.family_last_name
                res.family_profile_pic = data.family_profile_pic
                res.first_name = data.first_name
                res.last_name = data.last_name
                res.profile_pic = data.profile_pic
                res.friend_first_name = data.friend_first_name
                res.friend_last_name = data.friend_last_name
                res.friend_profile_pic = data.friend_profile_pic
                res.work_first_name = data.work_first_name
                res.work_last_name = data.work_last_name
                res.work_profile_pic = data.work_profile_pic

                prefs.userdata = res.getUserDataString()

            } catch (e: Exception) {
                // A failure is only printed. Fields saved before the error stay, and verification
                // goes on to navigate.
                e.printStackTrace()
            }
        }
    }

    /**
     * Reports the intent's quickbloxId to the profile endpoint. It uses the token and names from
     * the verification response, and the token is passed as given, without the "Bearer " prefix
     * used in prefs.
     */
    internal fun updateQuickBloxId(userData: OtpRes?) {
        if (userData != null) {
            val context = this@VerifyOtp
            val connMgr =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo
            if (networkInfo != null && networkInfo.isConnected) {
                showProgress()
                executor.networkIO.execute {
                    try {
                        val response = api.updateProfile(
                            authorization = userData.token, first_name = userData.first_name,
                            last_name = userData.last_name, quickblox_id = quickbloxId
                        ).execute()
                        Handler(Looper.getMainLooper()).post(Runnable {
                            if (response.isSuccessful) {
                                when (response.body()?.status_code) {
                                    200 -> {
                                        // Only a 200 answer makes the local chat id match what the
                                        // server now holds.
                                        prefs.myQBId = quickbloxId
                                        Log.e(Prefs.TAG, "updateQuickBloxId: ")
                                    }
                                    401 -> {
                                        toast(
                                            context,
                                            "${response.body()?.message ?: ""}"
                                        )
                                    }
                                    else -> {
                                        toast(
                                            context,
                                            "${response.body()?.message ?: ""}"
                                        )
                                    }
                                }
                            }
                            // Hides progress for every HTTP result, the same way verifyOtp does;
                            // exceptions are handled in the catch block.
                            hideProgress()
                        })
                    } catch (e: Exception) {
                        Handler(Looper.getMainLooper()).post {
                            hideProgress()
                            toast(context, e.message ?: "")
                        }
                    }
                }
            } else {
                val toast = Toast.makeText(
                    context,
                    context.getString(R.string.msg_no_network),
                    Toast.LENGTH_SHORT
                )
                toast.show()
            }
        }
    }

    /**
     * Wipes both preference stores and logs out of QuickBlox chat so that no earlier session data
     * mixes with the new login. Every failure is printed and swallowed, so verification continues.
     */
    internal fun clearPreviousPrefs() {
        try {

            prefs.clearPrefs()
            SharedPrefsHelper.clearPrefs()
            // Logout is requested only when a chat session exists. It reports through the
            // callback, and the login flow does not wait for it.
            if (QBChatService.getInstance().isLoggedIn) {
                QBChatService.getInstance().logout(object : QBEntityCallback<Void?> {
                    override fun onSuccess(p0: Void?, p1: Bundle?) {

                    }

                    override fun onError(p0: QBResponseException?) {
                        p0?.printStackTrace()
                    }

                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Asks the server to send a new code for the numeric user id. Success restarts the countdown;
     * any failure enables the link again so the user can retry.
     */
    private fun resentOtp(id: Int) {
        val context = this@VerifyOtp
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            executor.networkIO.execute {
                try {
                    val response = api.resentOtp(id).execute()
                    Handler(Looper.getMainLooper()).post(Runnable {
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                    // The link stays disabled here; the restarted timer's onFinish
                                    // enables it again after another 30 seconds.
                                    timer?.start()
                                    toast(context, "${(response.body())?.message ?: ""}")
                                }
                                401 -> {
                                    toast(
                                        context,
                                        "${response.body()?.message ?: ""}"
                                    )
                                }
                                else -> {
                                    toast(
                                        context,
                                        "${response.body()?.message ?: ""}"
                                    )
                                }
                            }
                        }
                        // This covers both HTTP failures and any non-200 status, including a
                        // missing body, so every unsuccessful outcome enables the link again.
                        if (!response.isSuccessful || response.body()?.status_code != 200) {
                            findViewById<TextView>(R.id.resentOtpTV).isEnabled = true
                        }
                        hideProgress()
                    })
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        findViewById<TextView>(R.id.resentOtpTV).isEnabled = true
                        toast(context, e.message ?: "")
                    }
                }
            }
        } else {
            // The link was disabled in the click handler, so it is enabled again when no request
            // can be sent.
            findViewById<TextView>(R.id.resentOtpTV).isEnabled = true
            val toast =
                Toast.makeText(context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Requests a forgot-password code for a country code and mobile number. A successful HTTP
     * response shows the server's message whatever its status code; without a network only the
     * no-network toast appears.
     */
    private fun sentOtp(countryCode: String, emailPhone: String) {
        val context = this@VerifyOtp
        val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo: NetworkInfo? = connMgr?.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            showProgress()
            executor.networkIO.execute {
                try {
                    val response =
                        api.sentOtpForgetPass(
                            country_code = countryCode,
                            mobile_number = emailPhone
                        ).execute()
                    // Logged after the call returns, so nothing is logged when execute() throws.
                    Log.e("ForgetPassword", "verifyOtp: $countryCode  ${emailPhone}")
                    Handler(Looper.getMainLooper()).post(Runnable {
                        if (response.isSuccessful) {
                            when (response.body()?.status_code) {
                                200 -> {
                                    toast(context, "${(response.body())?.message ?: ""}")
                                }
                                401 -> {
                                    toast(
                                        context,
                                        "${response.body()?.message ?: ""}"
                                    )
                                }
                                else -> {
                                    toast(
                                        context,
                                        "${response.body()?.message ?: ""}"
                                    )
                                }
                            }
                        }
                        hideProgress()
                    })
                } catch (e: Exception) {
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        toast(context, e.message ?: "")
                    }
                }
            }
        } else {
            val toast =
                Toast.makeText(context, context.getString(R.string.msg_no_network), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Moves focus between the four code boxes, using the id of the watched view to find its
     * position.
     */
    class GenericTextWatcher(
        private val view: View,
        private val editText1: EditText,
        private val editText2: EditText,
        private val editText3: EditText,
        private val editText4: EditText
    ) : TextWatcher {

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(p0: Editable?) {
            val text = p0.toString()
            // Exactly one character moves focus forward and an emptied box moves it back. For
            // example, typing "7" in box 2 focuses box 3, and deleting it focuses box 1. Box 1
            // only moves forward and box 4 only moves back.
            when (view.id) {
                R.id.otpEditText1 -> if (text.length == 1) editText2.requestFocus()
                R.id.otpEditText2 -> if (text.length == 1) editText3.requestFocus() else if (text.isEmpty()) editText1.requestFocus()
                R.id.otpEditText3 -> if (text.length == 1) editText4.requestFocus() else if (text.isEmpty()) editText2.requestFocus()
                R.id.otpEditText4 -> if (text.isEmpty()) editText3.requestFocus()
            }
        }
    }
}
