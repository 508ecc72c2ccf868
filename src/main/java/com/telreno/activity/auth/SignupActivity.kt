/*
 * Drives a sign-up screen on which the user enters either a phone number or an email address and,
 * once it passes validation, opens the Details screen with that value. Two tab buttons switch the
 * single input field between phone and email mode. Each switch restyles the field and flips a pair
 * of boolean flags. The submit handler reads those flags to pick which validation to run and which
 * extras to send.
 */
package com.telreno.activity.auth

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.databinding.ActivitySignupBinding
import com.telreno.utils.toast
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

class SignupActivity : BaseAct() {
    /**
     * Together with phoneErrorTracker, records the active mode; the tab listeners always set the
     * two flags to opposite values.
     */
    var emailErrorTracker = false
    /**
     * Starts true because onCreate opens the screen in phone mode.
     */
    var phoneErrorTracker = true
    private lateinit var binding: ActivitySignupBinding

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setPhoneStyle()
        darkStatusBar()
        // Switching tabs also clears the field, so text typed in one mode is never validated under
        // the other mode's rules.
        binding.emailBtn.setOnClickListener {
            setEmailStyle()
            binding.emailPhone.setText("")
            emailErrorTracker = true
            phoneErrorTracker = false
        }
        binding.TVSignup.setOnClickListener {
            startActivity(Intent(this, SignIn::class.java))
            finish()
        }
        binding.phoneBtn.setOnClickListener {
            setPhoneStyle()
            binding.emailPhone.setText("")
            emailErrorTracker = false
            phoneErrorTracker = true
        }
        binding.sentOTP.setOnClickListener {
            val enteredText = binding.emailPhone.text
            // Whitespace-only input counts as empty and stops here before any parsing.
            if (enteredText.trim().isEmpty()) {
                toast(this@SignupActivity,"Please enter details")
                return@setOnClickListener
            } else {
                // In phone mode, a valid number opens Details with the field text and the picker's
                // code prefixed with "+", so a selected code of 44 is sent as "+44".
                if (phoneErrorTracker) {
                    if (!isValidPhone) {
                        Log.e("SignUp", "onCreate: " + binding.countryCode.getSelectedCountryNameCode())
                        toast(this@SignupActivity,getString(R.string.invalid_phone))
                    } else if (isValidPhone) {
                        val intent = Intent(this@SignupActivity, Details::class.java)
                        intent.putExtra("emailPhone", binding.emailPhone.text.toString())
                        intent.putExtra("countryCode", "+" + binding.countryCode.selectedCountryCode)
                        intent.putExtra("isPhone", true)
                        intent.putExtra("flag", "0")
                        startActivity(intent)
                    }
                } else {
                    // The email is validated after trimming, but the extra carries the field text
                    // as typed.
                    if (emailErrorTracker && isValidEmail(binding.emailPhone.text.trim())) {
                        val intent = Intent(this@SignupActivity, Details::class.java)
                        intent.putExtra("isPhone", false)
                        intent.putExtra("emailPhone", binding.emailPhone.text.toString())
                        startActivity(intent)
                    } else {
                        toast(this@SignupActivity,getString(R.string.invalid_email))
                        binding.emailPhone.requestFocus()
                    }
                }
            }
        }
    }

    /**
     * Recomputed on every read, because it parses the field's current text against the region code
     * currently selected in the picker.
     */
    private val isValidPhone: Boolean
        get() {
            val regionCode = binding.countryCode.getSelectedCountryNameCode()
            // A new PhoneNumberUtil is created on each read; none is cached on the activity.
            val phoneUtil = PhoneNumberUtil.createInstance(this)
            val phoneNumber = binding.emailPhone.text.toString().trim()
            Log.e("Signup", "isValidPhone: $regionCode $phoneNumber")
            val phoneNumberPro: Phonenumber.PhoneNumber = try {
                // With a region code, a national number typed without a leading plus is read as
                // belonging to that country.
                phoneUtil.parse(phoneNumber, regionCode)
            } catch (e: NumberParseException) {
                // Input that cannot be parsed as a number is treated as invalid
                return false
            }
            // Parsing only checks that the text has the form of a number; isValidNumber then also
            // checks it against the numbering rules of its region.
            return phoneUtil.isValidNumber(phoneNumberPro)
        }

    /**
     * Also runs from onCreate, which sets the initial phone-mode look before any tab is tapped.
     */
    private fun setPhoneStyle(){
        binding.countryCode.visibility = View.VISIBLE
        binding.otpInstruction.setText(R.string.otp_instruction2)
        // The alpha byte is 00, which makes the colour fully transparent, so the inactive tab has
        // no visible fill.
        binding.emailBtn.setBackgroundColor(Color.parseColor("#00ff0000"))
        binding.phoneBtn.setBackgroundResource(R.drawable.demo_style)
        binding.emailBtn.setTextColor(ContextCompat.getColor(this@SignupActivity, R.color.graytextcolor))
        binding.phoneBtn.setTextColor(ContextCompat.getColor(this@SignupActivity, R.color.heading))
        binding.emailPhone.setText("")
        binding.emailPhone.setHint(R.string.phone_hint)
        binding.emailPhone.inputType = InputType.TYPE_CLASS_NUMBER
        // Caps input at 15 characters; in email mode setEmailStyle raises the cap to 100.
        binding.emailPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
        binding.emailPhone.background = getDrawable(R.drawable.edittext_oneside_round)
        // Phone mode uses a larger weight sum than email mode (0.90 against 0.70), which changes
        // how the row's weights divide the space.
        binding.linearSignup.weightSum = .90f
    }

    private fun setEmailStyle(){
        binding.otpInstruction.setText(R.string.otp_instruction1)
        binding.phoneBtn.setBackgroundColor(Color.parseColor("#00ff0000"))
        binding.emailBtn.setBackgroundResource(R.drawable.demo_style)
        binding.phoneBtn.setTextColor(ContextCompat.getColor(this@SignupActivity, R.color.graytextcolor))
        binding.emailBtn.setTextColor(ContextCompat.getColor(this@SignupActivity, R.color.heading))
        binding.emailPhone.setHint(R.string.email_hint)
        binding.emailPhone.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.emailPhone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
        binding.countryCode.visibility = View.GONE
        binding.emailPhone.background = AppCompatResources.getDrawable(this, R.drawable.button_style_two)
        binding.linearSignup.weightSum = .70f
    }

    /**
     * Zero weight with MATCH_PARENT width makes the field take the parent's full width instead of
     * sharing space by weight.
     */
    private fun setEditTextWidth() {
        val width = 0.0f
        binding.emailPhone.width = 0
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT, width
        )
        binding.emailPhone.layoutParams = params
    }

    /**
     * Null or empty input returns false before the pattern is applied; matches() requires the
     * whole text to fit the address pattern, not just part of it.
     */
    fun isValidEmail(target: CharSequence?): Boolean {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
    }
}
