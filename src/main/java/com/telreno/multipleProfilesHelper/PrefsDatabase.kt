/*
 * Room database at version 2 that holds the MeenPrefs and QBPrefs tables, with one lazily built
 * instance per process returned by getDatabase.
 */
package com.telreno.multipleProfilesHelper

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [MeenSharedPrefsEntity::class, QBSharedPrefEntity::class], version = 2
)
abstract class PrefsDatabase : RoomDatabase() {

    abstract val prefDao: PrefsDao

    companion object {

        @Volatile
        private var INSTANCE: PrefsDatabase? = null
        fun getDatabase(context: Context): PrefsDatabase {
            // The volatile field is read without a lock, then checked again inside the lock, so
            // only one builder runs; applicationContext keeps the instance from holding a
            // shorter-lived context.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: run {
                val instance = Room.databaseBuilder(
                    context.applicationContext, PrefsDatabase::class.java, "PrefsDatabase"
                ).build()
                INSTANCE = instance
                instance
                }
            }
        }
    }
}
