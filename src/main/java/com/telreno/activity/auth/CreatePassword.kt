/*
 * Runs the screen where a user sets a password, either to reset it (comeFrom equal to
 * "forgetPassword") or to finish signing up by email or phone. onCreate copies the intent extras
 * into fields, and the submit button checks the password with isValidPassword and against the
 * confirmation before choosing updatePassword or userRegistration. Each server call runs on
 * executor.networkIO, and its result is posted back to the main looper for toasts and navigation.
 * A successful registration stores the server id in Id and passes it to signupQuickBlox, which
 * creates the chat account, reports its id through updateQuickBloxId and then opens VerifyOtp.
 */
package com.telreno.activity.auth

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.widget.Toast

import androidx.core.content.res.ResourcesCompat

import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.activity.webview.WebViewAct
import com.telreno.databinding.ActivityCreatePasswordBinding
import com.telreno.helper.gone
import com.telreno.utils.toast
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.RegisterRes
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import com.telreno.quickbloxHelpers.getQuickbloxId
import com.telreno.utils.withTry
import com.quickblox.chat.QBChatService
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.helper.StringifyArrayList
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser

import java.util.regex.Matcher
import java.util.regex.Pattern

import org.json.JSONObject

class CreatePassword : BaseAct() {
    /**
     * The fully qualified class name, used as the log tag in signupQuickBlox.
     */
    private val TAG = javaClass.name
    /**
     * Chooses between mobile and email registration and whether the country code is shown, and is
     * forwarded to VerifyOtp.
     */
    private var isPhone = false;
    private lateinit var binding: ActivityCreatePasswordBinding
    lateinit var sharedPreferences: SharedPreferences
    lateinit var editor: SharedPreferences.Editor
    var firstName: String = ""
    var userName: String = ""
    var lastName: String = ""
    private var userId: String = ""
    /**
     * Starts as a single space and is overwritten with the id from a successful registration
     * response; signupQuickBlox uses it as the QuickBlox login and custom data id, and it goes to
     * VerifyOtp as the "id" extra.
     */
    var Id: String = " "
    /**
     * The account id taken from the intent, used only by the password reset call.
     */
    private var id: String = ""
    var countryCode: String = ""
    var comeFrom = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCreatePasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        sharedPreferences = getSharedPreferences("Login", Context.MODE_PRIVATE)
        editor = sharedPreferences.edit()
        darkStatusBar()
        // String templates turn a missing extra into the text "null" rather than a null value, so
        // these fields are never null; for example, an absent countryCode becomes "null".
        countryCode = "${intent.getStringExtra("countryCode")}"
        isPhone = intent.getBooleanExtra("isPhone", false)
        id = "${intent.getStringExtra("id")}"
        userId = "${intent.getStringExtra("emailPhone")}"
        userName = "${intent.getStringExtra("userName")}"
        firstName = "${intent.getStringExtra("firstName")}"
        lastName = "${intent.getStringExtra("lastName")}"
        comeFrom = "${intent.getStringExtra("comeFrom")}"
        // Makes any links inside the checkbox label respond to taps.
        binding.termsCheckbox.movementMethod = LinkMovementMethod.getInstance();
        // The reset flow hides the terms checkbox, so the checkbox test in the submit handler only
        // applies to registration.
        if(comeFrom == "forgetPassword"){
            binding.termsCheckbox.gone()
        }
        if(intent != null){
            Log.e("Pass", "onCreate: $countryCode $isPhone $userId" )
            // For phone sign-ups the number is shown after its country code, e.g. "+91" and
            // "9876543210" give "+91 9876543210".
            if(isPhone){
                binding.emailPhoneTv.text = countryCode + " " + intent.getStringExtra("emailPhone")
            }else{
                binding.emailPhoneTv.text = intent.getStringExtra("emailPhone")
            }
        }
        binding.buttonSubmitCreatePass.setOnClickListener {
            // Both fields are trimmed before validation, so leading and trailing spaces never
            // count, and the no-whitespace rule only rejects spaces inside the text.
            val pass = binding.password.text.toString().trim()
            val cpass = binding.confirmPassword.text.toString().trim()
            // Checks run in order: the pattern first, then the match with the confirmation, and
            // only then the branch by flow, so a mismatch is reported only for a password that is
            // already valid.
            if (!isValidPassword(pass)) {
                toast(this, "Please enter a valid password")
            } else if (pass == cpass) {
                if (comeFrom == "forgetPassword") {
                    updatePassword(id,pass, cpass)
                } else {
                    if (binding.termsCheckbox.isChecked) {
                        userRegistration()
                    } else {
                        toast(
                            this,
                            "Please accept Privacy Policy and terms & condition first"
                        )
                    }
                }
            } else {
                toast(this, "Password and Confirm password mismatched")
            }
        }
        // This flag is captured by the click lambda and is true while the confirmation is masked;
        // the first tap unmasks it and shows the ic_eye icon.
        var vis = true
        binding.createPassEye.setOnClickListener {
            if (vis) {
                vis = false
                // A null transformation shows plain text, and the following setSelection puts the
                // cursor back at the end after the text is redrawn.
                binding.confirmPassword.transformationMethod = null
                binding.createPassEye.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_eye,
                        null
                    )
                )
                binding.confirmPassword.setSelection(binding.confirmPassword.length())
            } else {
                vis = true
                binding.confirmPassword.transformationMethod = PasswordTransformationMethod()
                binding.createPassEye.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_eye_hide,
                        null
                    )
                )
                binding.confirmPassword.setSelection(binding.confirmPassword.length())
            }

        }
        // A separate flag gives the password field its own show and hide state, independent of the
        // confirmation field.
        var visPass = true
        binding.passEye.setOnClickListener {
            if (visPass) {
                visPass = false
                binding.password.transformationMethod = null
                binding.passEye.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_eye,
                        null
                    )
                )
                binding.password.setSelection(binding.password.length())
            } else {
                visPass = true
                binding.password.transformationMethod = PasswordTransformationMethod()
                binding.passEye.setImageDrawable(
                    ResourcesCompat.getDrawable(
                        resources,
                        R.drawable.ic_eye_hide,
                        null
                    )
                )
                binding.password.setSelection(binding.password.length())
            }
        }
        binding.backIconCreatePassword.setOnClickListener {
            super.onBackPressed()
        }
    }

    fun isValidPassword(password: String): Boolean {
        // '^' holds the starting position of the string
        // (?=.*[0-9]) means there should be at least 1 digit
        // (?=.*[a-z]) means there should be at least 1 lower case letter
        // (?=.*[A-Z]) there should be at least 1 upper case letter
        // (?=.*[@#$%^&+=]) should contain at least 1 special case character
        // (?=\\S+$) white spaces don’t allowed in the entire string
        // .{4, } at least 4 characters or more
        val pattern: Pattern
        val matcher: Matcher
        val PASSWORD_PATTERN =
            "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{4,}$"
        // The pattern is compiled again on every call; matches() must cover the whole string, not
        // just a part of it.
        pattern = Pattern.compile(PASSWORD_PATTERN)
        matcher = pattern.matcher(password)
        return matcher.matches()
    }

    private fun updatePassword(id: String, password: String, confirmPassword: String) {
        // With no active connected network, only a toast is shown, the progress indicator is never
        // started and no request is sent.
        val info: NetworkInfo? =
            (this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        if (info != null && info.isConnected) {
            showProgress()
            // execute() blocks, so it runs on the network thread; the response is handed to the
            // main looper because toasts and activity starts must happen there.
            executor.networkIO.execute {
                withTry(this) {
                    val api = api.updatePassword(id, password, confirmPassword)
                    val apiResponse = api.execute()
                    Handler(Looper.getMainLooper()).post {

                        if (apiResponse.isSuccessful) {
                            val res = apiResponse.body()
                            // A status code of 200 replaces the whole task with HomeScreen,
                            // because CLEAR_TASK with NEW_TASK leaves no screen to go back to; 301
                            // goes to sessionExpire, and any other code only shows the server
                            // message.
                            when (res?.status_code) {
                                200 -> {
                                    toast(this, res?.message ?: "")
                                    val intent = Intent(this, HomeScreen::class.java)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                    startActivity(intent)
                                    finish()
                                }
                                401 -> {
                                    toast(this, res?.message ?: "")
                                }
                                301 -> {
                                    sessionExpire(this)
                                }
                                else -> toast(this, res?.message ?: "")
                            }
                        }
                        // Runs after every response that arrives, successful or not, so the
                        // indicator shown at the start is removed.
                        hideProgress()


                    }
                }
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun userRegistration() {
        val info: NetworkInfo? =
            (this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        if (info != null && info.isConnected) {
            showProgress()
            // These locals are filled on the network thread; the channel that is not used is set
            // to "0", and mail or mob is then passed on to signupQuickBlox.
            var mob: String = ""
            var mail: String = ""
            executor.networkIO.execute {
                withTry(this) {
                    // The email branch calls registerEmail with the trimmed password text read
                    // straight from the field.
                    if (!isPhone) {
                        mail = userId
                        mob = "0"
                        val api = api.registerEmail(
                            firstName,
                            lastName,
                            userName,
                            mail,
                            binding.password.text.toString().trim()
                        )
                        val apiResponse = api.execute()
                        Handler(Looper.getMainLooper()).post {
                            if (apiResponse.isSuccessful) {
                                val res = apiResponse.body()
                                when (res?.status_code) {
                                    200 -> {
                                        toast(this, "Registration Successful")
                                        // The body is cast to BaseResponse<RegisterRes>, and its
                                        // data id becomes Id before the chat sign-up, which is
                                        // given the email but no phone or country code.
                                        val id = (res as BaseResponse<RegisterRes>).data!!
                                        Id = id.id
                                        signupQuickBlox(
                                            firstName, lastName, mail, null, null, userName,
                                            Id
                                        )
                                    }
                                    401 -> {
                                        toast(this, res?.message ?: "")
                                    }
                                    // In this branch, 301 shows the session message and opens
                                    // SignIn with CLEAR_TOP and NEW_TASK instead of calling
                                    // sessionExpire.
                                    301 -> {
                                        toast(this, resources.getString(R.string.session_expire))
                                        val intent = Intent(this, SignIn::class.java)
                                        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        startActivity(intent)
                                    }
                                    else -> {
                                        toast(this, res?.message ?: "")
                                    }

                                }
                            }
                            // The email branch hides progress after any response, including 200,
                            // even though the chat sign-up it starts hides it again in its
                            // callback.
                            hideProgress()
                        }
                    } else if (isPhone) {
                        Log.e("TAG", "userRegistration: phone")
                        mob = userId
                        mail = "0"
                        val api = api.registerMobile(
                            firstName,
                            lastName,
                            userName,
                            countryCode,
                            binding.password.text.toString().trim(),
                            mob
                        )
                        val apiResponse = api.execute()
                        Handler(Looper.getMainLooper()).post {
                            if (apiResponse.isSuccessful) {
                                val res = apiResponse.body()
                                when (res?.status_code) {
                                    200 -> {
                                        // Stored app and QuickBlox preferences are cleared, and
                                        // any chat session is logged out, before the new account's
                                        // chat user is created.
                                        clearPreviousPrefs()
                                        toast(this, "Registration Successful")
                                        val id =
                                            (res as BaseResponse<RegisterRes>).data!!
                                        Id = id.id
                                        signupQuickBlox(
                                            firstName, lastName, null, mob, countryCode, userName,
                                            Id
                                        )
                                    }
                                    // In the phone branch each failing case hides progress itself;
                                    // on 200 the indicator stays up until the QuickBlox callback
                                    // hides it.
                                    401 -> {
                                        hideProgress()
                                        toast(this, res?.message ?: "")
                                    }
                                    else -> {
                                        hideProgress()
                                        toast(this, res?.message ?: "")
                                    }
                                }
                            } else {
                                hideProgress()
                            }
                        }
                    }
                }
            }

        } else {
            Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Builds a QBUser from the registration data and signs it up asynchronously. With phone
     * "9876543210" and countryC "+91", the tags become "m9876543210" and "m919876543210", because
     * substring(1) drops the first character of the country code; a non-null but empty country
     * code would make substring(1) throw. The chat password is the user name without whitespace
     * plus "_telreno", so "John Doe" gives "JohnDoe_telreno". Success or failure both lead to
     * VerifyOtp, so a failed chat sign-up does not block OTP verification; only success saves the
     * user and passes its quickbloxId.
     */
    fun signupQuickBlox(
        firstName: String,
        lastName: String,
        mail: String?,
        phone: String?,
        countryC: String?,
        userName: String,
        meenId: String
    ) {
        Log.e("TAG", "signupQuickBlox: ")
        var user = QBUser()
        user.externalId = meenId
        val tagsArray = StringifyArrayList<String>()
        if (phone != null) {
            tagsArray.add("m" + phone)
            if (countryC != null) tagsArray.add("m" + countryC.substring(1) + phone)
        }
        user.login = Id
        user.fullName = (firstName.trim() + " " + lastName.trim())
        var password = userName.filterNot { it.isWhitespace() } + "_telreno"
        user.password = password
        user.tags = tagsArray
        Log.e(TAG, "signupQuickBlox: $user")
        Log.e(TAG, "signupQuickBlox: $tagsArray")
        if (mail != null) {
            user.email = mail
        }
        if (phone != null && countryC != null) {
            user.phone = phone
            val obj = JSONObject()
            obj.put("countryCode", countryC.toString())
            obj.put("meenId", Id)
            user.customData = obj.toString()
        }

        QBUsers.signUp(user).performAsync(object : QBEntityCallback<QBUser> {
            override fun onSuccess(result: QBUser?, params: Bundle?) {
                hideProgress()
                SharedPrefsHelper.saveQbUser(result!!)
                result?.id.toString().let { prefs.myQBId = it }
                result?.id.toString().let { result1 ->
                    updateQuickBloxId(
                        firstName,
                        lastName,
                        result1
                    )
                }
                val intent = Intent(this@CreatePassword, VerifyOtp::class.java)
                intent.putExtra("id", Id)
                intent.putExtra("isPhone", isPhone)
                intent.putExtra("countryCode", countryC)
                intent.putExtra("quickbloxId", result?.id.toString())
                intent.putExtra("emailPhone", getIntent().getStringExtra("emailPhone"))
                startActivity(intent)
            }

            override fun onError(e: QBResponseException?) {
                e!!.printStackTrace()
                hideProgress()
                val intent = Intent(this@CreatePassword, VerifyOtp::class.java)
                intent.putExtra("id", Id)
                intent.putExtra("isPhone", isPhone)
                intent.putExtra("countryCode", countryC)
                intent.putExtra("emailPhone", getIntent().getStringExtra("emailPhone"))
                startActivity(intent)
            }
        })
    }

    /**
     * Sends the new QuickBlox id to the backend's updateProfile using the stored login token, with
     * no progress indicator. On 200 it sets isQbUpdated and reloads myQBId from getQuickbloxId;
     * 401 and other codes show the server message, and 301 goes to sessionExpire. Exceptions on
     * the network thread are caught and only printed, and without a connection only a toast is
     * shown.
     */
    private fun updateQuickBloxId(firstName: String, lastName: String, userId: String) {
        val info: NetworkInfo? =
            (this.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager)?.activeNetworkInfo
        if (info != null && info.isConnected) {
            executor.networkIO.execute {
                try {
                    val api = api.updateProfile(
                        prefs.loginToken.toString(), firstName, lastName, quickblox_id = userId
                    )
                    val apiResponse = api.execute()
                    Handler(Looper.getMainLooper()).post {
                        if (apiResponse.isSuccessful) {
                            val res = apiResponse.body()
                            when (res?.status_code) {
                                200 -> {
                                    prefs.isQbUpdated = true
                                    prefs.myQBId = getQuickbloxId()
                                }
                                401 -> {
                                    toast(this, res?.message ?: "")
                                }
                                301 -> {
                                    sessionExpire(this)
                                }
                                else -> toast(this, res?.message ?: "")
                            }
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
        }

    }
    /**
     * Clears both preference stores and logs out of chat only if a session is active. The logout
     * result is ignored except for printing an error, and any exception is caught and printed, so
     * registration goes on either way.
     */
    internal fun clearPreviousPrefs() {
        try {
            (prefs.clearPrefs())
            (SharedPrefsHelper.clearPrefs())
            if (QBChatService.getInstance().isLoggedIn) {
                QBChatService.getInstance().logout(object : QBEntityCallback<Void> {
                    override fun onSuccess(p0: Void?, p1: Bundle?) {

                    }

                    override fun onError(p0: QBResponseException?) {
                        p0?.printStackTrace()
                    }

                })
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Intents delivered to this running activity with the scheme "terms" or "privacy", matched
     * without regard to case, open WebViewAct with the matching type; any other intent goes to the
     * default handling.
     */
    override fun onNewIntent(intent: Intent?) {
        if (intent?.scheme != null && intent.scheme.equals("terms", true)) {
            startActivity(Intent(this, WebViewAct::class.java).putExtra("type", "TermsService"))
        } else if (intent?.scheme != null && intent.scheme.equals("privacy", true)) {
            startActivity(Intent(this, WebViewAct::class.java).putExtra("type", "PrivacyPolicy"))
        } else {
            super.onNewIntent(intent)
        }
    }
}
