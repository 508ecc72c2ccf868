package com.telreno.jobs

import android.app.Activity
import android.content.res.Configuration
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.synelix.bushpig.utils.Prefs
import com.telreno.AppHost
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.DataBackup
import com.telreno.activity.HelpCenter
import com.telreno.activity.Language
import com.telreno.activity.settings.Ringtone
import com.telreno.activity.settings.Setting
import com.telreno.activity.webview.WebViewAct
import com.telreno.multipleProfilesHelper.PrefsDatabase
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Profile, settings, ringtone, language, help, about/terms/privacy, backup, theme (L1-L3, L5-L9, L11). */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var me: TestAccounts.Account
    private val app get() = RuntimeEnvironment.getApplication()
    private val api = ServiceGenerator.createService(Apis::class.java)

    @Before
    fun setUp() {
        backend = TestAccounts.start()
        me = TestAccounts.register(backend, firstName = "Ann", lastName = "Lee")
    }

    @After
    fun tearDown() = backend.stop()

    private fun texts(activity: Activity) = AppHost.texts(activity.window.decorView)

    private fun next(): Activity = AppHost.start(waitFor { shadowOf(app).nextStartedActivity })

    /** Taps the bottom bar's [item] on HomeScreen. */
    private fun tab(home: Activity, item: Int) {
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = item
        TestAccounts.idle()
    }

    /** HomeScreen → menu tab → Settings; returns the Setting screen. */
    private fun settings(home: Activity = TestAccounts.signIn(me)): Setting {
        tab(home, R.id.menu)
        home.findViewById<View>(R.id.settings_sidebar).performClick()
        return next() as Setting
    }

    /** Signed in, Settings open, the row [row] tapped: returns the screen it starts. */
    private fun fromSettings(row: Int): Activity {
        settings().findViewById<View>(row).performClick()
        return next()
    }

    private fun storedAccounts() = runBlocking { PrefsDatabase.getDatabase(app).prefDao.getAllMeenPrefs().first() }

    @Test
    fun l1_profileTabShowsMyProfile() {
        val home = TestAccounts.signIn(me)
        tab(home, R.id.profile)
        waitUntil { home.findViewById<EditText>(R.id.firstNameUserProfile)?.text.toString() == "Ann" }
        assertEquals("Lee", home.findViewById<EditText>(R.id.lastNameUserProfile).text.toString())
        assertEquals(me.phone, home.findViewById<EditText>(R.id.numberUserProfile).text.toString())
    }

    @Test
    fun l2_editNamesFromTheProfileTab() {
        val home = TestAccounts.signIn(me)
        tab(home, R.id.profile)
        home.findViewById<View>(R.id.searchIconGroupProfile).performClick()
        waitUntil { home.findViewById<EditText>(R.id.firstNameEditProfile)?.text.toString() == "Ann" }
        home.findViewById<EditText>(R.id.firstNameEditProfile).setText("Anna")
        home.findViewById<EditText>(R.id.edWorkFn).setText("Dr Anna")
        home.findViewById<View>(R.id.buttonSubmitEditProfile).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Profile Updated" }
        val profile = api.getUserProfile("Bearer ${me.token}").execute().body()!!.data!!
        assertEquals("Anna" to "Dr Anna", profile.first_name to profile.work_first_name)
    }

    @Test
    fun l3_settingsShowsMeAndStoresMyAccount() {
        val setting = settings()
        assertTrue(texts(setting).toString(), "Ann Lee" in texts(setting))
        waitUntil { storedAccounts().any { it?.userId == me.id } }
    }

    @Test
    fun l5_chooseRingtone() {
        val setting = settings()
        setting.findViewById<View>(R.id.ringtoneLayout).performClick()
        val ringtone = next() as Ringtone
        val list = ringtone.findViewById<RecyclerView>(R.id.ringtone_recycler)
        waitUntil { list.childCount == 3 }
        list.getChildAt(1).performClick()
        ringtone.findViewById<View>(R.id.submit_tick).performClick()
        waitUntil { ringtone.isFinishing }
        assertEquals("Ringtone set successfully", ShadowToast.getTextOfLatestToast())
        assertEquals("Chime.mp3", File(Prefs(app).ringtone!!).name)
    }

    @Test
    fun l6_pickALanguage() {
        val language = fromSettings(R.id.languageLayout) as Language
        val list = language.findViewById<RecyclerView>(R.id.recentLanguageRecycler)
        assertEquals("Arabic", list.getChildAt(0).findViewById<TextView>(R.id.languageName).text.toString())
        list.getChildAt(1).findViewById<View>(R.id.radioLanguage).performClick()
        TestAccounts.idle()
        val checked = (0 until list.childCount).map { list.getChildAt(it).findViewById<RadioButton>(R.id.radioLanguage).isChecked }
        assertEquals(listOf(false, true, false, false), checked.take(4))
    }

    @Test
    fun l7_sendAHelpQuery() {
        val help = fromSettings(R.id.helpCenterLayout) as HelpCenter
        val spinner = help.findViewById<Spinner>(R.id.spinnerReasonHelp)
        waitUntil { spinner.adapter?.count == 4 }
        spinner.setSelection(2)
        help.findViewById<EditText>(R.id.message).setText("Messages do not arrive")
        help.findViewById<View>(R.id.submit).performClick()
        waitUntil { help.isFinishing }
        assertEquals("Query submitted successfully", ShadowToast.getTextOfLatestToast())
        assertTrue(backend.log().any { it.startsWith("POST /api/helpSupport -> 200") })
    }

    @Test
    fun l8_aboutTermsAndPrivacyOpenTheirPages() {
        val setting = settings()
        val urls = listOf(R.id.aboutUsLayout, R.id.termsAndCondition, R.id.privacyPolicyLayout).map {
            setting.findViewById<View>(it).performClick()
            shadowOf((next() as WebViewAct).findViewById<WebView>(R.id.webview)).lastLoadedUrl
        }
        assertEquals(listOf("https://api.example/development/app/public/api/static-content/about-us",
            "https://sites.google.com/view/app-terms/home", "https://sites.google.com/view/app-policy/home"), urls)
    }

    @Test
    fun l9_backupZipsTheDatabasesAndReportsTheUpload() {
        val backup = fromSettings(R.id.dataStorageLayout) as DataBackup
        backup.findViewById<View>(R.id.start).performClick()
        val status = backup.findViewById<TextView>(R.id.tvBackupStatus)
        waitUntil { status.text.toString() == backup.getString(R.string.uploading_failed) }
        assertTrue(File("${backup.filesDir.path}MeenBackup").length() > 0)
    }

    @Test
    fun l11_screensOpenInTheDarkTheme() {
        val setting = settings()
        assertEquals(Configuration.UI_MODE_NIGHT_YES, setting.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
