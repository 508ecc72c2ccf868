/*
 * Drives the private chat screen end to end against a test backend while a second account takes
 * the other side through the chat SDK and REST APIs. Each test signs in, has the other account
 * write the history, opens ChatScreen with the intent the chat list builds, and then works the UI
 * through clicks, long-press popups, bottom sheets and activity results. Results are checked on
 * three sides: the bubbles the RecyclerView shows, the chat's row list, and what the backend holds
 * for each account (message history, uploaded file bytes, folders, polls, privacy lists, realtime
 * database entries). Account switching always ends back on the signed-in user. Documents is a
 * small content provider that gives picked URIs a display name.
 */
package com.telreno.jobs

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.ClipboardManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.speech.tts.TextToSpeech
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBAttachment
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.request.QBMessageGetBuilder
import com.quickblox.content.QBContent
import com.telreno.AppHost
import com.telreno.DeviceCamera
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.TestAccounts.Account
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.folders.MyFolder
import com.telreno.activity.personalChat.ChatProfile
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.ChattingAdapter
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.room.ChatDatabase
import com.telreno.utils.applicationScope
import com.telreno.utils.getJsonObj
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
import java.io.ByteArrayInputStream
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

/** The private chat (C1-C6, D1-D6, D8-D13) with a second user played through the QuickBlox stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var me: Account
    private lateinit var other: Account
    private lateinit var dialog: QBChatDialog
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A new API service is made on each access.
     */
    private val api get() = ServiceGenerator.createService(Apis::class.java)

    @Before
    fun start() {
        // Every test gets a fresh backend with the same two accounts, stopped again in stop.
        backend = TestAccounts.start()
        me = TestAccounts.register(backend, firstName = "Mia")
        other = TestAccounts.register(backend, firstName = "Otto")
    }

    @After
    fun stop() = backend.stop()

    /** The other user sends [texts] in the private dialog with me, opening it first. */
    private fun otherSends(vararg texts: String) = otherSends(*texts.map { QBChatMessage().apply { body = it } }.toTypedArray())

    private fun otherSends(vararg messages: QBChatMessage) {
        TestAccounts.actAs(other)
        // Even with no messages this creates the dialog, so openChat with an empty history still
        // has a dialog id to open.
        if (!::dialog.isInitialized) dialog = QBRestChatService.createChatDialog(QBChatDialog().apply {
            type = QBDialogType.PRIVATE
            setOccupantsIds(listOf(me.qbId))
        }).perform()
        dialog.initForChat(QBChatService.getInstance())
        // Sends are spaced more than a second apart, so messages sent in a row get distinct send
        // times and history comes back in sending order.
        messages.forEach { dialog.sendMessage(it.apply { isSaveToHistory = true }); Thread.sleep(1100) }
        // Ends as the signed-in user, so the chat screen and later REST calls run as that account.
        TestAccounts.actAs(me)
    }

    /** A message carrying an attachment of [type], as the app's senders build it. */
    private fun attachmentMessage(body: String, type: String, vararg props: Pair<String, String>) = QBChatMessage().apply {
        this.body = body
        addAttachment(QBAttachment(type))
        // Extra properties travel as string pairs, such as "pollId" or "eventId", which the cards
        // read.
        props.forEach { (k, v) -> setProperty(k, v) }
    }

    /** Signed in (HomeScreen), opens the chat with the intent the chat list's row builds. */
    private fun openChat(vararg history: String): ChatScreen = openTurnableChat(*history).get()

    /** As [openChat], keeping the chat's controller, which turns the device (re-creates the chat). */
    private fun openTurnableChat(vararg history: String): ActivityController<ChatScreen> {
        TestAccounts.signIn(me)
        otherSends(*history)
        // The extras match what ChatScreen reads: the other user's id, the dialog id and the name
        // shown in the header.
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatScreen::class.java).putExtra("userId", other.qbId)
            .putExtra("dialog", dialog.dialogId).putExtra("name", other.fullName)
        val chat = Robolectric.buildActivity(ChatScreen::class.java, intent).setup()
        // The wait ends once every history message has a bubble, so tests start from a fully
        // loaded chat.
        waitUntil { bubbles(chat.get()).size == history.size }
        return chat
    }

    /** The chat with the other user's "Hello Mia", where I then send "Mine". */
    private fun openChatAndSendMine(): ChatScreen {
        val chat = openChat("Hello Mia")
        chat.findViewById<EmojiconEditText>(R.id.editText).setText("Mine")
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        // Two bubbles mean the sent message has appeared after the received one.
        waitUntil { bubbles(chat).size == 2 }
        return chat
    }

    private fun holders(chat: ChatScreen): List<ChattingAdapter.viewHolder> {
        val list = chat.findViewById<RecyclerView>(R.id.chattingRecycler)
        // Only attached child views are seen, and they are sorted by adapter position because
        // child order need not match message order.
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ChattingAdapter.viewHolder }
            .sortedBy { it.bindingAdapterPosition }
    }

    private fun bubbles(chat: ChatScreen) = holders(chat).map { it.messageTV.text.toString() }

    /** Long-presses the bubble showing [text] and returns the popup's view with [id]. */
    private fun popup(chat: ChatScreen, text: String, id: Int): View {
        // The long-press on a bubble's container opens the message popup as the newest dialog, so
        // the view is looked up there.
        holders(chat).first { it.messageTV.text.toString() == text }.textContainer.performLongClick()
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    private fun history(account: Account): List<QBChatMessage> {
        TestAccounts.actAs(account)
        return QBRestChatService.getDialogMessages(dialog, QBMessageGetBuilder()).perform()
    }

    /** The type of the last message's attachment as the other user gets it, and its bytes on QuickBlox as text. */
    private fun lastAttachment() = history(other).last().attachments.single().let {
        // The attachment is downloaded as the other user, so the check covers both the type they
        // receive and the content the server stores.
        it.type to QBContent.downloadFile(it.id).perform().reader().readText()
    }

    @Test
    fun c1_sendText() {
        val chat = openChat("Hello Mia")
        chat.findViewById<EmojiconEditText>(R.id.editText).setText("Hi Otto")
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        waitUntil { bubbles(chat) == listOf("Hello Mia", "Hi Otto") }
        // The other side's history confirms that the message reached the backend, not only the
        // local list.
        assertEquals(listOf("Hello Mia", "Hi Otto"), history(other).map { it.body })
    }


    /** History shows oldest first once the chat opens; history and live messages are marked read for the sender. */
    @Test
    fun c3_historyInOrderAndReadReceipts() {
        val chat = openChat("One", "Two", "Three")
        assertEquals(listOf("One", "Two", "Three"), bubbles(chat))
        otherSends("Four")
        waitUntil { bubbles(chat).lastOrNull() == "Four" }
        // allChatRows holds the live message too, after the history rows.
        assertEquals(listOf("One", "Two", "Three", "Four"), chat.allChatRows.map { it.message })
        // Every message, history and live alike, has my id in its readIds.
        assertTrue(history(other).all { it.readIds.contains(me.qbId) })
    }

    @Test
    fun c2_sendDocumentPickedThroughTheSheet() {
        val chat = openChat("Hello Mia")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val bytes = ByteArray(2048) { it.toByte() }
        val picked = Uri.parse("content://${Documents.AUTHORITY}/document/plan.pdf")
        Robolectric.setupContentProvider(Documents::class.java, Documents.AUTHORITY)
        // The content resolver is given the file's bytes, while the Documents provider answers the
        // display-name query for the same URI.
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(bytes))
        chat.findViewById<View>(R.id.attachmentIcon).performClick()
        chat.findViewById<View>(R.id.document).performClick()
        // Idling lets the attachment sheet finish its tab switch before the select button is
        // tapped.
        TestAccounts.idle()
        chat.findViewById<View>(R.id.llSelectDoc).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // The picked URI comes back as if the system picker returned it.
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        waitUntil { ShadowToast.showedToast("attachment Sent") }
        val bubble = waitFor { holders(chat).firstOrNull { it.pdfContainer.visibility == View.VISIBLE } }
        assertEquals("plan.pdf", bubble.pdfNameTV.text.toString())
        val sent = history(other).last().attachments.single()
        assertEquals("pdf" to "plan.pdf", sent.type to sent.name)
        // The bytes downloaded from the server must equal the 2048 bytes registered for the URI.
        assertArrayEquals(bytes, QBContent.downloadFile(sent.id).perform().readBytes())
    }

    /** The device turns with the file tab open: the tab comes back, and a file picked in it is sent. */
    @Test
    fun c2_sendAFilePickedAfterTheChatTurns() {
        val turnable = openTurnableChat("Hello Mia")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(Documents::class.java, Documents.AUTHORITY)
        turnable.get().findViewById<View>(R.id.attachmentIcon).performClick()
        turnable.get().findViewById<View>(R.id.file).performClick()
        TestAccounts.idle()
        // Recreating the activity is how a device turn is simulated; the select button found on
        // the new activity shows that the file tab came back.
        val chat = turnable.recreate().get()
        TestAccounts.idle()
        val picked = Uri.parse("content://${Documents.AUTHORITY}/document/notes.txt")
        shadowOf(app.contentResolver).registerInputStream(picked, "my notes".byteInputStream())
        chat.findViewById<View>(R.id.llSelectDoc).performClick()
        shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        waitUntil { ShadowToast.showedToast("attachment Sent") }
        assertEquals("notes.txt", history(other).last().attachments.single().name)
    }

    /** Two documents picked in the sheet both go out with one tap on send. */
    @Test
    fun c2_sendTwoDocumentsPickedThroughTheSheet() {
        val chat = openChat("Hello Mia")
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(Documents::class.java, Documents.AUTHORITY)
        chat.findViewById<View>(R.id.attachmentIcon).performClick()
        chat.findViewById<View>(R.id.document).performClick()
        TestAccounts.idle()
        for (name in listOf("plan.pdf", "budget.pdf")) {
            val picked = Uri.parse("content://${Documents.AUTHORITY}/document/$name")
            shadowOf(app.contentResolver).registerInputStream(picked, name.byteInputStream())
            chat.findViewById<View>(R.id.llSelectDoc).performClick()
            // Each pick adds one document to the sheet before a single send.
            shadowOf(chat).receiveResult(shadowOf(chat).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(picked))
        }
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        // The wait also covers every row whose messageType is 4 reaching a non-zero
        // deliveryStatus, so the history read below sees both sends.
        waitUntil { ShadowToast.showedToast("attachment Sent") && chat.allChatRows.filter { it.messageType == 4 }.all { it.deliveryStatus != 0 } }
        assertEquals(setOf("plan.pdf", "budget.pdf"), history(other).flatMap { it.attachments.orEmpty() }.map { it.name }.toSet())
    }

    @Test
    fun c2_sendAPhotoPickedFromTheDevice() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val chat = openChat("Hello Mia")
        chat.findViewById<View>(R.id.attachmentIcon).performClick()
        TestAccounts.idle()
        chat.findViewById<View>(R.id.internal_file_ld).performClick()
        val pick = shadowOf(chat).nextStartedActivityForResult
        // The gallery cell opens ACTION_PICK, and the returned image is sent without a separate
        // tap on send.
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        val picked = Uri.parse("content://com.example.pictures/photos/7")
        shadowOf(app.contentResolver).registerInputStream(picked, "photo bytes".byteInputStream())
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        waitUntil { ShadowToast.showedToast("Image Sent") }
        assertEquals("image" to "photo bytes", lastAttachment())
    }

    /** Held for two seconds, the record button records a voice note; let go, it is uploaded and sent. */
    @Test
    fun c2_holdTheRecordButtonToSendAVoiceNote() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        // The host's media decoder: a two-second clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        val chat = openChat("Hello Mia")
        val button = chat.findViewById<View>(R.id.record_button)
        // The touch goes down at event time 0 and comes up at 2000 ms, after the clock has been
        // moved on 2 seconds, so the hold is two seconds long.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // The microphone: this host's MediaRecorder writes no sound into the file it is given
        (ChatScreen::class.java.getDeclaredField("recordFile").apply { isAccessible = true }.get(chat) as File).writeText("voice bytes")
        ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(2))
        button.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 0f, 0f, 0))
        waitUntil { ShadowToast.showedToast("attachment Sent") }
        assertEquals("audio" to "voice bytes", lastAttachment())
    }

    /** The gallery's first cell opens the camera choices; the photo taken is uploaded and sent. */
    @Test
    fun c2_takeAPhotoWithTheCamera() {
        DeviceCamera.install()
        val chat = openChat("Hello Mia")
        DeviceCamera.takePhoto(chat, "camera bytes")
        waitUntil { ShadowToast.showedToast("Image Sent") }
        assertEquals("image" to "camera bytes", lastAttachment())
    }

    @Test
    fun d2_forwardToAnotherContact() {
        // A third account writes first, so a dialog with it exists for the share sheet to list.
        val carl = TestAccounts.register(backend, "carl", firstName = "Carl")
        val carlDialog = TestAccounts.writes(carl, me, "Hey Mia")
        val chat = openChat("Hello Mia")
        popup(chat, "Hello Mia", R.id.card_share).performClick()
        TestAccounts.shareTo(chat, carl.fullName)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Message forwarded successfully " }
        TestAccounts.actAs(carl)
        // The forwarded text lands after that account's own message.
        assertEquals(listOf("Hey Mia", "Hello Mia"), QBRestChatService.getDialogMessages(carlDialog, QBMessageGetBuilder()).perform().map { it.body })
    }

    /** The device turns while the forward sheet is open: the chat stays, and the sheet, which has lost its message, is gone. */
    @Test
    fun d2_forwardSheetClosesWhenTheChatTurns() {
        val turnable = openTurnableChat("Hello Mia")
        popup(turnable.get(), "Hello Mia", R.id.card_share).performClick()
        TestAccounts.idle()
        val chat = turnable.recreate().get()
        TestAccounts.idle()
        // After the turn the "Share" fragment is no longer there.
        assertEquals(null, chat.supportFragmentManager.findFragmentByTag("Share"))
        waitUntil { bubbles(chat) == listOf("Hello Mia") }
    }

    private val imageBytes = ByteArray(1500) { (it * 7).toByte() }

    /** The other user uploads an image and sends it after "Hello Mia"; returns the local file the chat saved it to. */
    private fun otherSendsImage(chat: ChatScreen): File {
        TestAccounts.actAs(other)
        // The file is uploaded as the other account, and its uid becomes the attachment id on the
        // message below.
        val uploaded = QBContent.uploadFileTask(File(app.cacheDir, "sunset.png").apply { writeBytes(imageBytes) }, false, "") {}.perform()
        otherSends(attachmentMessage("sunset.png", "image").apply { attachments.single().apply { id = uploaded.uid; name = "sunset.png" } })
        // The second row is the image; the wait ends once the chat has saved it and stored its
        // local path in the row's media JSON.
        val saved = waitFor { chat.allChatRows.getOrNull(1)?.mediaUrls?.getJsonObj()?.mediaUrl?.takeIf { it.isNotEmpty() } }
        TestAccounts.idle()
        return File(saved)
    }

    @Test
    fun d10_receivedImageIsDownloadedAndOpens() {
        val chat = openChat("Hello Mia")
        // The saved file must hold exactly the uploaded bytes.
        assertArrayEquals(imageBytes, otherSendsImage(chat).readBytes())
        holders(chat)[1].iv_attach_image.performClick()
        assertEquals(View.VISIBLE, chat.findViewById<View>(R.id.image_viewer_ld).visibility)
    }

    @Test
    fun d6_saveReceivedImageToMyFolder() {
        api.addFolder("Bearer ${me.token}", "Trips").execute()
        // single() also checks that the new folder is the user's only folder.
        val folder = api.myFolder("Bearer ${me.token}").execute().body()!!.data.directory.single()
        val chat = openChat("Hello Mia")
        otherSendsImage(chat)
        holders(chat)[1].iv_attach_image.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.card_upload).performClick()
        TestAccounts.idle()
        // card_upload opens the "Upload" sheet, which lists the user's folders.
        val list = chat.supportFragmentManager.findFragmentByTag("Upload")!!.requireView().findViewById<RecyclerView>(R.id.folder_recycler)
        waitFor { list.getChildAt(0) }.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The server list is polled until the upload shows in the folder.
        waitUntil { api.getFilesFromFolder("Bearer ${me.token}", folder.id).execute().body()!!.data.files.isNotEmpty() }
        assertEquals("sunset.png", api.getFilesFromFolder("Bearer ${me.token}", folder.id).execute().body()!!.data.files.single().fileName)
    }

    @Test
    fun d13_jumpToMyFoldersFromAnImage() {
        val chat = openChat("Hello Mia")
        otherSendsImage(chat)
        holders(chat)[1].iv_attach_image.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.card_folder).performClick()
        assertEquals(MyFolder::class.java.name, shadowOf(chat).nextStartedActivity.component!!.className)
    }

    /** Read aloud identifies a received English message and the speech engine speaks it with the US English voice. */
    @Test
    fun d4_readAloudSpeaksInTheIdentifiedLanguage() {
        val text = "Are you coming to the cinema with us tonight?"
        val chat = openChat(text)
        ShadowTextToSpeech.addLanguageAvailability(Locale.US)
        popup(chat, text, R.id.card_speaker).performClick()
        val speech = shadowOf(waitFor { ShadowTextToSpeech.getLastTextToSpeechInstance() })
        // The test calls the engine's init callback itself, and only then does the app pick a
        // voice and speak.
        speech.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(Locale.US, speech.currentLanguage)
        assertEquals(text, speech.lastSpokenText)
    }

    /**
     * Translate to Spanish detects each text's source language (English, French) and asks for that translation; with no
     * model here it offers the language pack, whose download fails, and the bubbles keep their text.
     */
    @Test
    fun d5_translateDetectsTheSourceLanguageThenOffersTheLanguagePack() {
        val english = "Are you coming to the cinema with us tonight?"
        val french = "Est-ce que tu viens au cinéma avec nous ce soir ?"
        val chat = openChat(english, french)
        // The first message's download dialog stays the latest dialog until the second one shows
        var offered: Dialog? = null
        for ((text, code) in listOf(english to "en", french to "fr")) {
            popup(chat, text, R.id.card_translate).performClick()
            val languages = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rvLang)
            TestAccounts.idle()
            val spanish = (0 until languages.childCount).map { languages.getChildAt(it) }
                .first { chat.getString(R.string.spanish) in AppHost.texts(it) }
            spanish.findViewById<View>(R.id.root_lang).performClick()
            offered = waitFor { ShadowDialog.getLatestDialog().takeIf { it !== offered && it.findViewById<View>(R.id.btnOk) != null } }
            val download = offered.findViewById<View>(R.id.btnOk)
            // The log line carries the detected source code and the target, for example
            // "translateText: fr es" for the French text.
            assertTrue(ShadowLog.getLogsForTag(ChattingAdapter::class.java.simpleName).any { it.msg == "translateText: $code es" })
            download.performClick()
            waitUntil { ShadowToast.getTextOfLatestToast() == "Failed to download resource " }
        }
        assertEquals(listOf(english, french), bubbles(chat))
    }

    @Test
    fun d11_voteInPollCard() {
        val chat = openChat("Hello Mia")
        // The poll has two options, which the dialog shows as option1 and option2.
        api.addPoll("Bearer ${other.token}", "Lunch?", 30, JSONArray(listOf("Pizza", "Sushi"))).execute()
        val poll = api.myPollList("Bearer ${other.token}").execute().body()!!.data.polls.single()
        otherSends(attachmentMessage("Poll", "poll", "pollId" to poll.id))
        waitFor { holders(chat).firstOrNull { it.pollQuestion.text.toString() == "Lunch?" } }.pollView.performClick()
        val pollDialog = ShadowDialog.getLatestDialog()
        // The dialog fills its options after loading; waiting for "Sushi" ensures the option views
        // exist before pollSecond is tapped.
        waitUntil { pollDialog.findViewById<TextView>(R.id.option2).text.toString() == "Sushi" }
        pollDialog.findViewById<View>(R.id.pollSecond).performClick()
        pollDialog.findViewById<View>(R.id.submitPollResponse).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Answer saved" }
        val options = api.getPollDetails("Bearer ${me.token}", poll.id).execute().body()!!.data.options
        // Only the second option lists a voter, and that voter is my account's backend id.
        assertEquals(listOf(emptyList(), listOf(me.id)), options.map { o -> o.users.map { it.user_id } })
        // Once its maker deletes the poll, opening the card tells so
        api.deletePoll("Bearer ${other.token}", poll.id.toInt()).execute()
        // The same card is tapped again after the poll has been deleted on the server.
        holders(chat).first { it.pollQuestion.text.toString() == "Lunch?" }.pollView.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Poll not found" }
    }

    @Test
    fun d12_eventCardRemindAndDeleteForMe() {
        val chat = openChat("Hello Mia")
        val day = LocalDate.now().plusDays(2)
        // One reminder, "01:00:00", is set before a 10:00 AM start, so the alarm is due at 9:00 on
        // the event's day.
        api.addEvent("Bearer ${other.token}", "Picnic", "In the park", day.toString(), "10:00 AM", "11:00 AM", "[\"01:00:00\"]").execute()
        val event = api.getMyEvent("Bearer ${other.token}").execute().body()!!.data.events.single()
        otherSends(attachmentMessage("Event", "event", "eventId" to event.id.toString()))
        val card = waitFor { holders(chat).firstOrNull { it.eventTitle.text.toString() == "Picnic" } }
        assertEquals("In the park", card.eventDescription.text.toString())
        card.eventNotificationIcon.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Reminder set successfully" }
        val alarm = shadowOf(chat.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // The expected time is day 2 at 09:00 local time, in epoch milliseconds.
        assertEquals(day.atTime(9, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtTime)
        card.eventContainer.performLongClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.card_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteForMe).performClick()
        // Deleting for me removes the event card and leaves only the text bubble.
        waitUntil { bubbles(chat) == listOf("Hello Mia") }
    }

    /** Scheduling the deletion of my message publishes it, with the picked time in seconds, for the other user's app, which sets an alarm for it. */
    @Test
    fun d9_scheduleDeleteOfMyMessageIsPublished() {
        val chat = openChatAndSendMine()
        popup(chat, "Mine", R.id.card_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.scheduleDelete1).performClick()
        TestAccounts.idle()
        val sheet = chat.supportFragmentManager.findFragmentByTag("Schedule Message")!!.requireView()
        sheet.findViewById<View>(R.id.dateSpinner).performClick()
        val day = LocalDate.now().plusDays(1)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(day.year, day.monthValue - 1, day.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestAccounts.idle()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(10, 30) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestAccounts.idle()
        sheet.findViewById<View>(R.id.scheduleMessageSend_bottomSheet).performClick()
        assertEquals("Scheduled successfully ", ShadowToast.getTextOfLatestToast())
        val mine = chat.allChatRows.single { it.message == "Mine" }
        var published: Map<*, *>? = null
        FirebaseDatabase.getInstance("https://realtime-db.example/").getReference("scheduleDeleteMessages")
            .child(other.qbId.toString()).child(dialog.dialogId).child(mine.messageId).addValueEventListener(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) { published = snapshot.value as Map<*, *>? }
                override fun onCancelled(error: DatabaseError) {}
            })
        val row = waitFor { published }
        // The published timestamp is in epoch seconds: tomorrow at 10:30 local time.
        val due = day.atTime(10, 30).atZone(ZoneId.systemDefault()).toEpochSecond()
        assertEquals(due.toString(), row["timestamp"])
        assertEquals("Mine", row["message"])
        // The other user's app, signed in once the chat session this test played them through has ended, stores
        // the deletion and sets an alarm for its time
        TestAccounts.actAs(other)
        // The chat session the test ran as the other user is ended first, so their app's sign-in
        // acts as a first login.
        QBChatService.getInstance().logout()
        val home = TestAccounts.signIn(other)
        val dao = ChatDatabase.getDatabase(app, applicationScope).chattingDao()
        waitUntil { runBlocking(Dispatchers.IO) { dao.getAllScheduleDeleteMessage() }.any { it.messageId == mine.messageId && it.timestamp == due.toString() } }
        // The alarm uses milliseconds, so it must be due at due × 1000.
        waitUntil { shadowOf(home.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()?.triggerAtTime == due * 1000 }
    }

    /** In the chat with "Hello Mia", shares the file [name] of my folder "Work" through the sheet's folder tab; returns once it is sent. */
    private fun shareFolderFile(name: String, bytes: ByteArray): ChatScreen {
        api.addFolder("Bearer ${me.token}", "Work").execute()
        val folder = api.myFolder("Bearer ${me.token}").execute().body()!!.data.directory.single()
        api.uploadMediaIntoFolder("Bearer ${me.token}", folder.id.toInt(), "",
            MultipartBody.Part.createFormData("file", name, RequestBody.create(MediaType.parse("text/plain"), bytes))).execute()
        val chat = openChat("Hello Mia")
        chat.findViewById<View>(R.id.attachmentIcon).performClick()
        chat.findViewById<View>(R.id.folder).performClick()
        val folders = shadowOf(chat).nextStartedActivityForResult
        val myFolder = AppHost.start(folders.intent)
        // The first folder row opens the folder's files.
        waitFor { myFolder.findViewById<RecyclerView>(R.id.folderRecyclerView).getChildAt(0) }.findViewById<View>(R.id.folder).performClick()
        val files = shadowOf(myFolder).nextStartedActivityForResult
        val folderView = AppHost.start(files.intent)
        waitFor { folderView.findViewById<RecyclerView>(R.id.files_recycler).getChildAt(0) }.findViewById<View>(R.id.checkbox).performClick()
        folderView.findViewById<View>(R.id.upload_file).performClick()
        // Results are passed back innermost first: the file view's result goes to the folder list,
        // and the folder list's result goes to the chat.
        shadowOf(myFolder).receiveResult(files.intent, shadowOf(folderView).resultCode, shadowOf(folderView).resultIntent)
        shadowOf(chat).receiveResult(folders.intent, shadowOf(myFolder).resultCode, shadowOf(myFolder).resultIntent)
        waitUntil { ShadowToast.showedToast("attachment Sent") }
        return chat
    }

    @Test
    fun c6_shareFolderFileIntoChat() {
        val bytes = ByteArray(900) { (it * 3).toByte() }
        val chat = shareFolderFile("notes.txt", bytes)
        val sent = history(other).last().attachments.single()
        assertEquals("notes.txt", sent.name)
        assertArrayEquals(bytes, QBContent.downloadFile(sent.id).perform().readBytes())
        // The folder's size in kilobytes goes out in bytes, and my bubble shows it
        assertEquals(1024.0, sent.size, 0.0)
        waitUntil { holders(chat).last().fileSizeTV.text == "1.0 kB" }
    }

    /** A recording (.3gp, the app's own recording format) shared from a folder goes out as audio. */
    @Test
    fun c6_shareFolderRecordingIntoChat() {
        // The host's media decoder, for the audio bubble: a two-second clip
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(2000, 0) }
        shareFolderFile("memo.3gp", "voice bytes".toByteArray())
        assertEquals("audio" to "voice bytes", lastAttachment())
    }

    @Test
    fun c4_searchHighlightsTheHits() {
        val chat = openChat("Hello Mia", "See you at noon")
        chat.findViewById<View>(R.id.searchIconChatScreen).performClick()
        chat.findViewById<EditText>(R.id.searchChatScreenEdittext).setText("e")
        // Both messages contain an "e", so the search finds two rows.
        waitUntil { chat.searchChatRows.size == 2 }
        chat.findViewById<View>(R.id.iv_up_search).performClick()
        // A hit counts only when its highlight span is not empty; both visible bubbles must have
        // one.
        waitUntil { holders(chat).map { it.messageTV.text }.filterIsInstance<Spanned>()
            .count { t -> t.getSpans(0, t.length, BackgroundColorSpan::class.java).any { t.getSpanStart(it) < t.getSpanEnd(it) } } == 2 }
        chat.findViewById<View>(R.id.iv_up_search).performClick()
        // A second step up past the last hit gives the end-of-results toast.
        assertEquals("No more result found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun c5_blockFromChatProfile() {
        val chat = openChat("Hello Mia")
        chat.findViewById<View>(R.id.userNameChatScreen).performClick()
        val profile = AppHost.start(shadowOf(chat).nextStartedActivity) as ChatProfile
        profile.findViewById<View>(R.id.threeDot).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.block_user).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast()?.trim() == "User Blocked" }
        val list = QBChatService.getInstance().privacyListsManager.getPrivacyList(profile.getString(R.string.privacy_list_name))
        // The blocked list, named by a string resource, must hold only the other user's chat id.
        assertEquals(listOf(other.qbId.toString()), list.items.map { it.valueForType })
    }

    @Test
    fun d1_starMessage() {
        val chat = openChat("Hello Mia")
        popup(chat, "Hello Mia", R.id.card_star).performClick()
        waitUntil { holders(chat)[0].starIcon.visibility == View.VISIBLE }
        assertEquals("Message Starred", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun d3_copyText() {
        val chat = openChat("Hello Mia")
        popup(chat, "Hello Mia", R.id.card_copy).performClick()
        val clipboard = chat.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard's first item holds the copied bubble text.
        assertEquals("Hello Mia", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun d8_deleteForMe() {
        val chat = openChat("Hello Mia", "Bye")
        popup(chat, "Hello Mia", R.id.card_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteForMe).performClick()
        waitUntil { bubbles(chat) == listOf("Bye") }
        waitUntil { ShadowToast.getTextOfLatestToast() == "Message deleted" }
        // Deleting for me changes only my history; the other side keeps both messages.
        assertEquals(listOf("Bye"), history(me).map { it.body })
        assertEquals(listOf("Hello Mia", "Bye"), history(other).map { it.body })
    }

    /** Delete for everyone and scheduled delete are offered for my own messages only. */
    @Test
    fun d8_deleteForAllOnlyForOwnMessages() {
        val chat = openChatAndSendMine()
        popup(chat, "Hello Mia", R.id.card_delete).performClick()
        // On the other user's message the delete-for-all option is hidden.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteForAll).visibility)
        popup(chat, "Mine", R.id.card_delete).performClick()
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteForAll).visibility)
    }
}

/** The documents provider the system picker hands a file from: it names the document after the URI's last segment. */
class Documents : ContentProvider() {
    /**
     * Uses the downloads documents authority, the one the picked URIs in the tests are built on.
     */
    companion object { const val AUTHORITY = "com.android.providers.downloads.documents" }
    override fun onCreate() = true
    /**
     * Any query returns one row whose display name is the URI's last segment, so
     * .../document/plan.pdf is named "plan.pdf"; projection, selection and order are ignored.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    /**
     * No MIME type is given, and inserts, deletes and updates change nothing and report 0 rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
