package com.telreno.jobs

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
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
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.personalChat.ChatProfile
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.ChattingAdapter
import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText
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

/** The private chat (C1, C3-C5, D1, D3, D8) with a second user played through the QuickBlox stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private lateinit var backend: BackendServer
    private lateinit var me: Account
    private lateinit var other: Account
    private lateinit var dialog: QBChatDialog

    @Before
    fun start() {
        backend = TestAccounts.start()
        me = TestAccounts.register(backend, firstName = "Mia")
        other = TestAccounts.register(backend, firstName = "Otto")
    }

    @After
    fun stop() = backend.stop()

    /** The other user sends [texts] in the private dialog with me, opening it first. */
    private fun otherSends(vararg texts: String) {
        TestAccounts.actAs(other)
        if (!::dialog.isInitialized) dialog = QBRestChatService.createChatDialog(QBChatDialog().apply {
            type = QBDialogType.PRIVATE
            setOccupantsIds(listOf(me.qbId))
        }).perform()
        dialog.initForChat(QBChatService.getInstance())
        texts.forEach { dialog.sendMessage(QBChatMessage().apply { body = it; isSaveToHistory = true }); Thread.sleep(1100) }
        TestAccounts.actAs(me)
    }

    /** Signed in (HomeScreen), opens the chat with the intent the chat list's row builds. */
    private fun openChat(vararg history: String): ChatScreen {
        TestAccounts.signIn(me)
        otherSends(*history)
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatScreen::class.java).putExtra("userId", other.qbId)
            .putExtra("dialog", dialog.dialogId).putExtra("name", other.fullName)
        val chat = AppHost.start(intent) as ChatScreen
        waitUntil { bubbles(chat).size == history.size }
        return chat
    }

    private fun holders(chat: ChatScreen): List<ChattingAdapter.viewHolder> {
        val list = chat.findViewById<RecyclerView>(R.id.chattingRecycler)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as ChattingAdapter.viewHolder }
            .sortedBy { it.bindingAdapterPosition }
    }

    private fun bubbles(chat: ChatScreen) = holders(chat).map { it.messageTV.text.toString() }

    /** Long-presses the bubble showing [text] and returns the popup's view with [id]. */
    private fun popup(chat: ChatScreen, text: String, id: Int): View {
        holders(chat).first { it.messageTV.text.toString() == text }.textContainer.performLongClick()
        return ShadowDialog.getLatestDialog().findViewById(id)
    }

    private fun history(account: Account): List<QBChatMessage> {
        TestAccounts.actAs(account)
        return QBRestChatService.getDialogMessages(dialog, QBMessageGetBuilder()).perform()
    }

    @Test
    fun c1_sendText() {
        val chat = openChat("Hello Mia")
        chat.findViewById<EmojiconEditText>(R.id.editText).setText("Hi Otto")
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        waitUntil { bubbles(chat) == listOf("Hello Mia", "Hi Otto") }
        assertEquals(listOf("Hello Mia", "Hi Otto"), history(other).map { it.body })
    }


    @Test
    fun c4_searchHighlightsTheHits() {
        val chat = openChat("Hello Mia", "See you at noon")
        chat.findViewById<View>(R.id.searchIconChatScreen).performClick()
        chat.findViewById<EditText>(R.id.searchChatScreenEdittext).setText("e")
        TestAccounts.idle()
        chat.findViewById<View>(R.id.iv_up_search).performClick()
        waitUntil { holders(chat).map { it.messageTV.text }.filterIsInstance<Spanned>()
            .count { t -> t.getSpans(0, t.length, BackgroundColorSpan::class.java).any { t.getSpanStart(it) < t.getSpanEnd(it) } } == 2 }
        chat.findViewById<View>(R.id.iv_up_search).performClick()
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
        assertEquals("Hello Mia", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun d8_deleteForMe() {
        val chat = openChat("Hello Mia", "Bye")
        popup(chat, "Hello Mia", R.id.card_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteForMe).performClick()
        waitUntil { bubbles(chat) == listOf("Bye") }
        waitUntil { ShadowToast.getTextOfLatestToast() == "Message deleted" }
        assertEquals(listOf("Bye"), history(me).map { it.body })
        assertEquals(listOf("Hello Mia", "Bye"), history(other).map { it.body })
    }

    /** Delete for everyone and scheduled delete are offered for my own messages only. */
    @Test
    fun d8_deleteForAllOnlyForOwnMessages() {
        val chat = openChat("Hello Mia")
        chat.findViewById<EmojiconEditText>(R.id.editText).setText("Mine")
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        waitUntil { bubbles(chat).size == 2 }
        popup(chat, "Hello Mia", R.id.card_delete).performClick()
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteForAll).visibility)
        popup(chat, "Mine", R.id.card_delete).performClick()
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.deleteForAll).visibility)
    }
}
