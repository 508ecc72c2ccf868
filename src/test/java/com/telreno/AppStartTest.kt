/*
 * Runs the app's launcher under Robolectric with one due scheduled message already in the Room
 * chat database. It then checks two results: the launcher moved that message into the chat, and
 * with no stored login it opened the tutorial screen.
 */
package com.telreno

import backend.BackendServer
import com.telreno.activity.startingAct.TutorialAct
import com.telreno.room.ChatDatabase
import com.telreno.room.ScheduleMessageEntity
import com.telreno.utils.applicationScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        // TestAccounts.start also clears the Room INSTANCE statics, so the getDatabase call below
        // opens a fresh database for this test.
        backend = TestAccounts.start()
    }

    @After
    fun stopBackend() = backend.stop()

    /** A1: the launcher moves due scheduled messages into the chat and, with no stored login, lands on the tutorial (signed in, on HomeScreen: HomeJobsTest.b1). */
    @Test
    fun launchMovesDueScheduledMessagesIntoTheChat() {
        val dao = ChatDatabase.getDatabase(RuntimeEnvironment.getApplication(), applicationScope).chattingDao()
        // Timestamps are epoch seconds as strings, and this one is 60 s in the past. For example,
        // now = 1000060 s gives "1000000", so the message is already due at launch.
        val due = (System.currentTimeMillis() / 1000 - 60).toString()
        runBlocking(Dispatchers.IO) {
            dao.insertScheduleMessage(ScheduleMessageEntity(dialogId = "d1", message = "due", messageId = "m1",
                timestamp = due, scheduleMessageORDelete = 1))
        }
        assertEquals(TutorialAct::class.java, AppHost.launch().javaClass)
        runBlocking(Dispatchers.IO) {
            assertTrue(dao.isMessageIsExistById("m1"))
            // Both checks are needed: the message id now exists among chat messages, and no
            // scheduled row is left.
            assertFalse(dao.haveScheduleMessages())
        }
    }
}
