/*
 * Runs a sign-in screen where the user picks phone or email, and the choice is kept in two flags.
 * The Send OTP button first checks the input, then looks it up in the local profile database
 * through checkForAlreadyLogin. If the profile is stored, showLoginDialog can restore it, clear
 * the old prefs and chat session, and go to HomeScreen. Otherwise a valid phone number or email is
 * passed to Password with flag "1". The two style methods set the input field and the buttons to
 * match the mode, and onCreate applies the phone style first.
 */
package com.telreno.activity.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter.LengthFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.databinding.ActivitySignInBinding
import com.telreno.multipleProfilesHelper.PrefsDatabase
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.utils.toast
import com.quickblox.auth.QBAuth
import com.quickblox.chat.QBChatService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity that reads one identifier, a phone number or an email, and sends the user to the
 * matching next screen.
 */
class SignIn : BaseAct() {

     private lateinit var binding:ActivitySignInBinding

    /**
     * Opposite of phoneErrorTracker: each mode button sets one flag true and the other false. The
     * starting values match the phone style that onCreate applies.
     */
    var emailErrorTracker = false //to decide if type is email or not
    /**
     * Starts true because onCreate shows the phone layout first. The Send OTP branches read this
     * flag to choose phone checks over email checks.
     */
    var phoneErrorTracker = true //to decide if type is phone



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ActivitySignInBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setPhoneStyle()
        darkStatusBar()
        chnageStatusBarColor()

