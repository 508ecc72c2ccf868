package com.telreno

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.hbb20.CountryCodePicker
import com.quickblox.chat.QBChatService
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.QBServer
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBChatMessage
import com.quickblox.chat.model.QBDialogType
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.core.helper.StringifyArrayList
import com.quickblox.users.QBUsers
import com.quickblox.users.model.QBUser
import com.telreno.activity.auth.SignIn
import com.telreno.multipleProfilesHelper.PrefsDatabase
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.room.ChatDatabase
import org.json.JSONObject
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Test accounts as the app's sign-up leaves them, and the signed-in state as its sign-in leaves it.
 * `start()` resets the QuickBlox stand-in and starts the backend stand-in (stop it after the test).
 */
object TestAccounts {
    const val PASSWORD = "Secret#12"

    /** A signed-up, verified user: backend id, its token, and its QuickBlox user (id, login = backend id, password). */
    class Account(val id: String, val userName: String, val firstName: String, val lastName: String,
                  val phone: String, val token: String, val qbUser: QBUser) {
        val countryCode = "+44"
        val fullName get() = "$firstName $lastName"
        val qbId: Int get() = qbUser.id
    }

    private var n = 0
    private var firstBackendId = 1

    fun start(): BackendServer {
        QBServer.reset()
        // Room keeps its databases in statics that outlive a test's app: each test opens its own.
        listOf(ChatDatabase::class.java, PrefsDatabase::class.java).forEach {
            it.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(null, null)
        }
        // So does the Realtime Database stand-in its tree and listeners
        val tree = Class.forName("com.google.firebase.database.MemoryTree").getDeclaredField("INSTANCE").apply { isAccessible = true }.get(null)
        tree.javaClass.getDeclaredField("root").apply { isAccessible = true }.set(tree, null)
        (tree.javaClass.getDeclaredField("listeners").apply { isAccessible = true }.get(tree) as MutableList<*>).clear()
        // Backend ids go on from the last test's: its screens and tasks, still running with its users' ids and
        // tokens (a session expiry removes the stored account of that id), touch no one of this test
        return BackendServer.start(System.getProperty("backend.port", "18089").toInt()).also { server ->
            val store = server.javaClass.getDeclaredField("db").apply { isAccessible = true }.get(server)
            val nextId = store.javaClass.getDeclaredField("nextId").apply { isAccessible = true }
            nextId.setInt(store, maxOf(nextId.getInt(store), firstBackendId))
            firstBackendId += 1000
        }
    }

    /** Backend register + OTP verify, QuickBlox sign-up (tags m<phone>, m44<phone>), backend told the QuickBlox id. */
    fun register(backend: BackendServer, userName: String = "user${n + 1}", firstName: String = "First${n + 1}",
                 lastName: String = "Last"): Account {
        val phone = "74009%05d".format(++n)
        val api = ServiceGenerator.createService(Apis::class.java)
        val id = api.registerMobile(firstName, lastName, userName, "+44", PASSWORD, phone).execute().body()!!.data!!.id
        val otp = backend.log().last { it.startsWith("OTP for +44$phone: ") }.substringAfterLast(' ')
        val token = api.verifyOtp(id, otp).execute().body()!!.data!!.token
        val qb = QBUser()
        qb.login = id
        qb.externalId = id
        qb.fullName = "$firstName $lastName"
        qb.password = "${userName}_telreno"
        qb.phone = phone
        qb.tags = StringifyArrayList<String>().apply { add("m$phone"); add("m44$phone") }
        qb.customData = JSONObject().put("countryCode", "+44").put("meenId", id).toString()
        qb.id = QBUsers.signUp(qb).perform().id
        api.updateProfile("Bearer $token", firstName, lastName, quickblox_id = qb.id.toString()).execute()
        return Account(id, userName, firstName, lastName, phone, token, qb)
    }

