/*
 * This screen starts a password reset from one email-or-phone value passed in the launching
 * intent. It picks phone or email mode once in onCreate, which sets how the single input field
 * looks. On submit it checks the typed value and then asks the api for a reset OTP on a background
 * network thread. The reply is handled on the main looper: status 200 opens VerifyOtp with the
 * mode, country code, typed value and returned user id, 301 calls sessionExpire, and any other
 * code shows the server message. isPhone decides both the validation rule and which request method
 * runs.
 */
package com.telreno.activity.auth

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources

import com.hbb20.CountryCodePicker
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.SentOtpForgetPass
import com.telreno.utils.toast
import com.telreno.utils.withTry

import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import io.michaelrocks.libphonenumber.android.Phonenumber

class ForgotPassword : BaseAct() {
    /**
     * Set only after validation passes, so the "emailPhone" extra sent to VerifyOtp is the trimmed
     * value that was checked.
     */
    var id_2 = ""
    /**
     * Fixed in onCreate and never changed afterwards; the user cannot switch between phone and
     * email on this screen.
     */
    var isPhone = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        darkStatusBar()

        // The string template turns a missing extra into the text "null". That value has no space,
        // so "null" itself is tried as a number, fails, and email mode is chosen.
        val item = "${intent.getStringExtra("emailPhone")}".trim()

        // The value counts as a phone number when the part after the first space parses as a number
        try {

            val myItem = item.substring(item.indexOf(" ") + 1)
            myItem.toLong()
            findViewById<TextView>(R.id.ivEmailPasswordTv).text =
                resources.getString(R.string.phone_number)
            // setPhoneStyle empties the field, so the passed value is never shown in phone mode.
            setPhoneStyle()
            isPhone = true
        } catch (e: Exception) {

            findViewById<TextView>(R.id.ivEmailPasswordTv).text =
                resources.getString(R.string.email)
            setEmailStyle()
            isPhone = false
        }

        // Calls the superclass back handling directly to close this screen.
        findViewById<ImageView>(R.id.backIconForgotPass).setOnClickListener { super.onBackPressed() }

