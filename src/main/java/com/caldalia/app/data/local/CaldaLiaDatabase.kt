/*
 * Declares the Room database with a single notifications entity. It hands out one lazily built
 * instance per process through double-checked locking.
 */
package com.caldalia.app.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [NotificationEntity::class], version = 1, exportSchema = false)
abstract class CaldaLiaDatabase : RoomDatabase() {
    abstract fun notificationDao(): NotificationDao

    companion object {
        @Volatile
        private var instance: CaldaLiaDatabase? = null

        /** The one database of the process, shared by the service and the screens. */
        fun getInstance(context: Context): CaldaLiaDatabase =
            instance ?: synchronized(this) {
                // The second null check inside the lock stops two threads that both missed the
                // fast path from building two databases.
                instance ?: Room.databaseBuilder(context.applicationContext, CaldaLiaDatabase::class.java, "caldalia.db")
                    .build()
                    .also { instance = it }
            }
    }
}