    /**
     * Signs in through the app's SignIn → Password screens (country GB, the phone, PASSWORD) and starts the
     * HomeScreen they open; returns it once HomeScreen has logged the user in to QuickBlox chat.
     */
    fun signIn(account: Account): Activity {
        val app = RuntimeEnvironment.getApplication()
        // Screens an earlier sign-in's activities started are not this one's
        while (shadowOf(app).nextStartedActivity != null) Unit
        val signIn = AppHost.start(Intent(app, SignIn::class.java))
        signIn.findViewById<CountryCodePicker>(R.id.countryCode).setCountryForNameCode("GB")
        signIn.findViewById<EditText>(R.id.emailPhone).setText(account.phone)
        signIn.findViewById<View>(R.id.sentOTP).performClick()
        val passwordScreen = AppHost.start(waitFor { shadowOf(app).nextStartedActivity })
        passwordScreen.findViewById<EditText>(R.id.password).setText(PASSWORD)
        // Password's updateLoginUser signs the QuickBlox REST user out and chat off in the background; a REST
        // user signed in here shows when that has run, so HomeScreen's chat login is not undone by it.
        QBUsers.signIn(QBUser().apply { login = account.id; password = account.qbUser.password }).perform()
        passwordScreen.findViewById<View>(R.id.submitBtn).performClick()
        val home = waitFor { shadowOf(app).nextStartedActivity }
        waitUntil { QBServer.sessionUserId() == null }
        idle()
        val activity = AppHost.start(home)
        waitUntil { QBChatService.getInstance().run { isLoggedIn && user?.id == account.qbId } }
        return activity
    }

    /** Makes this account the QuickBlox REST and chat user (a second party, or back to the app's own user). */
    fun actAs(account: Account) {
        val user = QBUsers.signIn(QBUser().apply { login = account.id; password = account.qbUser.password }).perform()
        user.password = account.qbUser.password
        QBChatService.getInstance().login(user, object : QBEntityCallback<Void> {
            override fun onSuccess(result: Void?, params: Bundle?) {}
            override fun onError(e: QBResponseException?) = throw AssertionError(e)
        })
        idle()
    }

    fun idle() {
        Thread.sleep(50)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** [from] starts a private chat with [to] and writes [text] in it (QuickBlox acts as [from] afterwards). */
    fun writes(from: Account, to: Account, text: String): QBChatDialog {
        actAs(from)
        return QBRestChatService.createChatDialog(QBChatDialog().apply {
            type = QBDialogType.PRIVATE; setOccupantsIds(listOf(to.qbId))
        }).perform().also {
            it.initForChat(QBChatService.getInstance())
            it.sendMessage(QBChatMessage().apply { body = text; isSaveToHistory = true })
        }
    }

    /** In the share sheet [activity] shows: ticks the row that names [name] and taps send. */
    fun shareTo(activity: FragmentActivity, name: String) {
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("Share")!!.requireView()
        val list = sheet.findViewById<RecyclerView>(R.id.chats_recycler)
        waitFor { (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { name in AppHost.texts(it) } }.performClick()
        sheet.findViewById<View>(R.id.sendMessage_imageview).performClick()
    }

    /** The "Join Group" sheet [home] shows, once it shows the group [name]. */
    fun joinSheet(home: Activity, name: String): View = waitFor {
        (home as FragmentActivity).supportFragmentManager.findFragmentByTag("Join Group")?.view?.takeIf { name in AppHost.texts(it) }
    }

    /**
     * In [home]'s chat list, taps the group [name], and in the group chat that opens sends [text]; returns the group's
     * messages as [reader]'s QuickBlox client then reads them (QuickBlox acts as [reader] afterwards).
     */
    fun sendsInGroup(home: Activity, name: String, text: String, reader: Account): List<String> {
        val rows = home.findViewById<RecyclerView>(R.id.chat_recycler)
        waitFor { (0 until rows.childCount).map { rows.getChildAt(it) }.firstOrNull { name in AppHost.texts(it) } }.performClick()
        val chat = AppHost.start(waitFor { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity })
        chat.findViewById<EditText>(R.id.editText).setText(text)
        chat.findViewById<View>(R.id.sendMessageBtn).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Message sent" }
        actAs(reader)
        return QBRestChatService.getDialogMessages(QBChatDialog(chat.intent.getStringExtra("dialog")), null).perform().map { it.body }
    }

    /** Idles the main looper until [value] gives non-null; fails after about 15 s. */
    fun <T : Any> waitFor(value: () -> T?): T {
        repeat(100) {
            value()?.let { return it }
            idle()
        }
        throw AssertionError("timed out waiting")
    }

    fun waitUntil(condition: () -> Boolean) {
        waitFor { if (condition()) true else null }
    }
}
