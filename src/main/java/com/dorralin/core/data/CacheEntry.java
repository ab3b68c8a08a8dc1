package com.dorralin.core.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** Server data kept as JSON under a name, with the time it was fetched. */
@Entity(tableName = "cache_entry")
public class CacheEntry {
    @PrimaryKey
    @NonNull
    public String name = "";
    @NonNull
    public String json = "";
    public long fetchedAt;
}
