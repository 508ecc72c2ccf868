/*
 * Drives the app's sign-up, sign-in, password reset, account switching, logout and session-expiry
 * screens under Robolectric, against a backend server started for each test. Each step fills views
 * and clicks. The activity the app then asks to start is taken from the shadow application and
 * started through AppHost, so the flow moves one screen at a time. One-time codes come from the
 * backend's log. Results are read back from Prefs, PrefsDatabase, SharedPrefsHelper, QBServer and
 * the chat service. Before a code is submitted, a QuickBlox REST user is signed in, and the next
 * screen starts only after the app's background sign-out has run.
 */
package com.telreno.jobs

import android.Manifest
import android.accounts.AccountManager
import android.app.Activity
import android.content.ContentResolver
import android.content.Intent
import android.content.pm.PackageManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.hbb20.CountryCodePicker
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBServer
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import com.synelix.bushpig.utils.Prefs
import com.telreno.AppHost
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.activity.auth.CreatePassword
import com.telreno.activity.auth.SignIn
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.activity.startingAct.OnBoarding
import com.telreno.activity.startingAct.TutorialAct
import com.telreno.activity.webview.WebViewAct
import com.telreno.multipleProfilesHelper.PrefsDatabase
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = TestAccounts.start()
    }

    @After
    fun stop() = backend.stop()

    /** The next app screen started (the system's permission dialog is passed over). */
    private fun next(): Activity =
        AppHost.start(TestAccounts.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component != null } })

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)

    /**
     * Built anew on each access, so every read reflects what the app last stored.
     */
    private val prefs get() = Prefs(app)
    private val stored get() = PrefsDatabase.getDatabase(app).prefDao
    private val api get() = ServiceGenerator.createService(Apis::class.java)
    private fun texts(a: Activity) = AppHost.texts(a.window.decorView)
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * Takes the newest log line for this contact and returns the text after its last space. For
     * example, "OTP for +447400955555: 4821" gives "4821". Phones must be written as "+44" plus
     * the number, with no space; emails are written as typed.
     */
    private fun otpFor(contact: String) = backend.log().last { it.startsWith("OTP for $contact: ") }.substringAfterLast(' ')

    private fun enterOtp(verify: Activity, code: String) {
        // The code must have at least four characters, one per field, in order.
        listOf(R.id.otpEditText1, R.id.otpEditText2, R.id.otpEditText3, R.id.otpEditText4)
            .forEachIndexed { i, id -> type(verify, id, code[i].toString()) }
        click(verify, R.id.submit_button)
    }

    /** OnBoarding "Sign up" → SignupActivity (phone, GB, or email) → Details; returns the intent Details starts. */
    private fun signUpUntilPassword(contact: String, userName: String, isPhone: Boolean = true): Intent {
        click(AppHost.start(Intent(app, OnBoarding::class.java)), R.id.signup)
        val signup = next()
        // A phone contact uses the GB country picker; an email contact switches to the email tab
        // first.
        if (isPhone) signup.findViewById<CountryCodePicker>(R.id.countryCode).setCountryForNameCode("GB")
        else click(signup, R.id.email_btn)
        type(signup, R.id.emailPhone, contact)
        click(signup, R.id.sentOTP)
        val details = next()
        type(details, R.id.username_editText, userName)
        type(details, R.id.firstName_editText, "Zoe")
        type(details, R.id.lastName_editText, "Hart")
        click(details, R.id.submit)
        // Returns the intent unstarted, so a caller can start it through AppHost or through its
        // own activity controller.
        return TestAccounts.waitFor { shadowOf(app).nextStartedActivity }
    }

    /**
     * VerifyOtp's updateLoginUser signs the QuickBlox REST user out in the background; a REST user signed in
     * before the code is sent shows when that has run, so HomeScreen's own sign-in is not undone by it.
     */
    private fun submitOtp(verify: Activity, code: String, qbLogin: String, qbPassword: String): Intent {
        // The login and password must be a real QuickBlox user's: the backend id and "<user
        // name>_telreno", as the app sets them at sign-up.
        QBUsers.signIn(QBUser().apply { login = qbLogin; password = qbPassword }).perform()
        enterOtp(verify, code)
        // Waits first for the next screen's intent, then for the REST session to be cleared. The
        // caller therefore starts that screen only after the sign-out.
        return TestAccounts.waitFor { shadowOf(app).nextStartedActivity }.also { TestAccounts.waitUntil { QBServer.sessionUserId() == null } }
    }

    private fun home(intent: Intent, qbId: Int): Activity = AppHost.start(intent).also {
        // HomeScreen logs in to chat in the background, so this waits until the chat user is the
        // expected QuickBlox id.
        TestAccounts.waitUntil { QBChatService.getInstance().run { isLoggedIn && user?.id == qbId } }
    }

    /** A5: SignIn → Password → HomeScreen; the app keeps the login as Password and HomeScreen write it. */
    @Test
    fun signInWithPhoneAndPasswordKeepsTheLogin() {
        val me = TestAccounts.register(backend)
        val home = TestAccounts.signIn(me)
        assertEquals(HomeScreen::class.java, home.javaClass)
        assertTrue(ShadowToast.showedToast("Login successful"))
        assertTrue(prefs.isLogin)
        assertEquals(me.id, prefs.userId)
        assertEquals(me.fullName, prefs.fullname)
        assertEquals(me.qbId.toString(), prefs.myQBId)
        // The token is stored with its "Bearer " prefix and is later sent as the header exactly as
        // stored.
        assertTrue(prefs.loginToken!!.startsWith("Bearer "))
        assertEquals(me.qbId, SharedPrefsHelper.getQbUser()!!.id)
    }

    /** A4 (phone): Signup → Details → CreatePassword → VerifyOtp with the code the backend sent → HomeScreen. */
    @Test
    fun a4_signUpWithPhoneAndOtpLandsOnHomeWithTheQuickBloxIdStored() {
        val create = AppHost.start(signUpUntilPassword("7400955555", "zoe"))
        // The joined text shows the country code and number together, as "+44 7400955555".
        assertTrue(texts(create).toString(), "+44 7400955555" in texts(create))
        type(create, R.id.password, TestAccounts.PASSWORD)
        type(create, R.id.confirmPassword, TestAccounts.PASSWORD)
        create.findViewById<CheckBox>(R.id.terms_checkbox).isChecked = true
        click(create, R.id.button_submit_create_pass)
        val verify = next()
        assertTrue(ShadowToast.showedToast("Registration Successful"))
        // VerifyOtp's intent carries the backend id and the QuickBlox id, the latter as a string.
        val id = verify.intent.getStringExtra("id")!!
        val qbId = verify.intent.getStringExtra("quickbloxId")!!.toInt()
        // The app created the QuickBlox user with the backend id as login, the details screen's
        // names, and the phone without its country code.
        assertEquals(listOf(id, "Zoe Hart", "7400955555"), QBServer.getUser(qbId).run { listOf(login, fullName, phone) })

        val home = home(submitOtp(verify, otpFor("+447400955555"), id, "zoe_telreno"), qbId)
        assertEquals(HomeScreen::class.java, home.javaClass)
        assertTrue(ShadowToast.showedToast("OTP Verified"))
        assertTrue(prefs.isLogin)
        assertEquals(listOf(id, "Zoe Hart", "7400955555", qbId.toString()), prefs.run { listOf(userId, fullname, phoneEmail, myQBId) })
        // The profile is polled until its QuickBlox id matches, because the app sends that id to
        // the backend after sign-up.
        val profile = TestAccounts.waitFor {
            api.getUserProfile(prefs.loginToken!!).execute().body()!!.data!!.takeIf { it.quickbloxId == qbId.toString() }
        }
        assertEquals("zoe", profile.user_name)
    }

    /** A7: SignIn → Password "forgot" → ForgotPassword → VerifyOtp → CreatePassword (new password) → HomeScreen. */
    @Test
    fun a7_forgotPasswordByOtpSetsANewPasswordAndSignsIn() {
        val me = TestAccounts.register(backend)
        val signIn = AppHost.start(Intent(app, SignIn::class.java))
        signIn.findViewById<CountryCodePicker>(R.id.countryCode).setCountryForNameCode("GB")
        type(signIn, R.id.emailPhone, me.phone)
        click(signIn, R.id.sentOTP)
        // next() here is the Password screen that SignIn opened.
        click(next(), R.id.forgetPasswordTV)
        val forgot = next()
        forgot.findViewById<CountryCodePicker>(R.id.countryCode).setCountryForNameCode("GB")
        type(forgot, R.id.emailPhone, me.phone)
        click(forgot, R.id.submit)
        val verify = next()
        assertTrue(ShadowToast.showedToast("OTP sent"))

        // Resetting by code signs in with the account's existing QuickBlox password.
        val create = AppHost.start(submitOtp(verify, otpFor("+44${me.phone}"), me.id, me.qbUser.password))
        assertEquals(CreatePassword::class.java, create.javaClass)
        // The terms checkbox is hidden in the reset flow, so submitting needs no tick.
        assertEquals(View.GONE, create.findViewById<View>(R.id.terms_checkbox).visibility)
        type(create, R.id.password, "Fresh#2024")
        type(create, R.id.confirmPassword, "Fresh#2024")
        click(create, R.id.button_submit_create_pass)
        val home = home(TestAccounts.waitFor { shadowOf(app).nextStartedActivity }, me.qbId)
        assertEquals(HomeScreen::class.java, home.javaClass)
        assertTrue(ShadowToast.showedToast("Password updated successfully"))
        assertTrue(prefs.isLogin)
        assertEquals(me.id, prefs.userId)
        fun login(password: String) = api.login("+44", password, me.phone, "", "123456", "android").execute().body()!!.status_code
        // The backend must accept the new password (200) and reject the old one (401).
        assertEquals(listOf(200, 401), listOf(login("Fresh#2024"), login(TestAccounts.PASSWORD)))
    }

    /** B8: side menu → Logout → confirm: Prefs, the QuickBlox user and chat login are cleared; SignIn shows. */
    @Test
    fun b8_logOutFromTheSideMenuClearsTheAccountAndOpensSignIn() {
        val me = TestAccounts.register(backend)
        val home = TestAccounts.signIn(me)
        // Selecting the menu tab shows the side menu, which is polled for because it is not there
        // at once.
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.menu
        TestAccounts.waitFor { home.findViewById<View>(R.id.logout_sidebar) }.performClick()
        // btn_dashboard is the confirm button of the logout dialog.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_dashboard).performClick()
        assertEquals(SignIn::class.java, next().javaClass)
        assertTrue(ShadowToast.showedToast("Log out successfully"))
        assertFalse(prefs.isLogin)
        // The user id is cleared to an empty string, not null.
        assertEquals("", prefs.userId)
        assertNull(SharedPrefsHelper.getQbUser())
        // The chat logout and session clearing run in the background, so they are waited for, not
        // asserted.
        TestAccounts.waitUntil { !QBChatService.getInstance().isLoggedIn && QBServer.sessionToken() == null }
    }

    /** B9: the backend no longer knows the token (it restarted); the next call answers 301 and SignIn opens. */
    @Test
    fun b9_aCallAnsweredWith301ShowsSessionExpiredAndOpensSignIn() {
        val me = TestAccounts.register(backend)
        val home = TestAccounts.signIn(me)
        backend.stop()
        // A new server on the same port keeps no tokens, so the stored one is now unknown.
        backend = BackendServer.start(System.getProperty("backend.port", "18089").toInt())
        // Opening the profile tab makes a backend call with the old token, which gets the 301.
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.profile
        assertEquals(SignIn::class.java, next().javaClass)
        assertTrue(ShadowToast.showedToast(app.getString(R.string.session_expire)))
        assertTrue(backend.log().any { it.endsWith("-> 301") })
    }

    /** A2, A3: launch → tutorial (3 pages) → forward on the last page → OnBoarding asks its permissions and sets up contact sync. */
    @Test
    fun a2_a3_tutorialForwardsToOnBoardingWhichAsksPermissionsAndSetsUpContactSync() {
        // A fresh test has no stored login, so launch lands on the tutorial.
        val tutorial = AppHost.launch()
        assertEquals(TutorialAct::class.java, tutorial.javaClass)
        assertTrue(texts(tutorial).toString(), "Perfect chat solution" in texts(tutorial))
        // The first two forwards move pages 0→1→2. The third, on the last page, starts OnBoarding,
        // which is why the page index stays 2.
        repeat(3) { click(tutorial, R.id.forward); TestAccounts.idle() }
        assertEquals(2, tutorial.findViewById<ViewPager2>(R.id.viewpager).currentItem)
        val onBoarding = next() as OnBoarding
        // The tutorial stays open after starting OnBoarding.
        assertFalse(tutorial.isFinishing)

        // single() fails unless exactly one account of this type exists.
        val account = AccountManager.get(app).getAccountsByType("com.telreno").single()
        assertEquals("Meen", account.name)
        // Contact sync stays off until the permissions are granted.
        assertFalse(ContentResolver.getSyncAutomatically(account, "com.android.contacts"))
        val asked = shadowOf(onBoarding).lastRequestedPermission
        val perms = arrayOf(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        assertEquals(perms.toList(), asked.requestedPermissions.toList())
        // Robolectric shows no permission dialog, so the permissions are granted first and the
        // result callback is then called by hand with all four granted.
        shadowOf(app).grantPermissions(*perms)
        onBoarding.onRequestPermissionsResult(asked.requestCode, perms, IntArray(4) { PackageManager.PERMISSION_GRANTED })
        assertTrue(ContentResolver.getSyncAutomatically(account, "com.android.contacts"))

        assertTrue(texts(onBoarding).toString(), texts(onBoarding).containsAll(listOf("Sign up", "Sign in")))
        click(onBoarding, R.id.signin)
        assertEquals(SignIn::class.java, next().javaClass)
    }

    /** A8: the Terms link in CreatePassword's checkbox comes back to CreatePassword (singleTop) and opens WebViewAct. */
    @Test
    fun a8_termsLinkWhileSigningUpOpensTheTermsPage() {
        // Built through a controller so the "terms" intent can later be delivered to this same
        // instance as a new intent.
        val controller = Robolectric.buildActivity(CreatePassword::class.java, signUpUntilPassword("7400955556", "amy")).setup()
        val box = controller.get().findViewById<CheckBox>(R.id.terms_checkbox)
        (box.text as Spanned).run { getSpans(0, length, ClickableSpan::class.java) }.first().onClick(box)
        val view = shadowOf(app).nextStartedActivity
        assertEquals("terms", view.scheme)
        // The manifest resolves the "terms" intent back to CreatePassword itself.
        assertEquals(CreatePassword::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        // Delivering the intent through the controller is what makes CreatePassword open
        // WebViewAct.
        controller.newIntent(view)
        val web = next()
        assertEquals(WebViewAct::class.java, web.javaClass)
        assertEquals("https://sites.google.com/view/app-terms/home", shadowOf(web.findViewById<WebView>(R.id.webview)).lastLoadedUrl)
    }

    /** A6: Ann's account is stored (Settings); Bob signs in; Settings "add account" → SignIn with Ann's number offers her and switches. */
    @Test
    fun a6_signInToAnAccountStoredOnTheDeviceSwitchesToIt() {
        val ann = TestAccounts.register(backend, "ann")
        val bob = TestAccounts.register(backend, "bob")
        fun settingsOf(home: Activity): Activity {
            home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.menu
            TestAccounts.waitFor { home.findViewById<View>(R.id.settings_sidebar) }.performClick()
            // Drains the intents still queued after Settings opens, so later next() calls see only
            // new screens.
            return next().also { while (shadowOf(app).nextStartedActivity != null) Unit }
        }
        // Ann signs in and opens Settings, which stores her account in PrefsDatabase; the next
        // line waits for that on the IO dispatcher.
        settingsOf(TestAccounts.signIn(ann))
        TestAccounts.waitUntil { runBlocking(Dispatchers.IO) { stored.isAlreadyLogin(ann.phone) } }
        val settings = settingsOf(TestAccounts.signIn(bob))
        click(settings, R.id.profileLayout)
        // Tapping the profile row opens a dialog, whose "add account" entry leads to SignIn.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_add_account).performClick()
        val signIn = next()
        signIn.findViewById<CountryCodePicker>(R.id.countryCode).setCountryForNameCode("GB")
        type(signIn, R.id.emailPhone, ann.phone)
        click(signIn, R.id.sentOTP)
        // Waits for a showing dialog with the confirm button, which is the offer to switch to
        // Ann's stored account.
        val offer = TestAccounts.waitFor { ShadowDialog.getLatestDialog().takeIf { it.findViewById<View>(R.id.btn_dashboard) != null && it.isShowing } }
        offer.findViewById<View>(R.id.btn_dashboard).performClick()
        val intent = TestAccounts.waitFor { shadowOf(app).nextStartedActivity }
        // The switch starts HomeScreen with forceLogin set.
        assertTrue(intent.getBooleanExtra("forceLogin", false))
        // SignIn logs Bob's chat out in the background before HomeScreen signs Ann in.
        TestAccounts.waitUntil { !QBChatService.getInstance().isLoggedIn }
        assertEquals(HomeScreen::class.java, home(intent, ann.qbId).javaClass)
        assertEquals(listOf(ann.id, ann.fullName), listOf(prefs.userId, prefs.fullname))
    }

    /** A4 (email): the email tab of Signup, then the same steps; the code goes to the email address. */
    @Test
    fun a4_signUpWithEmailAndOtpLandsOnHome() {
        val create = AppHost.start(signUpUntilPassword("zoe@example.org", "zoe", isPhone = false))
        type(create, R.id.password, TestAccounts.PASSWORD)
        type(create, R.id.confirmPassword, TestAccounts.PASSWORD)
        create.findViewById<CheckBox>(R.id.terms_checkbox).isChecked = true
        click(create, R.id.button_submit_create_pass)
        val verify = next()
        val id = verify.intent.getStringExtra("id")!!
        val qbId = verify.intent.getStringExtra("quickbloxId")!!.toInt()
        // For an email sign-up, the QuickBlox user carries the address as its email.
        assertEquals("zoe@example.org", QBServer.getUser(qbId).email)
        home(submitOtp(verify, otpFor("zoe@example.org"), id, "zoe_telreno"), qbId)
        // For an email account, phoneEmail holds the email address.
        assertEquals(listOf(id, "zoe@example.org", qbId.toString()), prefs.run { listOf(userId, phoneEmail, myQBId) })
    }

    /** The field checks: empty and invalid phone/email, empty user name, password mismatch, unchecked terms, a wrong OTP. */
    @Test
    fun fieldRulesShowTheirMessages() {
        click(AppHost.start(Intent(app, OnBoarding::class.java)), R.id.signup)
        val signup = next()
        fun says(text: String) = assertEquals(text, ShadowToast.getTextOfLatestToast())
        // The checks run in screen order: empty contact, invalid GB phone "12345", invalid email
        // "zoe@", then a valid email leads to Details, where an empty user name is refused.
        click(signup, R.id.sentOTP); says("Please enter details")
        signup.findViewById<CountryCodePicker>(R.id.countryCode).setCountryForNameCode("GB")
        type(signup, R.id.emailPhone, "12345"); click(signup, R.id.sentOTP); says(app.getString(R.string.invalid_phone))
        click(signup, R.id.email_btn)
        type(signup, R.id.emailPhone, "zoe@"); click(signup, R.id.sentOTP); says(app.getString(R.string.invalid_email))
        type(signup, R.id.emailPhone, "zoe@example.org"); click(signup, R.id.sentOTP)
        click(next(), R.id.submit); says("Please enter user name")

        val create = AppHost.start(signUpUntilPassword("7400955557", "kim"))
        type(create, R.id.password, TestAccounts.PASSWORD)
        type(create, R.id.confirmPassword, "Other#123")
        click(create, R.id.button_submit_create_pass); says("Password and Confirm password mismatched")
        type(create, R.id.confirmPassword, TestAccounts.PASSWORD)
        // With the passwords matching but the terms unticked, the next rule fires.
        click(create, R.id.button_submit_create_pass); says("Please accept Privacy Policy and terms & condition first")
        create.findViewById<CheckBox>(R.id.terms_checkbox).isChecked = true
        click(create, R.id.button_submit_create_pass)
        val verify = next()
        val good = otpFor("+447400955557")
        // Enters "1111" when the real code is "0000" and "0000" otherwise, so the entered code
        // never matches.
        enterOtp(verify, if (good == "0000") "1111" else "0000")
        TestAccounts.waitUntil { ShadowToast.getTextOfLatestToast() == "Invalid OTP" }
        // The wrong code leaves the app signed out.
        assertFalse(prefs.isLogin)
    }
}
