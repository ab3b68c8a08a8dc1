package com.dorralin.core.data;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/** The local database: the outbox of GPS fixes waiting for upload, and the cache of server data. */
@Database(entities = {QueuedFix.class, CacheEntry.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    /** The outbox queue. */
    public abstract QueueDao queueDao();

    /** The cache. */
    public abstract CacheDao cacheDao();

    public static AppDatabase buildFor(Context context, String name) {
        return Room.databaseBuilder(context, AppDatabase.class, name).build();
    }
}
