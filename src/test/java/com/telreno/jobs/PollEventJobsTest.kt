/*
 * Drives the poll and event screens end to end under Robolectric against a backend started for
 * each test. Each test taps views and fills dialogs, then checks shown text, toasts, alarms,
 * notifications and what the server or the chat service holds. Tests reach their screen through
 * the sidebar helpers, which pull the intent the app queued and build that activity. List screens
 * are paused and resumed to stand for coming back from a child screen. The default time zone is
 * shared state: clockAt shifts it so the local clock reads a chosen hour, tearDown restores it,
 * and the event tests use it to move events between upcoming, ongoing and overdue.
 */
package com.telreno.jobs

import android.app.Activity
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.NotificationManager
import android.app.TimePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendServer
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.QBServer
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import com.quickblox.chat.request.QBMessageGetBuilder
import com.telreno.AppHost
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.TestAccounts.idle
import com.telreno.TestAccounts.waitFor
import com.telreno.TestAccounts.waitUntil
import com.telreno.activity.events.CreateEvent
import com.telreno.activity.events.MyEvent
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.activity.poll.CreatePollActivity
import com.telreno.activity.poll.PollListActivity
import com.telreno.adapter.ChattingAdapter
import com.telreno.bottomSheets.ShareMessageBottomSheet
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import org.junit.After
import org.json.JSONArray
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
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class PollEventJobsTest {
    /**
     * Started in setUp only after clockAt(9), so it runs under the same shifted zone as the app,
     * and stopped in tearDown.
     */
    private lateinit var backend: BackendServer
    /**
     * The account registered in setUp; its token authorizes the direct API calls and its qbId is
     * the chat occupant other accounts talk to.
     */
    private lateinit var me: TestAccounts.Account
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Captured at construction, before any clockAt call, so tearDown can put the real default zone
     * back for later tests.
     */
    private val zone = TimeZone.getDefault()
    /** Today's date in UTC; [clockAt] moves the local clock within it, so no test crosses midnight. */
    private val day = LocalDate.now(ZoneOffset.UTC)

    @Before
    fun setUp() {
        // 9:00 local on day, three hours before the events' default 12:00 start, so new events
        // begin as upcoming.
        clockAt(9)
        backend = TestAccounts.start()
        me = TestAccounts.register(backend, firstName = "Ann")
    }

    @After
    fun tearDown() {
        backend.stop()
        TimeZone.setDefault(zone)
    }

    /** Picks the zone in which the local clock now reads [hour]:00 on [day] (within a minute after): time passing, for the app and the backend. */
    private fun clockAt(hour: Int) {
        // Milliseconds from now until hour:00 UTC on day; e.g. at 07:30:20 UTC with hour 9 this is
        // 5,380,000.
        val millis = Duration.between(Instant.now(), day.atTime(hour, 0).toInstant(ZoneOffset.UTC)).toMillis()
        // Rounds the minutes up (5,380,000 ms gives 90, an offset of +01:30), so the local clock
        // reads between hour:00 and hour:00:59 and never just before; with hours 9 to 13 and day
        // taken in UTC the offset stays within the ±18 hours ZoneOffset accepts.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(-Math.floorDiv(-millis, 60_000L).toInt() * 60)))
    }

    /** Signs in, opens the menu tab and taps [entry] in the sidebar; returns the screen that starts. */
    private fun <T : Activity> fromSidebar(entry: Int, type: Class<T>): ActivityController<T> {
        // Signing in returns the home screen activity that the menu tab lives on.
        val home = TestAccounts.signIn(me)
        home.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.menu
        // Lets the tab switch settle so the menu content is in place before entry is looked up.
        idle()
        home.findViewById<View>(entry).performClick()
        return open(type)
    }

    /** Starts the activity of [type] that the app asked for, as the host does. */
    private fun <T : Activity> open(type: Class<T>): ActivityController<T> {
        // Pulls started intents one by one and drops any for other classes until one for type
        // turns up; dropped intents are gone from the queue.
        val intent = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == type.name } }
        // setup() takes the new screen through create, start and resume and makes it visible.
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun texts(activity: Activity) = AppHost.texts(activity.window.decorView)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * getChildAt counts laid-out children, not adapter positions; with no child at i it gives
     * null, which fails here against the non-null View type.
     */
    private fun row(activity: Activity, list: Int, i: Int = 0): View = activity.findViewById<RecyclerView>(list).getChildAt(i)

    /** Back on a screen after the one on top finished: the host pauses and resumes it. */
    private fun <T : Activity> ActivityController<T>.back(): T = pause().resume().get()

    // ---- polls ----

    /** On CreatePollActivity: types the question and options, picks [minutes] in the time dialog. */
    private fun fillPoll(create: Activity, question: String, options: List<String>, minutes: String? = "30") {
        create.findViewById<EditText>(R.id.ed_questions).setText(question)
        val fields = listOf(R.id.ed_options_one, R.id.ed_options_two, R.id.ed_options_three, R.id.ed_options_four)
        // Index picks the field: options 0 and 1 are filled directly, while 2 and 3 first need the
        // add button if their field is still hidden.
        options.forEachIndexed { i, text ->
            if (i >= 2 && create.findViewById<View>(fields[i]).visibility != View.VISIBLE) create.findViewById<View>(R.id.bt_addOptions).performClick()
            create.findViewById<EditText>(fields[i]).setText(text)
        }
        // Null skips the time dialog, for edits that keep the stored time and for form checks that
        // must see the time missing.
        if (minutes == null) return
        create.findViewById<View>(R.id.timePicker).performClick()
        // Each dialog() call reads the latest dialog, which is still the time dialog until Done is
        // tapped.
        dialog().findViewById<EditText>(R.id.ed_createEvent).setText(minutes)
        // Index 1 is the unit that reads back as "Minutes": "30" shows "30 Minutes" and "2" shows
        // "2 Minutes".
        dialog().findViewById<Spinner>(R.id.createEventSpinner2).setSelection(1)
        dialog().findViewById<View>(R.id.CreateEventDone).performClick()
    }

    /** From the poll list, "+" → the new poll posted → back on the list once it shows. */
    private fun createPoll(list: ActivityController<PollListActivity>, question: String, vararg options: String) {
        list.get().findViewById<View>(R.id.add_poll).performClick()
        val create = open(CreatePollActivity::class.java).get()
        fillPoll(create, question, options.toList())
        create.findViewById<View>(R.id.bt_postPoll).performClick()
        // The list is resumed only after the create screen has finished.
        waitUntil { create.isFinishing }
        list.back()
        // The new poll appears on the resumed list some time later, so it is awaited rather than
        // asserted at once.
        waitUntil { question in texts(list.get()) }
    }

    private fun pollList() = fromSidebar(R.id.poll_sidebar, PollListActivity::class.java)

    @Test
    fun g1_pollListShowsMyPollsAndSearchFindsOne() {
        val list = pollList()
        createPoll(list, "Lunch where?", "Cafe", "Park")
        createPoll(list, "Movie night?", "Yes", "No")
        // Rows are labelled "Question 1", "Question 2" in creation order and carry the creator's
        // name.
        assertTrue(texts(list.get()).containsAll(listOf("Question 1", "Lunch where?", "Question 2", "Movie night?", "By Ann Last")))
        list.get().findViewById<View>(R.id.search_icon_poll).performClick()
        // Lower-case "movie" must still find "Movie night?", so the search has to ignore case.
        list.get().findViewById<EditText>(R.id.search_poll_edittext).setText("movie")
        // Filtering follows the typed text; the other poll disappearing marks it done.
        waitUntil { "Lunch where?" !in texts(list.get()) }
        assertTrue("Movie night?" in texts(list.get()))
    }

    @Test
    fun g2_createPollPostsQuestionOptionsAndTime() {
        val list = pollList()
        createPoll(list, "Best season?", "Spring", "Summer", "Autumn")
        assertEquals("Poll created successfully", toast())
        // A fresh poll has no votes, so every option shows "0%"; the third option exists only
        // because fillPoll revealed its field.
        assertTrue(texts(list.get()).containsAll(listOf("Best season?", "Spring", "Summer", "Autumn", "0%")))
        assertFalse("Winter" in texts(list.get()))
    }

    @Test
    fun g3_editPollChangesQuestionAndAddsAnOption() {
        val list = pollList()
        createPoll(list, "Tea or coffee?", "Tea", "Coffee")
        row(list.get(), R.id.poll_recycler_view).findViewById<View>(R.id.editPoll).performClick()
        // Editing reuses the create screen, prefilled from the poll.
        val edit = open(CreatePollActivity::class.java).get()
        assertEquals("Tea", edit.findViewById<EditText>(R.id.ed_options_one).text.toString())
        // The 30-minute time chosen at creation comes back in the same "30 Minutes" text.
        assertEquals("30 Minutes", edit.findViewById<TextView>(R.id.timePicker).text.toString())
        // Keeps the first two options and adds a third; null minutes leave the stored time as it
        // is.
        fillPoll(edit, "Tea, coffee or juice?", listOf("Tea", "Coffee", "Juice"), minutes = null)
        edit.findViewById<View>(R.id.bt_postPoll).performClick()
        waitUntil { edit.isFinishing }
        assertEquals("Poll updated successfully", toast())
        list.back()
        waitUntil { "Tea, coffee or juice?" in texts(list.get()) }
        assertTrue("Juice" in texts(list.get()))
    }

    @Test
    fun g4_tappingAnOptionVotesForIt() {
        val list = pollList()
        createPoll(list, "Lunch where?", "Cafe", "Park")
        // Votes for the second option of the only poll.
        row(list.get(), R.id.poll_recycler_view).findViewById<View>(R.id.poll_second).performClick()
        waitUntil { toast() == "Answer saved" }
        list.back()
        // One vote out of one: the second option shows 100% and the first 0%.
        waitUntil { "100%" in texts(list.get()) }
        assertEquals("0%", row(list.get(), R.id.poll_recycler_view).findViewById<TextView>(R.id.option1_percent).text.toString())
        assertEquals("100%", row(list.get(), R.id.poll_recycler_view).findViewById<TextView>(R.id.option2_percent).text.toString())
    }

    /** Scrolling a long list: a row that showed the poll with a winner, reused for polls without votes, highlights none. */
    @Test
    fun g4_aReusedRowKeepsNoOtherPollsWinner() {
        // Polls are made straight through the API so the list has more rows than fit and must
        // recycle them.
        val api = ServiceGenerator.createService(Apis::class.java)
        // Eight polls, each with two options sent as a JSON array and a time of 30.
        for (i in 1..8) api.addPoll("Bearer ${me.token}", "Poll $i", 30, JSONArray(listOf("Yes", "No"))).execute()
        // Whichever poll the server lists first gets the single vote, making it the only row with
        // a winner.
        val voted = api.myPollList("Bearer ${me.token}").execute().body()!!.data.polls.first()
        // Ids come back as text, and this call takes numbers.
        api.sendMyAnswer("Bearer ${me.token}", voted.id.toInt(), voted.options[0].id.toInt()).execute()
        val list = pollList().get().findViewById<RecyclerView>(R.id.poll_recycler_view)
        // Waits until the voted poll is bound in one of the visible rows.
        waitUntil { "100%" in AppHost.texts(list) }
        repeat(8) {
            // Eight steps of 300 pixels, with an idle after each, so rows are rebound before they
            // are checked.
            list.scrollBy(0, 300)
            idle()
            // Without votes, the first option looks as the second does
            for (row in (0 until list.childCount).map { list.getChildAt(it) }.filter { "100%" !in AppHost.texts(it) })
                // Compares the colors within one row, so the check does not depend on which color
                // marks a winner.
                assertEquals(row.findViewById<TextView>(R.id.option2).currentTextColor, row.findViewById<TextView>(R.id.option1).currentTextColor)
        }
    }

    @Test
    fun g5_deletePollAfterConfirming() {
        val list = pollList()
        createPoll(list, "Lunch where?", "Cafe", "Park")
        // Opens a confirmation; its positive button is then taken from the latest dialog.
        row(list.get(), R.id.poll_recycler_view).findViewById<View>(R.id.delete_poll).performClick()
        (dialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // With the only poll deleted, the list reports that it has none.
        waitUntil { toast() == "No poll found" }
        assertFalse("Lunch where?" in texts(list.get()))
    }

    /** [other] already chats with me (a private dialog); returns it. */
    private fun chatWith(other: TestAccounts.Account): QBChatDialog {
        // Switches the chat session to other, so the dialog is created by them with me as
        // occupant; later helpers switch as they need.
        TestAccounts.actAs(other)
        // perform() runs the request synchronously and returns the created dialog.
        return QBRestChatService.createChatDialog(QBChatDialog().apply {
            type = QBDialogType.PRIVATE; setOccupantsIds(arrayListOf(me.qbId))
        }).perform()
    }

    /** In the share sheet that [activity] shows: ticks the row of [dialog] and taps send (the chat database outlives a test). */
    private fun shareTo(activity: FragmentActivity, dialog: QBChatDialog) {
        // Lets the share tap bring up the sheet before it is looked up by its "Share" tag.
        idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("Share") as ShareMessageBottomSheet
        val list = sheet.dialog!!.window!!.decorView.findViewById<RecyclerView>(R.id.chats_recycler)
        // Waits until the sheet's contacts include the dialog; takeIf turns the not-found -1 into
        // null instead of a position.
        val i = waitFor { sheet.allContactList.indexOfFirst { it.dialogId == dialog.dialogId }.takeIf { it >= 0 } }
        // A row's holder exists only once the list has laid that position out.
        waitFor { list.findViewHolderForAdapterPosition(i) }.itemView.performClick()
        sheet.dialog!!.window!!.decorView.findViewById<View>(R.id.sendMessage_imageview).performClick()
    }

    /** What [other] holds in [dialog] after the send. */
    private fun received(other: TestAccounts.Account, dialog: QBChatDialog) =
        TestAccounts.actAs(other).let { QBRestChatService.getDialogMessages(dialog, QBMessageGetBuilder()).perform().single() }

    /** Opens my chat with [other] as its chat-list row does and returns the first bubble once it is bound. */
    private fun firstBubble(other: TestAccounts.Account, dialog: QBChatDialog): ChattingAdapter.viewHolder {
        // The chat is read as me, so the session that received moved to other is switched back
        // first.
        TestAccounts.actAs(me)
        val chat = AppHost.start(Intent(app, ChatScreen::class.java).putExtra("userId", other.qbId)
            .putExtra("dialog", dialog.dialogId).putExtra("name", other.fullName))
        val list = chat.findViewById<RecyclerView>(R.id.chattingRecycler)
        // Waits for the first bubble to be laid out; the cast assumes the adapter's own holder
        // type.
        return waitFor { list.getChildAt(0)?.let { list.getChildViewHolder(it) as ChattingAdapter.viewHolder } }
    }

    @Test
    fun g6_sendPollToAChatShowsItsCard() {
        // A second account, so the shared poll has someone to reach.
        val bob = TestAccounts.register(backend, "bob", firstName = "Bob")
        // The private dialog must exist before the share sheet loads its contacts.
        val dialog = chatWith(bob)
        val list = pollList()
        createPoll(list, "Lunch where?", "Cafe", "Park")
        row(list.get(), R.id.poll_recycler_view).findViewById<View>(R.id.share_poll).performClick()
        shareTo(list.get(), dialog)
        // Matched exactly, trailing space included.
        waitUntil { toast() == "Poll sent successfully " }
        // single(): the account holds just this one poll, whose id the message must carry.
        val poll = ServiceGenerator.createService(Apis::class.java).myPollList("Bearer ${me.token}").execute().body()!!.data.polls.single()
        val sent = received(bob, dialog)
        // Pairing the values in one list checks both the attachment type and the pollId property
        // in a single assertion.
        assertEquals(listOf("poll", poll.id), listOf(sent.attachments.single().type, sent.getProperty("pollId")))
        val card = firstBubble(bob, dialog)
        // The card's question can fill in after the holder is bound, so it is awaited.
        waitUntil { card.pollQuestion.text.toString() == "Lunch where?" }
    }


    @Test
    fun pollFormRulesShowTheirMessages() {
        val list = pollList()
        list.get().findViewById<View>(R.id.add_poll).performClick()
        val create = open(CreatePollActivity::class.java).get()
        // Empty form: the question check comes first.
        create.findViewById<View>(R.id.bt_postPoll).performClick()
        assertEquals("Please enter question first", toast())
        // One option only: the second option is asked for next.
        fillPoll(create, "Lunch?", listOf("Cafe"), minutes = null)
        create.findViewById<View>(R.id.bt_postPoll).performClick()
        assertEquals("Please enter option 2", toast())
        // With two options, the missing time is reported next.
        fillPoll(create, "Lunch?", listOf("Cafe", "Park"), minutes = null)
        create.findViewById<View>(R.id.bt_postPoll).performClick()
        assertEquals("Please select time ", toast())
        // Two taps reveal the third and fourth fields; the third tap goes past four and shows the
        // limit toast.
        repeat(3) { create.findViewById<View>(R.id.bt_addOptions).performClick() }
        assertEquals("Max 4 options is allowed", toast())
        // Retypes the first two options and now picks 2 minutes, which the timePicker text then
        // shows.
        fillPoll(create, "Lunch?", listOf("Cafe", "Park"), minutes = "2")
        assertEquals("2 Minutes", create.findViewById<TextView>(R.id.timePicker).text.toString())
    }

    // ---- events ----

    /** The pickers' buttons post their clicks to the main looper: idle so the choice is in before the next tap. */
    private fun pickTime(button: Int, create: Activity, hour: Int, minute: Int) {
        create.findViewById<View>(button).performClick()
        (dialog() as TimePickerDialog).apply { updateTime(hour, minute) }.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    /** In the date and time pickers: [start] (a whole hour) to 30 minutes later. */
    private fun pickStartEnd(create: Activity, start: LocalDateTime) {
        // Date first, then both times; DatePickerDialog counts months from 0, so monthValue (1 to
        // 12) is lowered by one.
        create.findViewById<View>(R.id.datePickerCreateEvent).performClick()
        (dialog() as DatePickerDialog).apply { updateDate(start.year, start.monthValue - 1, start.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Both times reuse start's hour: minute 0, then minute 30, e.g. 12:00 to 12:30.
        pickTime(R.id.startTime, create, start.hour, 0)
        pickTime(R.id.endTime, create, start.hour, 30)
    }

    /** On CreateEvent: fills the form for [start] to 30 minutes later, reminder [reminder] hours before. */
    private fun fillEvent(create: Activity, title: String, start: LocalDateTime = day.atTime(12, 0), reminder: String = "1") {
        create.findViewById<EditText>(R.id.edTitle).setText(title)
        create.findViewById<EditText>(R.id.edDescription).setText("All welcome")
        create.findViewById<EditText>(R.id.edLocation).setText("Town Hall")
        pickStartEnd(create, start)
        // The unit spinner is left as it is, which reads back as hours ("01 Hours before").
        create.findViewById<View>(R.id.edEventTime).performClick()
        dialog().findViewById<EditText>(R.id.ed_createEvent).setText(reminder)
        dialog().findViewById<View>(R.id.CreateEventDone).performClick()
    }

    /** From my events, "+" → the new event saved → back on the list once it shows. */
    private fun createEvent(list: ActivityController<MyEvent>, title: String) {
        list.get().findViewById<View>(R.id.addButtonEvent).performClick()
        val create = open(CreateEvent::class.java).get()
        // Default start of 12:00 today with a 1-hour reminder, which h5 relies on for an 11:00
        // alarm.
        fillEvent(create, title)
        create.findViewById<View>(R.id.buttonSaveCreate).performClick()
        waitUntil { create.isFinishing }
        list.back()
        waitUntil { title in texts(list.get()) }
    }

    private fun myEvents() = fromSidebar(R.id.event_sidebar, MyEvent::class.java)

    /**
     * Tapped again after each clock change so the list is chosen anew under the new time.
     */
    private fun tab(list: ActivityController<MyEvent>, card: Int) = list.get().findViewById<View>(card).performClick()

    @Test
    fun h2_createEventShowsItInMyEvents() {
        val list = myEvents()
        createEvent(list, "Picnic")
        assertTrue(ShadowToast.showedToast("Event created successfully"))
        // "$day" renders as yyyy-MM-dd, the form the row is expected to show the date in; the
        // times show in 12-hour form.
        assertTrue(texts(list.get()).containsAll(listOf("Picnic", "All welcome", "$day", "12:00 PM to 12:30 PM")))
    }

    @Test
    fun h1_eventsMoveFromUpcomingToOngoingToOverdueAndSearchFindsOne() {
        val list = myEvents()
        createEvent(list, "Picnic")
        createEvent(list, "Book club")
        list.get().findViewById<View>(R.id.searchIconMyEvent).performClick()
        list.get().findViewById<EditText>(R.id.searchMyEventEdittext).setText("book")
        waitUntil { "Picnic" !in texts(list.get()) }
        assertTrue("Book club" in texts(list.get()))
        // Closes the search so both events can be seen again before switching tabs.
        list.get().findViewById<View>(R.id.closeIconMyEvent).performClick()
        // At 9:00 neither event has started, so Ongoing shows neither.
        tab(list, R.id.Ongoing)
        waitUntil { "Book club" !in texts(list.get()) }
        // Now 12:00, up to a minute after: both events, 12:00 to 12:30, are running.
        clockAt(12)
        tab(list, R.id.Ongoing)
        waitUntil { texts(list.get()).containsAll(listOf("Picnic", "Book club")) }
        tab(list, R.id.upcoming)
        // A running event has left Upcoming.
        waitUntil { "Picnic" !in texts(list.get()) }
        // 13:00 is past the 12:30 end, so both events are overdue.
        clockAt(13)
        tab(list, R.id.Overdue)
        waitUntil { texts(list.get()).containsAll(listOf("Picnic", "Book club")) }
    }

    @Test
    fun h4_deleteEventAfterConfirming() {
        val list = myEvents()
        createEvent(list, "Picnic")
        row(list.get(), R.id.myEventRecycler).findViewById<View>(R.id.deleteEventIcon).performClick()
        (dialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { "Picnic" !in texts(list.get()) }
        assertTrue(ShadowToast.showedToast("Event deleted successfully"))
    }

    @Test
    fun h4_deleteFromSearchResultsAsksFirst() {
        val list = myEvents()
        createEvent(list, "Picnic")
        createEvent(list, "Book club")
        list.get().findViewById<View>(R.id.searchIconMyEvent).performClick()
        list.get().findViewById<EditText>(R.id.searchMyEventEdittext).setText("book")
        waitUntil { "Picnic" !in texts(list.get()) }
        row(list.get(), R.id.myEventRecycler).findViewById<View>(R.id.deleteEventIcon).performClick()
        // Deleting from search results still asks before acting.
        assertTrue(dialog().isShowing)
        (dialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Gives any delete a chance to run before the server is asked; fixed idles rather than a
        // wait, since the expected outcome is that nothing changes.
        repeat(5) { idle() }
        val held = ServiceGenerator.createService(Apis::class.java).getMyEvent("Bearer ${me.token}").execute().body()!!.data.events
        // Sorted, because the server's order is not what is being checked.
        assertEquals(listOf("Book club", "Picnic"), held.map { it.title }.sorted())
    }

    @Test
    fun h3_editEventChangesTitleAndTimes() {
        val list = myEvents()
        createEvent(list, "Picnic")
        row(list.get(), R.id.myEventRecycler).findViewById<View>(R.id.updateEventIcon).performClick()
        val edit = open(CreateEvent::class.java).get()
        // The stored 1-hour reminder comes back zero-padded with its unit.
        assertEquals("01 Hours before", edit.findViewById<TextView>(R.id.edEventTime).text.toString())
        assertEquals("12:00 PM", edit.findViewById<TextView>(R.id.startTime).text.toString())
        edit.findViewById<EditText>(R.id.edTitle).setText("Picnic in the park")
        // Moves the event to 14:00 to 15:00 on the date picked before.
        pickTime(R.id.startTime, edit, 14, 0)
        pickTime(R.id.endTime, edit, 15, 0)
        edit.findViewById<View>(R.id.buttonSaveCreate).performClick()
        waitUntil { edit.isFinishing }
        assertTrue(ShadowToast.showedToast("Event updated successfully"))
        list.back()
        waitUntil { "Picnic in the park" in texts(list.get()) }
        // The new times show in 12-hour form.
        assertTrue("02:00 PM to 03:00 PM" in texts(list.get()))
    }

    @Test
    fun h5_bellSetsReminderThatPostsUpcomingEvent() {
        val list = myEvents()
        createEvent(list, "Picnic")
        row(list.get(), R.id.myEventRecycler).findViewById<View>(R.id.ivBellIcon).performClick()
        waitUntil { toast() == "Reminder set successfully" }
        // The alarm the bell scheduled; non-null is asserted.
        val alarm = shadowOf(list.get().getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        // 12:00 start less the 1-hour reminder, in epoch millis; ZoneId.systemDefault() reads the
        // zone that clockAt set, the one the app ran under.
        assertEquals(day.atTime(11, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), alarm.triggerAtTime)
        // Fires the alarm's pending intent as the alarm manager would at that time.
        alarm.operation!!.send()
        // Lets the delivered intent run before the notifications are read.
        idle()
        // single(): firing the alarm must post exactly one notification.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Upcoming Event", shadowOf(posted).contentTitle)
        assertEquals("Picnic", shadowOf(posted).contentText)
    }







    @Test
    fun h6_sendEventToAChatShowsItsCard() {
        val bob = TestAccounts.register(backend, "bob", firstName = "Bob")
        val dialog = chatWith(bob)
        val list = myEvents()
        createEvent(list, "Picnic")
        row(list.get(), R.id.myEventRecycler).findViewById<View>(R.id.eventShareIcon).performClick()
        shareTo(list.get(), dialog)
        // Matched exactly, trailing space included.
        waitUntil { toast() == "Event sent successfully " }
        val event = ServiceGenerator.createService(Apis::class.java).getMyEvent("Bearer ${me.token}").execute().body()!!.data.events.single()
        val sent = received(bob, dialog)
        // The event id goes through a string template because the message property is compared as
        // text.
        assertEquals(listOf("event", "${event.id}"), listOf(sent.attachments.single().type, sent.getProperty("eventId")))
        val card = firstBubble(bob, dialog)
        waitUntil { card.eventTitle.text.toString() == "Picnic" }
    }

    @Test
    fun eventFormRulesShowTheirMessages() {
        val list = myEvents()
        list.get().findViewById<View>(R.id.addButtonEvent).performClick()
        val create = open(CreateEvent::class.java).get()
        // The same save view is tapped for every check below.
        val save = create.findViewById<View>(R.id.buttonSaveCreate)
        // Empty form: the title is checked first.
        save.performClick()
        assertEquals("Please enter title first", toast())
        create.findViewById<EditText>(R.id.edTitle).setText("Picnic")
        create.findViewById<EditText>(R.id.edDescription).setText("All welcome")
        // With a title and description, the missing date comes next.
        save.performClick()
        assertEquals("Please select date first", toast())
        create.findViewById<EditText>(R.id.edLocation).setText("Town Hall")
        pickStartEnd(create, day.atTime(12, 0))
        // Moves the end to 11:00, before the 12:00 start.
        pickTime(R.id.endTime, create, 11, 0)
        save.performClick()
        assertEquals("Event end time is not correct", toast())
        // An end of 12:30 passes, and the reminder is still unset.
        pickTime(R.id.endTime, create, 12, 30)
        save.performClick()
        assertEquals("Please enter reminder time", toast())
        create.findViewById<View>(R.id.edEventTime).performClick()
        // A zero reminder is refused, and the same dialog is reused by the next lines.
        dialog().findViewById<EditText>(R.id.ed_createEvent).setText("0")
        dialog().findViewById<View>(R.id.CreateEventDone).performClick()
        assertEquals("Please enter valid event time", toast())
        dialog().findViewById<EditText>(R.id.ed_createEvent).setText("5")
        // Index 1 is minutes, so 5 reads back as "05 Minutes before".
        dialog().findViewById<Spinner>(R.id.createEventSpinner2).setSelection(1)
        dialog().findViewById<View>(R.id.CreateEventDone).performClick()
        assertEquals("05 Minutes before", create.findViewById<TextView>(R.id.edEventTime).text.toString())
    }

    @Test
    fun h7_mapIconPutsThePickedPlaceInTheLocationField() {
        myEvents().get().findViewById<View>(R.id.addButtonEvent).performClick()
        val create = open(CreateEvent::class.java).get()
        // The map icon starts the map screen for a result.
        create.findViewById<View>(R.id.mapImageIcon).performClick()
        val toMap = shadowOf(create).nextStartedActivityForResult
        // Starts that screen from the exact intent the form sent, so its result can be routed
        // back.
        val map = AppHost.start(toMap.intent)
        idle()
        // The search box asks for a place for a result, answered below.
        map.findViewById<View>(R.id.search_box_map).performClick()
        // The place search answers with a place, as the Places SDK hands one back
        val place = Intent().putExtra("place_address", "1 Harbour Rd").putExtra("place_lat_lng", LatLng(-41.3, 174.8))
        // Answers the map's own request with RESULT_OK and the place, after which the map sets its
        // own result.
        shadowOf(map).receiveResult(shadowOf(map).nextStartedActivityForResult.intent, Activity.RESULT_OK, place)
        // Hands the map's result code and intent to the form as the answer to its map request.
        shadowOf(create).receiveResult(toMap.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        assertEquals("1 Harbour Rd", create.findViewById<EditText>(R.id.edLocation).text.toString())
    }


}