        // Switching mode clears the field after the style change, so text typed for one mode is
        // never checked against the other.
        binding.emailBtn.setOnClickListener {
            binding.signinWithTv.text = resources.getString(R.string.email)
            setEmailStyle()
            binding.emailPhone.setText("")

            emailErrorTracker = true
            phoneErrorTracker = false
        }
        binding.phoneBtn.setOnClickListener {
            binding.signinWithTv.text = resources.getString(R.string.phone_number)
            setPhoneStyle()
            binding.emailPhone.setText("")

            emailErrorTracker = false
            phoneErrorTracker = true
        }
        binding.signinTv.setOnClickListener {
            startActivity(Intent(this,SignupActivity::class.java))
            finish()
        }
        // A blank or whitespace-only entry stops here on the main thread, before any coroutine or
        // database work starts.
        binding.sentOTP.setOnClickListener {
            if(binding.emailPhone.text.trim().isEmpty()) {
                toast(this, "Please enter details")
                return@setOnClickListener
            }
            // The branches run in order. An invalid phone is rejected before the database is
            // queried. In email mode the stored-profile lookup runs before the email format is
            // checked, so a stored email opens the dialog whatever its format. Only a valid phone
            // reaches the third branch, so isValidPhone runs twice in that case.
            CoroutineScope(Dispatchers.IO).launch {
                if (phoneErrorTracker && !isValidPhone()) { // invalid phone
                    withContext(Dispatchers.Main) {
                        toast(this@SignIn, getString(R.string.invalid_phone))
                    }
                } else if (checkForAlreadyLogin(binding.emailPhone.text.toString()).await() == true) {
                    withContext(Dispatchers.Main) {
                        showLoginDialog(binding.emailPhone.text.toString())
                    }
                } else if (phoneErrorTracker && isValidPhone()) { // valid phone
                    withContext(Dispatchers.Main) {
                        val intent = Intent(this@SignIn, Password::class.java)
                        intent.putExtra("emailPhone", binding.emailPhone.text.toString())
                        // Only phone sign-in sends a country code, built as "+" plus the picker's
                        // numeric code, for example "+" and "91" give "+91".
                        intent.putExtra(
                            "countryCode",
                            "+" + binding.countryCode.selectedCountryCode
                        )
                        intent.putExtra("isPhone", true)
                        intent.putExtra("flag", "1")
                        startActivity(intent)
                    }
                } else if (emailErrorTracker && isValidEmail(binding.emailPhone.text.trim())) { // valid email
                    withContext(Dispatchers.Main) {
                        val intent = Intent(this@SignIn, Password::class.java)
                        intent.putExtra("emailPhone", binding.emailPhone.text.toString())
                        intent.putExtra("isPhone", false)
                        intent.putExtra("flag","1")
                        startActivity(intent)
                    }
                } else { // invalid email
                    withContext(Dispatchers.Main) {
                        toast(this@SignIn, getString(R.string.invalid_email))
                        binding.emailPhone.requestFocus()
                    }
                }
            }
        }
    }


    /**
     * Shows a prompt for an identifier that already has a stored profile. One button just closes
     * the dialog; the other restores that profile and opens the home screen.
     */
    @SuppressLint("InflateParams")
    private fun showLoginDialog(phoneEmail: String) {
        // The content view is given as parent only for layout parameters. attachToRoot is false,
        // so the AlertDialog owns the view.
        val view: View =
            LayoutInflater.from(this).inflate(
                R.layout.already_login_dialog,
                findViewById<ViewGroup?>(android.R.id.content),
                false
            )

        val btnContinue: AppCompatButton = view.findViewById(R.id.cancel_button)
        val btnHomeScreen: AppCompatButton = view.findViewById(R.id.btn_dashboard)

        val builder = AlertDialog.Builder(this)
        builder.setView(view)

        val dialog = builder.create()
        // A transparent window background lets the rounded shape from the inflated layout show
        // instead of the default dialog frame.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        dialog.show()
        btnContinue.setOnClickListener {
            dialog.dismiss()
        }
        btnHomeScreen.setOnClickListener {
            // The profile is read on IO, and the dialog and navigation steps run back on Main. If
            // no record is found, the dialog closes and the user stays on this screen.
            CoroutineScope(Dispatchers.IO).launch {
                val database = PrefsDatabase.getDatabase(this@SignIn)
                val classifierDao = database.prefDao
                val meenPrefs = classifierDao.getMeenPrefs(phoneEmail)
                withContext(Dispatchers.Main) {
                    dialog.dismiss()
                    if (meenPrefs != null) {
                        // Old prefs and the chat session are cleared before the stored profile
                        // becomes current, so nothing from the previous account remains.
                        clearPreviousPrefs()
                        prefs.setCurrentPrefs(meenPrefs)
                        val intent = Intent(this@SignIn, HomeScreen::class.java)
                        intent.putExtra("forceLogin", true)
                        // CLEAR_TOP with NEW_TASK, followed by finishAffinity, leaves HomeScreen
                        // as the only screen of the task, so Back cannot return to sign-in.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                        this@SignIn.finishAffinity()
                    }
                }

            }

        }

    }

    /**
     * Returns at once with a Deferred. The caller's await suspends until the DAO reports whether
     * this exact string is stored.
     */
    private fun checkForAlreadyLogin(emailPhoneStr:String): Deferred<Boolean> {
        return CoroutineScope(Dispatchers.IO).async {
            Log.e("TAG", "checkForAlreadyLogin: email $emailPhoneStr ")
            val yes = PrefsDatabase.getDatabase(this@SignIn)
                .prefDao.isAlreadyLogin(emailPhoneStr)

            Log.e("TAG", "checkForAlreadyLogin: $yes")
            return@async yes
        }


    }
    /**
     * The translucent flag must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS added, or
     * setStatusBarColor has no visible effect.
     */
    private fun chnageStatusBarColor() {

        val window: Window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        //change back to white
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.white))

    }


    /**
     * Also called from onCreate, so this sets the starting look. It clears the text itself, limits
     * input to 15 digits and shows the country picker needed by isValidPhone.
     */
    private fun setPhoneStyle()
    {
        binding. countryCode.visibility = View.VISIBLE
        binding. otpInstruction.setText(R.string.otp_instruction2)
        // The colour string has a zero alpha byte, so the button that is not selected has a fully
        // transparent background.
        binding.emailBtn.setBackgroundColor(Color.parseColor("#00ff0000"))
        binding.phoneBtn.setBackgroundResource(R.drawable.button_style3_white)

        binding.emailBtn.setTextColor(ContextCompat.getColor(this, R.color.graytextcolor));

        binding.phoneBtn.setTextColor(ContextCompat.getColor(this, R.color.heading));
        binding.emailPhone.setText("")
        binding.emailPhone.setHint(R.string.phone_hint)
        binding.emailPhone.setInputType(InputType.TYPE_CLASS_NUMBER)
        binding.emailPhone.setFilters(arrayOf(LengthFilter(15)))
        binding.emailPhone.setBackground(getDrawable(R.drawable.edittext_oneside_round));

        // The weight sum changes with the mode because the country picker is shown here and hidden
        // in email mode, so the row's share of space changes.
        binding.LinearSignup.setWeightSum(0.9f)
    }
    /**
     * Unlike setPhoneStyle, this does not clear the field; the email button's listener clears it
     * right after. The limit is 100 characters of email-type text.
     */
    private fun setEmailStyle()
    {

        binding.otpInstruction.setText(R.string.otp_instruction1)
        binding.phoneBtn.setBackgroundColor(Color.parseColor("#00ff0000"))
        binding.emailBtn.setBackgroundResource(R.drawable.button_style3_white)
        binding.phoneBtn.setTextColor(ContextCompat.getColor(this, R.color.graytextcolor));
        binding.emailBtn.setTextColor(ContextCompat.getColor(this, R.color.heading));
        binding.emailPhone.setHint(R.string.email_hint)
        binding.emailPhone.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        binding.emailPhone.setFilters(arrayOf(LengthFilter(100)))
        binding.countryCode.visibility = View.GONE
        binding.emailPhone.setBackground(getDrawable(R.drawable.button_style_two));

        binding.LinearSignup.setWeightSum(0.7f)
    }

    /**
     * Null or empty input returns false without using the pattern. Otherwise the whole text must
     * match the platform EMAIL_ADDRESS pattern, not just a part of it.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return if (TextUtils.isEmpty(target)) {
            false
        } else {
            android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }
    }

    /**
     * Parses the trimmed text as a number from the region that the picker's two-letter country
     * code names, then asks libphonenumber whether it is valid there. A parse error is caught and
     * gives false, as does a missing country code.
     */
    private fun isValidPhone(): Boolean {
        try{
            val countryNameCodeString = binding.countryCode.selectedCountryNameCode
            val phoneNumberUtil = PhoneNumberUtil.createInstance(this)
            val typedPhone  = binding.emailPhone.text.toString().trim()
            Log.e("Signup", "isValidPhone: $countryNameCodeString $typedPhone" )
            if(countryNameCodeString!=null&&countryNameCodeString.isNotEmpty()) {
                val phoneNumber: Phonenumber.PhoneNumber =
                    phoneNumberUtil.parse(typedPhone, countryNameCodeString)
                return phoneNumberUtil.isValidNumber(phoneNumber)
            }else{
                toast(this,"Country not found")
            }
        }catch (ex:Exception){
            ex.printStackTrace()
        }
        return false
    }

    /**
     * Each step runs in turn inside one try. Session deletion and chat logout are asynchronous, so
     * this returns before they finish, and their errors are only logged or ignored.
     */
    private fun clearPreviousPrefs()
    {
        try {

            //clear prefs
            prefs.clearPrefs()
            SharedPrefsHelper.clearPrefs()
            //quickblox
            QBAuth.deleteSession().performAsync(object : QBEntityCallback<Void> {
                override fun onSuccess(aVoid: Void?, bundle: Bundle?) {

                    Log.e("Signin", "onSuccess: session deleted" )

                }

                override fun onError(e: QBResponseException?) {


                }

            })
            // Logout is requested only when the chat service reports a live login.
            if (QBChatService.getInstance().isLoggedIn())
            {
                QBChatService.getInstance().logout(object : QBEntityCallback<Void?> {
                    override fun onSuccess(aVoid: Void?, bundle: Bundle?) {

                    }

                    override fun onError(e: QBResponseException?) {
                        e?.printStackTrace();
                    }
                })
            }

        }catch (ex:Exception){
            ex.printStackTrace()
        }


    }
}
