/*
 * Drives the group chat screen end to end under Robolectric. The second account creates a
 * two-member group in QuickBlox and on the backend, and may post messages or cards. Then the first
 * account opens GroupChatScreen and sends, schedules, searches, deletes, forwards and attaches
 * through the UI. Results are checked by acting as the other account and reading the dialog's
 * history, and from local Room tables through the chatting DAO, run on Dispatchers.IO. Scheduled
 * work is traced to the alarm Robolectric records.
 */
package com.telreno.jobs

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.quickblox.chat.QBRestChatService
import androidx.recyclerview.widget.RecyclerView
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.telreno.AppHost
import com.telreno.DeviceCamera
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.LocationShare
import com.telreno.activity.folders.FolderView
import com.telreno.activity.folders.MyFolder
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.GroupChattingAdapter
import com.telreno.bottomSheets.DisplayScheduleMessageBottomSheet
import com.telreno.bottomSheets.ScheduleMessageBottomSheet
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.room.ChatDatabase
import com.telreno.room.ScheduleMessageHelper
import com.telreno.utils.applicationScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GroupChatJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var me: TestAccounts.Account
    private lateinit var other: TestAccounts.Account
    /**
     * Set by openChat; read by bobReads and by the DAO checks.
     */
    private lateinit var dialogId: String
    private val app get() = RuntimeEnvironment.getApplication()
    private val api = ServiceGenerator.createService(Apis::class.java)
    /**
     * A getter, so every use goes through getDatabase with the running test's application.
     */
    private val dao get() = ChatDatabase.getDatabase(app, applicationScope).chattingDao()

    @Before
    fun setUp() {
        backend = TestAccounts.start()
        me = TestAccounts.register(backend, firstName = "Ann")
        other = TestAccounts.register(backend, firstName = "Bob")
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Bob made the group "Hikers" with Ann (QuickBlox and backend), sent [cards] and said [said] in it (scheduled for the
     * second [scheduledAt] when given); Ann, signed in, opens its chat as HomeScreen's chat list opens it. Returns the
     * chat once its participant count shows.
     */
    private fun openChat(vararg said: String, scheduledAt: Long? = null, cards: List<QBChatMessage> = emptyList()): GroupChatScreen {
        // The first account signs in first, and the group is then built while acting as the second
        // one.
        TestAccounts.signIn(me)
        TestAccounts.actAs(other)
        val dialog = QBRestChatService.createChatDialog(QBChatDialog().apply {
            // The creator is an occupant too, so the group has two members, which the participant
            // count below waits for.
            name = "Hikers"; type = QBDialogType.GROUP; setOccupantsIds(arrayListOf(me.qbId))
        }).perform()
        dialogId = dialog.dialogId
        // The backend member list passed is the first account's id alone.
        api.addChatGroup("Bearer ${other.token}", dialogId, other.qbId.toString(), "Hikers",
            me.qbId.toString(), "https://link/?groupId=$dialogId", 0).execute()
        // Messages go over the chat connection, so the group is joined only when something will be
        // sent, with a new DiscussionHistory.
        if (said.isNotEmpty() || cards.isNotEmpty()) dialog.join(org.jivesoftware.smackx.muc.DiscussionHistory())
        // Cards are sent before plain messages. Each is saved to history, so REST reads return it,
        // and carries the sender name the chat shows.
        for (card in cards) dialog.sendMessage(card.apply { setProperty("senderName", other.fullName); isSaveToHistory = true })
        // Plain messages are sent in the order given, which e1 checks against the rows.
        for (text in said) dialog.sendMessage(QBChatMessage().apply {
            body = text; setProperty("senderName", other.fullName); isSaveToHistory = true
            // As the group chat sends a scheduled message (sendScheduleMessages)
            if (scheduledAt != null) { dateSent = scheduledAt; setProperty("isScheduleMessage", "1"); setProperty("timestamp", scheduledAt.toString()) }
        })
        // Switched back before the chat opens, so the chat's QuickBlox calls run as the first
        // account.
        TestAccounts.actAs(me)
        val chat = AppHost.start(Intent(app, GroupChatScreen::class.java).putExtra("dialog", dialogId).putExtra("name", "Hikers")) as GroupChatScreen
        // A 2 in the participant count is the sign that the group's details have loaded.
        waitUntil { chat.findViewById<TextView>(R.id.totalParticipants).text.contains("2") }
        return chat
    }

    /** The group's messages as Bob's QuickBlox client reads them. */
    private fun bobReads(): List<QBChatMessage> {
        // Leaves the acting identity on the second account; later QuickBlox steps that must run as
        // the first account switch back, as n1 does.
        TestAccounts.actAs(other)
        return QBRestChatService.getDialogMessages(QBChatDialog(dialogId), null).perform()
    }

    /**
     * toString, so comparisons with plain strings work; null when no toast has been shown.
     */
    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    /** The type of the one attachment Bob reads in the group, and its bytes on QuickBlox as text. */
    private fun bobsAttachment() = bobReads().single().attachments.single().let {
        // Fails unless exactly one message with exactly one attachment is read; the file is
        // downloaded by its attachment id and read as text.
        it.type to com.quickblox.content.QBContent.downloadFile(it.id).perform().reader().readText()
    }

    @Test
    fun e1_openGroupShowsHistoryAndMembers() {
        // Nine messages in all: one named line and eight numbered rows.
        val said = listOf("Trail at nine") + (1..8).map { "Row $it" }
        val chat = openChat(*said.toTypedArray())
        // Both must hold: the last row's text on screen and all nine in allChatRows.
        waitUntil { AppHost.texts(chat.window.decorView).contains("Row 8") && chat.allChatRows.size == said.size }
        // In the history's order, each under its sender's name
        assertEquals(said.map { other.fullName to it }, chat.allChatRows.map { it.senderName to it.message })
        val texts = AppHost.texts(chat.window.decorView)
        assertTrue(texts.toString(), texts.contains("Hikers"))
        // The bottom bar is visible, so the member can write.
        assertTrue(texts.toString(), chat.findViewById<View>(R.id.chatBottom).visibility == View.VISIBLE)
    }

    @Test
    fun e2_sendTextReachesTheGroup() {
        val chat = openChat()
        chat.findViewById<EditText>(R.id.editText).setText("See you there")
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        // The toast is the signal that the send returned; the other side must then read exactly
        // one message.
        waitUntil { toast() == "Message sent" }
        val sent = bobReads().single()
        assertEquals("See you there", sent.body)
        // The app tags each message with the sender's full name.
        assertEquals(me.fullName, sent.getProperty("senderName"))
    }

    /** Tomorrow at 09:30, and that moment in seconds as the schedule sheets store it. */
    private val tomorrow = java.util.Calendar.getInstance().apply {
        add(java.util.Calendar.DAY_OF_MONTH, 1); set(java.util.Calendar.HOUR_OF_DAY, 9); set(java.util.Calendar.MINUTE, 30)
        set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0)
    }
    /**
     * Milliseconds are zeroed, so tomorrowSecond * 1000 equals tomorrow.timeInMillis exactly,
     * which the alarm checks rely on.
     */
    private val tomorrowSecond = tomorrow.timeInMillis / 1000

    /**
     * Runs the block on Dispatchers.IO and blocks until it returns, so DAO calls run off the test
     * thread.
     */
    private fun <T> io(block: () -> T): T = kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { block() }

    /** The next alarm set through the app or one of [screens] (each activity has its own AlarmManager on the test host). */
    private fun nextAlarm(vararg screens: android.content.Context) = (listOf(app) + screens).firstNotNullOfOrNull {
        // The application is checked before the screens and the first non-null alarm wins; null
        // when no alarm is set on any of them.
        shadowOf(it.getSystemService(android.app.AlarmManager::class.java)).peekNextScheduledAlarm()
    }

    /** The schedule icon → (no schedules yet) the date and time pickers of the sheet → its button → the text → send; returns the schedules then stored. */
    private fun scheduleThroughTheApp(chat: GroupChatScreen, text: String): List<ScheduleMessageHelper> {
        // With no schedule stored, the icon opens the schedule sheet; e7 shows that with one
        // stored it opens the list instead.
        chat.findViewById<View>(R.id.scheduleMessageSend).performClick()
        // as? yields null until the sheet is attached under its tag, which keeps the wait going.
        pickTomorrowAtHalfPastNine(waitFor { chat.supportFragmentManager.findFragmentByTag("Schedule Message") as? ScheduleMessageBottomSheet }).performClick()
        chat.findViewById<EditText>(R.id.editText).setText(text)
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        waitUntil { toast() == "Message Scheduled" }
        // ifEmpty turns an empty list into null, so the wait lasts until the schedule row is
        // written.
        return waitFor { io { dao.getScheduleMessage(dialogId) }.ifEmpty { null } }
    }

    /** Picks [tomorrow] in the schedule sheet's date and time pickers; returns the sheet's button. */
    private fun pickTomorrowAtHalfPastNine(sheet: ScheduleMessageBottomSheet): View {
        // The date control opens a DatePickerDialog.
        sheet.v.findViewById<View>(R.id.dateSpinner).performClick()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // Calendar.MONTH and updateDate both count months from zero, so the value passes
            // through unchanged.
            updateDate(tomorrow[java.util.Calendar.YEAR], tomorrow[java.util.Calendar.MONTH], tomorrow[java.util.Calendar.DAY_OF_MONTH])
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Idle lets the time picker appear after the date is confirmed.
        TestAccounts.idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            // Matches the 09:30 in tomorrow.
            updateTime(9, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // Returned unclicked, so the caller decides when to submit.
        return sheet.v.findViewById(R.id.scheduleMessageSend_bottomSheet)
    }

    @Test
    fun e6_scheduleAMessageFromTheGroup() {
        val chat = openChat()
        val stored = scheduleThroughTheApp(chat, "Breakfast at eight")
        // The scheduled message reaches the group at once, carrying the schedule flag and the
        // moment in seconds.
        val sent = bobReads().single()
        assertEquals("Breakfast at eight", sent.body)
        assertEquals("1", sent.getProperty("isScheduleMessage"))
        assertEquals(tomorrowSecond.toString(), sent.getProperty("timestamp"))
        // The sender keeps it in the schedule table and the alarm is set for its time
        assertEquals(listOf("Breakfast at eight"), stored.map { it.message })
        // The alarm is set in milliseconds, so the expected value is the second times 1000.
        assertEquals(tomorrowSecond * 1000, waitFor { nextAlarm(chat) }.triggerAtTime)
    }

    /** The sheet wants a moment still to come (today at 00:00 has passed). */
    @Test
    fun scheduleRefusesAPastTime() {
        val chat = openChat()
        chat.findViewById<View>(R.id.scheduleMessageSend).performClick()
        val sheet = waitFor { chat.supportFragmentManager.findFragmentByTag("Schedule Message") as? ScheduleMessageBottomSheet }
        // Only the hour control is set, to 00:00; the date is left as the sheet shows it.
        sheet.v.findViewById<View>(R.id.hourTV).performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(0, 0)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        sheet.v.findViewById<View>(R.id.scheduleMessageSend_bottomSheet).performClick()
        // The sheet refuses with a toast.
        assertEquals("Please select valid date and time", toast())
        chat.findViewById<EditText>(R.id.editText).setText("Breakfast at eight")
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        waitUntil { toast() == "Message sent" }
        // The next plain send has no schedule flag, so the refused sheet left no schedule behind.
        assertEquals(null, bobReads().single().getProperty("isScheduleMessage"))
    }

    @Test
    fun e6_aReceivedScheduledMessageWaitsForItsTime() {
        // The message arrives with the schedule properties, as a schedule sent by the app carries
        // them.
        val chat = openChat("Breakfast at eight", scheduledAt = tomorrowSecond)
        // singleOrNull stays null until exactly one schedule row is stored.
        val stored = waitFor { io { dao.getScheduleMessage(dialogId) }.singleOrNull() }
        assertEquals("Breakfast at eight", stored.message)
        assertEquals(tomorrowSecond * 1000, waitFor { nextAlarm(chat) }.triggerAtTime)
        // The receiver keeps the message off screen until its time.
        assertTrue(!AppHost.texts(chat.window.decorView).contains("Breakfast at eight"))
    }

    /** A video picked once a schedule time is set goes out to the group as a scheduled message. */
    @Test
    fun e6_scheduleAVideoPickedFromTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chat = openChat("Trail at nine")
        // A scheduled attachment takes its body from the chat's last row (sendScheduleMessages): none, and it is not sent
        waitUntil { chat.allChatRows.isNotEmpty() }
        chat.findViewById<View>(R.id.scheduleMessageSend).performClick()
        pickTomorrowAtHalfPastNine(waitFor { chat.supportFragmentManager.findFragmentByTag("Schedule Message") as? ScheduleMessageBottomSheet }).performClick()
        // Under PickedFiles' authority, the app reads trail.mp4 as the display name and video/mp4
        // as the type.
        val picked = android.net.Uri.parse("content://${PickedFiles.AUTHORITY}/video/trail.mp4")
        org.robolectric.Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        // The resolver returns these bytes when the app opens the URI.
        shadowOf(app.contentResolver).registerInputStream(picked, "video bytes".byteInputStream())
        chat.findViewById<View>(R.id.attachmentIcon).performClick()
        TestAccounts.idle()
        chat.findViewById<View>(R.id.internal_file_ld).performClick()
        // The picker is not run; its result goes straight to the chat with the URI as data.
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        // Either toast ends the wait; the assertions then require a scheduled video.
        waitUntil { toast() == "Message Scheduled" || toast() == "Message sent" }
        // last(), since the earlier text message is in the history too.
        val sent = bobReads().last()
        assertEquals(listOf("video", "1", tomorrowSecond.toString()),
            listOf(sent.attachments.single().type, sent.getProperty("isScheduleMessage"), sent.getProperty("timestamp")))
    }

    @Test
    fun e7_viewAndCancelAScheduledMessage() {
        val chat = openChat()
        scheduleThroughTheApp(chat, "Breakfast at eight")
        // With a schedule stored, the icon opens the list
        chat.findViewById<View>(R.id.scheduleMessageSend).performClick()
        val sheet = waitFor { chat.supportFragmentManager.findFragmentByTag("Schedule Message display") as? DisplayScheduleMessageBottomSheet }
        waitUntil { AppHost.texts(sheet.v).contains("Breakfast at eight") }
        // The cancel control is found as the first clickable view tagged 0 in the sheet.
        findTagged(sheet.v)!!.performClick()
        waitUntil { toast() == "deleted" }
        waitUntil { io { dao.getScheduleMessage(dialogId) }.isEmpty() }
        // After the cancel, the second account reads no message in the group.
        assertTrue(bobReads().isEmpty())
    }

    @Test
    fun e8_searchMovesUpAndDownThroughTheHits() {
        // Two of the three messages contain Trail.
        val chat = openChat("Trail at nine", "Lunch at noon", "Trail closes at six")
        waitUntil { AppHost.texts(chat.window.decorView).contains("Trail closes at six") }
        chat.findViewById<View>(R.id.searchIconChatScreen).performClick()
        // Opening search shows the navigation arrows.
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.ivUpSearch).visibility)
        chat.findViewById<EditText>(R.id.searchChatScreenEdittext).setText("Trail")
        // searchChatRows holds the hits, two for this query.
        waitUntil { chat.searchChatRows.size == 2 }
        // Up moves to the second hit and highlights the query in the bubbles that hold it
        chat.findViewById<View>(R.id.ivUpSearch).performClick()
        waitUntil { highlighted(chat).size == 2 }
        assertEquals(listOf("Trail at nine", "Trail closes at six"), highlighted(chat).sorted())
        // The toast may still be null here; the check is only that the end of the hits was not yet
        // reported.
        assertTrue(toast() != "No more result found")
        chat.findViewById<View>(R.id.ivUpSearch).performClick()
        // A second up passes the last hit.
        assertEquals("No more result found", toast())
        // Reset clears the latest toast, so the assertion after the two downs proves that a new
        // toast was shown.
        ShadowToast.reset()
        chat.findViewById<View>(R.id.ivDownSearch).performClick()
        chat.findViewById<View>(R.id.ivDownSearch).performClick()
        assertEquals("No more result found", toast())
        // The close icon shows and leaves the search
        val close = chat.findViewById<View>(R.id.closeChatScreen).apply { assertEquals(View.VISIBLE, visibility) }
        close.performClick()
        // Closing hides the whole search form.
        assertEquals(View.GONE, chat.findViewById<View>(R.id.chatSearchForm).visibility)
    }

    @Test
    fun e9_deleteTheGroupChat() {
        val chat = openChat("Trail at nine")
        waitUntil { AppHost.texts(chat.window.decorView).contains("Trail at nine") }
        // The delete control is visible to this member.
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.deleteDialog).visibility)
        chat.findViewById<View>(R.id.deleteDialog).performClick()
        waitUntil { toast() == "deleted the Dialog" }
        // The message still exists on QuickBlox for the other member; its id is used to check the
        // local table.
        val id = bobReads().single().id
        // The wait ends once the local copy is gone.
        waitUntil { !io { dao.isMessageIsExistById(id) } }
    }

    @Test
    fun e3_sendAnImagePickedFromTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chat = openChat()
        chat.findViewById<View>(R.id.attachmentIcon).performClick()
        // Idle lets the attachment strip lay out before its file entry is tapped.
        TestAccounts.idle()
        chat.findViewById<View>(R.id.internal_file_ld).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        // The app asks for a pick with ACTION_PICK, and the test answers the request itself.
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A picker's content URI whose bytes the device's provider hands over
        val picked = android.net.Uri.parse("content://com.example.pictures/photos/7")
        // The resolver returns these bytes when the app opens the picked URI.
        shadowOf(app.contentResolver).registerInputStream(picked, "photo bytes".byteInputStream())
        shadowOf(chat).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(picked))
        waitUntil { toast() == "Image Sent" }
        // Compares the attachment type and the downloaded bytes as text.
        assertEquals("image" to "photo bytes", bobsAttachment())
    }

    @Test
    fun e3_takeAPhotoWithTheCamera() {
        DeviceCamera.install()
        val chat = openChat()
        DeviceCamera.takePhoto(chat, "camera bytes")
        waitUntil { toast() == "Image Sent" }
        assertEquals("image" to "camera bytes", bobsAttachment())
    }

    @Test
    fun e3_sendADocumentPickedThroughTheSheet() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chat = openChat()
        // Under PickedFiles' authority, the display name is plan.pdf and the type application/pdf.
        val picked = android.net.Uri.parse("content://${PickedFiles.AUTHORITY}/document/plan.pdf")
        org.robolectric.Robolectric.setupContentProvider(PickedFiles::class.java, PickedFiles.AUTHORITY)
        shadowOf(app.contentResolver).registerInputStream(picked, "plan bytes".byteInputStream())
        chat.findViewById<View>(R.id.attachmentIcon).performClick()
        // The document tab's select control starts ACTION_OPEN_DOCUMENT.
        chat.findViewById<View>(R.id.document).performClick()
        TestAccounts.idle()
        chat.findViewById<View>(R.id.llSelectDoc).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        shadowOf(chat).receiveResult(pick.intent, android.app.Activity.RESULT_OK, Intent().setData(picked))
        // The test taps send after the pick.
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        waitUntil { toast() == "attachment Sent" }
        // The chat's own row shows the PDF container with the display name from PickedFiles.
        assertEquals("plan.pdf", waitFor { holders(chat).firstOrNull { it.pdfContainer.visibility == View.VISIBLE } }.pdfNameTV.text.toString())
        val sent = bobReads().single().attachments.single()
        // The attachment is typed pdf and keeps the file name.
        assertEquals("pdf" to "plan.pdf", sent.type to sent.name)
        assertEquals("plan bytes", com.quickblox.content.QBContent.downloadFile(sent.id).perform().reader().readText())
    }

    @Test
    fun e5_sendAFileFromMyFolders() {
        val auth = "Bearer ${me.token}"
        api.addFolder(auth, "Work").execute()
        // A folder is made, and its id read back; single() requires it to be the only folder.
        val folderId = api.myFolder(auth).execute().body()!!.data.directory.single().id
        api.uploadMediaIntoFolder(auth, folderId.toInt(), "", okhttp3.MultipartBody.Part.createFormData("file", "notes.txt",
            okhttp3.RequestBody.create(okhttp3.MediaType.parse("text/plain"), "meeting notes"))).execute()
        val chat = openChat()
        chat.findViewById<View>(R.id.attachmentIcon).performClick()
        chat.findViewById<View>(R.id.folder).performClick()
        val toFolders = shadowOf(chat).nextStartedActivityForResult
        // Activities started for result are not run by Robolectric, so each is started by hand
        // through AppHost.
        val folders = AppHost.start(toFolders.intent) as MyFolder
        waitFor { folders.findViewById<RecyclerView>(R.id.folderRecyclerView).getChildAt(0) }.findViewById<View>(R.id.folder).performClick()
        val toFiles = shadowOf(folders).nextStartedActivityForResult
        val files = AppHost.start(toFiles.intent) as FolderView
        // The first row's checkbox selects notes.txt, the only file.
        waitFor { files.findViewById<RecyclerView>(R.id.files_recycler).getChildAt(0) }.findViewById<View>(R.id.checkbox).performClick()
        files.findViewById<View>(R.id.upload_file).performClick()
        // Results are delivered by hand, inner first: the folder list gets the file screen's
        // result and only then has a result to hand to the chat. Both use result code 201.
        shadowOf(folders).receiveResult(toFiles.intent, 201, shadowOf(files).resultIntent)
        shadowOf(chat).receiveResult(toFolders.intent, 201, shadowOf(folders).resultIntent)
        waitUntil { toast() == "Message sent" }
        val sent = bobReads().single().attachments.single()
        assertEquals("notes.txt", sent.name)
        assertEquals("meeting notes", com.quickblox.content.QBContent.downloadFile(sent.id).perform().reader().readText())
        // The size is compared exactly, with delta 0.
        assertEquals(1024.0, sent.size, 0.0)
        // My own chat shows the file with its name and size
        waitUntil { holders(chat).any { it.fileNameTV.text == "notes.txt" && it.fileSizeTV.text == "1.0 kB" } }
        // The folder file now carries the id of its QuickBlox copy
        waitUntil { api.getFilesFromFolder(auth, folderId).execute().body()!!.data.files.single().fileUID == sent.id }
    }

    /** Held for two seconds, the record button records a voice note; let go, it is uploaded and sent to the group. */
    @Test
    fun e4_holdTheRecordButtonToSendAVoiceNote() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The host's media decoder: a two-second clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val chat = openChat()
        val button = chat.findViewById<View>(R.id.recordButton)
        // obtain takes down time, event time, action, x, y and meta state; the press goes down at
        // time 0.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // The microphone: this host's MediaRecorder writes no sound into the file it is given
        (GroupChatScreen::class.java.getDeclaredField("recordFile").apply { isAccessible = true }.get(chat) as java.io.File).writeText("voice bytes")
        // The clock moves two seconds, so the release at event time 2000 comes after a two-second
        // hold.
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitUntil { toast() == "attachment Sent" }
        assertEquals("audio" to "voice bytes", bobsAttachment())
    }

    /**
     * N1: the map tab of the attachment strip opens the location share, in a private chat as in the group. Share
     * offers the GPS settings while the device has no location; with one, it shows it and goes back.
     */
    @Test
    fun n1_theMapTabSharesTheDeviceLocation() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val group = openChat()
        // A private dialog with one message from the second account, and the chat screen opened on
        // it as the first account.
        val private = TestAccounts.writes(other, me, "Hi").let {
            TestAccounts.actAs(me)
            AppHost.start(Intent(app, ChatScreen::class.java).putExtra("userId", other.qbId).putExtra("dialog", it.dialogId).putExtra("name", other.fullName))
        }
        fun share(chat: Activity): Activity {
            // Drains every queued start, so the next intent pulled is the one the map tab makes.
            while (shadowOf(app).nextStartedActivity != null) Unit
            chat.findViewById<View>(R.id.attachmentIcon).performClick()
            chat.findViewById<View>(R.id.map).performClick()
            val started = shadowOf(app).nextStartedActivity
            assertEquals(LocationShare::class.java.name, started.component!!.className)
            // Starts LocationShare, lets it settle, and taps share; the activity is returned so
            // the caller can check whether it finished.
            return AppHost.start(started).also { TestAccounts.idle(); it.findViewById<View>(R.id.shareLocation).performClick() }
        }
        // No location is known yet, so share stays open, shows Location not found and offers GPS
        // settings.
        assertFalse(share(private).isFinishing)
        assertEquals("Location not found", toast())
        assertEquals("Gps Settings", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        // A GPS fix at 51.5, -0.12 is simulated; shared from the group this time, the screen
        // finishes and the toast reports the coordinates.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5; longitude = -0.12 })
        assertTrue(share(group).isFinishing)
        assertEquals("Live Location Latitude51.5  Longitude -0.12", toast())
    }

    private fun holders(chat: GroupChatScreen): List<GroupChattingAdapter.viewHolder> {
        val list = chat.findViewById<RecyclerView>(R.id.chattingRecycler)
        // Children are laid-out views only; sorting by bindingAdapterPosition puts them in adapter
        // order.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as GroupChattingAdapter.viewHolder }
            .sortedBy { it.bindingAdapterPosition }
    }

    /**
     * Only holders showing a text bubble count; cards and files are left out.
     */
    private fun bubbles(chat: GroupChatScreen) = holders(chat).filter { it.textContainer.visibility == View.VISIBLE }.map { it.messageTV.text.toString() }

    /** Long-presses the bubble showing [text] and returns the popup's view with [id]. */
    private fun popup(chat: GroupChatScreen, text: String, id: Int): View {
        // Long-pressing the bubble's container opens the message popup.
        waitFor { holders(chat).firstOrNull { it.messageTV.text.toString() == text } }.textContainer.performLongClick()
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    /** A card message as the app's poll and event senders build it. */
    private fun card(type: String, key: String, id: String) = QBChatMessage().apply {
        // The body equals the type, with one attachment of that type and the id under the given
        // key.
        body = type; addAttachment(QBAttachment(type)); setProperty(key, id)
    }

    @Test
    fun groupStarMessage() {
        val chat = openChat("Trail at nine")
        popup(chat, "Trail at nine", R.id.card_star).performClick()
        // The only row is at index 0.
        waitUntil { holders(chat)[0].starIcon.visibility == View.VISIBLE }
    }

    @Test
    fun groupForwardToAContact() {
        val carl = TestAccounts.register(backend, "carl", firstName = "Carl")
        // An existing private dialog with one message; its history must end with the forwarded
        // text.
        val carlDialog = TestAccounts.writes(carl, me, "Hey Ann")
        val chat = openChat("Trail at nine")
        popup(chat, "Trail at nine", R.id.card_share).performClick()
        TestAccounts.shareTo(chat, carl.fullName)
        waitUntil { toast() == "Message forwarded successfully " }
        // Read as the receiving account.
        TestAccounts.actAs(carl)
        assertEquals(listOf("Hey Ann", "Trail at nine"), QBRestChatService.getDialogMessages(carlDialog, null).perform().map { it.body })
    }

    @Test
    fun groupReportMessage() {
        val chat = openChat("Trail at nine")
        popup(chat, "Trail at nine", R.id.card_upload).performClick()
        TestAccounts.idle()
        // The sheet fragment is tagged Report; its second child is the ListView of reasons.
        val sheet = chat.supportFragmentManager.findFragmentByTag("Report")!!.requireView()
        assertTrue(AppHost.texts(sheet).contains("Report message"))
        val reasons = (sheet as android.view.ViewGroup).getChildAt(1) as android.widget.ListView
        // Clicks the first reason at position 0.
        reasons.performItemClick(reasons.getChildAt(0), 0, 0)
        assertEquals("Reported", toast())
    }

    /**
     * Ann says "See you there" once Bob's "Trail at nine" shows (the chat lists its rows in the order they were stored),
     * then opens its delete choices (message popup → delete).
     */
    private fun deleteChoicesForMyMessage(): GroupChatScreen {
        val chat = openChat("Trail at nine")
        // Waits for the first bubble alone, so the new message is stored after it.
        waitUntil { bubbles(chat) == listOf("Trail at nine") }
        chat.findViewById<EditText>(R.id.editText).setText("See you there")
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        // Both bubbles in order confirm the send before the popup is opened.
        waitUntil { bubbles(chat) == listOf("Trail at nine", "See you there") }
        popup(chat, "See you there", R.id.card_delete).performClick()
        return chat
    }

    @Test
    fun groupDeleteMyMessageForMe() {
        val chat = deleteChoicesForMyMessage()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteForMe).performClick()
        // Gone locally, while the other member still reads both messages.
        waitUntil { bubbles(chat) == listOf("Trail at nine") }
        assertEquals(listOf("Trail at nine", "See you there"), bobReads().map { it.body })
    }

    /** D9: the deletion of my message, scheduled, is published for the group; the members' open chats store it and set an alarm for its time. */
    @Test
    fun groupScheduleTheDeletionOfMyMessage() {
        val chat = deleteChoicesForMyMessage()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.scheduleDelete1).performClick()
        TestAccounts.idle()
        // The deletion reuses the schedule sheet under the same tag.
        pickTomorrowAtHalfPastNine(chat.supportFragmentManager.findFragmentByTag("Schedule Message") as ScheduleMessageBottomSheet).performClick()
        assertEquals("Scheduled successfully ", toast())
        // The stored schedule is matched by the message id from the chat rows.
        val id = chat.allChatRows.single { it.message == "See you there" }.messageId
        val stored = waitFor { io { dao.getAllScheduleDeleteMessage() }.singleOrNull { it.messageId == id } }
        // The timestamp is kept as seconds in a string.
        assertEquals(tomorrowSecond.toString(), stored.timestamp)
        // Compared with tomorrow.timeInMillis, which equals tomorrowSecond * 1000.
        waitUntil { nextAlarm(chat)?.triggerAtTime == tomorrow.timeInMillis }
    }

    @Test
    fun groupVoteInAPollCard() {
        // The second account makes a poll with the options Pizza and Sushi through the API.
        api.addPoll("Bearer ${other.token}", "Lunch?", 30, org.json.JSONArray(listOf("Pizza", "Sushi"))).execute()
        val poll = api.myPollList("Bearer ${other.token}").execute().body()!!.data.polls.single()
        val chat = openChat(cards = listOf(card("poll", "pollId", poll.id.toString())))
        waitFor { holders(chat).firstOrNull { it.pollQuestion.text.toString() == "Lunch?" } }.pollView.performClick()
        val pollDialog = ShadowDialog.getLatestDialog()
        // The options load asynchronously; the second one must read Sushi before it is picked.
        waitUntil { pollDialog.findViewById<TextView>(R.id.option2).text.toString() == "Sushi" }
        pollDialog.findViewById<View>(R.id.pollSecond).performClick()
        pollDialog.findViewById<View>(R.id.submitPollResponse).performClick()
        waitUntil { toast() == "Answer saved" }
        val options = api.getPollDetails("Bearer ${me.token}", poll.id).execute().body()!!.data.options
        // The first option has no voters and the second has only the first account.
        assertEquals(listOf(emptyList(), listOf(me.id)), options.map { o -> o.users.map { it.user_id } })
    }

    @Test
    fun groupEventCardRemindMe() {
        val day = java.time.LocalDate.now().plusDays(2)
        // An event two days ahead, from 10:00 to 11:00 AM, with one reminder offset of 01:00:00.
        api.addEvent("Bearer ${other.token}", "Picnic", "In the park", day.toString(), "10:00 AM", "11:00 AM", "[\"01:00:00\"]").execute()
        val event = api.getMyEvent("Bearer ${other.token}").execute().body()!!.data.events.single()
        val chat = openChat(cards = listOf(card("event", "eventId", event.id.toString())))
        val card = waitFor { holders(chat).firstOrNull { it.eventTitle.text.toString() == "Picnic" } }
        assertEquals("In the park", card.eventDescription.text.toString())
        card.eventNotificationIcon.performClick()
        waitUntil { toast() == "Reminder set successfully" }
        // The alarm is expected at 09:00 local time that day, one hour before the 10:00 AM start,
        // in epoch milliseconds.
        assertEquals(day.atTime(9, 0).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), waitFor { nextAlarm(chat) }.triggerAtTime)
    }

    /** The bubble texts that carry the search highlight. */
    private fun highlighted(chat: GroupChatScreen): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            val t = (v as? TextView)?.text
            // A text counts only when it is Spanned and holds a BackgroundColorSpan covering at
            // least one character, so empty spans left behind do not count.
            if (t is android.text.Spanned && t.getSpans(0, t.length, android.text.style.BackgroundColorSpan::class.java)
                    .any { t.getSpanStart(it) < t.getSpanEnd(it) }) out.add(t.toString())
            // Recurses depth-first through every child, so texts nested in bubble layouts are
            // found.
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(chat.findViewById(R.id.chattingRecycler))
        return out
    }

    private fun findTagged(v: View): View? = when {
        // The tag must equal the Int 0 and the view must have a click listener.
        v.tag == 0 && v.hasOnClickListeners() -> v
        // Depth-first; the first match in child order wins.
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findTagged(v.getChildAt(it)) }
        else -> null
    }
}

/** A document provider's answer to the picker's content URI: its display name is the URI's last segment; a .mp4 is a video, the rest PDFs. */
class PickedFiles : android.content.ContentProvider() {
    /**
     * Shared by the test URIs and setupContentProvider, so the resolver routes those URIs here.
     */
    companion object { const val AUTHORITY = "com.example.groupdocs" }
    override fun onCreate() = true
    /**
     * Ignores projection and selection and always returns one row, with the URI's last path
     * segment as the display name.
     */
    override fun query(uri: android.net.Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
        android.database.MatrixCursor(arrayOf(android.provider.OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    /**
     * Throws a NullPointerException for a URI with no path segment.
     */
    override fun getType(uri: android.net.Uri) = if (uri.lastPathSegment!!.endsWith(".mp4")) "video/mp4" else "application/pdf"
    /**
     * Nothing is written; these only satisfy the abstract class.
     */
    override fun insert(uri: android.net.Uri, values: android.content.ContentValues?) = null
    override fun delete(uri: android.net.Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: android.net.Uri, values: android.content.ContentValues?, selection: String?, args: Array<out String>?) = 0
}
