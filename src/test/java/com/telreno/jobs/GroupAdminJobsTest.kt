/*
 * Drives the app's group administration flows end to end under Robolectric. Each test starts a
 * backend server and registers two accounts. It creates a group in QuickBlox and on the backend,
 * taps through the screens, and then checks what the backend and QuickBlox hold. The helpers share
 * the lateinit state set in setUp and openProfile, above all dialogId, which group() reads. So
 * openProfile, or a test's own capture of the dialog id, must run before any call to group().
 * Screens are reached by draining the application's queue of started intents and starting the
 * matching activity through AppHost.
 */
package com.telreno.jobs

import android.Manifest
import android.app.Activity
import android.provider.ContactsContract
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import com.telreno.AppHost
import com.telreno.DeviceContacts
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.SharedMediaOfChat
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.activity.groupChat.GroupProfile
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.room.ChatDatabase
import com.telreno.services.ContactSyncService
import com.telreno.utils.applicationScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.telreno.pojo.GroupDetails
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * Robolectric runs each test method in a new instance of this class, and setUp and tearDown give
 * each test its own backend server, so accounts and groups do not carry over between tests.
 */
@RunWith(RobolectricTestRunner::class)
class GroupAdminJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var me: TestAccounts.Account
    private lateinit var other: TestAccounts.Account
    /**
     * Set by openProfile, or by f1 from the started chat's extra; calling group() before either
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var dialogId: String
    /**
     * A getter, so each use reads the application of the running test rather than one captured
     * when the instance was built.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Used to seed and read backend state directly with an account's bearer token, alongside what
     * the app does through its screens.
     */
    private val api = ServiceGenerator.createService(Apis::class.java)

    @Before
    fun setUp() {
        backend = TestAccounts.start()
        me = TestAccounts.register(backend, firstName = "Ann")
        other = TestAccounts.register(backend, firstName = "Bob")
        // The phone book is static state, so it is emptied before each test; otherwise people
        // added by an earlier test could be synced again.
        DeviceContacts.people.clear()
        // Registers DeviceContacts under the contacts authority, so the app's ContactsContract
        // queries reach it.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        // Granted up front, so contact sync and storage access do not stop at a permission
        // request.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() = backend.stop()

    /** The group backend holds for [account] (as the app's own groupDetails call reads it). */
    private fun group(account: TestAccounts.Account = me): GroupDetails =
        api.groupDetails("Bearer ${account.token}", dialogId).execute().body()!!.data!!.groupData

    /**
     * The group "Hikers" of [owner] and [other] (or me) exists in QuickBlox and on the backend (what
     * NewGroup leaves once its invite link is made); its chat opens as HomeScreen opens it and the header name is
     * tapped by [viewer], signed in (after [contacts] are synced from the phone book): returns the GroupProfile that starts, once its members show.
     */
    private fun openProfile(owner: TestAccounts.Account = me, viewer: TestAccounts.Account = owner,
                            contacts: List<TestAccounts.Account> = emptyList()): GroupProfile {
        // When the viewer is the owner, signing in sets the acting identity and yields the home
        // screen. Otherwise the owner only acts, so the group is created under the owner's
        // identity and the viewer signs in afterwards.
        val signedIn = if (viewer == owner) TestAccounts.signIn(owner) else null.also { TestAccounts.actAs(owner) }
        val dialog = QBRestChatService.createChatDialog(QBChatDialog().apply {
            // The one occupant added is `other`, unless the owner is that account, in which case
            // it is `me`. With the creator this gives two members, which the row wait below
            // expects. A viewer who is neither, as in f13, is not a member.
            name = "Hikers"; type = QBDialogType.GROUP; setOccupantsIds(arrayListOf(if (owner == me) other.qbId else me.qbId))
        }).perform()
        dialogId = dialog.dialogId
        // Registers the same dialog on the backend with the invite link form that f6 later
        // compares against; the occupant list is passed as its toString.
        api.addChatGroup("Bearer ${owner.token}", dialogId, owner.qbId.toString(), "Hikers",
            dialog.occupants.toString(), "https://link/?groupId=$dialogId", 0).execute()
        // Reuses the owner's home screen when it signed in above; a different viewer signs in only
        // here, after the group exists.
        val home = signedIn ?: TestAccounts.signIn(viewer)
        // Contacts are synced from the viewer's home screen before the chat opens, so the
        // add-member screen in f3 can list them.
        if (contacts.isNotEmpty()) syncContacts(home, *contacts.toTypedArray())
        val chat = AppHost.start(Intent(app, GroupChatScreen::class.java).putExtra("dialog", dialogId).putExtra("name", "Hikers"))
        TestAccounts.idle()
        // Tapping the header name only queues an intent; started() takes it from the queue and
        // AppHost starts the profile.
        chat.findViewById<TextView>(R.id.userNameChatScreen).performClick()
        val profile = AppHost.start(started()) as GroupProfile
        // Two rows means the owner and the one occupant have both loaded; returning earlier would
        // let tests tap rows that are not yet laid out.
        waitUntil { profile.findViewById<RecyclerView>(R.id.groupProfileRecycler).childCount == 2 }
        return profile
    }

    /**
     * Collects every text under the activity's window through AppHost, for contains checks.
     */
    private fun texts(activity: Activity) = AppHost.texts(activity.window.decorView)

    /** The phone book holds [people]; the home screen's Contacts tab runs the contact sync the app starts there. */
    private fun syncContacts(home: Activity, vararg people: TestAccounts.Account) {
        // Keyed by first name, so two people with the same first name would keep only the later
        // number; each number is the account's phone prefixed with +44.
        for (p in people) DeviceContacts.people[p.firstName] = "+44" + p.phone
        // Selecting the Contacts tab is what makes the app start ContactSyncService; the test
        // never starts it on its own.
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.contacts
        // Each pull from nextStartedService removes an intent, so any other service started before
        // the sync is dropped here; the block yields null until a ContactSyncService intent turns
        // up.
        val started = waitFor { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == ContactSyncService::class.java.name } }
        // Robolectric does not run started services by itself, so the captured intent is handed to
        // a service controller and created.
        val sync = Robolectric.buildService(ContactSyncService::class.java, started).create()
        // Delivers the start request with flags 0 and start id 1, as for a first start.
        sync.startCommand(0, 1)
        val dao = ChatDatabase.getDatabase(app, applicationScope).chattingDao()
        // The sync counts as done once the contacts table for `me` holds one row per person
        // passed; the flow's first emission is read inside runBlocking.
        waitUntil { runBlocking { dao.getAllContactsByUserId(me.qbId.toString(), me.id).first() }.size == people.size }

        // Destroyed, so the service does not outlive this call.
        sync.destroy()
    }

    /** Ticks the contacts named [names] in CreateGroup's list and taps next. */
    private fun pick(createGroup: Activity, vararg names: String) {
        val list = createGroup.findViewById<RecyclerView>(R.id.groupRecycler)
        // Only laid-out rows are children of the RecyclerView, so a contact outside the visible
        // area cannot be found. A row matches when any of its texts starts with the name, so Bob
        // matches a row showing Bob Last. Names are ticked in the order given.
        for (name in names) waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppHost.texts(it).any { t -> t.startsWith(name) } } }.performClick()
        // Next is tapped once, after all picks; f1 also taps it beforehand with nothing picked, to
        // check the refusal.
        createGroup.findViewById<View>(R.id.nextButton).performClick()
    }

    /**
     * The latest toast text, or null when none has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun waitForToast(text: String) = waitUntil { toast() == text }

    /** Taps [name]'s row in the member list and returns the member popup that opens. */
    private fun memberPopup(profile: GroupProfile, name: String): AlertDialog {
        val list = profile.findViewById<RecyclerView>(R.id.groupProfileRecycler)
        // Matches rows the same way pick does, by a text starting with the name, among laid-out
        // rows only.
        waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { AppHost.texts(it).any { t -> t.startsWith(name) } } }
            .performClick()
        // The member popup is an appcompat AlertDialog; the cast fails if the latest dialog is of
        // another type.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /**
     * Throws NullPointerException when the dialog holds no view with that id.
     */
    private fun AlertDialog.tap(id: Int) = findViewById<View>(id)!!.performClick()

    /** The next activity the app starts (permission requests left aside). */
    private fun started(): Intent = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component != null } }

    /**
     * Starts whatever started() returns, so the caller must know that the screen it wants is the
     * next one queued.
     */
    private fun next(): Activity = AppHost.start(started())

    @Test
    fun f1_createAGroupFromTheSideMenu() {
        // The fourth account is not a contact; it is used only to open the invite link as an
        // outsider.
        val cat = TestAccounts.register(backend, firstName = "Cat")
        val dan = TestAccounts.register(backend, firstName = "Dan")
        val home = TestAccounts.signIn(me)
        syncContacts(home, other, cat)
        // The side menu lives under the menu tab; idle lets it lay out before its New Group entry
        // is tapped.
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.menu
        TestAccounts.idle()
        home.findViewById<View>(R.id.NewGroup_sidebar).performClick()
        val createGroup = next()
        // Next with no one picked must be refused with a toast.
        createGroup.findViewById<View>(R.id.nextButton).performClick()
        assertEquals("Please add person", toast())
        pick(createGroup, "Bob", "Cat")
        val newGroup = next()
        val tick = newGroup.findViewById<View>(R.id.submit_tick)
        // A tap with an empty title is refused with a toast.
        tick.performClick()
        assertEquals("Please enter group title First", toast())
        // Waits until the tick is enabled before tapping it again with a title.
        waitUntil { tick.isEnabled }
        newGroup.findViewById<EditText>(R.id.new_group_title).setText("Hikers")
        tick.performClick()
        waitForToast("Group created ")
        // Other activities may have started in between, so the queue is drained up to the group
        // chat intent; its dialog extra gives the new group's id.
        val chat = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == GroupChatScreen::class.java.name } }
        dialogId = chat.getStringExtra("dialog")!!
        assertEquals("Hikers", AppHost.start(chat).findViewById<TextView>(R.id.userNameChatScreen).text.toString())
        // Read only after dialogId is set from the started chat.
        val held = group()
        // Members are compared as a set of QuickBlox ids as strings, so their order on the backend
        // does not matter; the creator must be among them beside the two picked contacts.
        assertEquals(listOf("Hikers", setOf(me.qbId, other.qbId, cat.qbId).map { it.toString() }.toSet()),
            listOf(held.groupName, held.group_members.map { it.quickblogId }.toSet()))
        // The invite link it holds, opened by someone else, brings them to the group's join sheet
        TestAccounts.signIn(dan)
        // The link is launched after signing in as the outsider; joinSheet is expected to find a
        // join sheet naming Hikers.
        TestAccounts.joinSheet(AppHost.launch(held.invite_link), "Hikers")
    }

    @Test
    fun f2_groupProfileOpensFromTheChatHeader() {
        val profile = openProfile()
        // The member row text includes the last name, so the wait ends only once the other
        // member's row is bound.
        waitUntil { texts(profile).contains("Bob Last") }
        // The participant count shows with no space before the word; the full text list is the
        // failure message, for diagnosis.
        assertTrue(texts(profile).toString(), texts(profile).containsAll(listOf("Hikers", "2participants", "You (Admin)")))
        // The owner views the group as admin, so the rename control is visible.
        assertEquals(View.VISIBLE, profile.findViewById<View>(R.id.editGroupName).visibility)
    }

    @Test
    fun f3_addAMember() {
        val cat = TestAccounts.register(backend, firstName = "Cat")
        // Both accounts are synced as contacts so the add screen can list Cat; `other` is already
        // a member.
        val profile = openProfile(contacts = listOf(other, cat))
        profile.findViewById<View>(R.id.addUsersLd).performClick()
        val add = next()
        pick(add, "Cat")
        waitForToast("Member added successfully")
        // Membership is first checked on the backend.
        assertTrue(group().group_members.any { it.quickblogId == cat.qbId.toString() })
        // The new member then sends in the group, and the text must be among what sendsInGroup
        // returns with `other` as reader, which also involves the QuickBlox side.
        assertTrue("Hi all" in TestAccounts.sendsInGroup(TestAccounts.signIn(cat), "Hikers", "Hi all", reader = other))
    }

    @Test
    fun f4_renameTheGroup() {
        val profile = openProfile()
        profile.findViewById<View>(R.id.editGroupName).performClick()
        val edit = profile.findViewById<EditText>(R.id.groupNameEd)
        edit.setText("Trail Club")
        // The rename is submitted by sending IME_ACTION_DONE to the field; no button is tapped.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // The backend is waited on first; the QuickBlox dialog name must then already match.
        waitUntil { group().groupName == "Trail Club" }
        assertEquals("Trail Club", QBRestChatService.getChatDialogById(dialogId).perform().name)
        // The details loads the screen started on open may answer after the rename: it shows what the next load reads
        profile.getGroupDetails(dialogId)
        // Compared as a CharSequence against the String; this holds when the TextView's text is a
        // String, as set from plain text.
        waitUntil { profile.findViewById<TextView>(R.id.groupName).text == "Trail Club" }
    }

    @Test
    fun f5_removeTheGroupPhoto() {
        val profile = openProfile()
        // The photo is uploaded through the API with a three-byte PNG body, so the test only
        // covers removal through the app.
        val png = RequestBody.create(MediaType.parse("image/png"), byteArrayOf(1, 2, 3))
        api.updateChatGroup("Bearer ${me.token}", dialogId, image = MultipartBody.Part.createFormData("image", "a.png", png)).execute()
        assertTrue(group().image.isNotEmpty())
        profile.findViewById<View>(R.id.groupProfileImage).performClick()
        // The photo menu is a framework AlertDialog, not the appcompat one, so it is cast to
        // android.app.AlertDialog for clickOnItem; position 2 is the item the test uses to remove
        // the photo.
        shadowOf(ShadowDialog.getLatestDialog() as android.app.AlertDialog).clickOnItem(2)
        waitUntil { group().image.isEmpty() }
    }

    @Test
    fun f6_makeTheGroupPrivateAndCopyItsLink() {
        val profile = openProfile()
        profile.findViewById<View>(R.id.groupType).performClick()
        val setting = next()
        // The link shown is the one openProfile stored on the backend.
        assertEquals("https://link/?groupId=$dialogId", setting.findViewById<TextView>(R.id.GroupLinkTV).text.toString())
        // Private, then both radio buttons; the backend must end up with "1", "permission" and
        // "read".
        setting.findViewById<View>(R.id.privateGroup2).performClick()
        setting.findViewById<RadioButton>(R.id.permissionType).isChecked = true
        setting.findViewById<RadioButton>(R.id.readType).isChecked = true
        setting.findViewById<View>(R.id.btnSave).performClick()
        waitForToast("Group updated successfully")
        assertEquals(listOf("1", "permission", "read"), group().run { listOf(groupType, permissions, read_permissions) })
        setting.findViewById<View>(R.id.copyIconGroupSettings).performClick()
        // The copy icon must have put the link on the system clipboard as the first item of the
        // primary clip.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("https://link/?groupId=$dialogId", clip.getItemAt(0).text.toString())
    }

    @Test
    fun f7_makeAMemberAdminWithRights() {
        val profile = openProfile()
        val popup = memberPopup(profile, "Bob Last")
        // A member who is not an admin has no dismiss option.
        assertEquals(View.GONE, popup.findViewById<View>(R.id.dismiss_admin)!!.visibility)
        popup.tap(R.id.addAdmin)
        val rights = next()
        // Only the info switch is turned on, so the backend must store "1" for editGroupInfo and
        // "0" for the other three rights.
        rights.findViewById<SwitchCompat>(R.id.infoSwitch).isChecked = true
        rights.findViewById<View>(R.id.addAdminBtn).performClick()
        // The rights screen finishing is the signal that the save has returned.
        waitUntil { rights.isFinishing }
        // single() requires exactly one admin entry for `other`; its permissions must be present.
        val set = group().group_admins.single { it.quickblogId == other.qbId.toString() }.permissions!!
        assertEquals(listOf("1", "0", "0", "0"), set.run { listOf(editGroupInfo, removeMember, deleteChat, addNewAdmin) })
    }


    @Test
    fun f8_dismissAnAdmin() {
        val profile = openProfile()
        // Promotion is done through the API, with the id in a bracketed list.
        api.updateChatGroup("Bearer ${me.token}", dialogId, add_admin = "[${other.qbId}]").execute()
        // The details reload as on every return to the screen; the member list then marks Bob an admin.
        profile.getGroupDetails(dialogId)
        // Member rows append (Admin) to an admin's name.
        waitUntil { "Bob Last (Admin)" in texts(profile) }
        val popup = memberPopup(profile, "Bob Last")
        // Once a member is an admin, the popup offers the dismiss option.
        assertEquals(View.VISIBLE, popup.findViewById<View>(R.id.dismiss_admin)!!.visibility)
        popup.tap(R.id.dismiss_admin)
        // Dismissing must leave only the owner in the backend's admin list.
        waitUntil { group().group_admins.map { it.quickblogId } == listOf(me.qbId.toString()) }
        waitUntil { "Bob Last" in texts(profile) && "Bob Last (Admin)" !in texts(profile) }
    }

    @Test
    fun f9_removeAMember() {
        val profile = openProfile()
        memberPopup(profile, "Bob Last").tap(R.id.remove_user)
        // One row left means only the owner remains in the list.
        waitUntil { profile.findViewById<RecyclerView>(R.id.groupProfileRecycler).childCount == 1 }
        assertEquals(listOf(me.qbId.toString()), group().group_members.map { it.quickblogId })
        // The member must be gone from both the backend and the QuickBlox occupants.
        assertEquals(listOf(me.qbId), QBRestChatService.getChatDialogById(dialogId).perform().occupants)
    }

    @Test
    fun f10_messageAMemberPrivately() {
        val profile = openProfile()
        memberPopup(profile, "Bob Last").tap(R.id.message_user)
        val chat = started()
        assertEquals(ChatScreen::class.java.name, chat.component!!.className)
        // getIntExtra defaults to 0, so a missing userId extra fails the comparison.
        assertEquals(other.qbId, chat.getIntExtra("userId", 0))
    }

    @Test
    fun f11_approveAJoinRequest() {
        val cat = TestAccounts.register(backend, firstName = "Cat")
        val profile = openProfile()
        // The group is made private with join permission through the API, so a join request lands
        // in the request list.
        api.updateChatGroup("Bearer ${me.token}", dialogId, group_type = 1, permissions = "permission").execute()
        api.joinGroupRequest("Bearer ${cat.token}", dialogId).execute()
        profile.findViewById<View>(R.id.rl_request).performClick()
        val requests = next()
        val list = requests.findViewById<RecyclerView>(R.id.rvRequest)
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.iv_approve).performClick()
        // Both must hold: the backend has the new member and the request row has gone from the
        // list.
        waitUntil { group().group_members.any { it.quickblogId == cat.qbId.toString() } && list.childCount == 0 }
        // The approved member then sends in the group, and `me` must read it.
        assertTrue("Hi all" in TestAccounts.sendsInGroup(TestAccounts.signIn(cat), "Hikers", "Hi all", reader = me))
    }

    @Test
    fun f12_exitTheGroup() {
        val profile = openProfile()
        profile.findViewById<View>(R.id.btnExit).performClick()
        waitUntil { profile.isFinishing }
        // 3001 and the left extra are the result GroupProfile hands back to the screen that
        // started it.
        assertEquals(3001, shadowOf(profile).resultCode)
        assertTrue(shadowOf(profile).resultIntent.getBooleanExtra("left", false))
        // Read with the remaining member's token, since the owner has left.
        assertEquals(listOf(other.qbId.toString()), group(other).group_members.map { it.quickblogId })
    }

    @Test
    fun f13_deleteTheChatOfAGroupNotJoined() {
        val cat = TestAccounts.register(backend, firstName = "Cat")
        // Cat is neither owner nor occupant, so the profile shows a group that the viewer has not
        // joined.
        val profile = openProfile(viewer = cat)
        // For such a viewer, delete chat shows and exit stays hidden.
        waitUntil { profile.findViewById<View>(R.id.btnDeleteChat).visibility == View.VISIBLE }
        assertEquals(View.GONE, profile.findViewById<View>(R.id.btnExit).visibility)
        val dao = ChatDatabase.getDatabase(app, applicationScope).chattingDao()
        // A lambda, so each call reads the table anew for Cat's user id.
        val stored = { runBlocking { dao.getAllChatByDialogId(dialogId, cat.id).first() } }
        // Rows exist before the delete, so the later empty check shows that the delete removed
        // them.
        assertTrue(stored().isNotEmpty())
        profile.findViewById<View>(R.id.btnDeleteChat).performClick()
        // Delete leads back to HomeScreen.
        assertEquals(HomeScreen::class.java.name, started().component!!.className)
        assertTrue(stored().isEmpty())
    }

    @Test
    fun f14_scheduleDeleteAMemberIsUnderDevelopment() {
        // Only the toast is checked; nothing on the backend changes.
        memberPopup(openProfile(), "Bob Last").tap(R.id.schedule_delete)
        assertEquals("under development", toast())
    }

    @Test
    fun f15_sharedMediaOpensFromTheProfile() {
        val profile = openProfile()
        profile.findViewById<View>(R.id.sharedMediaLd).performClick()
        val media = next()
        // The shared media entry opens SharedMediaOfChat for this group.
        assertEquals(SharedMediaOfChat::class.java, media.javaClass)
    }

}
