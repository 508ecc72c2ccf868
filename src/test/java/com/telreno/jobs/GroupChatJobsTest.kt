package com.telreno.jobs

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.telreno.AppHost
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.groupChat.MessageScheduler
import com.telreno.adapter.ImageModel
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.room.ChatDatabase
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.applicationScope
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
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class GroupChatJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var me: TestAccounts.Account
    private lateinit var other: TestAccounts.Account
    private lateinit var dialogId: String
    private val app get() = RuntimeEnvironment.getApplication()
    private val api = ServiceGenerator.createService(Apis::class.java)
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
     * Bob made the group "Hikers" with Ann (QuickBlox and backend) and said [said] in it; Ann, signed in, opens
     * its chat as HomeScreen's chat list opens it. Returns the chat once its participant count shows.
     */
    private fun openChat(said: String? = null): GroupChatScreen {
        TestAccounts.signIn(me)
        TestAccounts.actAs(other)
        val dialog = QBRestChatService.createChatDialog(QBChatDialog().apply {
            name = "Hikers"; type = QBDialogType.GROUP; setOccupantsIds(arrayListOf(me.qbId))
        }).perform()
        dialogId = dialog.dialogId
        api.addChatGroup("Bearer ${other.token}", dialogId, other.qbId.toString(), "Hikers",
            me.qbId.toString(), "https://link/?groupId=$dialogId", 0).execute()
        if (said != null) {
            dialog.join(org.jivesoftware.smackx.muc.DiscussionHistory())
            dialog.sendMessage(QBChatMessage().apply { body = said; setProperty("senderName", other.fullName); isSaveToHistory = true })
        }
        TestAccounts.actAs(me)
        val chat = AppHost.start(Intent(app, GroupChatScreen::class.java).putExtra("dialog", dialogId).putExtra("name", "Hikers")) as GroupChatScreen
        waitUntil { chat.findViewById<TextView>(R.id.totalParticipants).text.contains("2") }
        return chat
    }

    /** The group's messages as Bob's QuickBlox client reads them. */
    private fun bobReads(): List<QBChatMessage> {
        TestAccounts.actAs(other)
        return QBRestChatService.getDialogMessages(QBChatDialog(dialogId), null).perform()
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()?.toString()

    @Test
    fun e1_openGroupShowsHistoryAndMembers() {
        val chat = openChat(said = "Trail at nine")
        waitUntil { AppHost.texts(chat.window.decorView).contains("Trail at nine") }
        val texts = AppHost.texts(chat.window.decorView)
        assertTrue(texts.toString(), texts.contains("Hikers"))
        assertTrue(texts.toString(), chat.findViewById<View>(R.id.chatBottom).visibility == View.VISIBLE)
    }

    @Test
    fun e2_sendTextReachesTheGroup() {
        val chat = openChat()
        chat.findViewById<EditText>(R.id.editText).setText("See you there")
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        waitUntil { toast() == "Message sent" }
        val sent = bobReads().single()
        assertEquals("See you there", sent.body)
        assertEquals(me.fullName, sent.getProperty("senderName"))
    }




    private fun findEdit(v: View): EditText? = when (v) {
        is EditText -> v
        is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findEdit(v.getChildAt(it)) }
        else -> null
    }

    private fun findTagged(v: View): View? = when {
        v.tag == 0 && v.hasOnClickListeners() -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findTagged(v.getChildAt(it)) }
        else -> null
    }
}
