/*
 * Checks the account-prefs DAO on a fresh in-memory Room database under Robolectric. It covers
 * lookup by phone or email, the login flag read back by isAlreadyLogin, null for an unknown key,
 * replacement on a repeated key and removal by user id; the account helper builds each entity, and
 * every DAO call runs on the IO dispatcher.
 */
package com.telreno.multipleProfilesHelper

import org.robolectric.RuntimeEnvironment
import androidx.room.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrefsDaoTest {

    /**
     * The token is "Bearer " plus the user id, so the last assertion can tell whose row survived:
     * user 8 gives "Bearer 8".
     */
    private fun account(phoneEmail: String, userId: String, loggedIn: Boolean) = MeenSharedPrefsEntity().apply {
        this.phoneEmail = phoneEmail
        this.userId = userId
        PREFS_IS_LOGIN = loggedIn
        loginToken = "Bearer $userId"
    }

    @Test
    fun storedAccountsAreFoundReplacedAndRemoved() = runBlocking {
        val dao = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), PrefsDatabase::class.java).build().prefDao
        // By default Room rejects queries on the main thread, which is where Robolectric runs the
        // test, so the calls move to the IO dispatcher.
        withContext(Dispatchers.IO) {
            dao.insertMeenPrefsData(account("911234567890", "7", true))
            dao.insertMeenPrefsData(account("a@b.example", "8", false))
            assertTrue(dao.isAlreadyLogin("911234567890"))
            assertFalse(dao.isAlreadyLogin("a@b.example"))
            assertNull(dao.getMeenPrefs("nobody@b.example"))

            // The same phone or email replaces its row instead of adding a second account.
            dao.insertMeenPrefsData(account("a@b.example", "8", true))
            assertEquals(2, dao.getAllMeenPrefs().first().size)
            assertTrue(dao.isAlreadyLogin("a@b.example"))

            // Deleting by user id "7" drops the phone-number account and leaves only the email
            // one.
            dao.deleteAccount("7")
            assertEquals(listOf("a@b.example"), dao.getAllMeenPrefs().first().map { it!!.phoneEmail })
            assertEquals("Bearer 8", dao.getMeenPrefs("a@b.example")!!.loginToken)
        }
    }
}
