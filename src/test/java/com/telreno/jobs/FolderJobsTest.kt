/*
 * Drives the app's folder, file, advertisement and plan screens end to end under Robolectric,
 * checking each test against a fresh backend and a newly registered account. The helpers build on
 * each other: home signs in, myFolder taps the sidebar, addFolder fills the dialog, folderView
 * opens a new folder, and upload answers the document picker with a cache file. Every screen
 * change goes through open, which takes the next matching started-activity intent and builds that
 * activity itself. Checks read the screen texts and also the backend, through the API with the
 * account's token or, for plans, through reflection.
 */
package com.telreno.jobs

import android.app.Activity
import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.telreno.AppHost
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.TestAccounts.idle
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.FileViewer
import com.telreno.activity.advertisement.Advertisement
import com.telreno.activity.advertisement.PostAdvertisement
import com.telreno.activity.folders.FolderView
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.activity.folders.MyFolder
import com.telreno.activity.folders.MyFolderEmpty
import com.telreno.activity.payment.HomeScreenPayment
import com.telreno.activity.payment.PlansActivity
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * setUp and tearDown run around every test, so each test gets a server from TestAccounts.start and
 * an account registered on that server.
 */
@RunWith(RobolectricTestRunner::class)
class FolderJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var me: TestAccounts.Account
    /**
     * These are getters, not stored values, so the application and the API service are looked up
     * again on every access.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val api get() = ServiceGenerator.createService(Apis::class.java)

    @Before
    fun setUp() {
        backend = TestAccounts.start()
        me = TestAccounts.register(backend, firstName = "Fay")
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Signs the account in and switches the bottom navigation to the menu item, whose sidebar
     * entries later helpers tap; idle lets the selection's work run before the activity is
     * returned.
     */
    private fun home(): Activity = TestAccounts.signIn(me).also {
        it.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.menu
        idle()
    }

    /** Starts the activity of [type] that the app asked for, as the host does. */
    private fun <T : Activity> open(type: Class<T>): ActivityController<T> {
        // Takes started activities off the queue until one targets type, and drops any other
        // intents taken before it, so call this right after the tap that starts the wanted screen.
        // setup then runs the activity through create, start and resume.
        val intent = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name } }
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun texts(activity: Activity) = AppHost.texts(activity.window.decorView)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * The lookup goes through waitFor, because a RecyclerView child at position i exists only once
     * the list has been filled and laid out.
     */
    private fun row(activity: Activity, list: Int, i: Int = 0): View = waitFor { activity.findViewById<RecyclerView>(list).getChildAt(i) }

    /** Home → menu → Folders: the folder screen. */
    private fun myFolder(home: Activity = home()): MyFolder {
        home.findViewById<View>(R.id.folder_sideBar).performClick()
        return open(MyFolder::class.java).get()
    }

    /** "+" on MyFolder, types [name], submits, and waits for the answer. */
    private fun addFolder(screen: MyFolder, name: String) {
        screen.findViewById<View>(R.id.add_folder_button_MyFolder).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.edGetFolderName).setText(name)
        // Toasts are cleared first so that the toast waited for below answers this submit and is
        // not one left by an earlier call; i2 and the duplicate-name test then read it with
        // toast().
        ShadowToast.reset()
        dialog.findViewById<View>(R.id.addFolderSubmit).performClick()
        waitFor { toast() }
    }

    /** MyFolder with a folder [name] → taps it: the folder's file screen. */
    private fun folderView(name: String = "Work"): FolderView {
        val screen = myFolder()
        addFolder(screen, name)
        // The new name must be listed before its row can be tapped, and row 0 is the one tapped,
        // so with one folder it is the folder just added.
        waitUntil { name in texts(screen) }
        row(screen, R.id.folderRecyclerView).findViewById<View>(R.id.folder).performClick()
        return open(FolderView::class.java).get()
    }

    /** Upload on FolderView, the document picker answers with a file named [name]. */
    private fun upload(screen: FolderView, name: String, bytes: ByteArray = ByteArray(3000)) {
        // The picker answer points at a real file in the cache directory, by default holding 3000
        // zero bytes, so the app can read its name and size.
        val file = File(app.cacheDir, name).apply { writeBytes(bytes) }
        screen.findViewById<View>(R.id.upload_file).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        // Checks that the upload button starts the system document picker, then answers the picker
        // as a user would.
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        waitUntil { name in texts(screen) }
    }

    /**
     * Reads folder names straight from the backend with the account's bearer token, so a test
     * checks what was saved and not only what the screen shows; the !! fails the test on an empty
     * body.
     */
    private fun heldFolders() = api.myFolder("Bearer ${me.token}").execute().body()!!.data.directory.map { it.directory_name }

    @Test
    fun i1_listAndSearchFolders() {
        // Two empty folders both show "0 files". The search text "pho" keeps "Photos" and drops
        // "Work", so the filter matches part of a name regardless of case, and closing the search
        // brings back the full list.
        val screen = myFolder()
        addFolder(screen, "Work")
        addFolder(screen, "Photos")
        waitUntil { texts(screen).containsAll(listOf("Work", "Photos", "0 files")) }
        screen.findViewById<View>(R.id.search_icon_folder).performClick()
        screen.findViewById<EditText>(R.id.search_folder_edittext).setText("pho")
        waitUntil { "Photos" in texts(screen) && "Work" !in texts(screen) }
        screen.findViewById<View>(R.id.close_icon_folder).performClick()
        waitUntil { texts(screen).containsAll(listOf("Work", "Photos")) }
    }

    @Test
    fun i2_createFolder() {
        val screen = myFolder()
        addFolder(screen, "Work")
        assertEquals("Folder Added Successfully", toast())
        waitUntil { "Work" in texts(screen) }
        assertEquals(listOf("Work"), heldFolders())
    }

    @Test
    fun i3_openFolderAndSearchFiles() {
        val screen = folderView()
        // The heading must show the name of the folder tapped in the list.
        assertEquals("Work", screen.findViewById<TextView>(R.id.heading_folder).text.toString())
        waitUntil { screen.findViewById<View>(R.id.tv_no_files).visibility == View.VISIBLE }
        upload(screen, "notes.txt")
        upload(screen, "budget.txt")
        screen.findViewById<View>(R.id.searchIcon_folder).performClick()
        // "bud" matches only budget.txt, so notes.txt must leave the list.
        screen.findViewById<EditText>(R.id.searchFolder_edittext).setText("bud")
        waitUntil { "budget.txt" in texts(screen) && "notes.txt" !in texts(screen) }
    }

    @Test
    fun i4_uploadFile() {
        val screen = folderView()
        upload(screen, "notes.txt")
        // 3000 bytes are held as 3 kB, which the row shows as 3 × 1024 bytes
        assertTrue(texts(screen).containsAll(listOf("notes.txt", "3.1 kB")))
        // Files are read by folder id, and with a single folder created, directory[0] is that
        // folder; the backend's fileSize is compared as the string "3".
        val folderId = api.myFolder("Bearer ${me.token}").execute().body()!!.data.directory[0].id
        val held = api.getFilesFromFolder("Bearer ${me.token}", folderId).execute().body()!!.data.files
        assertEquals(listOf("notes.txt" to "3"), held.map { it.fileName to it.fileSize })
    }

    /** Taps the "⋮" of the first file and picks [item] in its menu. */
    private fun fileMenu(screen: FolderView, item: Int) {
        row(screen, R.id.files_recycler).findViewById<View>(R.id.textViewOptions).performClick()
        // list walks the popup's view tree depth first and returns the first ListView, descending
        // only into ViewGroups.
        fun list(v: View): ListView? = v as? ListView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { list(g.getChildAt(it)) } }
        val menu = list(shadowOf(app).latestPopupWindow.contentView)!!
        // The entry is found by its itemId rather than by a fixed position; first throws if the
        // menu has no such item.
        val at = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as MenuItem).itemId == item }
        // Clicks the found position with its adapter id and no row view.
        menu.performItemClick(null, at, menu.adapter.getItemId(at))
    }



    @Test
    fun i5_downloadFileThroughDownloadManager() {
        val screen = folderView()
        waitUntil { screen.findViewById<View>(R.id.tv_no_files).visibility == View.VISIBLE }
        upload(screen, "notes.txt")
        fileMenu(screen, R.id.download)
        assertEquals("Download Start", toast())
        val folderId = api.myFolder("Bearer ${me.token}").execute().body()!!.data.directory[0].id
        val held = api.getFilesFromFolder("Bearer ${me.token}", folderId).execute().body()!!.data.files.single()
        // The shadow DownloadManager records enqueued requests instead of downloading. There must
        // be exactly one request, for the server's file_path, with a notification that stays after
        // completion.
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val request = shadowOf(downloads.getRequest(0))
        assertEquals(Uri.parse(held.file_path), request.uri)
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.notificationVisibility)
    }

    @Test
    fun i6_deleteFile() {
        val screen = folderView()
        // The folder's first listing is in before the upload, so only the upload's listing can follow.
        waitUntil { screen.findViewById<View>(R.id.tv_no_files).visibility == View.VISIBLE }
        upload(screen, "notes.txt")
        fileMenu(screen, R.id.delete_file)
        // The listing that follows the delete shows its own toast, so any toast shown counts, not the latest.
        waitUntil { ShadowToast.showedToast("Files deleted successfully.") }
        waitUntil { screen.findViewById<View>(R.id.tv_no_files).visibility == View.VISIBLE }
        // Confirms that the delete reached the backend and did not only empty the list.
        val folderId = api.myFolder("Bearer ${me.token}").execute().body()!!.data.directory[0].id
        assertTrue(api.getFilesFromFolder("Bearer ${me.token}", folderId).execute().body()!!.data.files.isEmpty())
    }

    @Test
    fun i7_viewImageFile() {
        val screen = folderView()
        // The file is named with .png; tapping its row must open FileViewer with the image view
        // shown and the video view gone.
        upload(screen, "sea.png")
        row(screen, R.id.files_recycler).performClick()
        val viewer = open(FileViewer::class.java).get()
        assertEquals(View.VISIBLE, viewer.findViewById<View>(R.id.image_viewer).visibility)
        assertEquals(View.GONE, viewer.findViewById<View>(R.id.video_viewer_ld).visibility)
    }

    @Test
    fun j1_browseAds() {
        home().findViewById<View>(R.id.ads_sidebar).performClick()
        val ads = open(Advertisement::class.java).get()
        val list = ads.findViewById<RecyclerView>(R.id.advertisementRecycler)
        // The ad list must hold exactly four items once the screen is set up.
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun j2_postAd() {
        home().findViewById<View>(R.id.ads_sidebar).performClick()
        val ads = open(Advertisement::class.java).get()
        ads.findViewById<View>(R.id.addFolderButton).performClick()
        val post = open(PostAdvertisement::class.java).get()
        // Read-storage permission is granted before the upload area is tapped, and the tap must
        // then start an ACTION_GET_CONTENT picker.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE)
        post.findViewById<View>(R.id.fileUploadLinear).performClick()
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(post).nextStartedActivityForResult.intent.action)
        // Save is tapped with no picked file and no field filled in by the test, and the screen
        // must still finish.
        post.findViewById<View>(R.id.save_button_advertisement).performClick()
        assertTrue(post.isFinishing)
    }

    /** A signed-in user opens the plans screen by its intent (nothing in the app opens it). */
    private fun plans(): HomeScreenPayment {
        TestAccounts.signIn(me)
        // The screen is started through AppHost rather than open, and counts as ready once the
        // Basic and Premium cards show their prices.
        val screen = AppHost.start(Intent(app, HomeScreenPayment::class.java)) as HomeScreenPayment
        waitUntil { texts(screen).containsAll(listOf("Basic", "$ 0.99", "Premium", "$ 8.99")) }
        return screen
    }

    @Test
    fun k1_browsePlans() {
        val screen = plans()
        assertEquals("Plans fetched successfully.", toast())
        // With Basic and Premium already seen, the third plan is the Standard plan that k2 picks
        // at row 1.
        assertEquals(3, screen.findViewById<RecyclerView>(R.id.planRecycler).adapter!!.itemCount)
    }

    @Test
    fun k2_subscribeAnswersUnpaid() {
        val screen = plans()
        // Row 1 is the second plan card; choosing it and continuing must pass Standard at 4.99 to
        // PlansActivity.
        row(screen, R.id.planRecycler, 1).findViewById<View>(R.id.plan_card).performClick()
        screen.findViewById<View>(R.id.continuePlan).performClick()
        val buy = open(PlansActivity::class.java).get()
        assertEquals(listOf("Standard", "4.99"), listOf(R.id.plan_name, R.id.plan_price).map { buy.findViewById<TextView>(it).text.toString() })
        buy.findViewById<View>(R.id.button_submit_buy_plan).performClick()
        // waitUntil checks the latest toast again on each try, because the expected refusal text
        // is known.
        waitUntil { toast() == "Payment not completed: the plan is not paid" }
        // The billing stand-in holds the chosen plan and amount for me, unpaid; the app stays on the plan
        val db = backend.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(backend)
        val held = db.javaClass.getDeclaredField("subscriptions").apply { isAccessible = true }.get(db) as List<Map<*, *>>
        assertEquals(listOf(listOf(me.id, "2", "4.99")), held.map { listOf(it["user_id"].toString(), it["plan_id"], it["amount"]) })
        assertFalse(buy.isFinishing)
        // No HomeScreen start may appear among the activities started so far, so the app did not
        // move on after the refused payment.
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == HomeScreen::class.java.name })
    }

    // ---- rules the jobs rest on ----

    @Test
    fun folderRules_noFoldersOpensEmptyScreen_duplicateNameKeepsDialog_noPlanChosen() {
        val home = home()
        val prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app)
        myFolder(home)
        // The folder-count preference reaching "0" marks that the first listing came back empty;
        // only then is the sidebar tapped again.
        waitUntil { prefs.getString("PREFS_FOLDER_COUNT", null) == "0" }
        // The listing found no folders: the sidebar entry now opens the empty-folder screen, whose button opens MyFolder.
        home.findViewById<View>(R.id.folder_sideBar).performClick()
        open(MyFolderEmpty::class.java).get().findViewById<View>(R.id.createFolder).performClick()
        val screen = open(MyFolder::class.java).get()
        addFolder(screen, "Work")
        // "work" differs from "Work" only in case, yet it is rejected, and the dialog stays open
        // for another name.
        addFolder(screen, "work")
        assertEquals("A folder with this name already exists", toast())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // On the plans screen, continuing with no card selected must give a toast asking for a
        // plan.
        val pay = AppHost.start(Intent(app, HomeScreenPayment::class.java))
        waitUntil { "Basic" in texts(pay) }
        pay.findViewById<View>(R.id.continuePlan).performClick()
        assertEquals("Please select a plan first", toast())
    }
}