        findViewById<Button>(R.id.submit).setOnClickListener {
            Log.e("ForgetPassword", "onCreate:isPhone $isPhone")
            // The checks run in order, empty first and format second, and each one tests isPhone,
            // so a tap shows at most one message.
            if (isPhone && findViewById<EditText>(R.id.emailPhone).text.toString().trim().isEmpty()) {
                toast(this, "Please enter phone number")
            } else if (!isPhone && findViewById<EditText>(R.id.emailPhone).text.toString().trim()
                    .isEmpty()
            ) {
                toast(this, "Please enter email")
            } else if (isPhone && !isValidPhone()) {
                toast(this, "Please enter valid phone number")
            } else if (!isPhone && !isValidEmail(findViewById<EditText>(R.id.emailPhone).text.trim())) {
                toast(this, "Please enter valid email address")
            } else {
                // Trimmed here too, so leading or trailing spaces never reach VerifyOtp.
                id_2 = findViewById<EditText>(R.id.emailPhone).text.trim().toString()
                if (isPhone) {
                    sentOtpMobile()
                } else {
                    sentOtpEmail()
                }
            }
        }
    }

    private fun sentOtpMobile() {
        val context: Context = this
        // A missing service or no active network gives isConnected false, and the no-network toast
        // shows without any request.
        val cm: ConnectivityManager? =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.getActiveNetworkInfo()
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (isConnected) {
            // The progress indicator is hidden only inside the main-thread block posted after the
            // response.
            showProgress()
            // The call uses execute(), which blocks, so it runs on the networkIO executor and not
            // on the main thread.
            executor.networkIO.execute {
                withTry {
                    // In phone mode the selected code, for example "+91", and the trimmed digits
                    // go as separate arguments.
                    val response = api.sentOtpForgetPass(
                        findViewById<CountryCodePicker>(R.id.countryCode).selectedCountryCodeWithPlus,
                        findViewById<EditText>(R.id.emailPhone).text.trim().toString()
                    ).execute();
                    Log.e(
                        "ForgetPassword", "verifyOtp: " +
                                findViewById<CountryCodePicker>(R.id.countryCode)
                                    .toString() + "  " +
                                findViewById<EditText>(R.id.emailPhone).text
                    )
                    // Toasts, startActivity and hideProgress touch the UI, so the result is posted
                    // back to the main looper.
                    Handler(Looper.getMainLooper()).post {
                        kotlin.run {
                            // An unsuccessful HTTP response shows no message; only hideProgress
                            // below runs.
                            if (response.isSuccessful) {
                                val res: BaseResponse<SentOtpForgetPass>? = response.body()
                                // The branch uses status_code from the response body, not the HTTP
                                // status. A null body matches else and shows an empty toast.
                                when (res?.status_code) {
                                    200 -> {
                                        toast(
                                            this,
                                            res?.message ?: ""
                                        )
                                        // comeFrom marks this flow for VerifyOtp. The id comes
                                        // from data.user_id, and the !! throws if a 200 reply has
                                        // no data.
                                        startActivity(
                                            Intent(
                                                this,
                                                VerifyOtp::class.java
                                            ).putExtra("comeFrom", "forgetPassword")
                                                .putExtra("isPhone", isPhone)
                                                .putExtra(
                                                    "countryCode",
                                                    findViewById<CountryCodePicker>(R.id.countryCode).selectedCountryCodeWithPlus
                                                )
                                                .putExtra("emailPhone", id_2)
                                                .putExtra(
                                                "id",
                                                (res?.data)!!.user_id.toString()
                                                    .also { it -> Log.e("ForgetPass", "sentOtp: $it") })

                                        )
                                    }
                                    // Status 301 in the body is handled as an expired session.
                                    301 -> {
                                        sessionExpire(this)
                                    }

                                    // 401 behaves the same as every other unmatched code: only the
                                    // server message is shown.
                                    401 -> toast(
                                        this,
                                        res?.message ?: ""
                                    )

                                    else -> toast(
                                        this,
                                        res?.message ?: ""
                                    )
                                }
                            }
                            // Runs after every outcome handled in this block, including after
                            // VerifyOtp has been started.
                            hideProgress()
                        }
                    }
                }
            }
        } else {
            // Offline path: no progress was shown, so nothing needs hiding.
            var text: String = getString(R.string.msg_no_network)
            var duration: Int = Toast.LENGTH_SHORT

            var toast: Toast = Toast.makeText(context, text, duration)
            toast.show()
        }
    }

    private fun sentOtpEmail() {
        val context: Context = this
        val cm: ConnectivityManager? =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetwork: NetworkInfo? = cm?.getActiveNetworkInfo()
        val isConnected: Boolean = activeNetwork?.isConnected == true
        if (isConnected) {
            showProgress()
            executor.networkIO.execute {
                withTry {
                    // The email path uses the same endpoint with fixed "+91" and "1" as the first
                    // two arguments and the email third.
                    val response =
                        api.sentOtpForgetPass(
                            "+91", "1", findViewById<EditText>(R.id.emailPhone).text.trim()
                                .toString()
                        )
                            .execute();
                    // Logs the picker's toString(), not its selected code. The picker is hidden in
                    // email mode.
                    Log.e(
                        "ForgetPassword", "verifyOtp: " +
                                findViewById<CountryCodePicker>(R.id.countryCode)
                                    .toString() + "  " +
                                findViewById<EditText>(R.id.emailPhone).text
                    )
                    // The reply is handled the same way as in sentOtpMobile. The countryCode extra
                    // is still read from the hidden picker.
                    Handler(Looper.getMainLooper()).post {
                        kotlin.run {
                            if (response.isSuccessful) {
                                val res: BaseResponse<SentOtpForgetPass>? = response.body()
                                when (res?.status_code) {
                                    200 -> {
                                        toast(
                                            this,
                                            res?.message ?: ""
                                        )

                                        startActivity(
                                            Intent(
                                                this,
                                                VerifyOtp::class.java
                                            ).putExtra("comeFrom", "forgetPassword")
                                                .putExtra("isPhone", isPhone)
                                                .putExtra(
                                                    "countryCode",
                                                    findViewById<CountryCodePicker>(R.id.countryCode).selectedCountryCodeWithPlus
                                                )
                                                .putExtra("emailPhone", id_2)
                                                .putExtra(
                                                "id", (res?.data)!!.user_id.toString()
                                                    .also { Log.e("ForgetPass", "sentOtp: $it") })
                                        )
                                    }
                                    301 -> {
                                        sessionExpire(this)
                                    }

                                    401 -> toast(
                                        this,
                                        res?.message ?: ""
                                    )

                                    else -> toast(
                                        this,
                                        res?.message ?: ""
                                    )
                                }
                            }
                            hideProgress()
                        }
                    }
                }
            }
        } else {
            var text: String = getString(R.string.msg_no_network)
            var duration: Int = Toast.LENGTH_SHORT

            var toast: Toast = Toast.makeText(context, text, duration)
            toast.show()
        }
    }


    /**
     * Called only from onCreate in phone mode. It shows the picker next to a field with a numeric
     * keyboard and one-side-rounded background.
     */
    private fun setPhoneStyle() {

        findViewById<CountryCodePicker>(R.id.countryCode).visibility = View.VISIBLE
        findViewById<EditText>(R.id.emailPhone).setText("")
        findViewById<EditText>(R.id.emailPhone).setHint(R.string.phone_hint)
        findViewById<EditText>(R.id.emailPhone).inputType = InputType.TYPE_CLASS_NUMBER
        // The 15-character cap matches the longest number allowed by E.164.
        findViewById<EditText>(R.id.emailPhone).filters = arrayOf(InputFilter.LengthFilter(15))
        findViewById<EditText>(R.id.emailPhone).background =
            AppCompatResources.getDrawable(this, R.drawable.edittext_oneside_round)
        // The weight sum is 1 here and 0.8 in email mode, so the same child weights fill a
        // different share of LinearSignup.
        findViewById<LinearLayout>(R.id.LinearSignup).weightSum = 1f
    }

    /**
     * Unlike setPhoneStyle, this keeps whatever text is already in the field.
     */
    private fun setEmailStyle() {

        findViewById<EditText>(R.id.emailPhone).setHint(R.string.email_hint)
        findViewById<EditText>(R.id.emailPhone).inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // The cap rises to 100 characters for email addresses.
        findViewById<EditText>(R.id.emailPhone).filters = arrayOf(InputFilter.LengthFilter(100))
        findViewById<CountryCodePicker>(R.id.countryCode).visibility = View.GONE
        findViewById<EditText>(R.id.emailPhone).background =
            AppCompatResources.getDrawable(this, R.drawable.button_style_two)
        findViewById<LinearLayout>(R.id.LinearSignup).weightSum = .8f
    }

    fun isValidEmail(target: CharSequence): Boolean {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target)
            .matches()
    }

    /**
     * The text is parsed against the picker's region code, for example "IN", so a number without a
     * country prefix is read as local to that region. Text that cannot be parsed returns false.
     */
    private fun isValidPhone(): Boolean {
        val countryCode = findViewById<CountryCodePicker>(R.id.countryCode).selectedCountryNameCode
        val phoneUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(this)
        val phone_number = findViewById<EditText>(R.id.emailPhone).text.toString().trim()
        Log.e("Signup", "isValidPhone: $countryCode $phone_number")
        val phoneNumber: Phonenumber.PhoneNumber = try {
            phoneUtil.parse(phone_number, countryCode)
        } catch (e: NumberParseException) {
            return false
        }
        // isValidNumber checks the length and prefix rules for that region, so a number with the
        // right digit count can still fail.
        return (phoneUtil.isValidNumber(phoneNumber))
    }
}
