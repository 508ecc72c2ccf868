/*
 * Exercises the chat DAO on an in-memory Room database under Robolectric: scheduled sends and
 * deletes, starring, the local path of a download, search within one dialog, chat-list rows, group
 * details, and reopening an on-disk file set back to version 24. Rows come from the message and
 * schedule helpers and DAO calls go through io; the shared database is closed after each test,
 * while the migration test opens and closes its own.
 */
package com.telreno.room

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ChatDaoTest {

    /**
     * JUnit makes a new instance for each test, so every test starts with its own empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChatDatabase::class.java).build()
    private val dao = db.chattingDao()

    @After
    fun close() = db.close()

    /**
     * Runs the block in runBlocking on the IO dispatcher, since Room by default refuses queries on
     * the main thread where Robolectric runs tests.
     */
    private fun io(block: suspend () -> Unit) = runBlocking { withContext(Dispatchers.IO) { block() } }

    /**
     * Every row goes to user "u1", the value getStarredMessages filters by; the dialog, the
     * message type and the system flag can be changed to build rows that search must skip.
     */
    private fun message(messageId: String, text: String, dialogId: String = "d1", type: Int = 0, system: Boolean = false) =
        dao.insertChatRow(1, dialogId, text, messageId, "2", "", "", "1", "", "", "1700000000", type, "", "u1", systemMessage = system)

    private fun schedule(messageId: String, timestamp: String, sendOrDelete: Int) = dao.insertScheduleMessage(
        ScheduleMessageEntity(0, 1, "d1", "hi $messageId", messageId, "2", "", "", "1", "", "", timestamp, 0, "", scheduleMessageORDelete = sendOrDelete)
    )

    @Test
    fun scheduledMessagesAreFoundByTheirSecondAndRemoved() = io {
        assertFalse(dao.haveScheduleMessages())
        schedule("m1", "1700000000", 1)
        schedule("m2", "1700000600", 1)
        schedule("m3", "1700000000", 2)
        assertTrue(dao.haveScheduleMessages())
        assertTrue(dao.haveScheduleMessages("d1"))
        assertFalse(dao.haveScheduleMessages("d2"))

        // Due at 1700000000: both rows stamped that second, the send and the delete; m2 is not due yet.
        assertEquals(listOf("m1", "m3"), dao.getScheduleMessageByTimestamp("1700000000").map { it.messageId })
        // Scheduled deletes (any value but 1) are what the scheduleDeleteMessage queries see.
        assertEquals(listOf("m3"), dao.getAllScheduleDeleteMessage().map { it.messageId })
        assertEquals(2, dao.getScheduleDeleteMessageByTimestamp("1700000000").single().isScheduleMessageORDelete)

        // Removing by the second 1700000000 drops m1 and m3 together, so only m2 stays and no
        // scheduled delete is left.
        dao.removeScheduleMessage("1700000000")
        assertEquals(listOf("m2"), dao.getScheduleMessage("d1").map { it.messageId })
        assertFalse(dao.haveScheduleDeleteMessages())
    }

    @Test
    fun starredMessagesListAndUnstar() = io {
        message("m1", "hello")
        message("m2", "world")
        // isStarredMessage answers 0 for a row that is not starred and 1 once addStarredMessage
        // has run.
        assertEquals(0, dao.isStarredMessage("m1"))
        dao.addStarredMessage("m1")
        assertEquals(1, dao.isStarredMessage("m1"))
        assertEquals(listOf("m1"), dao.getStarredMessages("u1").first().map { it.messageId })
        // All rows were inserted for "u1", so another user gets an empty list.
        assertTrue(dao.getStarredMessages("u2").first().isEmpty())
        dao.removeStarredMessage("m1")
        assertTrue(dao.getStarredMessages("u1").first().isEmpty())
    }

    /** D10: a download records the local copy's attachment JSON in localPath, which the chat then shows. */
    @Test
    fun downloadRecordsTheLocalCopyInLocalPath() = io {
        val saved = """{"mediaUrl":"/files/sea.png"}"""
        message("m1", "Image")
        // The JSON goes into localPath unchanged; the assertion compares it character for
        // character.
        dao.updateImagePathInDB("m1", saved)
        assertEquals(saved, dao.getMessageRowById("m1").localPath)
    }

    @Test
    fun searchFindsTextInOneDialogOnly() = io {
        message("m1", "see you tomorrow")
        message("m2", "tomorrow then", dialogId = "d2")
        message("m3", "tomorrow starred")
        message("m4", "tomorrow joined", system = true)
        message("m5", "tomorrow poll", type = 7)
        message("m6", "nothing here")
        dao.addStarredMessage("m3")
        // Only m1 may come back. The upper-case query still finds lower-case text, but m2 sits in
        // another dialog, and m3 (starred), m4 (system) and m5 (type 7) are expected to be left
        // out; m6 lacks the word.
        assertEquals(listOf("m1"), dao.searchMessage("TOMORROW", "d1").first().map { it.messageId })
    }

    @Test
    fun chatListRowTakesDialogUpdates() = io {
        dao.insertContactRow(
            ContactDetailsEntity(0, 100, 0, 42, 0, 3, "", "", "d1", "", "", "Ann", "hi", "", "u1", "", "", "", "", 3)
        )
        val row = dao.getDialogById("d1")!!
        assertEquals(listOf("Ann", "hi", "3", "3"), listOf(row.fullName, row.lastMessage, "${row.unreadMessageCount}", "${row.contactType}"))

        // updateDialog sets the last message, its timestamp and the unread count, as the next
        // assertion reads back.
        dao.updateDialog("d1", "new text", 200, 5)
        with(dao.getDialogById("d1")!!) { assertEquals(listOf("new text", "200", "5"), listOf(lastMessage, "$lastMessageTimestamp", "$unreadMessageCount")) }
        // updateDialogByMessage leaves the unread count alone.
        dao.updateDialogByMessage("d1", "later", 300)
        with(dao.getDialogById("d1")!!) { assertEquals(listOf("later", "300", "5"), listOf(lastMessage, "$lastMessageTimestamp", "$unreadMessageCount")) }
        assertEquals(1, dao.isDialogIsExist("d1"))
        assertEquals(listOf("d1"), dao.getAllContactAndDialogByUserId("u1").first().map { it.dialogId })
    }

    @Test
    fun groupDetailsKeepTheirAdmins() = io {
        dao.insertGroupDetails(GroupDetailsEntity(0, "g1", arrayListOf("7", "9"), true, "public", "all", "link", 3, "u1", true))
        assertTrue(dao.haveGroupDetails("g1", "u1"))
        assertEquals(arrayListOf("7", "9"), dao.getGroupDetails("g1", "u1").groupAdmins)
        // The 1 is the number of rows the update changed.
        assertEquals(1, dao.updateGroupJoinStatus("g1", "u1", false))
        // Looked up without the user id, the same group now reads as not joined.
        assertFalse(dao.getGroupDetails("g1").joinedGroup)
    }

    @Test
    fun version24DatabaseOpensAfterAutoMigration() {
        val app = RuntimeEnvironment.getApplication()
        val name = "migrate-test"
        val first = Room.databaseBuilder(app, ChatDatabase::class.java, name).build()
        io { first.chattingDao().insertChatRow(1, "d1", "kept", "m1", "2", "", "", "1", "", "", "1", 0, "", "u1") }
        first.close()
        // Setting the file's version back to 24 makes Room see an older schema on the next open
        // and run its migration to 25. Without a path from 24, Room would refuse to open the file.
        SQLiteDatabase.openDatabase(app.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READWRITE).use { it.version = 24 }

        val second = Room.databaseBuilder(app, ChatDatabase::class.java, name).build()
        io { assertEquals("kept", second.chattingDao().getMessageRowById("m1").message) }
        second.close()
        // Reading the file again shows its stored version is 25 after Room opened it.
        SQLiteDatabase.openDatabase(app.getDatabasePath(name).path, null, SQLiteDatabase.OPEN_READONLY).use { assertEquals(25, it.version) }
    }
}
