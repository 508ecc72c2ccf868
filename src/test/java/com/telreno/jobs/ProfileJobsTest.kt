/*
 * Drives profile, settings and account screens under Robolectric against a backend started for
 * each test. Each test checks shown text, toasts, stored preferences, the stored-accounts
 * database, loaded web pages or written files. Screens are reached by signing in, switching the
 * bottom bar to the menu and tapping a sidebar or settings row. next() starts whichever intent is
 * queued first, so drainStarted empties the queue before a new screen is expected. Account tests
 * read stored accounts from PrefsDatabase's flow and wait for them, since storing happens in the
 * background.
 */
package com.telreno.jobs

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.view.MenuItem
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quickblox.chat.QBChatService
import com.synelix.bushpig.utils.Prefs
import com.telreno.AppHost
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.DataBackup
import com.telreno.activity.HelpCenter
import com.telreno.activity.Language
import com.telreno.activity.auth.SignIn
import com.telreno.activity.contentActs.PrivacyPolicy
import com.telreno.activity.homeScreen.HomeScreen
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipFile

/** Profile, settings, ringtone, language, help, about/terms/privacy, backup, theme (L1-L3, L5-L9, L11). */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    /**
     * Started in setUp and stopped in tearDown.
     */
    private lateinit var backend: BackendServer
    /**
     * Registered with both names, which l1 and l3 read back.
     */
    private lateinit var me: TestAccounts.Account
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Used for direct calls that check what the server stored.
     */
    private val api = ServiceGenerator.createService(Apis::class.java)

    @Before
    fun setUp() {
        backend = TestAccounts.start()
        me = TestAccounts.register(backend, firstName = "Ann", lastName = "Lee")
    }

    @After
    fun tearDown() = backend.stop()

    private fun texts(activity: Activity) = AppHost.texts(activity.window.decorView)

    /**
     * Takes the first queued intent, whatever it is, and starts it; callers that cast the result
     * rely on nothing else having been queued before it.
     */
    private fun next(): Activity = AppHost.start(waitFor { shadowOf(app).nextStartedActivity })

    /** Taps the bottom bar's [item] on HomeScreen. */
    private fun tab(home: Activity, item: Int) {
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = item
        // Lets the tab's content come in before its views are looked up.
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

    /**
     * Blocks on the first value the accounts flow emits; entries may be null, hence the ?. in
     * callers.
     */
    private fun storedAccounts() = runBlocking { PrefsDatabase.getDatabase(app).prefDao.getAllMeenPrefs().first() }

    @Test
    fun l1_profileTabShowsMyProfile() {
        val home = TestAccounts.signIn(me)
        tab(home, R.id.profile)
        // Until the profile view exists, findViewById gives null and ?.text.toString() yields
        // "null", so the wait keeps going.
        waitUntil { home.findViewById<EditText>(R.id.firstNameUserProfile)?.text.toString() == "Ann" }
        assertEquals("Lee", home.findViewById<EditText>(R.id.lastNameUserProfile).text.toString())
        // The phone field shows the number the account registered with.
        assertEquals(me.phone, home.findViewById<EditText>(R.id.numberUserProfile).text.toString())
    }

    @Test
    fun l2_editNamesFromTheProfileTab() {
        val home = TestAccounts.signIn(me)
        tab(home, R.id.profile)
        // This icon opens the edit form on the profile tab.
        home.findViewById<View>(R.id.searchIconGroupProfile).performClick()
        waitUntil { home.findViewById<EditText>(R.id.firstNameEditProfile)?.text.toString() == "Ann" }
        home.findViewById<EditText>(R.id.firstNameEditProfile).setText("Anna")
        home.findViewById<EditText>(R.id.edWorkFn).setText("Dr Anna")
        home.findViewById<View>(R.id.buttonSubmitEditProfile).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Profile Updated" }
        val profile = api.getUserProfile("Bearer ${me.token}").execute().body()!!.data!!
        // Compares the server's first name and work first name as one pair.
        assertEquals("Anna" to "Dr Anna", profile.first_name to profile.work_first_name)
    }

    @Test
    fun l3_settingsShowsMeAndStoresMyAccount() {
        val setting = settings()
        // The texts are passed as the failure message, so a miss shows what was on screen.
        assertTrue(texts(setting).toString(), "Ann Lee" in texts(setting))
        // The account is stored in the background after Settings opens.
        waitUntil { storedAccounts().any { it?.userId == me.id } }
    }

    /** The row of [account] (by phone), scrolled into view: accounts stored by earlier tests may come first. */
    private fun RecyclerView.rowOf(account: TestAccounts.Account) = (0 until (adapter?.itemCount ?: 0)).firstNotNullOfOrNull { p ->
        scrollToPosition(p)
        // Lets the scroll lay out position p, since a holder exists only for laid-out rows.
        TestAccounts.idle()
        // A row matches when any of its texts contains the phone; no match gives null, and the
        // search moves to the next position.
        findViewHolderForAdapterPosition(p)?.itemView?.takeIf { row -> AppHost.texts(row).any { account.phone in it } }
    }

    /** Settings' profile row: the stored-accounts dialog, once it lists [accounts] (by phone). */
    private fun accountsDialog(setting: Setting, vararg accounts: TestAccounts.Account): RecyclerView {
        setting.findViewById<View>(R.id.profileLayout).performClick()
        // The latest dialog is the one the profile row just opened.
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_profile)
        // Rows load in the background, so this waits until each given account has a row.
        waitUntil { accounts.all { list.rowOf(it) != null } }
        return list
    }

    /** Drops the screens already asked for (the home screen's permission request among them). */
    private fun drainStarted() = generateSequence { shadowOf(app).nextStartedActivity }.count()

    @Test
    fun l4_addSwitchAndRemoveStoredAccounts() {
        val bob = TestAccounts.register(backend, firstName = "Bob", lastName = "Stone")
        val setting = settings()
        waitUntil { storedAccounts().any { it?.userId == me.id } }
        accountsDialog(setting, me)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.ll_add_account).performClick()
        // Reading nextStartedActivity here also takes the sign-in intent off the queue.
        assertEquals(SignIn::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // Bob signs in on the SignIn screen "add" opened; his Settings store him beside Ann.
        drainStarted()
        val bobsSettings = settings(TestAccounts.signIn(bob))
        waitUntil { storedAccounts().any { it?.userId == bob.id } }
        // Taps switch on the first account's row from the second account's Settings.
        accountsDialog(bobsSettings, me, bob).rowOf(me)!!.findViewById<View>(R.id.llAccountSwitch).performClick()
        var screen: Activity = bobsSettings
        // The switch may pass through several screens; each queued intent with a component is
        // started until the home screen comes up.
        while (screen !is HomeScreen) screen = AppHost.start(waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null } })
        // The chat session must end up logged in as the first account's chat user.
        waitUntil { QBChatService.getInstance().run { isLoggedIn && user?.id == me.qbId } }
        // The app's stored user id must be the first account's again.
        assertEquals(me.id, Prefs(app).userId)

        // Back in Ann's Settings, Bob's row menu removes him.
        drainStarted()
        // Settings opened from the home screen the switch landed on.
        val annsSettings = settings(screen)
        accountsDialog(annsSettings, me, bob).rowOf(bob)!!.findViewById<View>(R.id.ivThreeDot).performClick()
        // Depth-first search of the popup's views for the first ListView, the menu list.
        fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val menu = list(shadowOf(app).latestPopupWindow.contentView)!!
        // Finds the position whose menu item is the logout entry; first() fails if there is none.
        val at = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == R.id.logout }
        // Clicks that position as the list would on a tap.
        menu.performItemClick(null, at, menu.adapter.getItemId(at))
        waitUntil { ShadowToast.getTextOfLatestToast() == "Removed" }
        // Only the second account is gone, and the first stays stored.
        assertTrue(storedAccounts().none { it?.userId == bob.id } && storedAccounts().any { it?.userId == me.id })
    }

    @Test
    fun l5_chooseRingtone() {
        val setting = settings()
        setting.findViewById<View>(R.id.ringtoneLayout).performClick()
        val ringtone = next() as Ringtone
        val list = ringtone.findViewById<RecyclerView>(R.id.ringtone_recycler)
        // Three ringtones are listed, and the second one is picked.
        waitUntil { list.childCount == 3 }
        list.getChildAt(1).performClick()
        ringtone.findViewById<View>(R.id.submit_tick).performClick()
        waitUntil { ringtone.isFinishing }
        assertEquals("Ringtone set successfully", ShadowToast.getTextOfLatestToast())
        // The stored ringtone is a path; only its file name is checked.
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
        // Only the tapped radio button is on among the first four rows.
        assertEquals(listOf(false, true, false, false), checked.take(4))
    }

    @Test
    fun l7_sendAHelpQuery() {
        val help = fromSettings(R.id.helpCenterLayout) as HelpCenter
        val spinner = help.findViewById<Spinner>(R.id.spinnerReasonHelp)
        // Reasons load asynchronously, so four entries are awaited before index 2 is picked.
        waitUntil { spinner.adapter?.count == 4 }
        spinner.setSelection(2)
        help.findViewById<EditText>(R.id.message).setText("Messages do not arrive")
        help.findViewById<View>(R.id.submit).performClick()
        waitUntil { help.isFinishing }
        assertEquals("Query submitted successfully", ShadowToast.getTextOfLatestToast())
        // The backend log must record the help query's post with status 200.
        assertTrue(backend.log().any { it.startsWith("POST /api/helpSupport -> 200") })
    }

    @Test
    fun l8_aboutTermsAndPrivacyOpenTheirPages() {
        val setting = settings()
        // Each row starts the web view screen, and its last loaded page is collected in row order.
        val urls = listOf(R.id.aboutUsLayout, R.id.termsAndCondition, R.id.privacyPolicyLayout).map {
            setting.findViewById<View>(it).performClick()
            shadowOf((next() as WebViewAct).findViewById<WebView>(R.id.webview)).lastLoadedUrl
        }
        assertEquals(listOf("https://api.example/development/app/public/api/static-content/about-us",
            "https://sites.google.com/view/app-terms/home", "https://sites.google.com/view/app-policy/home"), urls)
        // The privacy policy screen shows the policy's own text
        val policy = AppHost.start(Intent(app, PrivacyPolicy::class.java))
        // The privacy screen is started directly and its text is awaited.
        waitUntil { "We keep your profile, groups and files only to run the service." in texts(policy) }
    }

    /** Start backup zips the databases and uploads the zip to the signed-in account's Drive; a second backup replaces it. */
    @Test
    fun l9_backupUploadsTheDatabasesZipToDrive() {
        val backup = fromSettings(R.id.dataStorageLayout) as DataBackup
        val status = backup.findViewById<TextView>(R.id.tvBackupStatus)
        fun startBackup() {
            backup.findViewById<View>(R.id.start).performClick()
            // A backup counts as done once the status reads the uploading_success string.
            waitUntil { status.text.toString() == backup.getString(R.string.uploading_success) }
        }
        startBackup()
        assertEquals("user@example.com", backup.findViewById<TextView>(R.id.tvGoogleId).text.toString())
        // Adds a file beside the "meen" database so the second zip can be told apart from the
        // first.
        File(backup.getDatabasePath("meen").parentFile, "later").writeText("a change to the databases")
        startBackup()
        val zip = File("${backup.filesDir.path}MeenBackup")
        // What the Drive stand-in holds: one file under the zip's name, the second backup
        val drive = File(backup.cacheDir, "google-drive")
        // Exactly one file, named as the local zip: the second upload replaced the first.
        assertEquals(listOf(zip.name), drive.list()!!.toList())
        assertTrue(File(drive, zip.name).readBytes().contentEquals(zip.readBytes()))
        // It holds the file added between the two backups, so it is the second zip.
        assertTrue(ZipFile(File(drive, zip.name)).use { held -> held.getEntry("later") != null })
    }

    @Test
    fun l11_screensOpenInTheDarkTheme() {
        val setting = settings()
        // The night bits of Settings' configuration must be set to night mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, setting.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
    }
}
