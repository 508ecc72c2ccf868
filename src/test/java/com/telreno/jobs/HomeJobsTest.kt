/*
 * Robolectric tests that drive the app's home screen against a local BackendServer with two
 * registered accounts, ann (me) and bob, and a fake device address book listing bob's number.
 * Helpers act out the other side: bobWrites and bobsGroup create QuickBlox dialogs and backend
 * groups under actAs(bob), and storedRow writes Room rows directly. Each test then checks what the
 * user would see (view texts, toasts, started intents) and what landed in Room, QuickBlox or the
 * backend. A test that changes accounts calls actAs before further QuickBlox calls, because that
 * helper decides which account those calls run as.
 */
package com.telreno.jobs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.SyncResult
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry.getInstrumentation
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.telreno.AppHost
import com.telreno.DeviceContacts
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.TestAccounts.actAs
import com.telreno.TestAccounts.idle
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.StarredMessage
import com.telreno.activity.auth.SignIn
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.ChattingAdapter
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.room.ChatDatabase
import com.telreno.room.ContactDetailsEntity
import com.telreno.services.ContactSyncService
import com.telreno.syncAdapter.SyncAdapter
import com.telreno.syncAdapter.SyncService
import com.telreno.utils.ACCOUNT
import com.telreno.utils.ACCOUNT_TYPE
import com.telreno.utils.AUTHORITY
import com.telreno.utils.applicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** B1-B7: the home screen's chat list, contacts and contact sync, side menu, group invite links, sharing. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var me: TestAccounts.Account
    private lateinit var bob: TestAccounts.Account
    /**
     * A getter, so every use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built once per test instance and used to read and change backend state directly, outside the
     * app's screens.
     */
    private val api = ServiceGenerator.createService(Apis::class.java)
    /**
     * A getter that calls getDatabase on each use, so the test reaches the same Room database the
     * app reads.
     */
    private val dao get() = ChatDatabase.getDatabase(app, applicationScope).chattingDao()

    @Before
    fun setUp() {
        // The server must be running before register, which takes it as an argument.
        backend = TestAccounts.start()
        me = TestAccounts.register(backend, userName = "ann", firstName = "Ann", lastName = "Lee")
        bob = TestAccounts.register(backend, userName = "bob", firstName = "Bob", lastName = "Stone")
        // DeviceContacts.people is reached through the class rather than an instance, so it is
        // cleared here to keep one test's entries out of the next; the single entry stores bob's
        // number with the +44 prefix under a name different from his account name.
        DeviceContacts.people.clear()
        DeviceContacts.people["Bobby"] = "+44" + bob.phone
        // Registers the fake provider under the contacts authority, so the app's address-book
        // queries are answered from DeviceContacts.people.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        // Both permissions start granted; b3_withoutContactsPermissionAStoredContactKeepsItsName
        // denies READ_CONTACTS again.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Collects the texts of the whole window, so assertions see every visible screen, fragment and
     * dialog.
     */
    private fun texts(activity: Activity) = AppHost.texts(activity.window.decorView)

    private fun tab(home: Activity, item: Int) {
        // Setting selectedItemId switches tabs as a tap on that item would, and idle lets the
        // resulting fragment change finish before the caller reads views.
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = item
        idle()
    }

    /** Bob opens a dialog with me (private, or a group called [name]) and writes [text] in it. */
    private fun bobWrites(text: String, type: QBDialogType = QBDialogType.PRIVATE, name: String? = null): QBChatDialog {
        actAs(bob)
        val dialog = QBRestChatService.createChatDialog(QBChatDialog().apply {
            // The occupant list holds only me; bob becomes an occupant as the creator, whatever
            // the dialog type.
            this.type = type; this.name = name; occupantsIds = listOf(me.qbId)
        }).perform()
        dialog.initForChat(QBChatService.getInstance())
        // Group dialogs must be joined before sendMessage; a private dialog needs no join.
        if (type == QBDialogType.GROUP) dialog.join(null)
        // isSaveToHistory stores the message on the server, so it reaches the REST history and the
        // dialog's last message that the chat list shows.
        dialog.sendMessage(QBChatMessage().apply { body = text; isSaveToHistory = true })
        return dialog
    }

    /** Home → Contacts tab; runs the sync service the tab starts (as the system does), then searches [query]; returns the tab's view. */
    private fun contactsSearch(query: String): View {
        val home = TestAccounts.signIn(me) as FragmentActivity
        tab(home, R.id.contacts)
        // Each nextStartedService call removes one intent from the queue, so generateSequence
        // drains every service started so far, and waitFor repeats this until the sync service's
        // intent appears; other intents taken along the way are discarded.
        val started = waitFor { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == ContactSyncService::class.java.name } }
        // Builds the service from the very intent the tab started, so it runs with the same extras
        // the app supplied.
        val sync = Robolectric.buildService(ContactSyncService::class.java, started).create()
        sync.startCommand(0, 1)
        // Blocks until the sync has written bob's row for me; searching before then would show an
        // empty list.
        waitUntil { runBlocking { dao.searchContactByName(me.id, "Bob").first() }.isNotEmpty() }
        sync.destroy()
        // The first child fragment of the nav host is the screen the Contacts tab just displayed.
        val contacts = home.supportFragmentManager.findFragmentById(R.id.my_nav_host_fragment)!!.childFragmentManager.fragments.first().requireView()
        contacts.findViewById<View>(R.id.searchIcon).performClick()
        contacts.findViewById<EditText>(R.id.searchChatBox).setText(query)
        idle()
        return contacts
    }

    /** Opens the group's invite link (the link it stands for, under the app's link domain) as a browser does. */
    private fun openInviteLink(groupId: String) = AppHost.launch("${app.getString(R.string.meen_domain)}?groupId=$groupId")

    /** Bob's group [name] in QuickBlox and on the backend; permissions "permission" makes joining need approval. */
    private fun bobsGroup(name: String, permissions: String? = null): String {
        actAs(bob)
        val dialog = QBRestChatService.createChatDialog(QBChatDialog().apply { type = QBDialogType.GROUP; this.name = name }).perform()
        // The backend group is keyed by the QuickBlox dialog id, so the app can join the same
        // group both in chat and on the server.
        api.addChatGroup("Bearer ${bob.token}", dialog.dialogId, bob.qbId.toString(), name, "", "", 1).execute()
        // Only when permissions is given does the group get this second update; by default it
        // stays in the state addChatGroup left it in.
        if (permissions != null) api.updateChatGroup("Bearer ${bob.token}", dialog.dialogId, permissions = permissions).execute()
        return dialog.dialogId
    }


    /** The chat list's rows in the Room table it shows: one per dialog. */
    private fun dialogRows() = runBlocking { dao.getAllDialogsByUserId(me.id).first() }

    /** A row the app stored for the login user [loginUserID] (an account on this device): a contact, or a dialog if [dialogId] is set. */
    private fun storedRow(loginUserID: String, name: String, dialogId: String = "", lastMessage: String = "", qbId: Int = 0) = runBlocking(Dispatchers.IO) {
        // The timestamp is in seconds since the epoch, truncated to Int; the last argument is 0
        // for a contact row and 3 when dialogId is set. Dispatchers.IO keeps the insert off the
        // test's own thread.
        dao.insertContactRow(ContactDetailsEntity(0, (System.currentTimeMillis() / 1000).toInt(), 0, qbId, 0, 0, "+44", "{\"countryCode\":\"+44\"}", dialogId, "", name,
            name, lastMessage, "", loginUserID, "74009999", "", "", "", if (dialogId.isEmpty()) 0 else 3))
    }

    @Test
    fun b1_chatListShowsMyChatsWithLastMessageAndUnreadCount_groupChipShowsGroupsOnly() {
        // Both dialogs are made before sign-in, so the first load of the chat list must already
        // contain them.
        val dialogs = listOf(bobWrites("Hi Ann"), bobWrites("Trail at nine", QBDialogType.GROUP, "Hikers")).map { it.dialogId }
        actAs(me)
        val home = TestAccounts.signIn(me)
        // "1" is the unread count badge, since each dialog has exactly one message from bob.
        waitUntil { texts(home).containsAll(listOf("Hikers", "Trail at nine", "Bob Stone", "Hi Ann", "1")) }
        // HomeScreen and ChatFragment both load the dialogs on resume: still one row each.
        assertEquals(dialogs.sorted(), dialogRows().map { it.dialogId }.filter { it in dialogs }.sorted())
        // A chat another account on this device stored stays out of my list
        storedRow("other-account", "Carol Ray", dialogId = "carols-dialog", lastMessage = "Carol's secret")
        // A message that arrives while the list is on screen shows in its row
        bobWrites("See you there")
        // Requiring "Hi Ann" to disappear proves the existing row was updated in place rather than
        // a second row added.
        waitUntil { "See you there" in texts(home) && "Hi Ann" !in texts(home) }
        assertFalse("Carol's secret" in texts(home))
        // and still does once the list was left twice (a chat opened and closed)
        repeat(2) { getInstrumentation().run { callActivityOnPause(home); callActivityOnStop(home); callActivityOnRestart(home); callActivityOnStart(home); callActivityOnResume(home) }; idle() }
        bobWrites("Still there")
        waitUntil { "Still there" in texts(home) }

        // After the group chip is clicked, only group rows remain: "Hikers" stays, and bob's
        // private chat with "Still there" drops out.
        home.findViewById<View>(R.id.cv_group).performClick()
        idle()
        assertTrue("Hikers" in texts(home))
        assertFalse("Still there" in texts(home))
    }

    @Test
    fun l10_starredMessagesListAndForwardToAGroup() {
        TestAccounts.signIn(me)
        bobWrites("Hello Ann")
        val group = bobWrites("Bring boots", QBDialogType.GROUP, "Walkers")
        actAs(me)
        val home = AppHost.launch()
        waitUntil { texts(home).containsAll(listOf("Walkers", "Hello Ann")) }
        // The chat row opens the chat; a long press on the bubble stars it.
        val rows = home.findViewById<RecyclerView>(R.id.chat_recycler)
        (0 until rows.childCount).map { rows.getChildAt(it) }.first { "Hello Ann" in AppHost.texts(it) }.performClick()
        // The intent the tap started is handed to AppHost.start, which builds the chat activity it
        // names.
        val chat = AppHost.start(waitFor { shadowOf(app).nextStartedActivity }) as ChatScreen
        val list = chat.findViewById<RecyclerView>(R.id.chattingRecycler)
        // waitFor retries until the adapter has bound a bubble showing the message text.
        val bubble = waitFor { (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ChattingAdapter.viewHolder }.firstOrNull { it.messageTV.text.toString() == "Hello Ann" } }
        bubble.textContainer.performLongClick()
        // The latest dialog is the menu the long press opened; card_star stars the message.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.card_star).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Message Starred" }

        tab(home, R.id.menu)
        home.findViewById<View>(R.id.starred_sidebar).performClick()
        val starred = AppHost.start(waitFor { shadowOf(app).nextStartedActivity }) as StarredMessage
        val starredList = starred.findViewById<RecyclerView>(R.id.starred_recycler)
        val row = waitFor { (0 until starredList.childCount).map { starredList.getChildAt(it) }.firstOrNull { "Hello Ann" in AppHost.texts(it) } }
        row.findViewById<View>(R.id.iv_share).performClick()
        TestAccounts.shareTo(starred, "Walkers")
        // The expected toast text ends with a space, and the match is exact.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Message forwarded successfully " }
        // A lambda, so each poll inside waitUntil fetches the group history again from the server.
        val history = { QBRestChatService.getDialogMessages(group, null).perform().map { it.body to it.senderId } }
        // Pairing body with senderId shows the forward was sent as me, not merely that the text
        // exists somewhere in the group.
        waitUntil { ("Hello Ann" to me.qbId) in history() }
    }

    @Test
    fun b2_tappingAContactWithoutChatCreatesPrivateDialogAndOpensChatScreen() {
        val contacts = contactsSearch("Bob")
        waitUntil { "Bob Stone" in AppHost.texts(contacts) }
        // The row tagged 0 is the first search result.
        contacts.findViewWithTag<View>(0).performClick()
        val chat = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(ChatScreen::class.java.name, chat.component!!.className)
        assertEquals(bob.qbId, chat.getIntExtra("userId", 0))
        actAs(me)
        // single() fails unless exactly one dialog exists for me, so the tap must have created one
        // dialog and no more.
        val stored = QBRestChatService.getChatDialogs(null, null).perform().single()
        assertEquals(listOf(QBDialogType.PRIVATE.toString(), chat.getStringExtra("dialog")), listOf(stored.type.toString(), stored.dialogId))
        assertTrue(stored.occupants.containsAll(listOf(me.qbId, bob.qbId)))
    }

    @Test
    fun b3_contactSyncFindsPhoneContactsOnTheAppAndSearchShowsThem() {
        // A two-letter prefix, so the search must match on a partial name.
        val contacts = contactsSearch("Bo")
        waitUntil { "Bob Stone" in AppHost.texts(contacts) }
        val row = runBlocking { dao.searchContactByName(me.id, "Bob").first() }.single()
        // The synced row carries bob's QuickBlox id, which shows the phone number was matched to
        // his account.
        assertEquals(listOf(bob.qbId, 0), listOf(row.quickBloxID, row.contactType))
    }

    @Test
    fun b3_withoutContactsPermissionAStoredContactKeepsItsName() {
        // Overrides the grant made in setUp.
        shadowOf(app).denyPermissions(Manifest.permission.READ_CONTACTS)
        val home = TestAccounts.signIn(me)
        storedRow(me.id, "Bob Stone", qbId = bob.qbId)
        // as a device contact (the name the phone's address book gave it)
        val row = runBlocking { dao.getAllContactsByUserId("", me.id).first() }.single()
        runBlocking(Dispatchers.IO) { dao.updateContactRow(row.copy(isDeviceContact = true)) }
        tab(home, R.id.contacts)
        waitUntil { "Bob Stone" in texts(home) }
        // Extra idle passes give any pending refresh time to run and rename the row before the
        // name is checked.
        repeat(10) { idle() }
        assertEquals("Bob Stone", runBlocking { dao.getAllContactsByUserId("", me.id).first() }.single().fullName)
    }


    @Test
    fun b4_backgroundSyncSignsInAsMeAndStoresPhoneContactsOnTheApp() {
        TestAccounts.signIn(me)
        // Saved with the country code: the adapter sends the national number, which QuickBlox matches.
        DeviceContacts.people["Bobby"] = "+44${bob.phone}"
        val account = android.accounts.Account(ACCOUNT, ACCOUNT_TYPE)
        // The system's sync scheduler binds SyncService and runs the adapter it made.
        Robolectric.buildService(SyncService::class.java).create()
        // The adapter is read by reflection from the static field sSyncAdapter, which is filled
        // during create above, so create has to run first.
        val adapter = SyncService::class.java.getDeclaredField("sSyncAdapter").apply { isAccessible = true }.get(null) as SyncAdapter
        // Passing null for the provider client relies on the adapter not using it.
        adapter.onPerformSync(account, Bundle(), AUTHORITY, null, SyncResult())
        // Unlike b3, the first argument here is my QuickBlox id as a string rather than empty.
        val row = waitFor { runBlocking { dao.getAllContactsByUserId(me.qbId.toString(), me.id).first() }.firstOrNull { it.quickBloxID == bob.qbId } }
        assertEquals(0, row.contactType)
    }

    @Test
    fun b5_inviteLinkOpensJoinSheetAndJoiningAnOpenGroupOpensIt() {
        TestAccounts.signIn(me)
        val groupId = bobsGroup("Climbers")
        actAs(me)
        val sheet = TestAccounts.joinSheet(openInviteLink(groupId), "Climbers")
        sheet.findViewById<View>(R.id.btn_join).performClick()
        // nextStartedActivity removes each intent it returns, so intents for other screens are
        // discarded while waitFor waits for the group chat.
        val chat = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == GroupChatScreen::class.java.name } }
        assertEquals(groupId, chat.getStringExtra("dialog"))
        // Membership is read through the backend with bob's token, separately from what the app
        // displays.
        val members = api.groupDetails("Bearer ${bob.token}", groupId, 0).execute().body()!!.data!!.groupData.group_members
        assertTrue(members.any { it.quickblogId == me.qbId.toString() })
        // Sending from a fresh home screen, with bob as reader, shows the joined group works for
        // chatting both ways.
        assertTrue("Hello climbers" in TestAccounts.sendsInGroup(AppHost.launch(), "Climbers", "Hello climbers", reader = bob))
    }

    /** The device turns while the join sheet is open: the home screen is made again, showing the sheet. */
    @Test
    fun b5_joinSheetShowsAgainWhenTheDeviceTurns() {
        TestAccounts.signIn(me)
        val groupId = bobsGroup("Climbers")
        actAs(me)
        // The home screen is built from the link's intent so that recreate() can later rebuild the
        // same activity.
        val home = Robolectric.buildActivity(HomeScreen::class.java, openInviteLink(groupId).intent).setup()
        TestAccounts.joinSheet(home.get(), "Climbers")
        // The sheet must appear again after recreation, and joining from the rebuilt sheet must
        // still open the chat.
        TestAccounts.joinSheet(home.recreate().get(), "Climbers").findViewById<View>(R.id.btn_join).performClick()
        waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == GroupChatScreen::class.java.name } }
    }

    @Test
    fun b5_joinRules_permissionGroupSendsARequest_loggedOutLinkOpensSignIn() {
        val groupId = bobsGroup("Quiet club", permissions = "permission")
        // Before any sign-in the link lands on SignIn instead of a join sheet.
        assertEquals(SignIn::class.java, openInviteLink(groupId).javaClass)

        TestAccounts.signIn(me)
        actAs(me)
        val sheet = TestAccounts.joinSheet(openInviteLink(groupId), "Quiet club")
        // The sheet's texts are the failure message, so a wrong button label shows what was
        // displayed.
        assertTrue(AppHost.texts(sheet).toString(), app.getString(R.string.request_to_join) in AppHost.texts(sheet))
        sheet.findViewById<View>(R.id.btn_join).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Request sent to group admins" }
        // Read with bob's token as the group's creator; single() requires exactly one request,
        // from me.
        val requests = api.joinGroupRequestList("Bearer ${bob.token}", groupId).execute().body()!!.data!!.requests
        assertEquals(me.qbId.toString(), requests.single().userDetail?.quickblogId)
    }

    @Test
    fun b6_b7_sideMenuShowsMeAndShareOpensTheShareSheet() {
        val home = TestAccounts.signIn(me)
        tab(home, R.id.menu)
        waitUntil { "Ann Lee" in texts(home) }
        // The number is shown with the same +44 prefix used for bob's contact in setUp.
        assertTrue(texts(home).toString(), "+44${me.phone}" in texts(home))

        home.findViewById<View>(R.id.share_sidebar).performClick()
        val chooser = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT; the test checks its action and
        // text.
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(listOf(Intent.ACTION_SEND, "Here is the share content body"), listOf(send.action, send.getStringExtra(Intent.EXTRA_TEXT)))
    }
}
