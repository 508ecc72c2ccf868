/*
 * Drives the app's background work end to end under Robolectric: new-message notifications and
 * their actions, push broadcasts, scheduled messages and scheduled deletes fired by alarms and
 * jobs, and re-login when the network returns. Each test registers two accounts on a fresh
 * backend. The second account writes into a private dialog through the chat SDK while the app runs
 * as the first account. Helpers switch the active account and always switch back to the first
 * before returning, so assertions read the backend as that user. Alarms, started services and jobs
 * are not run by the host, so the tests pull them from the shadows and run them by hand.
 */
package com.telreno.jobs

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.firebase.database.FirebaseDatabase
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.request.QBMessageGetBuilder
import com.telreno.AppHost
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.TestAccounts.Account
import com.telreno.TestAccounts.idle
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.network.NetworkChangeReceiver
import com.telreno.room.ChatDatabase
import com.telreno.room.ScheduleMessageEntity
import com.telreno.services.MessageReceiverHelperService
import com.telreno.services.NotificationBroadcastReceiver
import com.telreno.services.ScheduleDeleteJobService
import com.telreno.utils.applicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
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
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var me: Account
    private lateinit var other: Account
    private lateinit var dialog: QBChatDialog
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read on each access, so it always reflects the notifications posted so far rather than a
     * copy taken earlier.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
    private val dao get() = ChatDatabase.getDatabase(app, applicationScope).chattingDao()

    @Before
    fun start() {
        // The backend is started fresh for each test and stopped in stop, so accounts and dialogs
        // never carry over between tests.
        backend = TestAccounts.start()
        me = TestAccounts.register(backend, firstName = "Mia")
        other = TestAccounts.register(backend, firstName = "Otto")
    }

    @After
    fun stop() = backend.stop()

    /** The other user sends [text] to me in our private dialog (made on the first message), with [props]. */
    private fun otherSends(text: String, dateSent: Long = 0, vararg props: Pair<String, String>): QBChatMessage {
        TestAccounts.actAs(other)
        // The dialog is created only on the first call and reused after that, so every message in
        // a test lands in the same private dialog.
        if (!::dialog.isInitialized) dialog = QBRestChatService.createChatDialog(QBChatDialog().apply {
            type = QBDialogType.PRIVATE
            setOccupantsIds(listOf(me.qbId))
        }).perform()
        dialog.initForChat(QBChatService.getInstance())
        // dateSent is in seconds; the scheduled-message tests pass a time such as now + 5, and the
        // default 0 leaves the send time unset.
        val message = QBChatMessage().apply { body = text; isSaveToHistory = true; this.dateSent = dateSent }
        props.forEach { message.setProperty(it.first, it.second) }
        dialog.sendMessage(message)
        // Switching back to the receiving account here is needed, because every later backend call
        // in the test is meant to run as that user.
        TestAccounts.actAs(me)
        return message
    }

    /** The services the app started, run as the system runs them (the message service after chat login). */
    private fun runStartedServices() {
        // The sequence drains every started service the app queued; only
        // MessageReceiverHelperService intents are built and started, and any others are dropped.
        generateSequence { shadowOf(app).nextStartedService }.filter { it.component?.className == MessageReceiverHelperService::class.java.name }
            .forEach { Robolectric.buildService(MessageReceiverHelperService::class.java, it).create().startCommand(0, 1) }
        // Several idle passes give the service's chained callbacks time to finish before the
        // caller looks at the UI or the database.
        repeat(5) { idle() }
    }

    /**
     * The other user has written once; then I sign in on a fresh device (chat logged out), so the first login
     * lists the chat and starts the message service.
     */
    private fun signedInWithChat(): Activity {
        otherSends("Hello Mia")
        // Logging the chat out makes the coming sign-in behave as a first login on a new device,
        // which is what starts the message service.
        QBChatService.getInstance().logout()
        val home = TestAccounts.signIn(me)
        // signIn returns before the service is queued, so this waits for it; runStartedServices
        // would otherwise find nothing to run.
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        runStartedServices()
        // Waiting for the first chat row means the list shows the dialog that the message at the
        // start of this method created.
        waitFor { home.findViewById<RecyclerView>(R.id.chat_recycler).findViewHolderForAdapterPosition(0) }
        return home
    }

    /**
     * Database access is done off the test thread, and the call blocks until its result comes
     * back.
     */
    private fun <T> io(block: () -> T): T = runBlocking(Dispatchers.IO) { block() }

    /** The next activity the app started of [type], skipping others (the permission dialog). */
    private fun started(type: Class<*>): Intent =
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name } }

    private fun notificationWith(text: String): Notification =
        waitFor { notifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == text } }

    private fun Notification.action(title: String) = actions.first { it.title == title }

    private fun heldByOther(): List<QBChatMessage> = heldBy(other)

    private fun heldBy(account: Account): List<QBChatMessage> {
        TestAccounts.actAs(account)
        // Each account holds its own view of the history, so read and delivered marks are checked
        // per account.
        val held = QBRestChatService.getDialogMessages(dialog, QBMessageGetBuilder()).perform()
        TestAccounts.actAs(me)
        return held
    }

    @Test
    fun m1_notificationOnNewMessage() {
        signedInWithChat()
        otherSends("Are you there?")
        val n = notificationWith("Are you there?")
        assertEquals("You received a message", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        // The content intent must carry the dialog id so that tapping it can reach the right chat.
        assertEquals(dialog.dialogId, shadowOf(n.contentIntent).savedIntent.getStringExtra("dialog_id"))
        n.contentIntent.send()
        // Firing the intent starts HomeScreen, which the test launches itself; HomeScreen then
        // starts ChatScreen with the dialog and the sender's id.
        AppHost.start(started(HomeScreen::class.java))
        val chat = started(ChatScreen::class.java)
        assertEquals(dialog.dialogId, chat.getStringExtra("dialog"))
        assertEquals(other.qbId, chat.getIntExtra("userId", 0))
    }

    @Test
    fun m3_replyFromTheNotificationSendsIt() {
        signedInWithChat()
        otherSends("Are you there?")
        val reply = notificationWith("Are you there?").action("Reply")
        val answer = Intent()
        // The reply text is stored under the "DIRECT_REPLY" key, the key the reply action's remote
        // input is read with.
        RemoteInput.addResultsToIntent(reply.remoteInputs, answer, Bundle().apply { putCharSequence("DIRECT_REPLY", "On my way") })
        reply.actionIntent.send(app, 0, answer)
        waitUntil { QBRestChatService.getDialogMessages(dialog, QBMessageGetBuilder()).perform().any { it.body == "On my way" && it.senderId == me.qbId } }
        // The notification is cleared once the reply has gone out.
        waitUntil { notifications.isEmpty() }
    }

    /** Mark as Read on the older of two notifications marks that notification's message only. */
    @Test
    fun m4_markAsReadFromTheNotification() {
        signedInWithChat()
        val sent = otherSends("Read me")
        val older = notificationWith("Read me")
        val newer = otherSends("After")
        notificationWith("After")
        older.action("Mark as Read").actionIntent.send()
        // A message counts as read when the receiving account's id is in its readIds, as that
        // account's history shows it.
        val read = { message: QBChatMessage -> heldBy(me).first { it.id == message.id }.readIds.contains(me.qbId) }
        waitUntil { read(sent) }
        // Acting on the older notification must leave the newer message unread.
        assertFalse(read(newer))
        waitUntil { notifications.isEmpty() }
    }

    @Test
    fun m2_pushShowsNotificationAndMarksDelivered() {
        signedInWithChat()
        val sent = otherSends("Pushed hello")
        // The push carries the text, the dialog id, the sender's id as a string and the message
        // id, which together are enough to mark that message delivered.
        app.sendBroadcast(Intent(app, NotificationBroadcastReceiver::class.java).putExtra("message", "Pushed hello")
            .putExtra("dialog_id", dialog.dialogId).putExtra("user_id", other.qbId.toString()).putExtra("message_id", sent.id))
        // The push path uses its own title, "You have a message", which differs from the title of
        // live notifications.
        waitUntil { notifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "You have a message" } }
        waitUntil { heldByOther().first { it.id == sent.id }.deliveredIds.contains(me.qbId) }
        // A push without the message text shows the notification too
        app.getSystemService(NotificationManager::class.java).cancelAll()
        app.sendBroadcast(Intent(app, NotificationBroadcastReceiver::class.java).putExtra("dialog_id", dialog.dialogId))
        waitUntil { notifications.any { it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "You have a message" } }
    }



    /** The next alarm the app set (through [context]), fired by the host once its time has come; returns its time in seconds. */
    private fun fireAlarm(context: Context = app): Long {
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))
        val due = waitFor { alarms.peekNextScheduledAlarm() }.triggerAtMs
        // Wall-clock time is waited out, so the app sees its due time reached when the alarm
        // fires.
        while (System.currentTimeMillis() < due) Thread.sleep(20)
        // The app may set that alarm again meanwhile (a new alarm in the host's list): fire the one that stands
        val alarm = waitFor { alarms.peekNextScheduledAlarm()?.takeIf { try { alarms.fireAlarm(it); true } catch (e: IllegalArgumentException) { false } } }
        idle()
        // Returns the trigger time in seconds; a trigger at 12_345 ms gives 12.
        return alarm.triggerAtMs / 1000
    }

    /** Two scheduled messages: each enters the chat at its own time. */
    @Test
    fun m5_scheduledMessageEntersTheChatAtItsTime() {
        signedInWithChat()
        val now = System.currentTimeMillis() / 1000
        // The two messages are due 5 s and 8 s from now, so the alarms fire in that order, one per
        // loop pass.
        val sent = listOf(otherSends("See you at noon", now + 5, "isScheduleMessage" to "1"),
            otherSends("Rent is due today", now + 8, "isScheduleMessage" to "1"))
        sent.forEach { message ->
            fireAlarm()
            assertEquals("Fired", ShadowToast.getTextOfLatestToast())
            waitUntil { io { dao.isMessageIsExistById(message.id) } }
            assertEquals(message.body, io { dao.getMessageRowById(message.id) }.message)
            // After the first alarm the later message must not be stored yet; after the second it
            // must be.
            assertEquals(message === sent[1], io { dao.isMessageIsExistById(sent[1].id) })
        }
        // Both schedule rows are removed once their messages have gone in.
        waitUntil { io { dao.getScheduleMessage(dialog.dialogId) }.isEmpty() }
    }

    /**
     * Two of the other user's messages whose deletion they scheduled (the rows their chat publishes for me,
     * ChatScreen.scheduleDelete): each is stored once, and each leaves my chat at its own time.
     */
    @Test
    fun m6_scheduledDeleteRemovesTheMessageAtItsTime() {
        val home = signedInWithChat()
        val sent = listOf(otherSends("Gone soon"), otherSends("Gone later"))
        val now = System.currentTimeMillis() / 1000
        val published = FirebaseDatabase.getInstance("https://realtime-db.example/").getReference("scheduleDeleteMessages")
            .child(me.qbId.toString()).child(dialog.dialogId)
        sent.forEachIndexed { i, message ->
            published.child(message.id).setValue(ScheduleMessageEntity(dialogId = dialog.dialogId, messageId = message.id,
                message = message.body, senderId = other.qbId.toString(), timestamp = "${now + 5 + 3 * i}"))
        }
        // One alarm per published row shows that the app picked up both rows.
        waitUntil { shadowOf(home.getSystemService(AlarmManager::class.java)).scheduledAlarms.size == 2 }
        repeat(5) { idle() }
        // Comparing the sorted id lists would also catch a row stored twice.
        assertEquals(sent.map { it.id }.sorted(), io { dao.getAllScheduleDeleteMessage() }.map { it.messageId }.sorted())
        sent.forEach { message ->
            val due = fireAlarm(home)
            assertEquals("Schedule delete triggered", ShadowToast.getTextOfLatestToast())
            // The pending job is matched by id to the alarm's due time in seconds, so the job for
            // this alarm is the one run.
            val job = waitFor { home.getSystemService(JobScheduler::class.java).allPendingJobs.firstOrNull { it.id.toLong() == due } }
            // The job is started by hand. The only parameters the test fills in through the
            // 13-argument constructor are the job's id and extras; every other argument is null,
            // zero or false.
            val params = JobParameters::class.java.constructors.single { it.parameterCount == 13 }
                .newInstance(null, null, job.id, job.extras, null, null, 0, false, false, false, null, null, null) as JobParameters
            Robolectric.buildService(ScheduleDeleteJobService::class.java).create().get().onStartJob(params)
            waitUntil { heldBy(me).none { it.id == message.id } }
            // After the first deletion the second message must still be in my history; after the
            // second deletion it must be gone.
            assertEquals(message === sent[0], heldBy(me).any { it.id == sent[1].id })
        }
        waitUntil { io { dao.getAllScheduleDeleteMessage() }.isEmpty() }
        // Deletion only affects the receiving side: the sender still holds both messages.
        assertTrue(heldByOther().map { it.id }.containsAll(sent.map { it.id }))
    }



    /** E7's other side: a scheduled message that its sender cancels (the schedule row their sheet publishes for me) leaves my schedule. */
    @Test
    fun e7_aCancelledScheduledMessageLeavesMySchedule() {
        signedInWithChat()
        val sent = otherSends("Maybe later", System.currentTimeMillis() / 1000 + 3600, "isScheduleMessage" to "1")
        // The test waits until the app has stored exactly one schedule row, then republishes that
        // row under the cancel path.
        val row = waitFor { io { dao.getScheduleMessage(dialog.dialogId) }.singleOrNull() }
        FirebaseDatabase.getInstance("https://app-database.example/").getReference("scheduleCancelMessages")
            .child(me.qbId.toString()).child(dialog.dialogId).child(sent.id).setValue(row)
        waitUntil { io { dao.getScheduleMessage(dialog.dialogId) }.isEmpty() }
    }

    @Test
    fun m7_networkBackLogsChatInAgain() {
        TestAccounts.signIn(me)
        QBChatService.getInstance().logout()
        idle()
        assertFalse(QBChatService.getInstance().isLoggedIn)
        val connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", connected))
        waitUntil { QBChatService.getInstance().run { isLoggedIn && user?.id == me.qbId } }
        waitUntil { generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == MessageReceiverHelperService::class.java.name } }
    }

    // ---- rules the jobs rest on ----

    @Test
    fun rules_openDialogGetsNoNotification_overdueScheduledMessageGoesInAtOnce_lostNetworkWarns() {
        signedInWithChat()
        // The dialog is marked as open, so a message arriving now must not raise a notification;
        // it is cleared before the checks that follow.
        com.telreno.App.dialogId = dialog.dialogId
        otherSends("While open")
        repeat(10) { idle() }
        com.telreno.App.dialogId = ""
        assertTrue(notifications.none { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "While open" })
        // The message is due 60 s in the past.
        val overdue = otherSends("Overdue", System.currentTimeMillis() / 1000 - 60, "isScheduleMessage" to "1")
        waitUntil { io { dao.isMessageIsExistById(overdue.id) && dao.getScheduleMessage(dialog.dialogId).isEmpty() } }
        // An overdue message is stored at once, so no alarm is left pending for it.
        assertNull(shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm())
        val lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED)
        // onReceive is called directly with a disconnected network, so the warning toast can be
        // read right away.
        NetworkChangeReceiver().onReceive(app, Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra("networkInfo", lost))
        assertEquals("Please check your Internet ", ShadowToast.getTextOfLatestToast())
    }
}
