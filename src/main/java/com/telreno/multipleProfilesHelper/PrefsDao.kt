/*
 * Room queries over two account tables: MeenPrefs, keyed by phoneEmail, and QBPrefs, keyed by
 * qb_user_login.
 */
package com.telreno.multipleProfilesHelper

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface PrefsDao {
    /**
     * Flow re-emits the whole list each time the table changes.
     */
    @Query("Select * from MeenPrefs")
    fun getAllMeenPrefs(): Flow<List<MeenSharedPrefsEntity?>>

    @Query("Select * from MeenPrefs where phoneEmail = :phoneEmail")
    fun getMeenPrefs(phoneEmail: String): MeenSharedPrefsEntity?

    @Query("Select PREFS_IS_LOGIN from MeenPrefs where phoneEmail = :phoneOrEmail")
    fun isAlreadyLogin(phoneOrEmail: String): Boolean

    /**
     * Matches on userId rather than the primary key, so every row with that userId is deleted.
     */
    @Query("Delete from MeenPrefs where userId = :userId")
    fun deleteAccount(userId: String)

    /**
     * REPLACE overwrites the row with the same phoneEmail instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertMeenPrefsData(data: MeenSharedPrefsEntity)

    @Query("Select * from QBPrefs")
    fun getAllQBPrefs(): Flow<List<QBSharedPrefEntity?>>

    @Query("Delete from QBPrefs where qb_user_login = :qbUserLogin")
    fun deleteQBAccount(qbUserLogin: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertQBPrefsData(data: QBSharedPrefEntity)
}
