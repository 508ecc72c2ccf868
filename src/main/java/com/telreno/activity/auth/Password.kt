/*
 * Login screen that shows the email or phone passed in by the caller and sends the typed password
 * to api.login from a background executor. The reply is handled on the main thread. An "inactive"
 * account is sent to VerifyOtp with its id and contact. Any other successful login first wipes
 * stored preferences and logs out of QuickBlox chat, then saves the token and profile and opens
 * HomeScreen in a fresh task. saveLoginRes starts updateLoginUser, which runs on its own IO
 * coroutine and is not awaited.
 */
package com.telreno.activity.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.pojo.LoginRes
import com.telreno.pojo.ProfileRes
import com.telreno.quickbloxHelpers.getUserDataString
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.room.ChatDatabase
import com.telreno.utils.applicationScope
import com.telreno.utils.toast
import com.telreno.utils.withTry
import com.quickblox.chat.QBChatService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.QBUsers

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class Password : BaseAct() {

    private lateinit var eye: ImageView
    /**
     * Built with a string template, so a missing "countryCode" extra becomes the text "null"
     * rather than an empty string.
     */
    private var countryCode = ""

    /**
     * Decides whether userLogin sends the identifier as the mobile or the email field, and which
     * of the two is forwarded to VerifyOtp.
     */
    var isPhone = false
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_password)
        eye = findViewById(R.id.password_eye)
        val forgetPassword = findViewById<TextView>(R.id.forgetPasswordTV)
        forgetPassword.setMovementMethod(LinkMovementMethod.getInstance())

        darkStatusBar()

        val i = intent
        val emailPhone = i.getStringExtra("emailPhone")
        isPhone = i.getBooleanExtra("isPhone", false)
        countryCode = "${i.getStringExtra("countryCode")}"

        // The code is joined straight onto the number with no separator; for example "+1" and
        // "5550100" display as "+15550100".
        if (isPhone) {
            findViewById<TextView>(R.id.emailPhoneTv).text = countryCode + emailPhone
        } else {
            findViewById<TextView>(R.id.emailPhoneTv).text = emailPhone
        }

        findViewById<Button>(R.id.submitBtn).setOnClickListener {
            val password = findViewById<EditText>(R.id.password).text.toString().trim()

            // A null "emailPhone" extra makes the button do nothing. The trimmed password is sent
            // even when it is empty.
            emailPhone?.let { phone ->
                userLogin(countryCode, phone, password)
            }
        }
        findViewById<ImageView>(R.id.ivback).setOnClickListener {
            super.onBackPressed()
        }

        // Two flags captured by the click lambdas, each starting true to match the initially
        // masked fields. A null transformationMethod shows the text in plain form.
        var confirmHidden = true
        var passwordHidden = true

        findViewById<ImageView>(R.id.password_eye_pass).setOnClickListener {
            if (passwordHidden) {
                passwordHidden = !passwordHidden
                findViewById<EditText>(R.id.password).transformationMethod = null
                findViewById<ImageView>(R.id.password_eye_pass).setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_eye, null)
                )
                // Moves the cursor to the end of the text after the masking changes, so typing
                // continues after the last character.
                findViewById<EditText>(R.id.password).setSelection(findViewById<EditText>(R.id.password).length())
            } else {
                passwordHidden = !passwordHidden

                findViewById<EditText>(R.id.password).transformationMethod =
                    PasswordTransformationMethod()
                findViewById<ImageView>(R.id.password_eye_pass).setImageDrawable(
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_eye_hide, null)
                )
                findViewById<EditText>(R.id.password).setSelection(findViewById<EditText>(R.id.password).length())
            }
        }

        // Toggles only the confirm_password field's masking; unlike the password toggle, it
        // changes neither the icon nor the cursor.
        eye.setOnClickListener {
            if (confirmHidden) {
                confirmHidden = !confirmHidden
                findViewById<EditText>(R.id.confirm_password).transformationMethod = null
            } else {
                confirmHidden = !confirmHidden
                findViewById<EditText>(R.id.confirm_password).transformationMethod =
                    PasswordTransformationMethod()
            }
        }
        // Only the identifier is forwarded; isPhone and the country code are not passed to
        // ForgotPassword.
        forgetPassword.setOnClickListener {
            val j = Intent(this, ForgotPassword::class.java)
            j.putExtra("emailPhone", emailPhone)
            startActivity(j)
        }
    }

    private fun userLogin(
        selectedCountryCode: String,
        user_id: String,
        pass: String
    ) {
        var mail = ""
        var mob = ""
        val mcon = this
        // With no connected active network, only a toast is shown: no progress indicator and no
        // request.
        val cm = mcon.getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager
        val netInfo = cm?.activeNetworkInfo
        if (netInfo != null && netInfo.isConnected) {
            showProgress()
            // api.login(...).execute() blocks, so the call runs on the network executor and the
            // result is posted back to the main looper.
            executor.networkIO.execute {
                // Errors are reported on the UI thread and stop the progress
                withTry(mcon, this@Password) {
                    // Exactly one of mail and mob carries user_id; the other is sent as an empty
                    // string.
                    if (!isPhone) {
                        mail = user_id
                        mob = ""
                    } else if (isPhone) {
                        mob = user_id
                        mail = ""
                    }

                    // The fixed "123456" and "android" arguments are passed as they stand on every
                    // login.
                    val response = api.login(
                        selectedCountryCode,
                        pass,
                        mob,
                        mail,
                        "123456",
                        "android"
                    ).execute()
                    // Handle the response on the UI thread
                    Handler(Looper.getMainLooper()).post {
                        // A response that is not HTTP-successful skips every branch and only
                        // reaches hideProgress, with no message shown.
                        if (response.isSuccessful) {
                            val status_code = response.body()?.status_code
                            if (status_code == 200) {

                                // The account state comes from data.status; "!!" throws if the
                                // body or its data is null.
                                if (response.body()?.data!!.status == "inactive") {
                                    val j = Intent(this@Password, VerifyOtp::class.java)
                                    j.putExtra("isPhone", isPhone)
                                    if (isPhone)
                                        j.putExtra("emailPhone", mob)
                                    else
                                        j.putExtra("emailPhone", mail)
                                    j.putExtra("countryCode", selectedCountryCode)
                                    val str = response.body()?.data!!.id.toString()

                                    Log.e("ForgetPass", "sentOtp: $str")


                                    // On this path userId and fullname are stored, but loginToken
                                    // and isLogin are not. For example, "Ann" and "Lee" give "Ann
                                    // Lee", and a null last_name becomes the text "null".
                                    prefs.userId = response.body()?.data?.id
                                    prefs.fullname =
                                        response.body()!!.data!!.first_name.toString() + " " + response.body()?.data?.last_name.toString()

                                    j.putExtra("id", str)
                                    startActivity(j)

                                    hideProgress()
                                } else {
                                    // A new MainScope is created for this block, so it runs on the
                                    // main thread but is not tied to this activity's lifecycle.
                                    MainScope().launch {


                                        // Wiping comes before the token write, so the new token,
                                        // isLogin and profile written below are not erased by
                                        // these clears.
                                        clearPreviousPrefs()
                                        clearSharedPreferences()


                                        // The token is stored with its scheme prefix; a token
                                        // "abc" is saved as "Bearer abc".
                                        prefs.loginToken =
                                            "Bearer " + response.body()?.data!!.token
                                        Log.e("TAG", "userLogin: token saved")



                                        prefs.isLogin = true
                                        Toast.makeText(
                                            this@Password,
                                            response.body()?.message.toString(),
                                            Toast.LENGTH_SHORT
                                        ).show()

                                        saveLoginRes(response.body()?.data)
                                        // NEW_TASK together with CLEAR_TASK removes the existing
                                        // task, so HomeScreen becomes the only activity. "isFirst"
                                        // marks the arrival from login.
                                        val intent = Intent(this@Password, HomeScreen::class.java)
                                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                        intent.putExtra("isFirst", true)
                                        // The token is read back from prefs. Only if that value is
                                        // empty does the user stay here, with the progress
                                        // indicator hidden.
                                        if (!prefs.loginToken.isNullOrEmpty()) {
                                            startActivity(intent)
                                            finish()
                                        } else {
                                            hideProgress()
                                        }
                                    }


                                }
                            } else if (status_code == 401) {
                                // The 401 branch and every other status code behave the same way:
                                // they toast the server message, or an empty string if the message
                                // is null.
                                toast(this@Password, response.body()?.message ?: "")
                            } else {
                                toast(this@Password, response.body()?.message ?: "")
                            }
                        }
                        // Runs for every posted outcome, including after startActivity and after
                        // the inactive branch has already hidden the progress.
                        hideProgress()
                    }
                }
            }
        } else {
            Toast.makeText(mcon, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null data does nothing. Any exception is printed and stops the remaining steps, including
     * updateLoginUser and the userdata write.
     */
    fun saveLoginRes(data: LoginRes?) {
        data?.let {
            try {
                prefs.userId = it.id
                // An existing myQBId is kept when the response has no QuickBlox id.
                if (!it.quickblog_id.isNullOrEmpty())
                    prefs.myQBId = it.quickblog_id
                prefs.fullname = it.first_name + " " + data.last_name
                // The stored contact prefers the email and falls back to mobile_number, which may
                // itself be null.
                if (!it.email.isNullOrEmpty())
                    prefs.phoneEmail = it.email
                else
                    prefs.phoneEmail = it.mobile_number

                // A ProfileRes snapshot is serialised into prefs.userdata. Email and mobile are
                // assigned only when non-empty, so otherwise the class defaults stay.
                val pref = ProfileRes()
                pref.country_code = it.country_code
                if (!it.email.isNullOrEmpty())
                    pref.email = it.email!!
                if (!it.mobile_number.isNullOrEmpty())
                    pref.mobile_number = it.mobile_number!!
                pref.user_name = it.user_name
                pref.id = it.id
                pref.family_first_name = it.family_first_name
                pref.family_last_name = it.family_last_name
                pref.family_profile_pic = it.family_profile_pic
                pref.first_name = it.first_name
                pref.last_name = it.last_name
                pref.profile_pic = it.profile_pic
                pref.friend_first_name = it.friend_first_name
                pref.friend_last_name = it.friend_last_name
                pref.friend_profile_pic = it.friend_profile_pic
                pref.work_first_name = it.work_first_name
                pref.work_last_name = it.work_last_name
                pref.work_profile_pic = it.work_profile_pic

                // Launches an IO coroutine and returns immediately; userdata is written without
                // waiting for it.
                updateLoginUser()
                prefs.userdata = getUserDataString(pref)
                Log.e("TAG", "saveLoginRes: userString ${prefs.userdata}")

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    fun clearPreviousPrefs() {
        try {
            prefs.clearPrefs()
            SharedPrefsHelper.clearPrefs()
            val chatService = QBChatService.getInstance()
            // When chat is not logged in, the method returns here and skips both logout attempts.
            // Both pref stores have already been cleared by then.
            if (!chatService.isLoggedIn)
                return
            // Logout is asynchronous; the service is destroyed only in the success callback, and
            // errors are ignored.
            chatService.logout(object : QBEntityCallback<Void?> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle?) {
                    chatService.destroy()
                }

                override fun onError(e: QBResponseException?) {}
            })

            // The first logout is asynchronous, so isLoggedIn can still be true here. In that case
            // a second logout is requested, and its errors are only printed.
            if (QBChatService.getInstance().isLoggedIn) {
                QBChatService.getInstance()
                    .logout(object : QBEntityCallback<Void> {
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
     * Runs in a new IO CoroutineScope that is not cancelled with the activity. A failure in the
     * DAO update skips the QuickBlox sign-out and the chat logout; the error is only logged.
     */
    private fun updateLoginUser() =
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val userId = prefs.userId
                val dao = ChatDatabase.getDatabase(this@Password, applicationScope).chattingDao()

                if (userId != null)
                    // updateLoginId is called only when a userId was stored; otherwise the method
                    // goes straight to sign-out.
                    dao.updateLoginId(userId)
                // perform() runs the sign-out synchronously, which is why this must stay on the IO
                // dispatcher.
                QBUsers.signOut()
                    .perform()  // Logs out without destroying the session
                QBChatService.getInstance().logout()
                Log.e("TAG", "updateLoginUser: ")

            } catch (e: Exception) {
                Log.e("TAG", "updateLoginUser: ${e.message}", )
                e.printStackTrace()
            }
        }

    fun clearSharedPreferences() {
        try {
            Log.e("TAG", "clearSharedPreferences: ")
            // Lists every preferences file in the app's shared_prefs directory, not just this
            // app's known ones. If list() returns null, the loop throws and the catch below
            // absorbs it.
            val dir = File(filesDir.parent + "/shared_prefs/")
            val children = dir.list()
            // Each file name minus ".xml" is opened in mode 0 (MODE_PRIVATE) and cleared. commit()
            // writes synchronously before the file is deleted.
            for (i in children.indices) {
                // clear each of the preferences

                this.getSharedPreferences(children[i].replace(".xml", ""), 0).edit().clear()
                    .commit()
                // delete the files
                File(dir, children[i]).delete()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
