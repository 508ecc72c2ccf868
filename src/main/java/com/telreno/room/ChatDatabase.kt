/*
 * Declares the Room database holding the contact, chat, schedule, group and notification tables
 * plus a ScheduleMessageHelper view, and hands out one shared instance. getDatabase builds it on
 * the first call under a lock and returns the same object afterwards, and ChatDao is reached
 * through chattingDao.
 */
package com.telreno.room

import android.content.Context
import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import kotlinx.coroutines.CoroutineScope

@Database(
    version = 25,
    exportSchema = true,
    entities = [ContactDetailsEntity::class, ContactRowHelper::class, ChatRowHelper::class, ScheduleMessageEntity::class, GroupDetailsEntity::class, NotificationsEntity::class],
    views = [ScheduleMessageHelper::class],
    autoMigrations = [
        AutoMigration(from = 24, to = 25)
    ]
)
@TypeConverters(Converters::class)
abstract class ChatDatabase : RoomDatabase() {
    abstract fun chattingDao(): ChatDao

    companion object {
        // Singleton prevents multiple instances of database opening at the
        // same time.

        @Volatile
        private var INSTANCE: ChatDatabase? = null

        fun getDatabase(
            context: Context,
            scope: CoroutineScope
        ): ChatDatabase {

            // Double-checked creation: the volatile read skips the lock once the database is
            // built, and the second check inside stops two threads that both saw null from
            // building it twice.
            return INSTANCE ?: synchronized(this) {
                val instance = INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    ChatDatabase::class.java,
                    "telreno")
                    .build()
                INSTANCE = instance

                INSTANCE!!

            }
        }
    }
}
